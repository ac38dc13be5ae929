/*
 * Binds the activity_cm_photo_bottom_bar layout by inflating it directly into a parent the caller
 * supplies, then finding eight required children under that parent. The parent becomes the root
 * returned by getRoot and is never cast, so any ViewGroup works as long as the children are
 * present. bind can also be used alone on a view that already contains these children. It returns
 * a complete binding or throws with the first id not found.
 */
package app.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.mix.modules.beauty.view.TouchRelativeLayout;
import us.renbenix.pat360.obverio.photo.R;

public final class PhotoBottomBarBinding implements ViewBinding {
  /**
   * Either the parent given to inflate or the view passed to bind; it is typed as View because no
   * cast is made.
   */
  @NonNull
  private final View rootView;

  /**
   * Filled from the child with id ai_toning_fl, so the field name does not match that id.
   */
  @NonNull
  public final FrameLayout fentaRioFl;

  @NonNull
  public final TouchRelativeLayout bottomControl;

  @NonNull
  public final RelativeLayout mainBottomControl;

  /**
   * Stored as a plain View, so any view type with id photo_bottom_loading passes the lookup; the
   * same holds for photoFlashIndicator.
   */
  @NonNull
  public final View photoBottomLoading;

  @NonNull
  public final ImageView photoFlashFg;

  @NonNull
  public final View photoFlashIndicator;

  @NonNull
  public final RecyclerView rvPhotoThumb;

  @NonNull
  public final ConstraintLayout rvPhotoThumbLayer;

  private PhotoBottomBarBinding(@NonNull View rootView, @NonNull FrameLayout fentaRioFl,
      @NonNull TouchRelativeLayout bottomControl, @NonNull RelativeLayout mainBottomControl,
      @NonNull View photoBottomLoading, @NonNull ImageView photoFlashFg,
      @NonNull View photoFlashIndicator, @NonNull RecyclerView rvPhotoThumb,
      @NonNull ConstraintLayout rvPhotoThumbLayer) {
    this.rootView = rootView;
    this.fentaRioFl = fentaRioFl;
    this.bottomControl = bottomControl;
    this.mainBottomControl = mainBottomControl;
    this.photoBottomLoading = photoBottomLoading;
    this.photoFlashFg = photoFlashFg;
    this.photoFlashIndicator = photoFlashIndicator;
    this.rvPhotoThumb = rvPhotoThumb;
    this.rvPhotoThumbLayer = rvPhotoThumbLayer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Java callers can pass null despite @NonNull. This check fails immediately with the message
    // "parent" instead of failing inside the inflater or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the inflated views to it. Its
    // return value is not needed, because bind searches parent.
    inflater.inflate(R.layout.activity_cm_photo_bottom_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static PhotoBottomBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.ai_toning_fl;
      FrameLayout fentaRioFl = ViewBindings.findChildViewById(rootView, id);
      if (fentaRioFl == null) {
        break missingId;
      }

      id = R.id.bottom_control;
      TouchRelativeLayout bottomControl = ViewBindings.findChildViewById(rootView, id);
      if (bottomControl == null) {
        break missingId;
      }

      id = R.id.main_bottom_control;
      RelativeLayout mainBottomControl = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomControl == null) {
        break missingId;
      }

      id = R.id.photo_bottom_loading;
      View photoBottomLoading = ViewBindings.findChildViewById(rootView, id);
      if (photoBottomLoading == null) {
        break missingId;
      }

      id = R.id.photo_flash_fg;
      ImageView photoFlashFg = ViewBindings.findChildViewById(rootView, id);
      if (photoFlashFg == null) {
        break missingId;
      }

      id = R.id.photo_flash_indicator;
      View photoFlashIndicator = ViewBindings.findChildViewById(rootView, id);
      if (photoFlashIndicator == null) {
        break missingId;
      }

      id = R.id.rv_photo_thumb;
      RecyclerView rvPhotoThumb = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotoThumb == null) {
        break missingId;
      }

      id = R.id.rv_photo_thumb_layer;
      ConstraintLayout rvPhotoThumbLayer = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotoThumbLayer == null) {
        break missingId;
      }

      // rootView is passed through uncast, unlike the bindings in this document whose root must be
      // a ConstraintLayout.
      return new PhotoBottomBarBinding(rootView, fentaRioFl, bottomControl, mainBottomControl,
          photoBottomLoading, photoFlashFg, photoFlashIndicator, rvPhotoThumb, rvPhotoThumbLayer);
    }
    // Reached only via break. For example, if rv_photo_thumb is not found, the six earlier lookups
    // succeeded and the message names rv_photo_thumb's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
