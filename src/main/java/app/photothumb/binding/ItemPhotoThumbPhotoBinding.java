/*
 * Holds typed references to the children of the photo thumbnail item layout: checkbox, cover
 * overlays, status icons, upload and progress rows, rating star, name and the edit view. The
 * inflate overloads build the tree from item_cm_photo_thumb_photo and pass its root to bind. bind
 * looks up each child by id in a fixed order and constructs the binding only when all are found.
 * The first lookup that returns null stops the search, and the exception names that id, so each
 * call reports only one missing view.
 */
package app.photothumb.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;

import us.renbenix.cm.wdiget.v7.view.CMCheckBoxCircleGreen;
import us.renbenix.cm.wdiget.v7.view.CMTextSmall8White;
import us.renbenix.pat360.obverio.photothumb.R;
import us.renbenix.pat360.obverio.photothumb.ThumbnailSupplementPhotoEditView;

public final class ItemPhotoThumbPhotoBinding implements ViewBinding {
  /**
   * Root of the inflated item; the same object is also exposed as contentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CMCheckBoxCircleGreen checkbox;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and getRoot return one
   * object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View cover;

  @NonNull
  public final View coverBroken;

  @NonNull
  public final ShapeTextView exported;

  @NonNull
  public final TextView fileTypeTv;

  @NonNull
  public final ImageView ivBlurry;

  @NonNull
  public final ImageView ivExposure;

  @NonNull
  public final ImageView ivExpression;

  @NonNull
  public final ImageView ivOnlyUpload;

  @NonNull
  public final ImageView ivTemp;

  @NonNull
  public final ImageView ivUploadAndFix;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final LinearLayout llUpload;

  @NonNull
  public final LinearLayout llUploadText;

  @NonNull
  public final ImageView locked;

  @NonNull
  public final CMTextSmall8White name;

  @NonNull
  public final AppCompatImageView photo;

  @NonNull
  public final ThumbnailSupplementPhotoEditView photoEditView;

  @NonNull
  public final TextView previewTips;

  @NonNull
  public final ImageView ratingStar;

  @NonNull
  public final AppCompatTextView textUpload;

  @NonNull
  public final ShapeTextView tvHandling;

  @NonNull
  public final AppCompatTextView uploadProgress;

  /**
   * Private, so instances come only from bind, which has already checked that each child lookup
   * returned non-null.
   */
  private ItemPhotoThumbPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CMCheckBoxCircleGreen checkbox, @NonNull ConstraintLayout contentLayout,
      @NonNull View cover, @NonNull View coverBroken, @NonNull ShapeTextView exported,
      @NonNull TextView fileTypeTv, @NonNull ImageView ivBlurry, @NonNull ImageView ivExposure,
      @NonNull ImageView ivExpression, @NonNull ImageView ivOnlyUpload, @NonNull ImageView ivTemp,
      @NonNull ImageView ivUploadAndFix, @NonNull LinearLayout llTop, @NonNull LinearLayout llUpload,
      @NonNull LinearLayout llUploadText, @NonNull ImageView locked,
      @NonNull CMTextSmall8White name, @NonNull AppCompatImageView photo,
      @NonNull ThumbnailSupplementPhotoEditView photoEditView, @NonNull TextView previewTips,
      @NonNull ImageView ratingStar, @NonNull AppCompatTextView textUpload,
      @NonNull ShapeTextView tvHandling, @NonNull AppCompatTextView uploadProgress) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.contentLayout = contentLayout;
    this.cover = cover;
    this.coverBroken = coverBroken;
    this.exported = exported;
    this.fileTypeTv = fileTypeTv;
    this.ivBlurry = ivBlurry;
    this.ivExposure = ivExposure;
    this.ivExpression = ivExpression;
    this.ivOnlyUpload = ivOnlyUpload;
    this.ivTemp = ivTemp;
    this.ivUploadAndFix = ivUploadAndFix;
    this.llTop = llTop;
    this.llUpload = llUpload;
    this.llUploadText = llUploadText;
    this.locked = locked;
    this.name = name;
    this.photo = photo;
    this.photoEditView = photoEditView;
    this.previewTips = previewTips;
    this.ratingStar = ratingStar;
    this.textUpload = textUpload;
    this.tvHandling = tvHandling;
    this.uploadProgress = uploadProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoThumbPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoThumbPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attachToParent true adds the view below
    // and then needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.item_cm_photo_thumb_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoThumbPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so on a break id still holds the id that was not found.
    // For example, if cover is absent, id is R.id.cover and none of the checks after it run.
    missingId: {
      id = R.id.checkbox;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id.
      CMCheckBoxCircleGreen checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The root is cast after the checkbox lookup but before the rest, so a root that is not a
      // ConstraintLayout throws ClassCastException here even when later children exist.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.cover;
      // cover and coverBroken are typed as plain View, so any view class in the layout satisfies
      // them.
      View cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_broken;
      View coverBroken = ViewBindings.findChildViewById(rootView, id);
      if (coverBroken == null) {
        break missingId;
      }

      id = R.id.exported;
      ShapeTextView exported = ViewBindings.findChildViewById(rootView, id);
      if (exported == null) {
        break missingId;
      }

      id = R.id.file_type_tv;
      TextView fileTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeTv == null) {
        break missingId;
      }

      id = R.id.iv_blurry;
      ImageView ivBlurry = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurry == null) {
        break missingId;
      }

      id = R.id.iv_exposure;
      ImageView ivExposure = ViewBindings.findChildViewById(rootView, id);
      if (ivExposure == null) {
        break missingId;
      }

      id = R.id.iv_expression;
      ImageView ivExpression = ViewBindings.findChildViewById(rootView, id);
      if (ivExpression == null) {
        break missingId;
      }

      // Ids here mix naming styles, such as ivOnlyUpload beside iv_temp; each must match the
      // layout entry exactly as written.
      id = R.id.ivOnlyUpload;
      ImageView ivOnlyUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlyUpload == null) {
        break missingId;
      }

      id = R.id.iv_temp;
      ImageView ivTemp = ViewBindings.findChildViewById(rootView, id);
      if (ivTemp == null) {
        break missingId;
      }

      id = R.id.ivUploadAndFix;
      ImageView ivUploadAndFix = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadAndFix == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.llUpload;
      LinearLayout llUpload = ViewBindings.findChildViewById(rootView, id);
      if (llUpload == null) {
        break missingId;
      }

      id = R.id.llUploadText;
      LinearLayout llUploadText = ViewBindings.findChildViewById(rootView, id);
      if (llUploadText == null) {
        break missingId;
      }

      id = R.id.locked;
      ImageView locked = ViewBindings.findChildViewById(rootView, id);
      if (locked == null) {
        break missingId;
      }

      id = R.id.name;
      CMTextSmall8White name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo;
      AppCompatImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photoEditView;
      // The found view is cast to the custom edit view class on assignment, so a view of another
      // class under this id throws ClassCastException.
      ThumbnailSupplementPhotoEditView photoEditView = ViewBindings.findChildViewById(rootView, id);
      if (photoEditView == null) {
        break missingId;
      }

      id = R.id.preview_tips;
      TextView previewTips = ViewBindings.findChildViewById(rootView, id);
      if (previewTips == null) {
        break missingId;
      }

      id = R.id.ratingStar;
      ImageView ratingStar = ViewBindings.findChildViewById(rootView, id);
      if (ratingStar == null) {
        break missingId;
      }

      id = R.id.text_upload;
      AppCompatTextView textUpload = ViewBindings.findChildViewById(rootView, id);
      if (textUpload == null) {
        break missingId;
      }

      id = R.id.tvHandling;
      ShapeTextView tvHandling = ViewBindings.findChildViewById(rootView, id);
      if (tvHandling == null) {
        break missingId;
      }

      id = R.id.upload_progress;
      AppCompatTextView uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. rootView is cast again for the root field, so
      // root and contentLayout are the same view.
      return new ItemPhotoThumbPhotoBinding((ConstraintLayout) rootView, checkbox, contentLayout,
          cover, coverBroken, exported, fileTypeTv, ivBlurry, ivExposure, ivExpression, ivOnlyUpload,
          ivTemp, ivUploadAndFix, llTop, llUpload, llUploadText, locked, name, photo, photoEditView,
          previewTips, ratingStar, textUpload, tvHandling, uploadProgress);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, which points to the view id that the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
