/*
 * Wraps an inflated item_photo_thumb_line_v7 layout, giving typed access to its root and ten
 * required children: eight image views, one plain View and one TextView. Inflation always runs
 * through bind, which walks the ten ids in a fixed order and leaves at the first that has no
 * matching view. It then either builds the holder or throws with that id's resource name. All
 * fields are final and set once in the private constructor, so a holder never points at a partly
 * resolved tree.
 */
package app.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import us.renbenix.pat360.obverio.photo.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding for {@code item_photo_thumb_line_v7}.
 */
public final class ItemPhotoThumbLineBinding implements ViewBinding {
  /**
   * Top-level view, exposed only through getRoot. It comes from casting the view passed to bind,
   * so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView blurry;

  @NonNull
  public final AppCompatImageView colorTemp;

  @NonNull
  public final AppCompatImageView exposure;

  @NonNull
  public final AppCompatImageView expression;

  @NonNull
  public final AppCompatImageView icLock;

  @NonNull
  public final AppCompatImageView icStar;

  /**
   * Declared as plain View, so bind accepts whatever widget type sits at R.id.mask_view without a
   * cast.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final AppCompatImageView photo;

  @NonNull
  public final TextView rawPreviewFailedTips;

  @NonNull
  public final AppCompatImageView upload;

  private ItemPhotoThumbLineBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView blurry, @NonNull AppCompatImageView colorTemp,
      @NonNull AppCompatImageView exposure, @NonNull AppCompatImageView expression,
      @NonNull AppCompatImageView icLock, @NonNull AppCompatImageView icStar,
      @NonNull View maskView, @NonNull AppCompatImageView photo, @NonNull TextView rawPreviewFailedTips,
      @NonNull AppCompatImageView upload) {
    this.root = root;
    this.blurry = blurry;
    this.colorTemp = colorTemp;
    this.exposure = exposure;
    this.expression = expression;
    this.icLock = icLock;
    this.icStar = icStar;
    this.maskView = maskView;
    this.photo = photo;
    this.rawPreviewFailedTips = rawPreviewFailedTips;
    this.upload = upload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemPhotoThumbLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent from which the root could take layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoThumbLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attachment is done separately below,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_photo_thumb_line_v7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoThumbLineBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child that is missing.
    int id;
    // Lookups run in declaration order, and the first gap ends the block. For instance, if both
    // R.id.exposure and R.id.upload were absent, the exception names exposure, the third id
    // checked, and upload is never looked up.
    missingId: {
      id = R.id.blurry;
      AppCompatImageView blurry = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (blurry == null) {
        break missingId;
      }

      id = R.id.color_temp;
      AppCompatImageView colorTemp = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (colorTemp == null) {
        break missingId;
      }

      id = R.id.exposure;
      AppCompatImageView exposure = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (exposure == null) {
        break missingId;
      }

      id = R.id.expression;
      AppCompatImageView expression = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (expression == null) {
        break missingId;
      }

      id = R.id.ic_lock;
      AppCompatImageView icLock = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icLock == null) {
        break missingId;
      }

      id = R.id.ic_star;
      AppCompatImageView icStar = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icStar == null) {
        break missingId;
      }

      id = R.id.mask_view;
      // Unlike its neighbours this lookup has no cast, so this step can fail only because the view
      // is absent, never because of its type.
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.photo;
      AppCompatImageView photo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.raw_preview_failed_tips;
      TextView rawPreviewFailedTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rawPreviewFailedTips == null) {
        break missingId;
      }

      id = R.id.upload;
      AppCompatImageView upload = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (upload == null) {
        break missingId;
      }

      // Reaching this line means all ten lookups returned non-null, which matches the non-null
      // fields. Only the root cast can still fail, if rootView is not a ConstraintLayout.
      return new ItemPhotoThumbLineBinding((ConstraintLayout) rootView, blurry, colorTemp, exposure,
          expression, icLock, icStar, maskView, photo, rawPreviewFailedTips, upload);
    }
    // getResourceName turns the saved int id back into its package:type/entry name for the
    // message. It throws Resources.NotFoundException instead if these resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
