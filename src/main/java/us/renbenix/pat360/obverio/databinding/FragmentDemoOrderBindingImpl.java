/*
 * Concrete binding for fragment_demo_order that feeds view-model LiveData into helper functions in
 * CMDemoOrderFragmentKt. Each setter or LiveData change ORs a bit into mDirtyFlags under the
 * object lock and asks for a rebind. executeBindings later takes and clears those bits in one
 * step, then reruns only the helper groups whose mask the bits touch. The tab list drives showTab
 * and the placeholder flag drives two placeholder helpers. The order list, scroll position, swipe
 * flag and presenter together drive showRecyclerView. LiveData slots 0 to 4 are registered again
 * on each pass, so observation follows whichever view model is current.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.renbenix.pat360.obverio.presenter.CMDemoOrderPresenter;
import us.renbenix.pat360.obverio.viewmodel.CMDemoOrderViewModel;

public class FragmentDemoOrderBindingImpl extends FragmentDemoOrderBinding  {

    /**
     * Both tables are null, so there are no included layouts and no views looked up by id; every
     * entry of the binding array comes from a tagged view.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * mboundView1 and mboundView2 receive setPlaceholder and setDataPlaceholder, both fed the same
     * unboxed placeholder flag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    /**
     * mapBindings walks root and fills a five-entry array of views. The private constructor casts
     * those entries into fields; index 3 is the tab layout and index 4 the list.
     */
    public FragmentDemoOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentDemoOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This 5 counts the LiveData slots handled by onFieldChange (0 to 4), not views.
        super(bindingComponent, root, 5
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView) bindings[4]
            );
        // Clearing each bound view's tag removes the marker used to find it. setRootTag then ties
        // this binding to the root view.
        this.cmTabLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.pullLoadMoreRecyclerView.setTag(null);
        setRootTag(root);
        // Forces a first full pass; without it no helper would run until a setter or LiveData
        // change arrived.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them. 0x80 is in every mask (0xf5,
                // 0xc2, 0xc8), so the next pass runs all three helper groups even with no view
                // model set.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, including one set after the last executeBindings snapshot, means
            // a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids match the ones the setters pass to notifyPropertyChanged. An unknown id
        // returns false and leaves both fields unchanged, and a non-null value of the wrong type
        // throws ClassCastException at the cast.
        if (27 == variableId) {
            setPresenter((CMDemoOrderPresenter) variable);
        }
        else if (33 == variableId) {
            setViewModel((CMDemoOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x20, which only mask 0xf5 contains. A new presenter therefore reruns
     * showRecyclerView but neither showTab nor the placeholder helpers.
     */
    public void setPresenter(@Nullable CMDemoOrderPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    /**
     * Sets bit 0x40, which is in all three masks. Swapping the view model rereads every LiveData
     * and registers slots 0 to 4 against the new object.
     */
    public void setViewModel(@Nullable CMDemoOrderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMSwipeStare((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMPlaceholder((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelMTabOrderList((androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.lib.api.bean.DemoOrderData>>) object, fieldId);
            case 3 :
                return onChangeViewModelMTabList((androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.lib.api.bean.DemoTab>>) object, fieldId);
            case 4 :
                return onChangeViewModelMScrollToPosition((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMSwipeStare(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMSwipeStare, int fieldId) {
        // Only fieldId 0 counts as a change; any other id returns false and leaves the flags
        // alone. The four handlers below follow the same pattern, each with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 appears only in mask 0xc2, so both placeholder helpers rerun and nothing else does.
     */
    private boolean onChangeViewModelMPlaceholder(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMPlaceholder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMTabOrderList(androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.lib.api.bean.DemoOrderData>> ViewModelMTabOrderList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 appears only in mask 0xc8, so a new tab list reruns showTab alone.
     */
    private boolean onChangeViewModelMTabList(androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.lib.api.bean.DemoTab>> ViewModelMTabList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 falls in mask 0xf5, so a scroll request rebuilds the whole showRecyclerView call,
     * list and swipe flag included.
     */
    private boolean onChangeViewModelMScrollToPosition(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMScrollToPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a change that arrives mid-pass
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null, false or 0; those are the values the helpers receive when
        // the view model or a LiveData is missing.
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelMSwipeStare = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelMPlaceholderGetValue = false;
        us.renbenix.pat360.obverio.presenter.CMDemoOrderPresenter presenter = mPresenter;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelMSwipeStareGetValue = false;
        androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.lib.api.bean.DemoOrderData>> viewModelMTabOrderList = null;
        us.renbenix.pat360.obverio.viewmodel.CMDemoOrderViewModel viewModel = mViewModel;
        java.util.List<us.renbenix.pat360.obverio.lib.api.bean.DemoOrderData> viewModelMTabOrderListGetValue = null;
        androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.lib.api.bean.DemoTab>> viewModelMTabList = null;
        java.util.List<us.renbenix.pat360.obverio.lib.api.bean.DemoTab> viewModelMTabListGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelMScrollToPosition = null;
        java.lang.Integer viewModelMScrollToPositionGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelMPlaceholder = null;
        java.lang.Boolean viewModelMSwipeStareGetValue = null;
        int viewModelMScrollToPositionIntValue = 0;
        java.lang.Boolean viewModelMPlaceholderGetValue = null;

        // 0xff covers every defined bit. If none is set, no LiveData is read and every apply check
        // below fails.
        if ((dirtyFlags & 0xffL) != 0) {


            // Read group for showRecyclerView. Example: a scroll-position change sets 0x10, 0x10 &
            // 0xf5 is nonzero, so all three LiveData values in this block are read again.
            if ((dirtyFlags & 0xf5L) != 0) {

                    // read viewModel.mSwipeStare
                    viewModelMSwipeStare = null;
                    if (viewModel != null) {
                        // read viewModel.mSwipeStare
                        viewModelMSwipeStare = viewModel.getMSwipeStare();
                    }
                    // Registration is redone on each pass so that slot 0 tracks whatever LiveData
                    // the current view model returns.
                    updateLiveDataRegistration(0, viewModelMSwipeStare);

                    if (viewModelMSwipeStare != null) {
                        // read viewModel.mSwipeStare.getValue()
                        viewModelMSwipeStareGetValue = viewModelMSwipeStare.getValue();
                    }

                    // read viewModel.mTabOrderList
                    viewModelMTabOrderList = null;
                    if (viewModel != null) {
                        // read viewModel.mTabOrderList
                        viewModelMTabOrderList = viewModel.getMTabOrderList();
                    }
                    updateLiveDataRegistration(2, viewModelMTabOrderList);

                    if (viewModelMTabOrderList != null) {
                        // read viewModel.mTabOrderList.getValue()
                        viewModelMTabOrderListGetValue = viewModelMTabOrderList.getValue();
                    }

                    // read viewModel.mScrollToPosition
                    viewModelMScrollToPosition = null;
                    if (viewModel != null) {
                        // read viewModel.mScrollToPosition
                        viewModelMScrollToPosition = viewModel.getMScrollToPosition();
                    }
                    updateLiveDataRegistration(4, viewModelMScrollToPosition);

                    if (viewModelMScrollToPosition != null) {
                        // read viewModel.mScrollToPosition.getValue()
                        viewModelMScrollToPositionGetValue = viewModelMScrollToPosition.getValue();
                    }

                    // safeUnbox turns a null Boolean into false and a null Integer into 0, so an
                    // unset swipe flag or scroll position reaches the helper as false or 0 instead
                    // of failing on unboxing.
                    androidxDatabindingViewDataBindingSafeUnboxViewModelMSwipeStareGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMSwipeStareGetValue);
                    viewModelMScrollToPositionIntValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMScrollToPositionGetValue);

            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    // read viewModel.mPlaceholder
                    viewModelMPlaceholder = null;
                    if (viewModel != null) {
                        // read viewModel.mPlaceholder
                        viewModelMPlaceholder = viewModel.getMPlaceholder();
                    }
                    updateLiveDataRegistration(1, viewModelMPlaceholder);

                    if (viewModelMPlaceholder != null) {
                        // read viewModel.mPlaceholder.getValue()
                        viewModelMPlaceholderGetValue = viewModelMPlaceholder.getValue();
                    }

                    androidxDatabindingViewDataBindingSafeUnboxViewModelMPlaceholderGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMPlaceholderGetValue);

            }
            // No unboxing is done for the tab list, so a null list or missing view model reaches
            // showTab as null.
            if ((dirtyFlags & 0xc8L) != 0) {

                    // read viewModel.mTabList
                    viewModelMTabList = null;
                    if (viewModel != null) {
                        // read viewModel.mTabList
                        viewModelMTabList = viewModel.getMTabList();
                    }
                    updateLiveDataRegistration(3, viewModelMTabList);

                    if (viewModelMTabList != null) {
                        // read viewModel.mTabList.getValue()
                        viewModelMTabListGetValue = viewModelMTabList.getValue();
                    }


            }
        }
        // The apply phase uses the same masks as the read phase, so each helper only gets values
        // read in this pass. Example: dirtyFlags 0x8 passes only 0xc8, so showTab runs while the
        // placeholder and list helpers are skipped.
        if ((dirtyFlags & 0xc8L) != 0) {

            us.renbenix.pat360.obverio.fragment.CMDemoOrderFragmentKt.showTab(this.cmTabLayout, viewModelMTabListGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // Both views get the same unboxed flag; a null or absent placeholder value arrives as
            // false.
            us.renbenix.pat360.obverio.fragment.CMDemoOrderFragmentKt.setPlaceholder(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxViewModelMPlaceholderGetValue);
            us.renbenix.pat360.obverio.fragment.CMDemoOrderFragmentKt.setDataPlaceholder(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxViewModelMPlaceholderGetValue);
        }
        if ((dirtyFlags & 0xf5L) != 0) {

            // The presenter is read from mPresenter at the start of the pass, so it may be null
            // here while the list is set, or the other way round.
            us.renbenix.pat360.obverio.fragment.CMDemoOrderFragmentKt.showRecyclerView(this.pullLoadMoreRecyclerView, viewModelMTabOrderListGetValue, presenter, viewModelMScrollToPositionIntValue, androidxDatabindingViewDataBindingSafeUnboxViewModelMSwipeStareGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mSwipeStare
        flag 1 (0x2L): viewModel.mPlaceholder
        flag 2 (0x4L): viewModel.mTabOrderList
        flag 3 (0x8L): viewModel.mTabList
        flag 4 (0x10L): viewModel.mScrollToPosition
        flag 5 (0x20L): presenter
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
