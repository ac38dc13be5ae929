package ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.g_2;
import androidx.databinding.o_2;

import com.wang.avi.AVLoadingIndicatorView;

import us.renbenix.pat360.widget.R;

import app.ui.TopBarViewModel;

/**
 * Base for widget_cm_progress_view. A TopBarViewModel drives the root visibility, a loading
 * indicator and a text view that the subclass keeps privately.
 */
public abstract class ProgressViewBinding extends o_2 {
  @NonNull
  public final AVLoadingIndicatorView loadingView;

  @NonNull
  public final RelativeLayout rootLayout;

  protected TopBarViewModel viewModel;

  /**
   * Arguments come in the order root layout, then loading indicator. The text view is not passed
   * here.
   */
  protected ProgressViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull RelativeLayout rootLayout, @NonNull AVLoadingIndicatorView loadingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.loadingView = loadingView;
  }

  /**
   * Null is accepted. The subclass then reads null for every observed value.
   */
  public abstract void setViewModel(@Nullable TopBarViewModel viewModel);

  /**
   * Passes a null parent and attach false, so the caller must attach the root.
   */
  @NonNull
  public static ProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, g_2.e());
  }

  @NonNull
  @Deprecated
  public static ProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ProgressViewBinding) o_2.t(inflater, R.layout.widget_cm_progress_view, null, false, component);
  }

  @NonNull
  public static ProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, g_2.e());
  }

  @NonNull
  @Deprecated
  public static ProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (ProgressViewBinding) o_2.t(inflater, R.layout.widget_cm_progress_view, parent, attachToParent, component);
  }

  public static ProgressViewBinding bind(@NonNull View view) {
    return bind(view, g_2.e());
  }

  @Deprecated
  public static ProgressViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProgressViewBinding)o_2.h(component, view, R.layout.widget_cm_progress_view);
  }
}
