/*
 * Binds a dialog layout with a ConstraintLayout root to six required children: a CheckBox, a
 * TextView, a LinearLayout, a RecyclerView and two custom widgets. Both inflate overloads lead
 * into bind. bind searches for each child by id in a fixed order and builds the binding only when
 * all six are present; otherwise it throws an exception naming the first id that is missing.
 */
package app.photothumb.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.view.CMButtonFirstComBlueLarge;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddle14Gray999999;
import us.renbenix.pat360.obverio.photothumb.R;

public final class FtpTipDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CheckBox noticeCheckBox;

  public final TextView titleText;

  /**
   * Found under R.id.ftp_tip_tv.
   */
  public final CMButtonFirstComBlueLarge tipButton;

  /**
   * Found under R.id.linearLayout, an id name that LockDialogBinding also looks up.
   */
  public final LinearLayout container;

  public final RecyclerView recyclerView;

  public final CMTextMiddle14Gray999999 noticeText;

  /**
   * Private; only bind calls it, after every lookup has returned a non-null view.
   */
  private FtpTipDialogBinding(ConstraintLayout rootView, CheckBox noticeCheckBox,
      TextView titleText, CMButtonFirstComBlueLarge tipButton, LinearLayout container,
      RecyclerView recyclerView, CMTextMiddle14Gray999999 noticeText) {
    this.rootView = rootView;
    this.noticeCheckBox = noticeCheckBox;
    this.titleText = titleText;
    this.tipButton = tipButton;
    this.container = container;
    this.recyclerView = recyclerView;
    this.noticeText = noticeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtpTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtpTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that parent only supplies layout params; attaching
    // happens below. With attachToParent true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_ftp_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtpTipDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported below.
    int id;
    // If rootView is not a ViewGroup, findChildViewById returns null at once, so the first check
    // fails and the message names R.id.cb_notice.
    missingId: {
      id = R.id.cb_notice;
      CheckBox noticeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (noticeCheckBox == null) {
        break missingId;
      }

      id = R.id.ftp_tip_title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.ftp_tip_tv;
      CMButtonFirstComBlueLarge tipButton = ViewBindings.findChildViewById(rootView, id);
      if (tipButton == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      CMTextMiddle14Gray999999 noticeText = ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout. Any other root type
      // throws ClassCastException here, even after all six lookups have succeeded.
      return new FtpTipDialogBinding((ConstraintLayout) rootView, noticeCheckBox, titleText,
          tipButton, container, recyclerView, noticeText);
    }
    // getResourceName gives the full package:type/entry form of the id that was last assigned
    // before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
