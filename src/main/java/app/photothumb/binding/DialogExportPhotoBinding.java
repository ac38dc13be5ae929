/*
 * Binds the views of the dialog_export_photo layout, whose root is a ShapeConstraintLayout. The
 * inflate overloads create the root unattached, add it to parent only when asked, and hand it to
 * bind. bind finds six views by id in order: close icon, confirm button, two radio buttons, a
 * radio group and a title. It throws naming the first id not found and casts the root only once
 * every lookup has succeeded.
 */
package app.photothumb.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeRadioButton;

import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlack16;
import us.renbenix.cm.wdiget.v7.view.CMUniversalBtnTextView;
import us.renbenix.pat360.obverio.photothumb.R;

public final class DialogExportPhotoBinding implements ViewBinding {
  /**
   * The inflated root, cast in bind; getRoot returns it as a ShapeConstraintLayout so callers need
   * no cast.
   */
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final CMUniversalBtnTextView confirmButton;

  /**
   * Bound from id filter; rawButton comes from id raw.
   */
  @NonNull
  public final ShapeRadioButton filterButton;

  @NonNull
  public final ShapeRadioButton rawButton;

  /**
   * Bound from id rgPhotoType.
   */
  @NonNull
  public final RadioGroup photoTypeGroup;

  @NonNull
  public final CMTextMiddleBlack16 title;

  private DialogExportPhotoBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull AppCompatImageView closeIcon, @NonNull CMUniversalBtnTextView confirmButton,
      @NonNull ShapeRadioButton filterButton, @NonNull ShapeRadioButton rawButton,
      @NonNull RadioGroup photoTypeGroup, @NonNull CMTextMiddleBlack16 title) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.confirmButton = confirmButton;
    this.filterButton = filterButton;
    this.rawButton = rawButton;
    this.photoTypeGroup = photoTypeGroup;
    this.title = title;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExportPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent and no layout params from one, attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExportPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here; it supplies layout params only, and the attach step below adds the
    // root to it.
    View root = inflater.inflate(R.layout.dialog_export_photo, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportPhotoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // Lookup order is close, confirm, filter, raw, rgPhotoType, title; if, say, raw is absent
      // the exception names raw and the last two ids are never searched.
      id = R.id.close;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.confirm;
      CMUniversalBtnTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.filter;
      ShapeRadioButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.raw;
      ShapeRadioButton rawButton = ViewBindings.findChildViewById(rootView, id);
      if (rawButton == null) {
        break missingId;
      }

      id = R.id.rgPhotoType;
      RadioGroup photoTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (photoTypeGroup == null) {
        break missingId;
      }

      id = R.id.title;
      CMTextMiddleBlack16 title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only here, after all six views were found, so a root of another type
      // causes a ClassCastException and not the missing-id exception.
      return new DialogExportPhotoBinding((ShapeConstraintLayout) rootView, closeIcon, confirmButton,
          filterButton, rawButton, photoTypeGroup, title);
    }
    // id still holds the id of the lookup that failed, since each step stores it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
