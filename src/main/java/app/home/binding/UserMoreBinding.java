/*
 * Gives typed access to the nine required views of a LinearLayout-rooted settings screen: a title
 * bar, a check box, six CMSettingsLayout entries and a bottom button. The inflate overloads build
 * the tree and hand it to bind. bind checks each id in a fixed order and throws a
 * NullPointerException naming the first absent one; otherwise it constructs the holder with all
 * fields non-null.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.view.CMButtonTheSecondWhiteLarge;
import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar;
import us.renbenix.pat360.obverio.home.R;
import us.renbenix.pat360.obverio.home.view.CMSettingsLayout;

/**
 * Viewbinding class for fragment_user_more.xml
 */
public final class UserMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox privacyCheckBox;

  @NonNull
  public final CMSettingsLayout agreementItem;

  @NonNull
  public final CMButtonTheSecondWhiteLarge bottomButton;

  @NonNull
  public final CMSettingsLayout jurisdictionItem;

  @NonNull
  public final CMSettingsLayout personalItem;

  @NonNull
  public final CMSettingsLayout privacyItem;

  @NonNull
  public final CMSettingsLayout shareItem;

  @NonNull
  public final CMSettingsLayout storeItem;

  @NonNull
  public final SecondLevelTitleBar titleBar;

  /**
   * Six parameters share the CMSettingsLayout type, so only bind's argument order keeps each entry
   * in its own field; a swap would still compile and put the wrong view in a field.
   */
  private UserMoreBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox privacyCheckBox, @NonNull CMSettingsLayout agreementItem,
      @NonNull CMButtonTheSecondWhiteLarge bottomButton,
      @NonNull CMSettingsLayout jurisdictionItem, @NonNull CMSettingsLayout personalItem,
      @NonNull CMSettingsLayout privacyItem, @NonNull CMSettingsLayout shareItem,
      @NonNull CMSettingsLayout storeItem, @NonNull SecondLevelTitleBar titleBar) {
    this.rootView = rootView;
    this.privacyCheckBox = privacyCheckBox;
    this.agreementItem = agreementItem;
    this.bottomButton = bottomButton;
    this.jurisdictionItem = jurisdictionItem;
    this.personalItem = personalItem;
    this.privacyItem = privacyItem;
    this.shareItem = shareItem;
    this.storeItem = storeItem;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the caller to attach getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the LinearLayout root rather than the parent,
    // which is the view bind needs. Attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMoreBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    // Lookups run in the alphabetical order of the id names, from mine_user_privacy_box to
    // more_title_bar, and that order decides which missing view gets reported.
    missingId: {
      id = R.id.mine_user_privacy_box;
      // The check box and the privacy entry are separate lookups with different ids, so both must
      // be present.
      AppCompatCheckBox privacyCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (privacyCheckBox == null) {
        break missingId;
      }

      id = R.id.more_agreement;
      CMSettingsLayout agreementItem = (CMSettingsLayout) ViewBindings.findChildViewById(rootView, id);
      if (agreementItem == null) {
        break missingId;
      }

      id = R.id.more_bottom_bt;
      CMButtonTheSecondWhiteLarge bottomButton = (CMButtonTheSecondWhiteLarge) ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.more_jurisdiction;
      CMSettingsLayout jurisdictionItem = (CMSettingsLayout) ViewBindings.findChildViewById(rootView, id);
      if (jurisdictionItem == null) {
        break missingId;
      }

      id = R.id.more_personal;
      CMSettingsLayout personalItem = (CMSettingsLayout) ViewBindings.findChildViewById(rootView, id);
      if (personalItem == null) {
        break missingId;
      }

      id = R.id.more_privacy;
      CMSettingsLayout privacyItem = (CMSettingsLayout) ViewBindings.findChildViewById(rootView, id);
      if (privacyItem == null) {
        break missingId;
      }

      id = R.id.more_share;
      CMSettingsLayout shareItem = (CMSettingsLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareItem == null) {
        break missingId;
      }

      id = R.id.more_store;
      CMSettingsLayout storeItem = (CMSettingsLayout) ViewBindings.findChildViewById(rootView, id);
      if (storeItem == null) {
        break missingId;
      }

      id = R.id.more_title_bar;
      SecondLevelTitleBar titleBar = (SecondLevelTitleBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the tree's root is not a LinearLayout, even
      // after all nine children were found.
      return new UserMoreBinding((LinearLayout) rootView, privacyCheckBox, agreementItem,
          bottomButton, jurisdictionItem, personalItem, privacyItem, shareItem, storeItem,
          titleBar);
    }
    // For example, if more_personal and more_share are both absent, lookups stop at the fifth
    // check, more_personal, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
