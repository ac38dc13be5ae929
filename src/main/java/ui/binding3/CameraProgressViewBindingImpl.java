/*
 * Implements the camera progress binding. It keeps the root layout's visibility in step with a
 * Boolean LiveData taken from the TopBarViewModel. Change notifications and full refreshes each
 * set a bit in mDirtyFlags and request a rebind. executeBindings() takes a snapshot of the flags
 * under the lock and clears them. It then reads visibleData again, re-registers it in slot 0, and
 * shows the root only when the value is true.
 */
package ui.binding3;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.wang.avi.AVLoadingIndicatorView;

import binding.BR;

import us.renbenix.pat360.widget.R;

import app.ui.TopBarViewModel;

public class CameraProgressViewBindingImpl extends CameraProgressViewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.cm_common_process_view, 1);
    sViewsWithIds.put(R.id.cm_common_process_tv, 2);
  }

  /**
   * Starts with every bit set until the constructor's invalidateAll() replaces it with 4.
   */
  private long mDirtyFlags = -1L;

  public CameraProgressViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks for three slots: the root and the two views that have ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private CameraProgressViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed field, slot 0, which is the visibleData value routed through onFieldChange().
    super(bindingComponent, root, 1
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[2]
        , (AVLoadingIndicatorView) bindings[1]
        );
    // Clears the root's tag, which is then reused for the binding itself by setRootTag().
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Queues the first binding pass so the initial visibility is applied without any model change.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any bit left set means a rebind has been requested but has not yet run.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // 0x4 is the full-refresh bit. The 0x7 mask in executeBindings() also accepts 0x1, which comes from a
        // visibleData change.
        mDirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // The unchecked cast holds only because slot 0 is registered with the visibleData LiveData
        // and nothing else.
        return onChangeViewModelLoading((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelLoading(MutableLiveData<Boolean> ViewModelLoading, int fieldId) {
    // LiveData changes are reported with BR._all, so each change marks bit 0x1. Returning true
    // makes the caller schedule a rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
        }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared in one locked step. A change that comes in during this pass
    // sets a fresh bit for the next pass and is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveData<Boolean> ViewModelLoading = null;
    TopBarViewModel viewModel = this.mViewModel;
    Boolean viewModelVisibleDataGetValue = null;
    int viewModelVisibleDataViewInvisible = 0;

            // Bits 0x1 and 0x4 both pass this 0x7 test, so a data change and a full refresh follow
            // the same path.
            if ((dirtyFlags & 0x7L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.visibleData
                            ViewModelLoading = viewModel.getVisibleData();
                        }
                        // Slot 0 is the index onFieldChange() routes to onChangeViewModelLoading. It is passed
                        // even when the value is null.
                        updateLiveDataRegistration(0, ViewModelLoading);


                        if (ViewModelLoading != null) {
                            // read viewModel.visibleData.getValue()
                            viewModelVisibleDataGetValue = ViewModelLoading.getValue();
                        }

                        // safeUnbox maps null to false. With no model, no LiveData or no value,
                        // the root becomes INVISIBLE.
                        boolean visible = safeUnbox(viewModelVisibleDataGetValue);
                        // The 0x8 and 0x10 bits are set only on the local copy, so they never
                        // reach mDirtyFlags.
                        dirtyFlags |= visible ? 0x10L : 0x8L;

                        // read visible ? android.view.View.VISIBLE : android.view.View.INVISIBLE
                        viewModelVisibleDataViewInvisible = visible ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }

            if ((dirtyFlags & 0x7L) != 0) {
                // INVISIBLE hides the root but keeps its space in the layout, unlike GONE.
                this.rootLayout.setVisibility(viewModelVisibleDataViewInvisible);
            }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so setVariable() assigns no variable here.
        return false;
    }
}
