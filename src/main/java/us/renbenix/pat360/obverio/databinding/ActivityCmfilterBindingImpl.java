/*
 * Binds the filter screen's layout to a CMFilterPresenter. The constructor maps twelve view slots,
 * registers the included progress view, creates four click listeners and calls invalidateAll. The
 * only binding work is attaching those listeners on the pass after a full invalidation and running
 * the included binding. Each click arrives in _internalCallbackOnClick, which picks a presenter
 * method by source id, while the view model is stored for getViewModel but drives no view here.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;

public class ActivityCmfilterBindingImpl extends ActivityCmfilterBinding implements us.renbenix.pat360.obverio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root RelativeLayout, which includes the progress view layout whose binding
        // goes to slot 5; slots 1 to 4 are tagged views, and slots 6 to 11 come from the id table
        // below.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"widget_cm_progress_view"},
            new int[] {5},
            new int[] {us.renbenix.pat360.obverio.R.layout.widget_cm_progress_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.filter_top_bar, 6);
        sViewsWithIds.put(R.id.filter_tag_ly, 7);
        sViewsWithIds.put(R.id.filter_fragment, 8);
        sViewsWithIds.put(R.id.filter_empty_ly, 9);
        sViewsWithIds.put(R.id.filter_empty_img, 10);
        sViewsWithIds.put(R.id.filter_empty_text, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback79;
    private final android.view.View.OnClickListener mCallback81;
    private final android.view.View.OnClickListener mCallback82;
    private final android.view.View.OnClickListener mCallback80;
    /**
     * Bits used: 0x1 progress layer, 0x2 presenter and 0x8 full invalidation; the constructor's
     * call to invalidateAll replaces this all-ones start value.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityCmfilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityCmfilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, the included progress layer, which onFieldChange sees as id 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding) bindings[5]
            );
        this.filterTitleCustom.setTag(null);
        this.filterTitleDefault.setTag(null);
        this.filterTitleFavorite.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.photoProgressLayer);
        setRootTag(root);
        // listeners
        mCallback79 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 1);
        mCallback81 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 3);
        mCallback82 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 4);
        mCallback80 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the only bit that executeBindings tests, so the listeners are attached on
                // the pass that follows each full invalidation.
                mDirtyFlags = 0x8L;
        }
        photoProgressLayer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, or pending work in the included progress binding, means a binding pass
            // is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (photoProgressLayer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 27 selects the presenter and 33 the view model; any other id returns false.
        if (27 == variableId) {
            setPresenter((us.renbenix.pat360.obverio.presenter.CMFilterPresenter) variable);
        }
        else if (33 == variableId) {
            setViewModel((us.renbenix.pat360.obverio.viewmodel.CMFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable us.renbenix.pat360.obverio.presenter.CMFilterPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // No mask in executeBindings includes 0x2, so this rebind changes no view; the click
            // handler reads mPresenter at the moment of the click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public void setViewModel(@Nullable us.renbenix.pat360.obverio.viewmodel.CMFilterViewModel ViewModel) {
        // Only stores the reference, so getViewModel returns it; no dirty bit is set, no property
        // change is reported and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included progress binding observes its own LiveData with the same
        // owner.
        photoProgressLayer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePhotoProgressLayer((us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePhotoProgressLayer(us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding PhotoProgressLayer, int fieldId) {
        // fieldId 0 means the whole included binding changed. The handler sets 0x1 and returns
        // true, so a pass is scheduled, though that pass only runs the included binding.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step keeps a change that arrives
            // mid-pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        us.renbenix.pat360.obverio.presenter.CMFilterPresenter presenter = mPresenter;
        if ((dirtyFlags & 0x8L) != 0) {

            this.filterTitleCustom.setOnClickListener(mCallback80);
            this.filterTitleDefault.setOnClickListener(mCallback81);
            this.filterTitleFavorite.setOnClickListener(mCallback82);
            this.mboundView1.setOnClickListener(mCallback79);
        }
        // Runs on every pass whatever bits were set, so the included view's own dirty flags decide
        // what it updates.
        executeBindingsOn(photoProgressLayer);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // presenter
        us.renbenix.pat360.obverio.presenter.CMFilterPresenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // Each case checks the presenter on its own, so a click before setPresenter, or after a
        // null presenter is set, does nothing; an unknown source id matches no case and is
        // ignored.
        switch(sourceId) {
            case 1: {
                // presenter != null

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.clickBack();
                }
                break;
            }
            case 3: {
                // presenter != null

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.clickDefaultFilter();
                }
                break;
            }
            case 4: {
                // presenter != null

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.clickFavoriteFilter();
                }
                break;
            }
            case 2: {
                // presenter != null

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.clickCustomFilter();
                }
                break;
            }
        }
    }

}
