/*
 * Concrete binding for activity_news that pushes the presenter and view model into the news views.
 * Setters and LiveData changes set bits in mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under the object lock and runs only the view updates whose bits are
 * set. The view model's list LiveData and the included progress binding are the two observed
 * slots. Back-button clicks go through one callback to whatever presenter is set at click time.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityNewsBindingImpl extends ActivityNewsBinding implements us.renbenix.pat360.obverio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eight view slots in all; slot 0, the root, includes widget_cm_progress_view,
        // whose binding lands at index 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"widget_cm_progress_view"},
            new int[] {4},
            new int[] {us.renbenix.pat360.obverio.R.layout.widget_cm_progress_view});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id get indexes 5 to 7; the views at indexes 1 to 3 are the tagged ones
        // whose tags the constructor clears.
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.news_title, 5);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.news_back_txt, 6);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.news_list_null_im, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback49;

    public ActivityNewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * The 2 is the number of observed slots: 0 for the list LiveData and 1 for the progress
     * binding, matching the cases in onFieldChange.
     */
    private ActivityNewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.newsBackBtn.setTag(null);
        setContainedBinding(this.newsProgressLayer);
        this.pullLoadMoreRecyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback49 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the 0x10 bit, which every test in
                // executeBindings accepts, so the first pass sets up all views.
                mDirtyFlags = 0x10L;
        }
        newsProgressLayer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (newsProgressLayer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other id so the caller knows the variable is not part of this
        // layout; a value of the wrong type fails the cast with ClassCastException.
        if (27 == variableId) {
            setPresenter((us.renbenix.pat360.obverio.presenter.CMNewsPresenter) variable);
        }
        else if (33 == variableId) {
            setViewModel((us.renbenix.pat360.obverio.viewmodel.CMNewsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable us.renbenix.pat360.obverio.presenter.CMNewsPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // 0x4 falls inside the 0x1d mask but not 0x19, so a new presenter re-runs showNewsList
            // but not showNullNews.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable us.renbenix.pat360.obverio.viewmodel.CMNewsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 falls inside both 0x1d and 0x19, so a new view model refreshes both the list and
            // the empty view.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets the included layout observe its own LiveData with the same
        // lifecycle.
        newsProgressLayer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelListdata((androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.lib.api.bean.DataItem>>) object, fieldId);
            case 1 :
                return onChangeNewsProgressLayer((us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelListdata(androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.lib.api.bean.DataItem>> ViewModelListdata, int fieldId) {
        // Only field id 0 counts as a change; returning true tells the base class that a rebind is
        // needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNewsProgressLayer(us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding NewsProgressLayer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // No block in executeBindings tests 0x2. The bit keeps hasPendingBindings true
                    // until the next pass, and executeBindingsOn rebinds the included layout on
                    // every pass anyway.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a change arriving during this pass
            // sets fresh bits for a later pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        us.renbenix.pat360.obverio.presenter.CMNewsPresenter presenter = mPresenter;
        us.renbenix.pat360.obverio.viewmodel.CMNewsViewModel viewModel = mViewModel;
        java.util.List<us.renbenix.pat360.obverio.lib.api.bean.DataItem> viewModelListdata = null;
        androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.lib.api.bean.DataItem>> viewModelListdataJavaLangObjectNull = null;

        // Example: after only setPresenter, dirtyFlags is 0x4. 0x4 & 0x1d is non-zero, so the list
        // is read here. 0x4 & 0x19 is zero, so showNullNews is skipped.
        if ((dirtyFlags & 0x1dL) != 0) {


            if (viewModel != null) {
                // read ViewModel.listdata
                viewModelListdataJavaLangObjectNull = viewModel.getListdata();
            }
            // Called even with null, so a removed view model also drops the old LiveData
            // observation; a new LiveData replaces the old one in slot 0.
            updateLiveDataRegistration(0, viewModelListdataJavaLangObjectNull);


            if (viewModelListdataJavaLangObjectNull != null) {
                // read ViewModel.listdata.getValue()
                viewModelListdata = viewModelListdataJavaLangObjectNull.getValue();
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // viewModelListdata can still be null here when there is no view model, no LiveData or
            // no value yet.
            us.renbenix.pat360.obverio.ui.CMNewsActivityKt.showNullNews(this.mboundView2, viewModelListdata);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Set only on a full invalidation, since the listener object never changes.
            this.newsBackBtn.setOnClickListener(mCallback49);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            us.renbenix.pat360.obverio.ui.CMNewsActivityKt.showNewsList(this.pullLoadMoreRecyclerView, viewModelListdata, presenter);
        }
        // Runs on every pass so the included progress layout applies its own pending bindings.
        executeBindingsOn(newsProgressLayer);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // presenter
        us.renbenix.pat360.obverio.presenter.CMNewsPresenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // The presenter is read at click time, so one set after the listener is attached still
        // gets clicks; with no presenter the click does nothing.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {




            presenter.clickBack();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.listdata
        flag 1 (0x2L): newsProgressLayer
        flag 2 (0x4L): presenter
        flag 3 (0x8L): ViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
