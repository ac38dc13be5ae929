/*
 * Binds the dialog_help layout, whose root is a ConstraintLayout, to typed fields for its buttons,
 * texts, icons and nested sections. The inflate overloads build the view tree and hand it to bind.
 * bind runs fifteen ID lookups in a fixed order, exposes the root a second time as contentLayout,
 * and throws on the first lookup that comes back null. Fields are set once in the private
 * constructor, so a binding describes exactly one inflated tree.
 */
package ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import us.renbenix.cm.wdiget.v7.view.CMButtonFirstComBlueMiddleSmall;
import us.renbenix.cm.wdiget.v7.view.CMButtonTheSecondWhiteMiddle;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlack14;
import us.renbenix.pat360.widget.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  public final ConstraintLayout callPhoneLayout;

  public final CMButtonFirstComBlueMiddleSmall downloadHelpWxText;

  public final CMButtonFirstComBlueMiddleSmall downloadOfficialText;

  public final ImageView helpCloseIcon;

  public final CMButtonTheSecondWhiteMiddle helpErrorUpload;

  public final CMTextMiddleBlack14 helpOfficialText;

  public final TextView helpTitleText;

  public final CMButtonTheSecondWhiteMiddle helpWxServiceText;

  public final CMTextMiddleBlack14 helpWxText;

  public final ImageView lineServiceIcon;

  public final CMButtonFirstComBlueMiddleSmall phoneText;

  /**
   * Refers to the same object that getRoot returns, not to a separate child.
   */
  public final ConstraintLayout contentLayout;

  public final ConstraintLayout updateDateLayout;

  public final ConstraintLayout updateDateSubLayout;

  public final ImageView updateDateIcon;

  public final ConstraintLayout vxPhoneLayout;

  /**
   * Takes views that bind has already resolved. It does no lookup or checking of its own, so
   * whatever is passed is stored as is.
   */
  private DialogHelpBinding(@NonNull ConstraintLayout root, ConstraintLayout callPhoneLayout,
      CMButtonFirstComBlueMiddleSmall downloadHelpWxText,
      CMButtonFirstComBlueMiddleSmall downloadOfficialText, ImageView helpCloseIcon,
      CMButtonTheSecondWhiteMiddle helpErrorUpload, CMTextMiddleBlack14 helpOfficialText,
      TextView helpTitleText, CMButtonTheSecondWhiteMiddle helpWxServiceText,
      CMTextMiddleBlack14 helpWxText, ImageView lineServiceIcon,
      CMButtonFirstComBlueMiddleSmall phoneText, ConstraintLayout contentLayout,
      ConstraintLayout updateDateLayout, ConstraintLayout updateDateSubLayout,
      ImageView updateDateIcon, ConstraintLayout vxPhoneLayout) {
    this.root = root;
    this.callPhoneLayout = callPhoneLayout;
    this.downloadHelpWxText = downloadHelpWxText;
    this.downloadOfficialText = downloadOfficialText;
    this.helpCloseIcon = helpCloseIcon;
    this.helpErrorUpload = helpErrorUpload;
    this.helpOfficialText = helpOfficialText;
    this.helpTitleText = helpTitleText;
    this.helpWxServiceText = helpWxServiceText;
    this.helpWxText = helpWxText;
    this.lineServiceIcon = lineServiceIcon;
    this.phoneText = phoneText;
    this.contentLayout = contentLayout;
    this.updateDateLayout = updateDateLayout;
    this.updateDateSubLayout = updateDateSubLayout;
    this.updateDateIcon = updateDateIcon;
    this.vxPhoneLayout = vxPhoneLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogHelpBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that its last value survives a break and names the
    // missing view.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing, only the first in this
      // sequence appears in the exception.
      id = R.id.call_phone_cl;
      ConstraintLayout callPhoneLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (callPhoneLayout == null) {
        break missingId;
      }

      id = R.id.download_help_wx_tv;
      // A view found under this ID but of another class fails on this cast with ClassCastException
      // before the null check is reached.
      CMButtonFirstComBlueMiddleSmall downloadHelpWxText = (CMButtonFirstComBlueMiddleSmall) ViewBindings.findChildViewById(rootView, id);
      if (downloadHelpWxText == null) {
        break missingId;
      }

      id = R.id.download_official_tv;
      CMButtonFirstComBlueMiddleSmall downloadOfficialText = (CMButtonFirstComBlueMiddleSmall) ViewBindings.findChildViewById(rootView, id);
      if (downloadOfficialText == null) {
        break missingId;
      }

      id = R.id.help_close_iv;
      ImageView helpCloseIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (helpCloseIcon == null) {
        break missingId;
      }

      id = R.id.help_error_upload;
      CMButtonTheSecondWhiteMiddle helpErrorUpload = (CMButtonTheSecondWhiteMiddle) ViewBindings.findChildViewById(rootView, id);
      if (helpErrorUpload == null) {
        break missingId;
      }

      id = R.id.help_official_tv;
      CMTextMiddleBlack14 helpOfficialText = (CMTextMiddleBlack14) ViewBindings.findChildViewById(rootView, id);
      if (helpOfficialText == null) {
        break missingId;
      }

      id = R.id.help_title_tv;
      TextView helpTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (helpTitleText == null) {
        break missingId;
      }

      id = R.id.help_wx_service_tv;
      CMButtonTheSecondWhiteMiddle helpWxServiceText = (CMButtonTheSecondWhiteMiddle) ViewBindings.findChildViewById(rootView, id);
      if (helpWxServiceText == null) {
        break missingId;
      }

      id = R.id.help_wx_tv;
      CMTextMiddleBlack14 helpWxText = (CMTextMiddleBlack14) ViewBindings.findChildViewById(rootView, id);
      if (helpWxText == null) {
        break missingId;
      }

      id = R.id.line_service_im;
      ImageView lineServiceIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lineServiceIcon == null) {
        break missingId;
      }

      id = R.id.phone_tv;
      CMButtonFirstComBlueMiddleSmall phoneText = (CMButtonFirstComBlueMiddleSmall) ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      // No lookup here: the content layout is the root itself, so this step cannot come back null.
      // The cast still throws if the root is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.update_date_cl;
      ConstraintLayout updateDateLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (updateDateLayout == null) {
        break missingId;
      }

      // update_date_cl_1 is searched for under rootView like the others, not inside
      // updateDateLayout.
      id = R.id.update_date_cl_1;
      ConstraintLayout updateDateSubLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (updateDateSubLayout == null) {
        break missingId;
      }

      id = R.id.update_date_im;
      ImageView updateDateIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (updateDateIcon == null) {
        break missingId;
      }

      id = R.id.vx_phone_cl;
      ConstraintLayout vxPhoneLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (vxPhoneLayout == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The root is passed twice, once as root and
      // once as contentLayout.
      return new DialogHelpBinding((ConstraintLayout) rootView, callPhoneLayout,
          downloadHelpWxText, downloadOfficialText, helpCloseIcon, helpErrorUpload, helpOfficialText,
          helpTitleText, helpWxServiceText, helpWxText, lineServiceIcon, phoneText, contentLayout,
          updateDateLayout, updateDateSubLayout, updateDateIcon, vxPhoneLayout);
    }
    // getResourceName turns the failed numeric ID into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When asked to attach, LayoutInflater returns the parent rather than the inflated view.
    // Inflating with attach false and adding afterwards means bind always receives the layout's
    // own root.
    View root = inflater.inflate(R.layout.dialog_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
