/*
 * Declares the typed view references and bindable state for the camera screen's layout,
 * activity_cmcamera. Concrete subclasses receive the already located views through the constructor
 * and implement the two abstract setters. Those setters store the view model or presenter in the
 * protected fields and schedule a rebind. Callers get an instance from the static inflate or bind
 * factories, which resolve against R.layout.activity_cmcamera. The overloads without a component
 * argument use DataBindingUtil's default component. The top bar and progress layer are exposed as
 * bindings of their included layouts rather than as plain views.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.presenter.CMCameraPresenter;
import us.renbenix.pat360.obverio.viewmodel.CMCameraViewModel;

public abstract class ActivityCmcameraBinding extends ViewDataBinding {
  @NonNull
  public final View acPhotoThumbBottomActionDivider;

  @NonNull
  public final ConstraintLayout cameraBottomActionBar;

  @NonNull
  public final AppCompatTextView cameraBottomRightBottom;

  @NonNull
  public final AppCompatCheckBox cameraPhotoIgnore;

  @NonNull
  public final AppCompatTextView cameraPhotoText;

  /**
   * Included layouts are held as their own binding objects, so their views are reached through
   * these fields rather than directly.
   */
  @NonNull
  public final WidgetCmCameraProgressViewBinding cameraProgressLayer;

  @NonNull
  public final WidgetCmTopBarBinding cameraTopBar;

  /**
   * Holds the last value passed to setViewmodel; getViewmodel returns it as is, so it is null
   * until a view model is set.
   */
  @Bindable
  protected CMCameraViewModel mViewmodel;

  @Bindable
  protected CMCameraPresenter mPresenter;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass tracks; the view
   * arguments arrive already cast from the inflated hierarchy.
   */
  protected ActivityCmcameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View acPhotoThumbBottomActionDivider, ConstraintLayout cameraBottomActionBar,
      AppCompatTextView cameraBottomRightBottom, AppCompatCheckBox cameraPhotoIgnore,
      AppCompatTextView cameraPhotoText, WidgetCmCameraProgressViewBinding cameraProgressLayer,
      WidgetCmTopBarBinding cameraTopBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acPhotoThumbBottomActionDivider = acPhotoThumbBottomActionDivider;
    this.cameraBottomActionBar = cameraBottomActionBar;
    this.cameraBottomRightBottom = cameraBottomRightBottom;
    this.cameraPhotoIgnore = cameraPhotoIgnore;
    this.cameraPhotoText = cameraPhotoText;
    this.cameraProgressLayer = cameraProgressLayer;
    this.cameraTopBar = cameraTopBar;
  }

  /**
   * Implementations must also mark the bindings dirty so the new model's data reaches the views.
   */
  public abstract void setViewmodel(@Nullable CMCameraViewModel viewmodel);

  @Nullable
  public CMCameraViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setPresenter(@Nullable CMCameraPresenter presenter);

  @Nullable
  public CMCameraPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivityCmcameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmcameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned root is attached to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityCmcameraBinding>inflateInternal(inflater, R.layout.activity_cmcamera, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCmcameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmcameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the returned root view
    // itself.
    return ViewDataBinding.<ActivityCmcameraBinding>inflateInternal(inflater, R.layout.activity_cmcamera, null, false, component);
  }

  public static ActivityCmcameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCmcameraBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of an activity_cmcamera hierarchy for the cast to hold.
    return (ActivityCmcameraBinding)bind(component, view, R.layout.activity_cmcamera);
  }
}
