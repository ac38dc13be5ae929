/*
 * Wraps an inflated widget_copy_pause_layer layout, exposing its root and two required image
 * views, photoMoreApply and photoMoreCopy. bind resolves the two ids in that order. If one is
 * absent, it throws with the first absent one's resource name instead of returning a holder with a
 * null field.
 */
package app.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.shape.layout.ShapeLinearLayout;

import us.renbenix.pat360.obverio.photo.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding for {@code widget_copy_pause_layer}.
 */
public final class WidgetCopyPauseLayerBinding implements ViewBinding {
  /**
   * Top-level view, exposed only through getRoot and obtained by casting the view passed to bind.
   */
  @NonNull
  private final ShapeLinearLayout root;

  @NonNull
  public final ImageView photoMoreApply;

  @NonNull
  public final ImageView photoMoreCopy;

  private WidgetCopyPauseLayerBinding(@NonNull ShapeLinearLayout root,
      @NonNull ImageView photoMoreApply, @NonNull ImageView photoMoreCopy) {
    this.root = root;
    this.photoMoreApply = photoMoreApply;
    this.photoMoreCopy = photoMoreCopy;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static WidgetCopyPauseLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCopyPauseLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params. The root is added to it by hand, so attaching
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_copy_pause_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCopyPauseLayerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child that is missing.
    int id;
    // R.id.photo_more_apply is checked first. If both ids are absent, the message names
    // photo_more_apply and photo_more_copy is never looked up.
    missingId: {
      id = R.id.photo_more_apply;
      ImageView photoMoreApply = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoMoreApply == null) {
        break missingId;
      }

      id = R.id.photo_more_copy;
      ImageView photoMoreCopy = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoMoreCopy == null) {
        break missingId;
      }

      // A root that is not a ShapeLinearLayout fails this cast with ClassCastException, even
      // though both children were found.
      return new WidgetCopyPauseLayerBinding((ShapeLinearLayout) rootView, photoMoreApply, photoMoreCopy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
