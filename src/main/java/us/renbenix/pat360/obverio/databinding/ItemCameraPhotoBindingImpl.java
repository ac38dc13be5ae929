/*
 * Pushes the selected flag and the photo value of item_camera_photo into its two views. It uses
 * three dirty bits: 0x1 for the flag, 0x4 for the photo and 0x8 for a full refresh. Each of the
 * two setters sets its bit and requests a rebind. executeBindings then snapshots and clears the
 * bits under the lock and updates only the affected view. There are no observable fields, so
 * onFieldChange never reports a change.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemCameraPhotoBindingImpl extends ItemCameraPhotoBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No ids are needed, because all three views (slots 0 to 2) are found by their binding tags.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final us.renbenix.pat360.obverio.widget.CMThumbImageView mboundView1;

  public ItemCameraPhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemCameraPhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observable local fields, which matches onFieldChange always returning false.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        );
    this.cameraMultiSelect.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (us.renbenix.pat360.obverio.widget.CMThumbImageView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // These ids match the ones used with notifyPropertyChanged. Unrecognized ids change nothing
    // and return false.
    if (12 == variableId) {
      setIsSelected((java.lang.Boolean) variable);
    }
    else if (10 == variableId) {
      setHandler((us.renbenix.pat360.obverio.presenter.CMCameraPresenter) variable);
    }
    else if (25 == variableId) {
      setPhoto((java.lang.Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
    this.mIsSelected = IsSelected;
    synchronized(this) {
      // Bit 0x1 lies in mask 0x9, so the next pass updates only the selection view.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  public void setHandler(@Nullable us.renbenix.pat360.obverio.presenter.CMCameraPresenter Handler) {
    this.mHandler = Handler;
  }
  public void setPhoto(@Nullable java.lang.Integer Photo) {
    this.mPhoto = Photo;
    synchronized(this) {
      // Bit 0x4 lies in mask 0xc, so the next pass updates only the thumbnail view.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean isSelected = mIsSelected;
    java.lang.Integer photo = mPhoto;
    boolean javaLangBooleanFalseIsSelected = false;

    // 0x9 is 0x1 | 0x8. After only setPhoto the flags are 0x4, and 0x4 & 0x9 = 0, so the selection
    // view is left alone.
    if ((dirtyFlags & 0x9L) != 0) {

                // safeUnbox turns a null Boolean into false, so an unset flag shows as not
                // selected.
                javaLangBooleanFalseIsSelected = androidx.databinding.ViewDataBinding.safeUnbox(isSelected);
    }
    if ((dirtyFlags & 0x9L) != 0) {

            this.cameraMultiSelect.setSelected(javaLangBooleanFalseIsSelected);
    }
    if ((dirtyFlags & 0xcL) != 0) {

            // 0xc is 0x4 | 0x8. The photo may still be null if it was never set, and it is passed
            // on unchanged.
            us.renbenix.pat360.obverio.ui.CMCameraActivityKt.loadThumbFromCamera(this.mboundView1, photo);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): isSelected
      flag 1 (0x2L): Handler
      flag 2 (0x4L): photo
      flag 3 (0x8L): null
    flag mapping end*/
}
