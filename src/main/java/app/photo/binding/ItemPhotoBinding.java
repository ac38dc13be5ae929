/*
 * Wraps an inflated item_photo_v7 layout so callers reach its root and four required children
 * through typed fields instead of repeated lookups. Both inflate overloads build the view tree and
 * hand it to bind. bind resolves each child by id and stops at the first one that is absent. It
 * then either constructs the holder or throws, naming that id; it can also be called directly on a
 * view inflated elsewhere.
 */
package app.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wang.avi.AVLoadingIndicatorView;

import us.renbenix.pat360.obverio.photo.R;
import us.renbenix.pat360.obverio.view.CMPhotoViewWithEmotionTip;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding for {@code item_photo_v7}.
 */
public final class ItemPhotoBinding implements ViewBinding {
  /**
   * Top-level view, reachable only through getRoot. bind obtains it by casting the passed view, so
   * a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AVLoadingIndicatorView loadingView;

  @NonNull
  public final CMPhotoViewWithEmotionTip photoView;

  @NonNull
  public final ImageView rawPreviewFailedPlaceholder;

  @NonNull
  public final TextView rawPreviewFailedTips;

  private ItemPhotoBinding(@NonNull ConstraintLayout root,
      @NonNull AVLoadingIndicatorView loadingView,
      @NonNull CMPhotoViewWithEmotionTip photoView,
      @NonNull ImageView rawPreviewFailedPlaceholder,
      @NonNull TextView rawPreviewFailedTips) {
    this.root = root;
    this.loadingView = loadingView;
    this.photoView = photoView;
    this.rawPreviewFailedPlaceholder = rawPreviewFailedPlaceholder;
    this.rawPreviewFailedTips = rawPreviewFailedTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with a null parent the inflater has no container to take layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here while never attaching lets the inflater give the root layout params
    // suited to that container. Attaching is then done by hand, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_photo_v7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child that is missing.
    int id;
    // id is reassigned before each lookup, so at a break it still holds the child that failed. For
    // instance, a layout lacking R.id.photo leaves the block holding that id, and the message ends
    // in package:id/photo form.
    missingId: {
      id = R.id.loading;
      AVLoadingIndicatorView loadingView = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.photo;
      CMPhotoViewWithEmotionTip photoView = (CMPhotoViewWithEmotionTip) ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.raw_preview_failed_placeholder;
      ImageView rawPreviewFailedPlaceholder = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rawPreviewFailedPlaceholder == null) {
        break missingId;
      }

      id = R.id.raw_preview_failed_tips;
      TextView rawPreviewFailedTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rawPreviewFailedTips == null) {
        break missingId;
      }

      return new ItemPhotoBinding((ConstraintLayout) rootView, loadingView, photoView,
          rawPreviewFailedPlaceholder, rawPreviewFailedTips);
    }
    // The label and this local can share the name missingId because Java keeps statement labels
    // apart from variable names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
