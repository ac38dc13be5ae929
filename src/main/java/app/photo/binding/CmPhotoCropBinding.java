/*
 * Looks up the nine child views of the activity_cm_photo_crop layout and keeps them in public
 * final fields, so callers reach them without repeated id searches. The layout is inflated
 * straight into a parent the caller supplies, and that parent becomes the binding's root, so
 * getRoot returns the caller's container rather than a new view. bind checks each view in a fixed
 * order. The first absent view aborts the whole binding with a NullPointerException naming its
 * resource, so no partly filled binding is ever returned.
 */
package app.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.mix.modules.beauty.view.TouchRelativeLayout;
import us.renbenix.old.mix.modules.beauty.CropImageViewForPhoto;
import us.renbenix.old.mix.modules.beauty.CropMaskForPhoto;
import us.renbenix.old.mix.modules.beauty.ImageViewTouchForPhoto;
import us.renbenix.pat360.obverio.photo.R;

public final class CmPhotoCropBinding implements ViewBinding {
  /**
   * The view the fields were found under; for a binding made by inflate this is the parent
   * container itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final View cropBackgroundView;

  @NonNull
  public final TouchRelativeLayout cropBottomControl;

  @NonNull
  public final CropImageViewForPhoto cropImageView;

  @NonNull
  public final CropMaskForPhoto cropMask;

  @NonNull
  public final TextView cropReset;

  @NonNull
  public final AppCompatImageView leftButton;

  @NonNull
  public final AppCompatImageView rightButton;

  @NonNull
  public final ImageViewTouchForPhoto srcImg;

  private CmPhotoCropBinding(@NonNull View rootView, @NonNull ConstraintLayout bottomBar,
      @NonNull View cropBackgroundView, @NonNull TouchRelativeLayout cropBottomControl,
      @NonNull CropImageViewForPhoto cropImageView, @NonNull CropMaskForPhoto cropMask,
      @NonNull TextView cropReset, @NonNull AppCompatImageView leftButton,
      @NonNull AppCompatImageView rightButton, @NonNull ImageViewTouchForPhoto srcImg) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.cropBackgroundView = cropBackgroundView;
    this.cropBottomControl = cropBottomControl;
    this.cropImageView = cropImageView;
    this.cropMask = cropMask;
    this.cropReset = cropReset;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.srcImg = srcImg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CmPhotoCropBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here with a plain message
    // before inflate would try to attach children to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater adds the inflated children to
    // parent. The return value is not kept because parent is the root handed to bind.
    inflater.inflate(R.layout.activity_cm_photo_crop, parent);
    return bind(parent);
  }

  @NonNull
  public static CmPhotoCropBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup break out past the return to the single throw
    // below, while id keeps the identifier of the lookup that failed.
    missingId: {
      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.crop_background_view;
      View cropBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (cropBackgroundView == null) {
        break missingId;
      }

      id = R.id.crop_bottom_control;
      TouchRelativeLayout cropBottomControl = ViewBindings.findChildViewById(rootView, id);
      if (cropBottomControl == null) {
        break missingId;
      }

      id = R.id.crop_image_view;
      CropImageViewForPhoto cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.crop_mask;
      CropMaskForPhoto cropMask = ViewBindings.findChildViewById(rootView, id);
      if (cropMask == null) {
        break missingId;
      }

      id = R.id.crop_reset;
      TextView cropReset = ViewBindings.findChildViewById(rootView, id);
      if (cropReset == null) {
        break missingId;
      }

      id = R.id.left_button;
      AppCompatImageView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      AppCompatImageView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.src_img;
      ImageViewTouchForPhoto srcImg = ViewBindings.findChildViewById(rootView, id);
      if (srcImg == null) {
        break missingId;
      }

      return new CmPhotoCropBinding(rootView, bottomBar, cropBackgroundView, cropBottomControl,
          cropImageView, cropMask, cropReset, leftButton, rightButton, srcImg);
    }
    // Example: if bottom_bar is found but crop_background_view is not, id still holds
    // R.id.crop_background_view, and getResourceName turns it into a name of the form
    // package:id/crop_background_view for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
