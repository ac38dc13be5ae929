/*
 * Binds the dialog_photo_info layout to public final fields: a ShapeLinearLayout holding a close
 * icon, four CMTextMiddleBlack14 texts and two CMTextMiddleBlue14 texts. Callers get a binding
 * from either inflate overload, or from bind on a tree they already have. bind checks seven IDs in
 * order and builds the binding only if every one resolves.
 */
package ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.hjq.shape.layout.ShapeLinearLayout;

import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlack14;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlue14;
import us.renbenix.pat360.widget.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPhotoInfoBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout root;

  /**
   * These fields are public final and set only in the private constructor, so they can be read
   * directly but never reassigned.
   */
  public final AppCompatImageView closeIcon;

  public final CMTextMiddleBlack14 fileDiamText;

  public final CMTextMiddleBlack14 fileNameText;

  public final CMTextMiddleBlack14 fileSizeText;

  public final CMTextMiddleBlue14 modifyTimeText;

  public final CMTextMiddleBlack14 timeText;

  public final CMTextMiddleBlue14 uploadProblemText;

  private DialogPhotoInfoBinding(@NonNull ShapeLinearLayout root, AppCompatImageView closeIcon,
      CMTextMiddleBlack14 fileDiamText, CMTextMiddleBlack14 fileNameText,
      CMTextMiddleBlack14 fileSizeText, CMTextMiddleBlue14 modifyTimeText,
      CMTextMiddleBlack14 timeText, CMTextMiddleBlue14 uploadProblemText) {
    this.root = root;
    this.closeIcon = closeIcon;
    this.fileDiamText = fileDiamText;
    this.fileNameText = fileNameText;
    this.fileSizeText = fileSizeText;
    this.modifyTimeText = modifyTimeText;
    this.timeText = timeText;
    this.uploadProblemText = uploadProblemText;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogPhotoInfoBinding bind(@NonNull View rootView) {
    // Tracks the ID being checked, so that after a break out of the labelled block the message
    // names the view that was missing.
    int id;
    missingId: {
      id = R.id.close;
      // The cast happens before the null check, so a view of the wrong class under this ID throws
      // ClassCastException rather than the missing-view error.
      AppCompatImageView closeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.file_diam;
      CMTextMiddleBlack14 fileDiamText = (CMTextMiddleBlack14) ViewBindings.findChildViewById(rootView, id);
      if (fileDiamText == null) {
        break missingId;
      }

      id = R.id.file_name;
      CMTextMiddleBlack14 fileNameText = (CMTextMiddleBlack14) ViewBindings.findChildViewById(rootView, id);
      if (fileNameText == null) {
        break missingId;
      }

      id = R.id.file_size;
      CMTextMiddleBlack14 fileSizeText = (CMTextMiddleBlack14) ViewBindings.findChildViewById(rootView, id);
      if (fileSizeText == null) {
        break missingId;
      }

      id = R.id.modifyTime;
      CMTextMiddleBlue14 modifyTimeText = (CMTextMiddleBlue14) ViewBindings.findChildViewById(rootView, id);
      if (modifyTimeText == null) {
        break missingId;
      }

      id = R.id.time;
      CMTextMiddleBlack14 timeText = (CMTextMiddleBlack14) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tvUploadProblem;
      CMTextMiddleBlue14 uploadProblemText = (CMTextMiddleBlue14) ViewBindings.findChildViewById(rootView, id);
      if (uploadProblemText == null) {
        break missingId;
      }

      // All seven lookups have succeeded by this point, so every field of the returned binding is
      // non-null.
      return new DialogPhotoInfoBinding((ShapeLinearLayout) rootView, closeIcon, fileDiamText,
          fileNameText, fileSizeText, modifyTimeText, timeText, uploadProblemText);
    }
    // Reached only through a break. For example, if file_size is absent, the first three lookups
    // pass and the message names file_size's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogPhotoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is bound as inflated whether or not it is then added to parent, so bind always sees
    // the ShapeLinearLayout itself.
    View root = inflater.inflate(R.layout.dialog_photo_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
