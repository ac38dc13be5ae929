/*
 * Shows one of two layouts and passes a flag to two text helpers, all from a single
 * LiveData<Boolean> that the view model returns from getComputer. setViewModel or a change to that
 * LiveData sets a dirty bit and requests a rebind. executeBindings then takes the bits, registers
 * the LiveData in slot 0, unboxes its value and applies it in one block. The presenter is only
 * stored, since the pass never reads it.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.presenter.CMSettingPresenter;
import us.renbenix.pat360.obverio.viewmodel.CMSettingViewModel;

public class FragmentSettingBindingImpl extends FragmentSettingBinding  {

    /**
     * There are no included layouts. sViewsWithIds maps eight view ids to slots 5 to 12 so
     * mapBindings finds those views by id; slots 0 to 4 come from tagged views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.setting_top_im, 6);
        sViewsWithIds.put(R.id.setting_top_rl, 5);
        sViewsWithIds.put(R.id.setting_top_title_tv, 7);
        sViewsWithIds.put(R.id.setting_view, 8);
        sViewsWithIds.put(R.id.setting_icon_im, 9);
        sViewsWithIds.put(R.id.setting_save_wx, 10);
        sViewsWithIds.put(R.id.setting_icon_pc_im, 11);
        sViewsWithIds.put(R.id.setting_save_pc, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * mboundView3 and mboundView4 are toggled between VISIBLE and GONE in opposite senses by the
     * same flag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;

    /**
     * 13 is the size of the binding array: five tagged views plus eight id-mapped ones.
     */
    public FragmentSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of LiveData slots, matching the single case in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            );
        // Only the five tag-found views have their tags cleared here; the id-found views are left
        // as they are.
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.relativeLayout.setTag(null);
        this.settingEndTv.setTag(null);
        this.settingStartTv.setTag(null);
        setRootTag(root);
        // Starts with a full pass, so the visibilities and helpers are applied before any view
        // model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies within mask 0xd (0x1 computer, 0x4 view model, 0x8), so the next pass
                // runs the whole block.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (27 == variableId) {
            setPresenter((CMSettingPresenter) variable);
        }
        else if (33 == variableId) {
            setViewModel((CMSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * This setter sets no dirty bit, sends no property change and requests no rebind, because
     * executeBindings never reads mPresenter. Setting the presenter through setVariable with id 27
     * still returns true.
     */
    public void setPresenter(@Nullable CMSettingPresenter Presenter) {
        this.mPresenter = Presenter;
    }
    /**
     * Bit 0x4 lies in mask 0xd, so a new view model rereads computer and moves the slot 0
     * registration to its LiveData.
     */
    public void setViewModel(@Nullable CMSettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelComputer((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelComputer(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelComputer, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and reports a change; other ids return false.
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
            // Taking and clearing the flags under the lock lets a change that arrives during the
            // pass queue another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        us.renbenix.pat360.obverio.viewmodel.CMSettingViewModel viewModel = mViewModel;
        int viewModelComputerViewGONEViewVISIBLE = 0;
        int viewModelComputerViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelComputerGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelComputer = null;
        java.lang.Boolean viewModelComputerGetValue = null;

        if ((dirtyFlags & 0xdL) != 0) {



                    // read viewModel.computer
                    viewModelComputer = null;
                    if (viewModel != null) {
                        // read viewModel.computer
                        viewModelComputer = viewModel.getComputer();
                    }
                    // Slot 0 is registered again on each pass, so it follows the computer LiveData
                    // of the current view model.
                    updateLiveDataRegistration(0, viewModelComputer);


                    if (viewModelComputer != null) {
                        // read viewModel.computer.getValue()
                        viewModelComputerGetValue = viewModelComputer.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.computer.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelComputerGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelComputerGetValue);
                if((dirtyFlags & 0xdL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelComputerGetValue) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.computer.getValue()) ? View.VISIBLE : View.GONE
            viewModelComputerViewVISIBLEViewGONE = (androidxDatabindingViewDataBindingSafeUnboxViewModelComputerGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.computer.getValue()) ? View.GONE : View.VISIBLE
            viewModelComputerViewGONEViewVISIBLE = (androidxDatabindingViewDataBindingSafeUnboxViewModelComputerGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        // Example: computer true gives mboundView3 GONE and mboundView4 VISIBLE. False, a null
        // value or no view model gives VISIBLE and GONE, because safeUnbox turns null into false.
        // Both text helpers get that same flag.
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView3.setVisibility(viewModelComputerViewGONEViewVISIBLE);
            // VdsAgent.onSetViewVisibility is called right after each setVisibility with the same
            // view and value.
            VdsAgent.onSetViewVisibility(this.mboundView3, viewModelComputerViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(viewModelComputerViewVISIBLEViewGONE);
            VdsAgent.onSetViewVisibility(this.mboundView4, viewModelComputerViewVISIBLEViewGONE);
            us.renbenix.pat360.obverio.fragment.CMSettingFragmentKt.endTextColor(this.settingEndTv, androidxDatabindingViewDataBindingSafeUnboxViewModelComputerGetValue);
            us.renbenix.pat360.obverio.fragment.CMSettingFragmentKt.startTextColor(this.settingStartTv, androidxDatabindingViewDataBindingSafeUnboxViewModelComputerGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
