/*
 * Binds the set-password layout to a CMSetPwdViewModel in both directions. The two EditText fields
 * show the view model's pwd and confirmPwd LiveData, and typing into either field writes the text
 * back through an InverseBindingListener. Setters and LiveData change callbacks only OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and refreshes only the views the bits select. The included progress-view layout is a child
 * binding, and this binding forwards invalidation, pending checks, the lifecycle owner and
 * execution to it.
 */
package us.renbenix.pat360.obverio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.viewmodel.CMSetPwdViewModel;

public class ActivitySetPwdBindingImpl extends ActivitySetPwdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots match the count passed to mapBindings; slot 0, the root, includes
        // widget_cm_progress_view, and that child binding is placed in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"widget_cm_progress_view"},
            new int[] {3},
            new int[] {R.layout.widget_cm_progress_view});
        // Views that have ids but no binding expressions are mapped to fixed slots in the bindings
        // array, so the constructor can hand them on with the rest.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.set_pwd_btn_parent, 4);
        sViewsWithIds.put(R.id.set_pwd_back_btn, 5);
        sViewsWithIds.put(R.id.set_pwd_back_txt, 6);
        sViewsWithIds.put(R.id.set_pwd_line_one, 7);
        sViewsWithIds.put(R.id.set_pwd_img_one, 8);
        sViewsWithIds.put(R.id.set_pwd_post_line, 9);
        sViewsWithIds.put(R.id.set_pwd_line_two, 10);
        sViewsWithIds.put(R.id.set_pwd_img_two, 11);
        sViewsWithIds.put(R.id.set_pwd_post_line_two, 12);
        sViewsWithIds.put(R.id.set_and_login_view, 13);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener setPwdUserOneandroidTextAttrChanged = new InverseBindingListener() {
        // Runs through the text watcher installed in executeBindings whenever setPwdUserOne's text
        // changes, and copies the text into viewModel.pwd; if the view model or its pwd is null
        // the typed text is simply not stored.
        @Override
        public void onChange() {
            // Inverse of viewModel.pwd.getValue()
            //         is viewModel.pwd.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(setPwdUserOne);
            // localize variables for thread safety
            // viewModel.pwd
            MutableLiveData<String> viewModelPwd = null;
            // viewModel.pwd != null
            boolean viewModelPwdJavaLangObjectNull = false;
            // viewModel
            CMSetPwdViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPwd = viewModel.getPwd();

                viewModelPwdJavaLangObjectNull = (viewModelPwd) != (null);
                if (viewModelPwdJavaLangObjectNull) {




                    viewModelPwd.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same flow as the first listener, but it reads setPwdUserTwo and writes viewModel.confirmPwd.
     */
    private InverseBindingListener setPwdUserTwoandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.confirmPwd.getValue()
            //         is viewModel.confirmPwd.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(setPwdUserTwo);
            // localize variables for thread safety
            // viewModel.confirmPwd
            MutableLiveData<String> viewModelConfirmPwd = null;
            // viewModel.confirmPwd != null
            boolean viewModelConfirmPwdJavaLangObjectNull = false;
            // viewModel
            CMSetPwdViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelConfirmPwd = viewModel.getConfirmPwd();

                viewModelConfirmPwdJavaLangObjectNull = (viewModelConfirmPwd) != (null);
                if (viewModelConfirmPwdJavaLangObjectNull) {




                    viewModelConfirmPwd.setValue(callbackArg_0);
                }
            }
        }
    };
    // Multi-Invalidated
    private long mDirtyFlags = -1;

    /**
     * Walks the inflated view tree into 14 slots using sIncludes and sViewsWithIds, then passes
     * that array to the private constructor.
     */
    public ActivitySetPwdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivitySetPwdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of locally observed fields: confirmPwd (0), pwd (1) and progressLayer
        // (2), the same ids onFieldChange switches on.
        super(bindingComponent, root, 3
            , (WidgetCmProgressViewBinding) bindings[3]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[13]
            , (ImageView) bindings[8]
            , (ImageView) bindings[11]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[10]
            , (View) bindings[12]
            , (View) bindings[9]
            , (LinearLayout) bindings[0]
            , (EditText) bindings[1]
            , (EditText) bindings[2]
            , (RelativeLayout) bindings[4]
            );
        // Makes progressLayer a child of this binding, so its rebinds are driven from this one.
        setContainedBinding(this.progressLayer);
        // Tags on the views that carry expressions are cleared once mapping is done, and the root
        // then receives this binding's own tag.
        this.setPwdRoot.setTag(null);
        this.setPwdUserOne.setTag(null);
        this.setPwdUserTwo.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass sets both texts and installs
        // both text watchers.
        invalidateAll();
    }

    /**
     * Sets only flag 0x10, but every mask in executeBindings includes 0x10, so a full invalidate
     * refreshes both texts and reinstalls both watchers; the child binding is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        progressLayer.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any local flag is set or the included progress binding still has its
     * own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (progressLayer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for any id other than 33, so a caller can tell that the variable does not
     * belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 33 is the binding id of viewModel
        if (33 == variableId) {
            setViewModel((CMSetPwdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CMSetPwdViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x8 lies in both 0x19 and 0x1a, so a new view model makes executeBindings
            // re-read and re-register both LiveData fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The child binding receives the same lifecycle owner, so its LiveData-driven expressions
        // follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        progressLayer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration (0 for confirmPwd, 1 for
        // pwd) or 2 for the child binding; any other id is reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelConfirmPwd((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelPwd((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeProgressLayer((WidgetCmProgressViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelConfirmPwd(MutableLiveData<String> ViewModelConfirmPwd, int fieldId) {
        // Only fieldId 0, which is what a LiveData change reports, sets flag 0x1; any other field
        // id returns false and schedules nothing.
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModelPwd(MutableLiveData<String> ViewModelPwd, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeProgressLayer(WidgetCmProgressViewBinding ProgressLayer, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        // Flag 0x4 is in none of executeBindings' masks; the child's own pending
                        // work runs through executeBindingsOn.
                        mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelConfirmPwdGetValue = null;
        java.lang.String viewModelPwdGetValue = null;
        // localize variables for thread safety
        // viewModel.confirmPwd
        MutableLiveData<String> viewModelConfirmPwd = null;
        // viewModel.pwd
        MutableLiveData<String> viewModelPwd = null;
        // viewModel
        CMSetPwdViewModel viewModel = mViewModel;



        // 0x1b is 0x10|0x8|0x2|0x1, so any change other than one to progressLayer alone (0x4)
        // needs at least one LiveData read.
        if ((dirtyFlags & 0x1bL) != 0) {


            // 0x19 is 0x10|0x8|0x1. Example: the user types into setPwdUserTwo, confirmPwd changes
            // and the flags become 0x1; 0x1 & 0x19 is nonzero but 0x1 & 0x1a is zero, so only
            // setPwdUserTwo's text is set again.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmPwd
                        viewModelConfirmPwd = viewModel.getConfirmPwd();
                    }
                    // Registration runs even when the LiveData is null, so replacing the view
                    // model with null drops the observer held in slot 0.
                    updateLiveDataRegistration(0, viewModelConfirmPwd);


                    if (viewModelConfirmPwd != null) {
                        // read viewModel.confirmPwd.getValue()
                        viewModelConfirmPwdGetValue = viewModelConfirmPwd.getValue();
                    }
            }
            // 0x1a is 0x10|0x8|0x2, covering a pwd change, a new view model or a full invalidate.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pwd
                        viewModelPwd = viewModel.getPwd();
                    }
                    updateLiveDataRegistration(1, viewModelPwd);


                    if (viewModelPwd != null) {
                        // read viewModel.pwd.getValue()
                        viewModelPwdGetValue = viewModelPwd.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

            // viewModelPwdGetValue stays null when the view model, its pwd or the pwd's value is
            // missing, and it is passed on as it is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.setPwdUserOne, viewModelPwdGetValue);
        }
        // The listener objects are fixed fields, so installing them once per full invalidate is
        // enough.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.setPwdUserOne, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, setPwdUserOneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.setPwdUserTwo, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, setPwdUserTwoandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.setPwdUserTwo, viewModelConfirmPwdGetValue);
        }
        // Runs any pending bindings of the included progress view as part of this same pass.
        executeBindingsOn(progressLayer);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.confirmPwd
        flag 1 (0x2L): viewModel.pwd
        flag 2 (0x4L): progressLayer
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
