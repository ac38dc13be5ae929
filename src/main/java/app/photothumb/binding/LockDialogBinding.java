/*
 * Binds a dialog layout with a ConstraintLayout root to twelve required children. These are two
 * nested ConstraintLayouts, two TextViews, two ImageViews, a LinearLayout, a
 * CMButtonFirstComBlueLarge, three CMTextMiddleBlack14 views and one CMTextMiddleBlackBold14. The
 * two inflate overloads produce a view and pass it to bind. bind checks the children one at a time
 * and builds the binding only if all of them exist; otherwise it throws an exception naming the
 * missing id. The fields are final and set once in the private constructor, so a binding always
 * refers to the views that existed when bind ran.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.view.CMButtonFirstComBlueLarge;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlack14;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlackBold14;
import us.renbenix.pat360.obverio.photothumb.R;

public final class LockDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout canonLayout;

  public final CMTextMiddleBlack14 canonText;

  /**
   * Found under R.id.ftp_tip_title_tv, the same id name FtpTipDialogBinding uses for its title. It
   * is a different field from textTitle, which is found under R.id.text_title.
   */
  public final TextView titleText;

  public final CMTextMiddleBlack14 officialHelpText;

  public final CMTextMiddleBlackBold14 wxHelpText;

  public final ImageView lineServiceImage;

  /**
   * Found under R.id.linearLayout, which FtpTipDialogBinding also looks up for its container.
   */
  public final LinearLayout linearContainer;

  /**
   * Found under R.id.lock_tv.
   */
  public final CMButtonFirstComBlueLarge lockButton;

  public final ConstraintLayout nikonLayout;

  public final CMTextMiddleBlack14 nikonText;

  public final TextView textTitle;

  public final ImageView updateDateImage;

  /**
   * Private; bind passes in all twelve views only after each lookup has returned non-null.
   */
  private LockDialogBinding(ConstraintLayout rootView, ConstraintLayout canonLayout,
      CMTextMiddleBlack14 canonText, TextView titleText, CMTextMiddleBlack14 officialHelpText,
      CMTextMiddleBlackBold14 wxHelpText, ImageView lineServiceImage, LinearLayout linearContainer,
      CMButtonFirstComBlueLarge lockButton, ConstraintLayout nikonLayout,
      CMTextMiddleBlack14 nikonText, TextView textTitle, ImageView updateDateImage) {
    this.rootView = rootView;
    this.canonLayout = canonLayout;
    this.canonText = canonText;
    this.titleText = titleText;
    this.officialHelpText = officialHelpText;
    this.wxHelpText = wxHelpText;
    this.lineServiceImage = lineServiceImage;
    this.linearContainer = linearContainer;
    this.lockButton = lockButton;
    this.nikonLayout = nikonLayout;
    this.nikonText = nikonText;
    this.textTitle = textTitle;
    this.updateDateImage = updateDateImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that parent only provides layout params; when attachToParent
    // is true the parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.dialog_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported below.
    int id;
    // Worked case: if the first eleven lookups succeed and update_date_im is absent, the block is
    // left with id equal to R.id.update_date_im. When several views are missing, only the earliest
    // in this order is ever reported.
    missingId: {
      id = R.id.canon_cl;
      ConstraintLayout canonLayout = ViewBindings.findChildViewById(rootView, id);
      if (canonLayout == null) {
        break missingId;
      }

      id = R.id.canon_tv;
      CMTextMiddleBlack14 canonText = ViewBindings.findChildViewById(rootView, id);
      if (canonText == null) {
        break missingId;
      }

      id = R.id.ftp_tip_title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.help_official_tv;
      CMTextMiddleBlack14 officialHelpText = ViewBindings.findChildViewById(rootView, id);
      if (officialHelpText == null) {
        break missingId;
      }

      id = R.id.help_wx_tv;
      CMTextMiddleBlackBold14 wxHelpText = ViewBindings.findChildViewById(rootView, id);
      if (wxHelpText == null) {
        break missingId;
      }

      id = R.id.line_service_im;
      ImageView lineServiceImage = ViewBindings.findChildViewById(rootView, id);
      if (lineServiceImage == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.lock_tv;
      CMButtonFirstComBlueLarge lockButton = ViewBindings.findChildViewById(rootView, id);
      if (lockButton == null) {
        break missingId;
      }

      id = R.id.nikon_cl;
      ConstraintLayout nikonLayout = ViewBindings.findChildViewById(rootView, id);
      if (nikonLayout == null) {
        break missingId;
      }

      id = R.id.nikon_tv;
      CMTextMiddleBlack14 nikonText = ViewBindings.findChildViewById(rootView, id);
      if (nikonText == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.update_date_im;
      ImageView updateDateImage = ViewBindings.findChildViewById(rootView, id);
      if (updateDateImage == null) {
        break missingId;
      }

      // The root cast means a layout whose top view is not a ConstraintLayout throws
      // ClassCastException, even after all twelve children were found.
      return new LockDialogBinding((ConstraintLayout) rootView, canonLayout, canonText, titleText,
          officialHelpText, wxHelpText, lineServiceImage, linearContainer, lockButton, nikonLayout,
          nikonText, textTitle, updateDateImage);
    }
    // Turns the numeric id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
