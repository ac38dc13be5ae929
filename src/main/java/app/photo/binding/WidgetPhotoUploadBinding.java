/*
 * Wraps an inflated widget_photo_upload layout: a FrameLayout root with ten required children made
 * of image views, text views, linear containers, a plain divider View and a progress layer. bind
 * looks the ten ids up in a fixed order and leaves at the first that is absent. It then either
 * builds the holder or throws with that id's resource name. Ids mix camelCase entries such as
 * ivOnlyUpload with snake_case ones such as upload_btn, and bind uses each exactly as it appears
 * in R.
 */
package app.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.shape.layout.ShapeLinearLayout;

import us.renbenix.pat360.obverio.photo.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding for {@code widget_photo_upload}.
 */
public final class WidgetPhotoUploadBinding implements ViewBinding {
  /**
   * Top-level view, exposed only through getRoot. bind casts the passed view to it, so a
   * non-FrameLayout root fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout root;

  /**
   * Declared as plain View, so bind takes any widget type at R.id.divider without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivOnlyUpload;

  @NonNull
  public final ImageView ivUpload;

  /**
   * A plain LinearLayout, while llUpload is a ShapeLinearLayout. The casts in bind must agree with
   * the tags in the layout, or a ClassCastException results.
   */
  @NonNull
  public final LinearLayout llOnlyUpload;

  @NonNull
  public final ShapeLinearLayout llUpload;

  @NonNull
  public final LinearLayout llUploadBtn;

  @NonNull
  public final AppCompatTextView tvOnlyUpload;

  @NonNull
  public final AppCompatTextView uploadBtn;

  @NonNull
  public final AppCompatTextView uploadProgress;

  /**
   * Shares the ShapeLinearLayout type with llUpload and is the last of the ten ids checked in
   * bind.
   */
  @NonNull
  public final ShapeLinearLayout uploadProgressLayer;

  private WidgetPhotoUploadBinding(@NonNull FrameLayout root, @NonNull View divider,
      @NonNull ImageView ivOnlyUpload, @NonNull ImageView ivUpload,
      @NonNull LinearLayout llOnlyUpload, @NonNull ShapeLinearLayout llUpload,
      @NonNull LinearLayout llUploadBtn, @NonNull AppCompatTextView tvOnlyUpload,
      @NonNull AppCompatTextView uploadBtn, @NonNull AppCompatTextView uploadProgress,
      @NonNull ShapeLinearLayout uploadProgressLayer) {
    this.root = root;
    this.divider = divider;
    this.ivOnlyUpload = ivOnlyUpload;
    this.ivUpload = ivUpload;
    this.llOnlyUpload = llOnlyUpload;
    this.llUpload = llUpload;
    this.llUploadBtn = llUploadBtn;
    this.tvOnlyUpload = tvOnlyUpload;
    this.uploadBtn = uploadBtn;
    this.uploadProgress = uploadProgress;
    this.uploadProgressLayer = uploadProgressLayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static WidgetPhotoUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPhotoUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the root's layout params here. The root is added by hand below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_photo_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPhotoUploadBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child that is missing.
    int id;
    // divider is checked first and upload_progress_layer last. For instance, with llUploadBtn and
    // upload_btn both absent, the exception names llUploadBtn, the sixth id checked.
    missingId: {
      id = R.id.divider;
      // No cast, so this lookup fails only when no view carries the id.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivOnlyUpload;
      ImageView ivOnlyUpload = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOnlyUpload == null) {
        break missingId;
      }

      id = R.id.ivUpload;
      ImageView ivUpload = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.llOnlyUpload;
      LinearLayout llOnlyUpload = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llOnlyUpload == null) {
        break missingId;
      }

      id = R.id.llUpload;
      ShapeLinearLayout llUpload = (ShapeLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUpload == null) {
        break missingId;
      }

      id = R.id.llUploadBtn;
      LinearLayout llUploadBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUploadBtn == null) {
        break missingId;
      }

      id = R.id.tvOnlyUpload;
      AppCompatTextView tvOnlyUpload = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOnlyUpload == null) {
        break missingId;
      }

      id = R.id.upload_btn;
      AppCompatTextView uploadBtn = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (uploadBtn == null) {
        break missingId;
      }

      id = R.id.upload_progress;
      AppCompatTextView uploadProgress = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      id = R.id.upload_progress_layer;
      ShapeLinearLayout uploadProgressLayer = (ShapeLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (uploadProgressLayer == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null, which matches the non-null fields.
      return new WidgetPhotoUploadBinding((FrameLayout) rootView, divider, ivOnlyUpload, ivUpload,
          llOnlyUpload, llUpload, llUploadBtn, tvOnlyUpload, uploadBtn, uploadProgress,
          uploadProgressLayer);
    }
    // Turns the int id held at the break back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
