/*
 * Shows or hides the progress FrameLayout from a CMProgressViewModel's showProcess LiveData.
 * setViewModel stores the model and sets a dirty bit; executeBindings reads showProcess, observes
 * it through local field slot 0 and sets the layer's visibility. A later LiveData change arrives
 * through onFieldChange, which sets its own bit so the next pass re-reads the value. mDirtyFlags,
 * guarded by synchronized(this), is the state these paths share.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;

import us.renbenix.pat360.obverio.widget.CMProgressViewModel;

public class WidgetCmProgressViewBindingImpl extends WidgetCmProgressViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no id map, the root FrameLayout in slot 0 is the only view found, by its tag.
        sViewsWithIds = null;
    }

    public WidgetCmProgressViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private WidgetCmProgressViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed-field slot is reserved, for showProcess.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[0]
            );
        this.cmCommonProcessLayer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit covered by the 0x7 mask, so the first pass applies a
                // visibility even with no model set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a setter, a LiveData change or invalidateAll, means a pass is
            // still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 33 is the same id setViewModel passes to notifyPropertyChanged; other ids return false.
        if (33 == variableId) {
            setViewModel((CMProgressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CMProgressViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A replaced model may hold another LiveData, so bit 0x2 makes the next pass re-read
            // showProcess and re-register on it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the showProcess LiveData registered in executeBindings.
            case 0 :
                return onChangeViewModelShowProcess((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowProcess(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowProcess, int fieldId) {
        switch (fieldId) {
            // A change to the LiveData value sets 0x1; returning true lets a rebind be scheduled.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock; a change that lands mid-pass sets its bit again and
            // gets a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        us.renbenix.pat360.obverio.widget.CMProgressViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowProcess = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowProcessGetValue = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelShowProcessGetValueViewVISIBLEViewINVISIBLE = 0;
        java.lang.Boolean viewModelShowProcessGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.showProcess
                        viewModelShowProcess = viewModel.getShowProcess();
                    }
                // Called even with a null LiveData, so an observer on a LiveData from an earlier
                // model is removed rather than left attached.
                updateLiveDataRegistration(0, viewModelShowProcess);

                // safeUnbox maps a null Boolean to false, so a missing model, LiveData or value
                // hides the layer.
                if (viewModelShowProcess != null) {
                    // read ViewModel.showProcess.getValue()
                    viewModelShowProcessGetValue = viewModelShowProcess.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.showProcess.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelShowProcessGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowProcessGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowProcessGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.showProcess.getValue()) ? View.VISIBLE : View.INVISIBLE
                androidxDatabindingViewDataBindingSafeUnboxViewModelShowProcessGetValueViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowProcessGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        // Example: showProcess true gives VISIBLE; false or null gives INVISIBLE, which keeps the
        // layer's space in the layout.
        if ((dirtyFlags & 0x7L) != 0) {

            this.cmCommonProcessLayer.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelShowProcessGetValueViewVISIBLEViewINVISIBLE);
            // VdsAgent receives the same visibility value just applied to the layer.
            VdsAgent.onSetViewVisibility((View) this.cmCommonProcessLayer, androidxDatabindingViewDataBindingSafeUnboxViewModelShowProcessGetValueViewVISIBLEViewINVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showProcess
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): safeUnbox(viewModel.showProcess.getValue()) ? View.VISIBLE : View.INVISIBLE == false
        flag 4 (0x10L): safeUnbox(viewModel.showProcess.getValue()) ? View.VISIBLE : View.INVISIBLE == true
    flag mapping end*/
}
