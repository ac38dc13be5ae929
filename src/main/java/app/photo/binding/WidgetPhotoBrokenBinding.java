/*
 * Wraps an inflated widget_photo_broken layout, exposing its root and five required children: an
 * icon, a close image, a delete button of a custom button class, and two text views, text and
 * title. bind resolves the five ids in a fixed order and leaves at the first absent one. It then
 * either builds the holder or throws with that id's resource name.
 */
package app.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import us.renbenix.cm.wdiget.v7.view.CMButtonTheSecondMiddleBlue;
import us.renbenix.pat360.obverio.photo.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding for {@code widget_photo_broken}.
 */
public final class WidgetPhotoBrokenBinding implements ViewBinding {
  /**
   * Top-level view, available only through getRoot and obtained by casting the view passed to
   * bind.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView brokenIc;

  @NonNull
  public final AppCompatImageView btnClose;

  /**
   * A view of a different class at R.id.btn_delete fails the cast in bind with ClassCastException
   * before the null check runs, so a wrong type surfaces differently from a missing view.
   */
  @NonNull
  public final CMButtonTheSecondMiddleBlue btnDelete;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final AppCompatTextView title;

  private WidgetPhotoBrokenBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView brokenIc, @NonNull AppCompatImageView btnClose,
      @NonNull CMButtonTheSecondMiddleBlue btnDelete, @NonNull AppCompatTextView text,
      @NonNull AppCompatTextView title) {
    this.root = root;
    this.brokenIc = brokenIc;
    this.btnClose = btnClose;
    this.btnDelete = btnDelete;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WidgetPhotoBrokenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPhotoBrokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets matching layout params. Attachment is done explicitly
    // next and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_photo_broken, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPhotoBrokenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child that is missing.
    int id;
    // Order is broken_ic, btn_close, btn_delete, text, title. With btn_close and title both
    // absent, the exception names btn_close.
    missingId: {
      id = R.id.broken_ic;
      AppCompatImageView brokenIc = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (brokenIc == null) {
        break missingId;
      }

      id = R.id.btn_close;
      AppCompatImageView btnClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      CMButtonTheSecondMiddleBlue btnDelete = (CMButtonTheSecondMiddleBlue) ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every child lookup returned non-null before this point, and only the root cast can still
      // fail.
      return new WidgetPhotoBrokenBinding((ConstraintLayout) rootView, brokenIc, btnClose, btnDelete,
          text, title);
    }
    // Rebuilds the missing id's package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
