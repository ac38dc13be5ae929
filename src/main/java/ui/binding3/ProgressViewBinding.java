/*
 * Declares the data-binding base for the widget_cm_progress_view layout. It exposes a
 * RelativeLayout root and an AVLoadingIndicatorView. It holds a TopBarViewModel that callers set
 * through the abstract setViewModel() and read back with getViewModel(). Every inflate and bind
 * overload routes the layout id through inflateInternal or ViewDataBinding.bind and casts the
 * result to this type.
 */
package ui.binding3;

import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wang.avi.AVLoadingIndicatorView;

import us.renbenix.pat360.widget.R;

import app.ui.TopBarViewModel;

public abstract class ProgressViewBinding extends ViewDataBinding {
  @NonNull
  public final AVLoadingIndicatorView loadingView;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Set only through setViewModel(). The subclass reads it in each binding pass.
   */
  protected TopBarViewModel mViewModel;

  protected ProgressViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull RelativeLayout rootLayout, @NonNull AVLoadingIndicatorView loadingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.loadingView = loadingView;
  }

  /**
   * Implemented by the subclass, which also marks the binding dirty so the new model's LiveData is
   * read.
   */
  public abstract void setViewModel(@Nullable TopBarViewModel viewModel);

  @NonNull
  public static ProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation with no parent, so there are no container layout parameters.
    return (ProgressViewBinding) inflateInternal(inflater, R.layout.widget_cm_progress_view, null, false, component);
  }

  @NonNull
  public static ProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (ProgressViewBinding) inflateInternal(inflater, R.layout.widget_cm_progress_view, parent, attachToParent, component);
  }

  public static ProgressViewBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProgressViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws on the cast unless the view was inflated from widget_cm_progress_view.
    return (ProgressViewBinding)ViewDataBinding.bind(component, view, R.layout.widget_cm_progress_view);
  }

    @Nullable
    public TopBarViewModel getViewModel() {
        return mViewModel;
    }
}
