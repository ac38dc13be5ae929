/*
 * Binds the dialog_single_photo_export layout to final fields. Its root is a ShapeLinearLayout
 * holding three ShapeRadioButtons, a confirm ShapeTextView, three CMTextMiddleBlack14 texts and
 * three CMTextSmall12Gray999EA8 texts. Either inflate overload produces the tree and passes it to
 * bind, which walks ten IDs in a fixed order. bind stops at the first missing ID with a
 * NullPointerException naming it, so no binding is ever built with some views absent.
 */
package ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeRadioButton;
import com.hjq.shape.view.ShapeTextView;

import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlack14;
import us.renbenix.cm.wdiget.v7.view.CMTextSmall12Gray999EA8;
import us.renbenix.pat360.widget.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSingleQuanoVelBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout root;

  public final ShapeRadioButton comparisonRadio;

  public final ShapeTextView confirmButton;

  public final ShapeRadioButton filterRadio;

  public final ShapeRadioButton rawRadio;

  public final CMTextMiddleBlack14 tv1Text;

  public final CMTextSmall12Gray999EA8 tv2Text;

  public final CMTextMiddleBlack14 tv21Text;

  public final CMTextSmall12Gray999EA8 tv22Text;

  public final CMTextMiddleBlack14 tv31Text;

  public final CMTextSmall12Gray999EA8 tv32Text;

  /**
   * Argument order must match what bind passes. Several arguments share a type, such as the three
   * radio buttons, so a swap would still compile and silently wire the wrong view to a field.
   */
  private DialogSingleQuanoVelBinding(@NonNull ShapeLinearLayout root,
      ShapeRadioButton comparisonRadio, ShapeTextView confirmButton, ShapeRadioButton filterRadio,
      ShapeRadioButton rawRadio, CMTextMiddleBlack14 tv1Text, CMTextSmall12Gray999EA8 tv2Text,
      CMTextMiddleBlack14 tv21Text, CMTextSmall12Gray999EA8 tv22Text,
      CMTextMiddleBlack14 tv31Text, CMTextSmall12Gray999EA8 tv32Text) {
    this.root = root;
    this.comparisonRadio = comparisonRadio;
    this.confirmButton = confirmButton;
    this.filterRadio = filterRadio;
    this.rawRadio = rawRadio;
    this.tv1Text = tv1Text;
    this.tv2Text = tv2Text;
    this.tv21Text = tv21Text;
    this.tv22Text = tv22Text;
    this.tv31Text = tv31Text;
    this.tv32Text = tv32Text;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSingleQuanoVelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go in alphabetical order of ID, and the first missing one ends the walk. An absent
      // tv21 is reported even when tv32 is also absent.
      id = R.id.comparison;
      ShapeRadioButton comparisonRadio = (ShapeRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (comparisonRadio == null) {
        break missingId;
      }

      // In this layout, confirm must be a ShapeTextView; otherwise this cast throws
      // ClassCastException before the null check.
      id = R.id.confirm;
      ShapeTextView confirmButton = (ShapeTextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.filter;
      ShapeRadioButton filterRadio = (ShapeRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (filterRadio == null) {
        break missingId;
      }

      id = R.id.raw;
      ShapeRadioButton rawRadio = (ShapeRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rawRadio == null) {
        break missingId;
      }

      id = R.id.tv1;
      CMTextMiddleBlack14 tv1Text = (CMTextMiddleBlack14) ViewBindings.findChildViewById(rootView, id);
      if (tv1Text == null) {
        break missingId;
      }

      id = R.id.tv2;
      CMTextSmall12Gray999EA8 tv2Text = (CMTextSmall12Gray999EA8) ViewBindings.findChildViewById(rootView, id);
      if (tv2Text == null) {
        break missingId;
      }

      id = R.id.tv21;
      CMTextMiddleBlack14 tv21Text = (CMTextMiddleBlack14) ViewBindings.findChildViewById(rootView, id);
      if (tv21Text == null) {
        break missingId;
      }

      id = R.id.tv22;
      CMTextSmall12Gray999EA8 tv22Text = (CMTextSmall12Gray999EA8) ViewBindings.findChildViewById(rootView, id);
      if (tv22Text == null) {
        break missingId;
      }

      id = R.id.tv31;
      CMTextMiddleBlack14 tv31Text = (CMTextMiddleBlack14) ViewBindings.findChildViewById(rootView, id);
      if (tv31Text == null) {
        break missingId;
      }

      id = R.id.tv32;
      CMTextSmall12Gray999EA8 tv32Text = (CMTextSmall12Gray999EA8) ViewBindings.findChildViewById(rootView, id);
      if (tv32Text == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view. The root cast additionally requires a
      // ShapeLinearLayout.
      return new DialogSingleQuanoVelBinding((ShapeLinearLayout) rootView, comparisonRadio,
          confirmButton, filterRadio, rawRadio, tv1Text, tv2Text, tv21Text, tv22Text, tv31Text,
          tv32Text);
    }
    // Reached only by a break, with id still holding the failed ID. getResourceName turns that ID
    // into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogSingleQuanoVelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is created detached, and bind runs on it directly.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleQuanoVelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind runs on the inflated root, not on parent. A parent passed here only supplies layout
    // params unless attachToParent also adds the root to it.
    View root = inflater.inflate(R.layout.dialog_single_photo_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
