/*
 * Declares the data-binding base for widget_cm_top_bar_dark. The constructor assigns each of the
 * eleven views once. setViewModel() is abstract, so assigning the model and scheduling a rebind is
 * left to the subclass. The inflate and bind overloads without a component pass the default
 * component to their deprecated counterparts. Those counterparts send the widget_cm_top_bar_dark
 * layout id to inflateInternal or ViewDataBinding.bind and cast the result to this type.
 */
package ui.binding3;

import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.shape.view.ShapeTextView;

import app.ui.CameraClickListener;

import us.renbenix.cm.wdiget.v7.view.CMButtonTheSecondMiddleBlue;
import us.renbenix.pat360.obverio.aiconfig.PhotoEditProgressBigPhoto;
import us.renbenix.pat360.widget.R;

/**
 * Base for widget_cm_top_bar_dark, with eleven views and a CameraClickListener model that the
 * subclass binds.
 */
public abstract class TopBarDarkBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PhotoEditProgressBigPhoto progressView;

  @NonNull
  public final CMButtonTheSecondMiddleBlue secondaryButton;

  @NonNull
  public final ShapeTextView shapeText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final AppCompatImageView ivExport;

  @NonNull
  public final AppCompatTextView tvExported;

  @NonNull
  public final AppCompatImageView togglePps;

  /**
   * Named viewModel but typed as CameraClickListener. No getter is declared, so only subclasses
   * read it.
   */
  protected CameraClickListener viewModel;

  /**
   * The parameter order differs from the field declaration order. Callers must pass views by this
   * signature, or same-typed views such as the AppCompatImageViews would be swapped without a
   * compile error.
   */
  protected TopBarDarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull CMButtonTheSecondMiddleBlue secondaryButton, @NonNull ImageView imageView,
      @NonNull AppCompatTextView titleText, @NonNull PhotoEditProgressBigPhoto progressView,
      @NonNull AppCompatImageView leftIcon, @NonNull AppCompatImageView rightIcon,
      @NonNull AppCompatImageView backIcon, @NonNull ShapeTextView shapeText,
      @NonNull AppCompatImageView ivExport, @NonNull AppCompatTextView tvExported,
      @NonNull AppCompatImageView togglePps) {
    // The base constructor runs first. The view fields are then set once and stay fixed.
    super(_bindingComponent, _root, _localFieldCount);
    this.secondaryButton = secondaryButton;
    this.imageView = imageView;
    this.titleText = titleText;
    this.progressView = progressView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.backIcon = backIcon;
    this.shapeText = shapeText;
    this.ivExport = ivExport;
    this.tvExported = tvExported;
    this.togglePps = togglePps;
  }

  /**
   * A subclass may throw if the listener is needed for click handling and is null. Null is allowed
   * by the annotation.
   */
  public abstract void setViewModel(@Nullable CameraClickListener viewModel);

  @NonNull
  public static TopBarDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component. This gives the same result as the deprecated form
    // called with that component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TopBarDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root has no container layout parameters.
    return (TopBarDarkBinding) inflateInternal(inflater, R.layout.widget_cm_top_bar_dark, null, false, component);
  }

  @NonNull
  public static TopBarDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form that takes an explicit component. The other forms pass androidx.databinding.DataBindingUtil.getDefaultComponent() in its place.
   */
  @NonNull
  @Deprecated
  public static TopBarDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true and a parent given, the root is added to the parent. The returned
    // binding still wraps the inflated root.
    return (TopBarDarkBinding) inflateInternal(inflater, R.layout.widget_cm_top_bar_dark, parent, attachToParent, component);
  }

  /**
   * The view must come from widget_cm_top_bar_dark.
   */
  public static TopBarDarkBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TopBarDarkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails for a view inflated from any other layout.
    return (TopBarDarkBinding)ViewDataBinding.bind(component, view, R.layout.widget_cm_top_bar_dark);
  }
}
