package app.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.pat360.obverio.photo.R;
import us.renbenix.pat360.obverio.widget.TopTitleView;

/**
 * ViewBinding for {@code widget_photo_status_bar}: the photo page's status bar.
 */
public final class WidgetPhotoStatusBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TopTitleView barView;

  private WidgetPhotoStatusBarBinding(@NonNull FrameLayout rootView, @NonNull TopTitleView barView) {
    this.rootView = rootView;
    this.barView = barView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPhotoStatusBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_photo_status_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPhotoStatusBarBinding bind(@NonNull View rootView) {
    int id = R.id.bar_view;
    TopTitleView barView = ViewBindings.findChildViewById(rootView, id);
    if (barView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new WidgetPhotoStatusBarBinding((FrameLayout) rootView, barView);
  }
}
