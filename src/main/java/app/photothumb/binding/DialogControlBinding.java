/*
 * Binds the views of the dialog_control layout, whose root is a ConstraintLayout. Either inflate
 * method builds the layout unattached, adds it to parent only when asked, and passes the new root
 * to bind. bind finds seven child views by id in order, throws naming the first one missing, and
 * casts the root itself as an eighth field. Unlike the component bindings, getRoot here returns
 * the inflated view and not a parent supplied by the caller.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.view.CMButtonFirstComBlueMiddle;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlack14;
import us.renbenix.pat360.obverio.photothumb.R;

public final class DialogControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CMButtonFirstComBlueMiddle downloadButton;

  @NonNull
  public final AppCompatCheckBox hintCheck;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout noTipsLayout;

  @NonNull
  public final TextView orderFixTitle;

  /**
   * Holds the same object as rootView, because bind casts the root to fill it instead of looking
   * it up.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CMTextMiddleBlack14 tipsText;

  private DialogControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull CMButtonFirstComBlueMiddle downloadButton, @NonNull AppCompatCheckBox hintCheck,
      @NonNull ImageView closeIcon, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout noTipsLayout, @NonNull TextView orderFixTitle,
      @NonNull ConstraintLayout contentLayout, @NonNull CMTextMiddleBlack14 tipsText) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.hintCheck = hintCheck;
    this.closeIcon = closeIcon;
    this.linearLayout = linearLayout;
    this.noTipsLayout = noTipsLayout;
    this.orderFixTitle = orderFixTitle;
    this.contentLayout = contentLayout;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogControlBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller gets a standalone root, for example to use as a
    // dialog's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take its layout params from parent;
    // when parent is null it gets none.
    View root = inflater.inflate(R.layout.dialog_control, parent, false);
    // parent is used only when attachToParent is true, and a null parent then fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogControlBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The download button comes from id download_tv and the close icon from ivClose; later ids
      // are llNoTips, order_fix_title_tv and tvTips, so field names do not follow the ids.
      id = R.id.download_tv;
      CMButtonFirstComBlueMiddle downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.hint_check;
      AppCompatCheckBox hintCheck = ViewBindings.findChildViewById(rootView, id);
      if (hintCheck == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.llNoTips;
      LinearLayout noTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noTipsLayout == null) {
        break missingId;
      }

      id = R.id.order_fix_title_tv;
      TextView orderFixTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderFixTitle == null) {
        break missingId;
      }

      // The cast runs after six lookups have succeeded; if the root is not a ConstraintLayout it
      // throws ClassCastException here, not the missing-id exception.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // tvTips is searched last, after the cast, so its absence is reported only when the root
      // cast succeeded.
      id = R.id.tvTips;
      CMTextMiddleBlack14 tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      // rootView is cast a second time for the root parameter, so rootView and contentLayout are
      // the same object.
      return new DialogControlBinding((ConstraintLayout) rootView, downloadButton, hintCheck,
          closeIcon, linearLayout, noTipsLayout, orderFixTitle, contentLayout, tipsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
