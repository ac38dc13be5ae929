package ui.binding3;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.hjq.shape.view.ShapeTextView;

import app.ui.CameraClickListener;
import binding.BR;

import us.renbenix.cm.wdiget.v7.view.CMButtonTheSecondMiddleBlue;
import us.renbenix.pat360.obverio.aiconfig.PhotoEditProgressBigPhoto;
import us.renbenix.pat360.obverio.generated.callback.OnClickListener;
import us.renbenix.pat360.widget.R;

/**
 * Generated-form binding of widget_cm_top_bar_dark (the class the module's DataBinderMapperImpl
 * creates for it). Dirty bits: 0x1 view model, 0x2 full rebind. The secondary button calls the
 * view model's clickHelper.
 */
public class WidgetCmTopBarDarkBinding extends TopBarDarkBinding implements OnClickListener.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 0 is the root; the others follow the super constructor's argument order.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.secondary_button, 1);
    sViewsWithIds.put(R.id.image_view, 2);
    sViewsWithIds.put(R.id.title_text, 3);
    sViewsWithIds.put(R.id.progress_view, 4);
    sViewsWithIds.put(R.id.left_icon, 5);
    sViewsWithIds.put(R.id.right_icon, 6);
    sViewsWithIds.put(R.id.back_icon, 7);
    sViewsWithIds.put(R.id.shape_text, 8);
    sViewsWithIds.put(R.id.ivExport, 9);
    sViewsWithIds.put(R.id.tvExported, 10);
    sViewsWithIds.put(R.id.togglePps, 11);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  @NonNull
  private final View.OnClickListener mCallback1;

  private long mDirtyFlags = -1L;

  public WidgetCmTopBarDarkBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private WidgetCmTopBarDarkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CMButtonTheSecondMiddleBlue) bindings[1]
        , (ImageView) bindings[2]
        , (AppCompatTextView) bindings[3]
        , (PhotoEditProgressBigPhoto) bindings[4]
        , (AppCompatImageView) bindings[5]
        , (AppCompatImageView) bindings[6]
        , (AppCompatImageView) bindings[7]
        , (ShapeTextView) bindings[8]
        , (AppCompatImageView) bindings[9]
        , (AppCompatTextView) bindings[10]
        , (AppCompatImageView) bindings[11]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    mCallback1 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((CameraClickListener) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable CameraClickListener ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      // The view model is read only at click time, so nothing is redrawn.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      this.secondaryButton.setOnClickListener(mCallback1);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    CameraClickListener viewModel = this.viewModel;
    if (viewModel != null) {
      viewModel.clickHelper();
    }
  }
}
