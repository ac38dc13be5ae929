/*
 * Implements the top bar binding: it shows the HelperViewModel's textData in the title and routes
 * clicks on three buttons to the CameraClickListener. The view model's LiveData is observed in
 * slot 0, and its changes set a dirty bit and trigger a rebind. executeBindings rereads the text
 * and, on a full rebind, attaches the three listeners. Each listener carries a source id that
 * _internalCallbackOnClick switches on to pick the handler method.
 */
package app.clear.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ui.CameraClickListener;
import app.ui.HelperViewModel;

import us.renbenix.pat360.obverio.generated.callback.OnClickListener;

import us.renbenix.cm.wdiget.v7.view.CMButtonTheSecondMiddleIcon;
import us.renbenix.pat360.obverio.clear.BR;

public class WidgetCmTopBarClearBindingImpl extends WidgetCmTopBarClearBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // There are no included layouts and no id-only views, so mapBindings finds only the root
        // and the four views at indices 0 to 4.
        includes = null;
        viewsWithIds = null;
    }

    /**
     * Bits: 0x1 textData value, 0x2 clickHandler, 0x4 view model, 0x8 full rebind.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final View.OnClickListener helperClickListener;
    @NonNull
    private final View.OnClickListener topBarClickListener;
    @NonNull
    private final View.OnClickListener clearCameraClickListener;

    public WidgetCmTopBarClearBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private WidgetCmTopBarClearBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for viewModel.textData. Index mapping: 1 title, 2 action
        // button, 3 clear-camera button, 4 helper button.
        super(bindingComponent, root, 1
                , (CMButtonTheSecondMiddleIcon) bindings[3]
                , (CMButtonTheSecondMiddleIcon) bindings[2]
                , (CMButtonTheSecondMiddleIcon) bindings[4]
                , (AppCompatTextView) bindings[1]
        );
        this.clearCameraButton.setTag(null);
        this.topBarActionButton.setTag(null);
        this.helperButton.setTag(null);
        this.titleView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.helperClickListener = new OnClickListener(this, 3);
        // Source ids must match the cases in _internalCallbackOnClick: 1 is the top bar action, 2
        // is clear camera and 3 is the helper button.
        this.topBarClickListener = new OnClickListener(this, 1);
        this.clearCameraClickListener = new OnClickListener(this, 2);
        // invalidate all and re-binding
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in both masks in executeBindings(), so a full rebind sets the listeners and the title.
            dirtyFlags = 0x8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int fieldIndex) {
        switch (fieldId) {
            case 0:
                return onChangeTitleText((MutableLiveData<String>) object, fieldIndex);
        }
        return false;
    }

    /**
     * Reached through slot 0; only a whole-value change of the LiveData (BR._all) sets 0x1.
     */
    private boolean onChangeTitleText(MutableLiveData<String> titleText, int localFieldId) {
        if (localFieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setClickHandler(@Nullable CameraClickListener ClickHandler) {
        // 0x2 is in neither mask in executeBindings, so setting the handler updates no view; the
        // callback reads mClickHandler when a click happens.
        this.mClickHandler = ClickHandler;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable HelperViewModel ViewModel) {
        // 0x4 is in mask 0xd, so a new view model re-registers slot 0 against its textData and
        // refreshes the title.
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<java.lang.String> viewModelText = null;
        String textGetValue = null;
        HelperViewModel viewModel = this.mViewModel;

        // 0xd covers a text change, a view model change and a full rebind. Example: textData posts
        // a new string; slot 0 sets 0x1, this block rereads the value, and the title is set below.
        if ((dirtyFlags & 0xdL) != 0) {


            if (viewModel != null) {
                // read viewModel.textData
                viewModelText = viewModel.getTextData();
            }
            // Called with null too, so an observer left from a previous view model is dropped.
            updateLiveDataRegistration(0, viewModelText);


            if (viewModelText != null) {
                // read viewModel.textData.getValue()
                textGetValue = viewModelText.getValue();
            }
        }
        // The listeners are fixed objects, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            this.clearCameraButton.setOnClickListener(this.clearCameraClickListener);
            this.topBarActionButton.setOnClickListener(this.topBarClickListener);
            this.helperButton.setOnClickListener(this.helperClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null view model or a null LiveData value sets a null text, which clears the title.
            TextViewBindingAdapter.setText(this.titleView, textGetValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        CameraClickListener clickHandler = this.mClickHandler;

        // A null handler turns every button into a no-op; an id outside 1 to 3 matches no case and
        // is ignored.
        switch (sourceId) {
            case 3: {

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.clickHelper();
                }
                break;
            }
            case 1: {

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.clickTopBarAction();
                }
                break;
            }
            case 2: {

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.clickClearCamera();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any other id; a value of the wrong type for a known id fails at the
        // cast.
        if (BR.clickHandler == variableId) {
            setClickHandler((app.ui.CameraClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((app.ui.HelperViewModel) variable);
        }
        else {
            return false;
        }
        return true;
    }
}
