/*
 * Binds the clear-screen layout to a CMClearPresenter and a CMClearViewModel. The constructor maps
 * the inflated views into a 12-slot array, hands them to the base class, and calls invalidateAll
 * so that the first executeBindings pass runs every update. Each setter and LiveData observer sets
 * one bit in mDirtyFlags and requests a rebind; executeBindings then takes and clears the flags
 * under the lock, reads only the view-model values whose bits are set, and pushes them into the
 * matching views. The two included widget bindings are invalidated, given the lifecycle owner,
 * checked for pending work and executed alongside this one, and clicks on clearAction reach the
 * presenter through _internalCallbackOnClick.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;

public class ActivityCmclearBindingImpl extends ActivityCmclearBinding implements us.renbenix.pat360.obverio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots match the 12 passed to mapBindings; the root at slot 0 includes the top bar
        // and progress view layouts, whose bindings land in slots 7 and 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"widget_cm_top_bar_clear", "widget_cm_progress_view"},
            new int[] {7, 8},
            new int[] {us.renbenix.pat360.obverio.R.layout.widget_cm_top_bar_clear,
                us.renbenix.pat360.obverio.R.layout.widget_cm_progress_view});
        // Views found only by their resource id are placed in slots 9 to 11, and the constructor
        // reads them back from those same slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clear_info_layer, 9);
        sViewsWithIds.put(R.id.clear_info_title, 10);
        sViewsWithIds.put(R.id.clear_top_text_ll, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback23;
    /**
     * Bits as used below: 0x1 top bar, 0x2 initAdapter, 0x4 usagePercent, 0x8 progress layer, 0x10
     * usageFullInfo, 0x20 albumList, 0x40 presenter, 0x80 view model and 0x100 full invalidation.
     * The constructor's call to invalidateAll replaces this all-ones start value.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityCmclearBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityCmclearBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of local observable fields, matching cases 0 to 5 in onFieldChange;
        // each cast must agree with the slot that mapBindings filled.
        super(bindingComponent, root, 6
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (us.renbenix.pat360.obverio.databinding.WidgetCmTopBarClearBinding) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            );
        // Clears the tag that mapBindings used to locate each bound view, which leaves that tag
        // free; the included bindings are registered with setContainedBinding instead.
        this.clearAction.setTag(null);
        this.clearInfoUsageInfo.setTag(null);
        setContainedBinding(this.clearProgressLayer);
        this.clearRecyclerView.setTag(null);
        this.clearThumbOrderImage.setTag(null);
        this.clearThumbOrderLl.setTag(null);
        setContainedBinding(this.clearTopBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 1);
        // Must come after every field is assigned, because it requests a rebind that reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x100 bit, which every mask in executeBindings includes, so the
                // next pass refreshes every view and attaches the click listener. The included
                // bindings are invalidated separately because they keep their own flags.
                mDirtyFlags = 0x100L;
        }
        clearTopBar.invalidateAll();
        clearProgressLayer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit here, or pending work in either included binding, means executeBindings
            // still has to run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (clearTopBar.hasPendingBindings()) {
            return true;
        }
        if (clearProgressLayer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other id, so the caller can tell that the variable does not belong
        // to this layout.
        if (27 == variableId) {
            setPresenter((us.renbenix.pat360.obverio.presenter.CMClearPresenter) variable);
        }
        else if (34 == variableId) {
            setViewmodel((us.renbenix.pat360.obverio.viewmodel.CMClearViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable us.renbenix.pat360.obverio.presenter.CMClearPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x40 appears in no mask in executeBindings, so a new presenter changes no view;
            // the click handler reads mPresenter at the moment of the click.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public void setViewmodel(@Nullable us.renbenix.pat360.obverio.viewmodel.CMClearViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x80 is in every view-model mask, so replacing the view model rereads all four
            // LiveData fields and re-registers their observers.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner to both included bindings as well; LiveData registered through
        // updateLiveDataRegistration is only observed while a lifecycle owner is set.
        super.setLifecycleOwner(lifecycleOwner);
        clearTopBar.setLifecycleOwner(lifecycleOwner);
        clearProgressLayer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration or to an included binding.
        // Each handler reacts only to fieldId 0, a change of the whole object, and returns true so
        // that a rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeClearTopBar((us.renbenix.pat360.obverio.databinding.WidgetCmTopBarClearBinding) object, fieldId);
            case 1 :
                return onChangeViewmodelInitAdapter((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewmodelUsagePercent((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeClearProgressLayer((us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding) object, fieldId);
            case 4 :
                return onChangeViewmodelUsageFullInfo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewmodelAlbumList((androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.viewmodel.CMClearViewModel.AlbumInfo>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeClearTopBar(us.renbenix.pat360.obverio.databinding.WidgetCmTopBarClearBinding ClearTopBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelInitAdapter(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelInitAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelUsagePercent(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelUsagePercent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeClearProgressLayer(us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding ClearProgressLayer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelUsageFullInfo(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelUsageFullInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelAlbumList(androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.viewmodel.CMClearViewModel.AlbumInfo>> ViewmodelAlbumList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a change that arrives during
            // this pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        us.renbenix.pat360.obverio.presenter.CMClearPresenter presenter = mPresenter;
        us.renbenix.pat360.obverio.viewmodel.CMClearViewModel viewmodel = mViewmodel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewmodelUsagePercent = null;
        java.lang.String viewmodelUsageFullInfoGetValue = null;
        java.util.List<us.renbenix.pat360.obverio.viewmodel.CMClearViewModel.AlbumInfo> viewmodelAlbumListGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelUsageFullInfo = null;
        androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.viewmodel.CMClearViewModel.AlbumInfo>> viewmodelAlbumList = null;
        boolean viewmodelInitAdapterGetValueBoolean = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelInitAdapter = null;
        int viewmodelUsagePercentGetValueInt = 0;
        java.lang.Integer viewmodelUsagePercentGetValue = null;
        java.lang.Boolean viewmodelInitAdapterGetValue = null;

        // 0x1b6 is the union of the view-model bits 0x2, 0x4, 0x10, 0x20 and 0x80 with the 0x100
        // reset bit; the top bar, progress layer and presenter bits need no view-model reads.
        if ((dirtyFlags & 0x1b6L) != 0) {


                // For example, a change to initAdapter alone gives dirtyFlags 0x2, and 0x2 & 0x1a2
                // is nonzero, so both initAdapter and albumList are read, because
                // orderAlbumInfoNull needs both.
                if((dirtyFlags & 0x1a2L) != 0) {

                        if (viewmodel != null) {
                            // read viewmodel.initAdapter
                            viewmodelInitAdapter = viewmodel.getInitAdapter();
                            // read viewmodel.albumList
                            viewmodelAlbumList = viewmodel.getAlbumList();
                        }
                        // When viewmodel is null these LiveData are null, and registering null
                        // drops any earlier observer held in that slot.
                        updateLiveDataRegistration(1, viewmodelInitAdapter);
                        updateLiveDataRegistration(5, viewmodelAlbumList);


                    // A null LiveData or a null value leaves the local null, and safeUnbox then
                    // turns it into false.
                    if(viewmodelInitAdapter != null) {
                        // read viewmodel.initAdapter.getValue()
                        viewmodelInitAdapterGetValue = viewmodelInitAdapter.getValue();
                    }
                    if(viewmodelAlbumList != null) {
                        // read viewmodel.albumList.getValue()
                        viewmodelAlbumListGetValue = viewmodelAlbumList.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(viewmodel.initAdapter.getValue())
                    viewmodelInitAdapterGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelInitAdapterGetValue);
                }
                // Entered for a usagePercent change (0x4), a new view model or a full reset; a
                // missing value ends up as progress 0 after safeUnbox.
                if((dirtyFlags & 0x184L) != 0) {

                        if (viewmodel != null) {
                            // read viewmodel.usagePercent
                            viewmodelUsagePercent = viewmodel.getUsagePercent();
                        }
                        updateLiveDataRegistration(2, viewmodelUsagePercent);


                    if(viewmodelUsagePercent != null) {
                        // read viewmodel.usagePercent.getValue()
                        viewmodelUsagePercentGetValue = viewmodelUsagePercent.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(viewmodel.usagePercent.getValue())
                    viewmodelUsagePercentGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelUsagePercentGetValue);
                }
                // Entered for a usageFullInfo change (0x10), a new view model or a full reset; a
                // missing value reaches setText as null.
                if((dirtyFlags & 0x190L) != 0) {

                        if (viewmodel != null) {
                            // read viewmodel.usageFullInfo
                            viewmodelUsageFullInfo = viewmodel.getUsageFullInfo();
                        }
                        updateLiveDataRegistration(4, viewmodelUsageFullInfo);


                    if(viewmodelUsageFullInfo != null) {
                        // read viewmodel.usageFullInfo.getValue()
                        viewmodelUsageFullInfoGetValue = viewmodelUsageFullInfo.getValue();
                    }
                }
        }
        // Only the full-reset bit attaches the listener, so it is set once per invalidateAll and
        // not on every data change.
        if ((dirtyFlags & 0x100L) != 0) {

            this.clearAction.setOnClickListener(mCallback23);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.clearInfoUsageInfo, viewmodelUsageFullInfoGetValue);
        }
        // 0x1a0 leaves out 0x2: the list and the empty image depend only on albumList and the view
        // model, so an initAdapter change alone skips them.
        if ((dirtyFlags & 0x1a0L) != 0) {

            // Both receive the list value, which is null when the view model, the LiveData or its
            // value is null.
            us.renbenix.pat360.obverio.ui.CMClearActivityKt.listStorageInfo(this.clearRecyclerView, viewmodelAlbumListGetValue, viewmodel);
            us.renbenix.pat360.obverio.ui.CMClearActivityKt.orderNullGif(this.clearThumbOrderImage, viewmodelAlbumListGetValue);
        }
        if ((dirtyFlags & 0x1a2L) != 0) {

            // Gets false for the initAdapter flag when that value is missing, and a null list
            // under the same conditions as above.
            us.renbenix.pat360.obverio.ui.CMClearActivityKt.orderAlbumInfoNull(this.clearThumbOrderLl, viewmodelAlbumListGetValue, viewmodelInitAdapterGetValueBoolean);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            this.mboundView2.setProgress(viewmodelUsagePercentGetValueInt);
        }
        // The included bindings run after this one, so their own dirty flags are handled in the
        // same pass.
        executeBindingsOn(clearTopBar);
        executeBindingsOn(clearProgressLayer);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // presenter
        us.renbenix.pat360.obverio.presenter.CMClearPresenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // sourceId is not checked because this binding creates only one callback, with id 1; if no
        // presenter is set, the click is dropped.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


            presenter.clickClear();
        }
    }

}
