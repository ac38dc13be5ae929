package ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.f_2;
import androidx.databinding.o_2;
import androidx.lifecycle.k0_2;
import androidx.lifecycle.p0_2;

import com.wang.avi.AVLoadingIndicatorView;

import binding.BR;

import us.renbenix.pat360.widget.R;

import app.ui.TopBarViewModel;

public class CameraProgressViewBindingImpl extends CameraProgressViewBinding {
  @Nullable
  private static final o_2.i_2 sIncludes = null;

  /**
   * Ties ids to slots: slot 1 is the loading indicator and slot 2 the text view. Slot 0 is the
   * root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.cm_common_process_view, 1);
    sViewsWithIds.put(R.id.cm_common_process_tv, 2);
  }

  private long mDirtyFlags = -1L;

  public CameraProgressViewBindingImpl(@Nullable f_2 bindingComponent, @NonNull View root) {
    this(bindingComponent, root, o_2.A(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private CameraProgressViewBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
    // One observed field, slot 0, which is the visibleData value routed through B().
    super(bindingComponent, root, 1
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[2]
        , (AVLoadingIndicatorView) bindings[1]
        );
    // Only the root's tag is cleared, because the other two views were found by id.
    this.rootLayout.setTag(null);
    L(root);
    u();
  }

  @Override
  public boolean s() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void u() {
    synchronized (this) {
        // 0x4 is the full-refresh bit. The 0x7 mask in j() also accepts 0x1, which comes from a
        // visibleData change.
        mDirtyFlags = 4;
    }
    G();
  }

  @Override
  protected boolean B(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelLoading((p0_2<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelLoading(p0_2<Boolean> ViewModelLoading, int fieldId) {
    // Only a whole-object change sets bit 0x1. Other field ids return false and leave the flags
    // alone.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
        }
      return true;
    }
    return false;
  }

  @Override
  protected void j() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    k0_2<Boolean> ViewModelLoading = null;
    TopBarViewModel viewModel = this.viewModel;
    Boolean viewModelVisibleDataGetValue = null;
    int viewModelVisibleDataViewInvisible = 0;

            if ((dirtyFlags & 0x7L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.visibleData
                            ViewModelLoading = viewModel.getVisibleData();
                        }
                        // Slot 0 is the index B() routes to onChangeViewModelLoading. It is passed
                        // even when the value is null.
                        O(0, ViewModelLoading);


                        if (ViewModelLoading != null) {
                            // read viewModel.visibleData.getValue()
                            viewModelVisibleDataGetValue = ViewModelLoading.f();
                        }

                        // False maps to INVISIBLE, which hides the root but keeps its layout
                        // space, unlike GONE.
                        boolean visible = o_2.I(viewModelVisibleDataGetValue);
                        dirtyFlags |= visible ? 0x10L : 0x8L;

                        // read visible ? android.view.View.VISIBLE : android.view.View.INVISIBLE
                        viewModelVisibleDataViewInvisible = visible ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }

            // Uses the same mask as the read above, so the default 0 is never written without a
            // computed value.
            if ((dirtyFlags & 0x7L) != 0) {
                this.rootLayout.setVisibility(viewModelVisibleDataViewInvisible);
            }
  }
}
