/*
 * Declares the data-binding base for the widget_cm_camera_progress_view layout. It exposes the
 * root RelativeLayout, a TextView and an AVLoadingIndicatorView, and holds a TopBarViewModel that
 * getViewModel() returns. Every inflate and bind overload ends in a deprecated form that takes a
 * component argument. That form passes the layout id to inflateInternal or ViewDataBinding.bind
 * and casts the result to this type.
 */
package ui.binding3;

import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wang.avi.AVLoadingIndicatorView;

import us.renbenix.pat360.widget.R;

import app.ui.TopBarViewModel;

public abstract class CameraProgressViewBinding extends ViewDataBinding {
  @NonNull
  public final AVLoadingIndicatorView loadingView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView textView;

  /**
   * Read by the subclass's executeBindings(). This class declares no setter for it, so it is null
   * until a subclass assigns it.
   */
  protected TopBarViewModel mViewModel;

  /**
   * Each view arrives already resolved, so the fields are set once here and never change.
   */
  protected CameraProgressViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull RelativeLayout rootLayout, @NonNull TextView textView,
      @NonNull AVLoadingIndicatorView loadingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.textView = textView;
    this.loadingView = loadingView;
  }

  @NonNull
  public static CameraProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default component, so a binding made here matches one made through
    // DataBindingUtil with no component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CameraProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated root gets no layout parameters from a container.
    return (CameraProgressViewBinding) inflateInternal(inflater, R.layout.widget_cm_camera_progress_view, null, false, component);
  }

  @NonNull
  public static CameraProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CameraProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (CameraProgressViewBinding) inflateInternal(inflater, R.layout.widget_cm_camera_progress_view, parent, attachToParent, component);
  }

  public static CameraProgressViewBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CameraProgressViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must already have been inflated from widget_cm_camera_progress_view. Any other
    // layout cannot be cast to this type.
    return (CameraProgressViewBinding)ViewDataBinding.bind(component, view, R.layout.widget_cm_camera_progress_view);
  }

    @Nullable
    public TopBarViewModel getViewModel() {
        return mViewModel;
    }
}
