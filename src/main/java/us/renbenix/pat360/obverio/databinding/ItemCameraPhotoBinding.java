/*
 * Declares the typed holder for item_camera_photo. It has one public view, cameraMultiSelect, and
 * three bindable values: a selected flag, a photo Integer and a CMCameraPresenter, whose setters a
 * subclass implements. The inflate overloads build a new tree from the layout, and bind wraps an
 * existing one. Each resolves to the ViewDataBinding helpers with R.layout.item_camera_photo. The
 * getters return the stored boxed values, which are null until set.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.presenter.CMCameraPresenter;

public abstract class ItemCameraPhotoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView cameraMultiSelect;

  /**
   * Boxed, so it can be null; the subclass unboxes it with null becoming false when it updates the
   * view.
   */
  @Bindable
  protected Boolean mIsSelected;

  /**
   * Boxed Integer, null until setPhoto is called.
   */
  @Bindable
  protected Integer mPhoto;

  @Bindable
  protected CMCameraPresenter mHandler;

  /**
   * The selection view arrives already resolved from the inflated tree and stays the same for this
   * instance.
   */
  protected ItemCameraPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView cameraMultiSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraMultiSelect = cameraMultiSelect;
  }

  public abstract void setIsSelected(@Nullable Boolean isSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  public abstract void setPhoto(@Nullable Integer photo);

  @Nullable
  public Integer getPhoto() {
    return mPhoto;
  }

  public abstract void setHandler(@Nullable CMCameraPresenter handler);

  @Nullable
  public CMCameraPresenter getHandler() {
    return mHandler;
  }

  @NonNull
  public static ItemCameraPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default binding component; root and attachToRoot follow LayoutInflater's meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCameraPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCameraPhotoBinding>inflateInternal(inflater, R.layout.item_camera_photo, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCameraPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the caller adds getRoot() to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCameraPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCameraPhotoBinding>inflateInternal(inflater, R.layout.item_camera_photo, null, false, component);
  }

  public static ItemCameraPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCameraPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_camera_photo for the cast to hold.
    return (ItemCameraPhotoBinding)bind(component, view, R.layout.item_camera_photo);
  }
}
