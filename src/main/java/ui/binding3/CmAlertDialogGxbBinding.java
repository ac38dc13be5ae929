/*
 * Binds the fragment_cmalert_dialog_gxb layout with plain view binding. It exposes seven views:
 * agree and refuse buttons, a title, body text with its ScrollView, and privacy and user-protocol
 * texts. inflate() creates the layout and always passes the root to bind(). bind() resolves each
 * child by id in a fixed order and stops at the first one missing. It then throws a
 * NullPointerException naming that id, so a partly built binding is never returned.
 */
package ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.view.CMButtonFirstComBlueLarge;
import us.renbenix.cm.wdiget.v7.view.CMButtonTheSecondWhiteLarge;
import us.renbenix.pat360.widget.R;

public final class CmAlertDialogGxbBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from agreement_bottom_bt. The refuse button below comes from refuse_bottom_bt.
   */
  @NonNull
  public final CMButtonFirstComBlueLarge agreementBottomButton;

  @NonNull
  public final AppCompatTextView mainBody;

  /**
   * Typed as ScrollView, so the layout's cm_dlg_main_body_scroller must be a ScrollView or a
   * subclass of it.
   */
  @NonNull
  public final ScrollView mainBodyScroller;

  @NonNull
  public final AppCompatTextView privacyText;

  @NonNull
  public final AppCompatTextView userProtocolText;

  @NonNull
  public final TextView fixTitle;

  @NonNull
  public final CMButtonTheSecondWhiteLarge refuseBottomButton;

  private CmAlertDialogGxbBinding(@NonNull FrameLayout rootView,
      @NonNull CMButtonFirstComBlueLarge agreementBottomButton,
      @NonNull AppCompatTextView mainBody, @NonNull ScrollView mainBodyScroller,
      @NonNull AppCompatTextView privacyText, @NonNull AppCompatTextView userProtocolText,
      @NonNull TextView fixTitle, @NonNull CMButtonTheSecondWhiteLarge refuseBottomButton) {
    this.rootView = rootView;
    this.agreementBottomButton = agreementBottomButton;
    this.mainBody = mainBody;
    this.mainBodyScroller = mainBodyScroller;
    this.privacyText = privacyText;
    this.userProtocolText = userProtocolText;
    this.fixTitle = fixTitle;
    this.refuseBottomButton = refuseBottomButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmAlertDialogGxbBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmAlertDialogGxbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so bind() always gets the inflated root and not the parent.
    View root = inflater.inflate(R.layout.fragment_cmalert_dialog_gxb, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmAlertDialogGxbBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.agreement_bottom_bt;
      // Each cast fails with ClassCastException if the view found has a different type. A view
      // that is merely absent gives null and leads to the named exception.
      CMButtonFirstComBlueLarge agreementBottomButton = (CMButtonFirstComBlueLarge) ViewBindings.findChildViewById(rootView, id);
      if (agreementBottomButton == null) {
        break missingId;
      }

      id = R.id.cm_dlg_main_body;
      AppCompatTextView mainBody = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (mainBody == null) {
        break missingId;
      }

      id = R.id.cm_dlg_main_body_scroller;
      // The lookup is by id, so a NestedScrollView with this id would pass only because
      // NestedScrollView extends FrameLayout? No. It must be a ScrollView, or the cast throws.
      ScrollView mainBodyScroller = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (mainBodyScroller == null) {
        break missingId;
      }

      id = R.id.cm_dlg_privacy;
      AppCompatTextView privacyText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.cm_dlg_user_protocol;
      AppCompatTextView userProtocolText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (userProtocolText == null) {
        break missingId;
      }

      id = R.id.fix_title_tv;
      TextView fixTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fixTitle == null) {
        break missingId;
      }

      id = R.id.refuse_bottom_bt;
      CMButtonTheSecondWhiteLarge refuseBottomButton = (CMButtonTheSecondWhiteLarge) ViewBindings.findChildViewById(rootView, id);
      if (refuseBottomButton == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a FrameLayout.
      return new CmAlertDialogGxbBinding((FrameLayout) rootView, agreementBottomButton, mainBody,
          mainBodyScroller, privacyText, userProtocolText, fixTitle, refuseBottomButton);
    }
    // Reports the id of the first view that was missing, using its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
