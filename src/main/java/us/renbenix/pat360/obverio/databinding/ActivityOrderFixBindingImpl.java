/*
 * Binds the order fix screen's layout to a CMOrderFixViewModel and a CMOrderFixPresenter, keeping
 * an edit field's text and three RecyclerView lists in step with LiveData values from the view
 * model. Setters, LiveData change callbacks and invalidateAll each set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits and refreshes only the views
 * whose masks match them. Text typed into the edit field flows the other way, through an inverse
 * listener, into the view model's searchValue. An included progress-view binding receives the same
 * invalidation, pending checks, lifecycle owner and bind passes.
 */
package us.renbenix.pat360.obverio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityOrderFixBindingImpl extends ActivityOrderFixBinding  {

    /**
     * Describes one include at the root (index 0): the widget_cm_progress_view layout, whose
     * binding lands in slot 7 of the 31-slot bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 6 and 8 to 30, so mapBindings can place views that carry no
     * binding expressions; slots 0 to 5 are found through their layout tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(31);
        sIncludes.setIncludes(0, 
            new String[] {"widget_cm_progress_view"},
            new int[] {7},
            new int[] {us.renbenix.pat360.obverio.R.layout.widget_cm_progress_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.imageView, 6);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.order_top_bar_ll, 8);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.order_top_bar_layer, 9);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.order_create_select_circle_item_complete_time, 10);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.order_set_fix_top_lay, 11);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.order_set_fix_quality_h, 12);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.order_fix_quality_last_num, 13);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.order_fix_last_title, 14);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.order_set_fix_center, 15);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.order_fix_quality_c_num, 16);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.order_set_fix_list_lay, 17);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.order_set_fix_add_tips, 18);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.order_set_fix_tips, 19);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.fix_search, 20);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.fix_search_tips, 21);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.fix_search_edit_lay, 22);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.fix_search_close, 23);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.fix_search_close_ll, 24);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.fix_search_search, 25);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.fix_search_search_lay, 26);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.fix_search_empty_lay, 27);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.fix_search_empty_img, 28);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.fix_search_empty_tips_1, 29);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.fix_search_empty_tips_2, 30);
    }
    /**
     * Bound LinearLayout at slot 1 that the parent binding class does not expose, so this subclass
     * keeps it itself.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Two-way binding for fixEdit: when the field's text changes, the text is written into
     * viewModel.searchValue, but only if both the view model and its LiveData are non-null;
     * otherwise the edit is dropped.
     */
    private androidx.databinding.InverseBindingListener fixEditandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.searchValue.getValue()
            //         is viewModel.searchValue.setValue((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(fixEdit);
            // localize variables for thread safety
            // viewModel
            us.renbenix.pat360.obverio.viewmodel.CMOrderFixViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.searchValue
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSearchValue = null;
            // viewModel.searchValue != null
            boolean viewModelSearchValueJavaLangObjectNull = false;



            // Reads mViewModel once into a local so a concurrent setViewModel cannot swap it
            // between the null check and the use.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSearchValue = viewModel.getSearchValue();

                viewModelSearchValueJavaLangObjectNull = (viewModelSearchValue) != (null);
                if (viewModelSearchValueJavaLangObjectNull) {




                    // Setting the LiveData notifies its observer, which marks flag 0x4 and
                    // schedules a rebind that writes this same value back into fixEdit.
                    viewModelSearchValue.setValue(callbackArg_0);
                }
            }
        }
    };

    public ActivityOrderFixBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 31-slot array with views and the
        // included binding, using the include table and the id map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityOrderFixBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 5 as the local field count, matching the ids 0 to 4 handled in onFieldChange,
        // plus every exposed view cast from its slot.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[25]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.ImageView) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.view.View) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            );
        // Clears the layout tags by which mapBindings found these views.
        this.fixEdit.setTag(null);
        this.fixSearchList.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.orderFixLastList.setTag(null);
        this.orderFixLay.setTag(null);
        this.orderFixList.setTag(null);
        // Registers the included progress binding as a child of this one.
        setContainedBinding(this.orderFixProgressLayer);
        setRootTag(root);
        // Forces a full first bind; this replaces the all-ones start value of mDirtyFlags with
        // 0x80.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask tested in executeBindings, so this one bit makes
                // every view rebind and also reinstalls the text watcher.
                mDirtyFlags = 0x80L;
        }
        // The included binding has its own flags, so it must be invalidated separately.
        orderFixProgressLayer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (orderFixProgressLayer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (27 == variableId) {
            setPresenter((us.renbenix.pat360.obverio.presenter.CMOrderFixPresenter) variable);
        }
        else if (33 == variableId) {
            setViewModel((us.renbenix.pat360.obverio.viewmodel.CMOrderFixViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable us.renbenix.pat360.obverio.presenter.CMOrderFixPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Presenter is bit 0x20, which is in the masks of the three list loaders but not of
            // the text binding, so a new presenter reloads all three lists but leaves fixEdit
            // alone.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    /**
     * Stores the view model and sets bit 0x40, which is in every mask, so all LiveData are looked
     * up again and their observers re-registered.
     */
    public void setViewModel(@Nullable us.renbenix.pat360.obverio.viewmodel.CMOrderFixViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding's LiveData also observe with the same lifecycle owner.
        orderFixProgressLayer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelListFixSearch((androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.lib.api.bean.OrderFix>>) object, fieldId);
            case 1 :
                return onChangeOrderFixProgressLayer((us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding) object, fieldId);
            case 2 :
                return onChangeViewModelSearchValue((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelListFixCurrent((androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.lib.api.bean.OrderFix>>) object, fieldId);
            case 4 :
                return onChangeViewModelListFixHistory((androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.lib.api.bean.OrderFix>>) object, fieldId);
        }
        // An unknown slot returns false, so nothing is rebound.
        return false;
    }
    private boolean onChangeViewModelListFixSearch(androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.lib.api.bean.OrderFix>> ViewModelListFixSearch, int fieldId) {
        // Each handler reacts only to BR._all, which is what LiveData changes report, and sets
        // that source's own dirty bit.
        if (fieldId == us.renbenix.pat360.obverio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, which no mask in executeBindings tests; the included binding is refreshed by
     * executeBindingsOn at the end regardless.
     */
    private boolean onChangeOrderFixProgressLayer(us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding OrderFixProgressLayer, int fieldId) {
        if (fieldId == us.renbenix.pat360.obverio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchValue(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSearchValue, int fieldId) {
        if (fieldId == us.renbenix.pat360.obverio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelListFixCurrent(androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.lib.api.bean.OrderFix>> ViewModelListFixCurrent, int fieldId) {
        if (fieldId == us.renbenix.pat360.obverio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelListFixHistory(androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.lib.api.bean.OrderFix>> ViewModelListFixHistory, int fieldId) {
        if (fieldId == us.renbenix.pat360.obverio.BR._all) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<us.renbenix.pat360.obverio.lib.api.bean.OrderFix> viewModelListFixSearchGetValue = null;
        java.util.List<us.renbenix.pat360.obverio.lib.api.bean.OrderFix> viewModelListFixCurrentGetValue = null;
        us.renbenix.pat360.obverio.presenter.CMOrderFixPresenter Presenter = mPresenter;
        androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.lib.api.bean.OrderFix>> viewModelListFixSearch = null;
        java.lang.String viewModelSearchValueGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSearchValue = null;
        java.util.List<us.renbenix.pat360.obverio.lib.api.bean.OrderFix> viewModelListFixHistoryGetValue = null;
        us.renbenix.pat360.obverio.viewmodel.CMOrderFixViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.lib.api.bean.OrderFix>> viewModelListFixCurrent = null;
        androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.lib.api.bean.OrderFix>> viewModelListFixHistory = null;

        // 0xfd is every bit but 0x2; a change only in the included binding skips all view model
        // reads.
        if ((dirtyFlags & 0xfdL) != 0) {


            // 0xe1 is listFixSearch, Presenter, viewModel or the full-invalidate bit. Example:
            // setPresenter alone leaves 0x20, and 0x20 & 0xe1 is non-zero, so this block runs.
            if ((dirtyFlags & 0xe1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.listFixSearch
                        viewModelListFixSearch = viewModel.getListFixSearch();
                    }
                    // Moves observer slot 0 to the current LiveData; when the view model is null
                    // this passes null, which drops any earlier observer.
                    updateLiveDataRegistration(0, viewModelListFixSearch);

                if (viewModelListFixSearch != null) {
                    // read viewModel.listFixSearch.getValue()
                    viewModelListFixSearchGetValue = viewModelListFixSearch.getValue();
                }
            }
            // 0xc4 is searchValue, viewModel or the full-invalidate bit; Presenter is not
            // included, so after setPresenter alone the search text is neither read nor rebound.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.searchValue
                        viewModelSearchValue = viewModel.getSearchValue();
                    }
                    updateLiveDataRegistration(2, viewModelSearchValue);

                if (viewModelSearchValue != null) {
                    // read viewModel.searchValue.getValue()
                    viewModelSearchValueGetValue = viewModelSearchValue.getValue();
                }
            }
            // 0xe8 covers listFixCurrent, and 0xf0 below covers listFixHistory, each together with
            // Presenter, viewModel and the full-invalidate bit.
            if ((dirtyFlags & 0xe8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.listFixCurrent
                        viewModelListFixCurrent = viewModel.getListFixCurrent();
                    }
                    updateLiveDataRegistration(3, viewModelListFixCurrent);

                if (viewModelListFixCurrent != null) {
                    // read viewModel.listFixCurrent.getValue()
                    viewModelListFixCurrentGetValue = viewModelListFixCurrent.getValue();
                }
            }
            if ((dirtyFlags & 0xf0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.listFixHistory
                        viewModelListFixHistory = viewModel.getListFixHistory();
                    }
                    updateLiveDataRegistration(4, viewModelListFixHistory);

                if (viewModelListFixHistory != null) {
                    // read viewModel.listFixHistory.getValue()
                    viewModelListFixHistoryGetValue = viewModelListFixHistory.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // Uses the same 0xc4 mask as the read above, so a null view model sets null text
            // rather than a stale value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fixEdit, viewModelSearchValueGetValue);
        }
        // Runs only after invalidateAll, since no other path sets 0x80, so the inverse listener is
        // attached once per full rebind and not on every text change.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fixEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fixEditandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xe1L) != 0) {

            // The list and presenter are passed together, so each loader runs again whenever
            // either one changes; the list may be null when the view model or its LiveData is
            // missing.
            us.renbenix.pat360.obverio.ui.CMOrderFixActivityKt.loadSearchFixList(this.fixSearchList, viewModelListFixSearchGetValue, Presenter);
        }
        if ((dirtyFlags & 0xf0L) != 0) {

            us.renbenix.pat360.obverio.ui.CMOrderFixActivityKt.loadHistoryFixList(this.orderFixLastList, viewModelListFixHistoryGetValue, Presenter);
        }
        if ((dirtyFlags & 0xe8L) != 0) {

            us.renbenix.pat360.obverio.ui.CMOrderFixActivityKt.loadFixList(this.orderFixList, viewModelListFixCurrentGetValue, Presenter);
        }
        // Always runs the included binding's pending bindings, whichever flags were set.
        executeBindingsOn(orderFixProgressLayer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.listFixSearch
        flag 1 (0x2L): orderFixProgressLayer
        flag 2 (0x4L): viewModel.searchValue
        flag 3 (0x8L): viewModel.listFixCurrent
        flag 4 (0x10L): viewModel.listFixHistory
        flag 5 (0x20L): Presenter
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): fixEditandroidTextAttrChanged
    flag mapping end*/
}
