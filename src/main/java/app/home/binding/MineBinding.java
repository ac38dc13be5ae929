/*
 * Wraps the fragment_mine layout as a typed holder for its ConstraintLayout root and 27 required
 * child views. Both inflate overloads inflate the layout and pass the new root to bind. bind looks
 * up each child by resource ID in a fixed order and hands them all to the private constructor.
 * Callers that already hold an inflated view of this layout call bind directly. A MineBinding
 * exists only when every listed view was found, so its public fields can be read without null
 * checks, and it keeps no state beyond these final references.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.view.CMButtonTheSecondWhiteLarge;
import us.renbenix.cm.wdiget.v7.view.CMCircleImageView;
import us.renbenix.cm.wdiget.v7.view.CMPrevLevelTitleBar;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlack14;
import us.renbenix.cm.wdiget.v7.view.CMTextSmall12Black333333;
import us.renbenix.pat360.obverio.home.R;
import us.renbenix.pat360.obverio.home.view.CMSettingsLayout;

public final class MineBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns the same instance every
   * time.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.ai_toning_switch, not by an ID that matches the field name, so a search of
   * the layout XML for this view must use that ID; icFentaRioSwitch below likewise comes from
   * R.id.ic_ai_toning_switch.
   */
  @NonNull
  public final ConstraintLayout fentaRioSwitch;

  @NonNull
  public final AppCompatImageView icFentaRioSwitch;

  @NonNull
  public final AppCompatImageView icFaceSwitch;

  /**
   * One of several CMSettingsLayout rows; each is a distinct view found by its own ID, so a change
   * to one leaves the others untouched.
   */
  @NonNull
  public final CMSettingsLayout icpRecordNumber;

  @NonNull
  public final RecyclerView infoFormatRv;

  @NonNull
  public final CMButtonTheSecondWhiteLarge logOffBt;

  @NonNull
  public final LinearLayout mineButtonLl;

  @NonNull
  public final CMSettingsLayout mineChangePwd;

  @NonNull
  public final CMSettingsLayout mineDebugInfo;

  @NonNull
  public final ConstraintLayout mineFaceSwitch;

  @NonNull
  public final CMCircleImageView mineHeadPortraitIv;

  @NonNull
  public final CMSettingsLayout mineHelpItem;

  @NonNull
  public final CMSettingsLayout mineMore;

  @NonNull
  public final CMSettingsLayout mineNews;

  @NonNull
  public final AppCompatTextView mineNiceNameText;

  @NonNull
  public final TextView minePointsText;

  @NonNull
  public final RelativeLayout mineSetMealMessageRl;

  @NonNull
  public final CMSettingsLayout mineStartService;

  @NonNull
  public final CMTextSmall12Black333333 mineSurplusText;

  @NonNull
  public final CMPrevLevelTitleBar mineTitleBar;

  @NonNull
  public final ImageView mineUpdateIv;

  @NonNull
  public final RelativeLayout mineUpdateLl;

  @NonNull
  public final ImageView mineUpdateRightIm;

  @NonNull
  public final ConstraintLayout mineUserMessageCl;

  /**
   * Declared as a CMTextMiddleBlack14, so the view under R.id.mine_version_number must be that
   * class or a subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CMTextMiddleBlack14 mineVersionNumber;

  @NonNull
  public final TextView mineVersionStareTv;

  /**
   * Backed by R.id.netEnvironment, the only camel-case ID here, and checked last in bind, so it is
   * reported missing only when every earlier view is present.
   */
  @NonNull
  public final TextView netEnvironment;

  /**
   * Private so instances come only from bind, which has already null-checked every argument; it
   * just stores the references and does no lookups of its own.
   */
  private MineBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout fentaRioSwitch,
      @NonNull AppCompatImageView icFentaRioSwitch, @NonNull AppCompatImageView icFaceSwitch,
      @NonNull CMSettingsLayout icpRecordNumber, @NonNull RecyclerView infoFormatRv,
      @NonNull CMButtonTheSecondWhiteLarge logOffBt, @NonNull LinearLayout mineButtonLl,
      @NonNull CMSettingsLayout mineChangePwd, @NonNull CMSettingsLayout mineDebugInfo,
      @NonNull ConstraintLayout mineFaceSwitch, @NonNull CMCircleImageView mineHeadPortraitIv,
      @NonNull CMSettingsLayout mineHelpItem, @NonNull CMSettingsLayout mineMore,
      @NonNull CMSettingsLayout mineNews, @NonNull AppCompatTextView mineNiceNameText,
      @NonNull TextView minePointsText, @NonNull RelativeLayout mineSetMealMessageRl,
      @NonNull CMSettingsLayout mineStartService, @NonNull CMTextSmall12Black333333 mineSurplusText,
      @NonNull CMPrevLevelTitleBar mineTitleBar, @NonNull ImageView mineUpdateIv,
      @NonNull RelativeLayout mineUpdateLl, @NonNull ImageView mineUpdateRightIm,
      @NonNull ConstraintLayout mineUserMessageCl, @NonNull CMTextMiddleBlack14 mineVersionNumber,
      @NonNull TextView mineVersionStareTv, @NonNull TextView netEnvironment) {
    this.rootView = rootView;
    this.fentaRioSwitch = fentaRioSwitch;
    this.icFentaRioSwitch = icFentaRioSwitch;
    this.icFaceSwitch = icFaceSwitch;
    this.icpRecordNumber = icpRecordNumber;
    this.infoFormatRv = infoFormatRv;
    this.logOffBt = logOffBt;
    this.mineButtonLl = mineButtonLl;
    this.mineChangePwd = mineChangePwd;
    this.mineDebugInfo = mineDebugInfo;
    this.mineFaceSwitch = mineFaceSwitch;
    this.mineHeadPortraitIv = mineHeadPortraitIv;
    this.mineHelpItem = mineHelpItem;
    this.mineMore = mineMore;
    this.mineNews = mineNews;
    this.mineNiceNameText = mineNiceNameText;
    this.minePointsText = minePointsText;
    this.mineSetMealMessageRl = mineSetMealMessageRl;
    this.mineStartService = mineStartService;
    this.mineSurplusText = mineSurplusText;
    this.mineTitleBar = mineTitleBar;
    this.mineUpdateIv = mineUpdateIv;
    this.mineUpdateLl = mineUpdateLl;
    this.mineUpdateRightIm = mineUpdateRightIm;
    this.mineUserMessageCl = mineUserMessageCl;
    this.mineVersionNumber = mineVersionNumber;
    this.mineVersionStareTv = mineVersionStareTv;
    this.netEnvironment = netEnvironment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that bind cast to ConstraintLayout, which narrows the ViewBinding return
    // type so callers need no cast.
    return rootView;
  }

  @NonNull
  public static MineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams for the root, so the
    // root's layout_ attributes are dropped and it stays detached until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false and attaches by hand below, so the inflater returns the layout root
    // itself rather than parent, while a non-null parent still supplies LayoutParams for that
    // root.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // With attachToParent true, parent must be non-null, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so a missing child view throws only after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static MineBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id always holds the ID of the lookup in progress, so when a break leaves this block, the
    // code after it names exactly the view that was not found.
    missingId: {
      id = R.id.ai_toning_switch;
      // findChildViewById returns null instead of throwing when the ID is absent, and each null
      // check below turns that into a break out of the labeled block.
      ConstraintLayout fentaRioSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fentaRioSwitch == null) {
        break missingId;
      }

      id = R.id.ic_ai_toning_switch;
      AppCompatImageView icFentaRioSwitch = ViewBindings.findChildViewById(rootView, id);
      if (icFentaRioSwitch == null) {
        break missingId;
      }

      id = R.id.ic_face_switch;
      AppCompatImageView icFaceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (icFaceSwitch == null) {
        break missingId;
      }

      id = R.id.icp_record_number;
      CMSettingsLayout icpRecordNumber = ViewBindings.findChildViewById(rootView, id);
      if (icpRecordNumber == null) {
        break missingId;
      }

      id = R.id.info_format_rv;
      RecyclerView infoFormatRv = ViewBindings.findChildViewById(rootView, id);
      if (infoFormatRv == null) {
        break missingId;
      }

      id = R.id.log_off_bt;
      CMButtonTheSecondWhiteLarge logOffBt = ViewBindings.findChildViewById(rootView, id);
      if (logOffBt == null) {
        break missingId;
      }

      id = R.id.mine_button_ll;
      LinearLayout mineButtonLl = ViewBindings.findChildViewById(rootView, id);
      if (mineButtonLl == null) {
        break missingId;
      }

      id = R.id.mine_change_pwd;
      CMSettingsLayout mineChangePwd = ViewBindings.findChildViewById(rootView, id);
      if (mineChangePwd == null) {
        break missingId;
      }

      id = R.id.mine_debug_info;
      CMSettingsLayout mineDebugInfo = ViewBindings.findChildViewById(rootView, id);
      if (mineDebugInfo == null) {
        break missingId;
      }

      id = R.id.mine_face_switch;
      ConstraintLayout mineFaceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mineFaceSwitch == null) {
        break missingId;
      }

      id = R.id.mine_head_portrait_iv;
      CMCircleImageView mineHeadPortraitIv = ViewBindings.findChildViewById(rootView, id);
      if (mineHeadPortraitIv == null) {
        break missingId;
      }

      id = R.id.mine_help_item;
      CMSettingsLayout mineHelpItem = ViewBindings.findChildViewById(rootView, id);
      if (mineHelpItem == null) {
        break missingId;
      }

      id = R.id.mine_more;
      CMSettingsLayout mineMore = ViewBindings.findChildViewById(rootView, id);
      if (mineMore == null) {
        break missingId;
      }

      id = R.id.mine_news;
      CMSettingsLayout mineNews = ViewBindings.findChildViewById(rootView, id);
      if (mineNews == null) {
        break missingId;
      }

      id = R.id.mine_nice_name_text;
      AppCompatTextView mineNiceNameText = ViewBindings.findChildViewById(rootView, id);
      if (mineNiceNameText == null) {
        break missingId;
      }

      id = R.id.mine_points_text;
      TextView minePointsText = ViewBindings.findChildViewById(rootView, id);
      if (minePointsText == null) {
        break missingId;
      }

      id = R.id.mine_set_meal_message_rl;
      RelativeLayout mineSetMealMessageRl = ViewBindings.findChildViewById(rootView, id);
      if (mineSetMealMessageRl == null) {
        break missingId;
      }

      id = R.id.mine_start_service;
      CMSettingsLayout mineStartService = ViewBindings.findChildViewById(rootView, id);
      if (mineStartService == null) {
        break missingId;
      }

      id = R.id.mine_surplus_text;
      CMTextSmall12Black333333 mineSurplusText = ViewBindings.findChildViewById(rootView, id);
      if (mineSurplusText == null) {
        break missingId;
      }

      id = R.id.mine_title_bar;
      CMPrevLevelTitleBar mineTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (mineTitleBar == null) {
        break missingId;
      }

      id = R.id.mine_update_iv;
      ImageView mineUpdateIv = ViewBindings.findChildViewById(rootView, id);
      if (mineUpdateIv == null) {
        break missingId;
      }

      id = R.id.mine_update_ll;
      RelativeLayout mineUpdateLl = ViewBindings.findChildViewById(rootView, id);
      if (mineUpdateLl == null) {
        break missingId;
      }

      id = R.id.mine_update_right_im;
      ImageView mineUpdateRightIm = ViewBindings.findChildViewById(rootView, id);
      if (mineUpdateRightIm == null) {
        break missingId;
      }

      id = R.id.mine_user_message_cl;
      ConstraintLayout mineUserMessageCl = ViewBindings.findChildViewById(rootView, id);
      if (mineUserMessageCl == null) {
        break missingId;
      }

      id = R.id.mine_version_number;
      CMTextMiddleBlack14 mineVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (mineVersionNumber == null) {
        break missingId;
      }

      id = R.id.mine_version_stare_tv;
      TextView mineVersionStareTv = ViewBindings.findChildViewById(rootView, id);
      if (mineVersionStareTv == null) {
        break missingId;
      }

      id = R.id.netEnvironment;
      TextView netEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (netEnvironment == null) {
        break missingId;
      }

      // Reached only if all 27 lookups succeeded; the cast of rootView happens here, after every
      // child was found, so a root of the wrong type fails at this point.
      return new MineBinding((ConstraintLayout) rootView, fentaRioSwitch, icFentaRioSwitch,
          icFaceSwitch, icpRecordNumber, infoFormatRv, logOffBt, mineButtonLl, mineChangePwd,
          mineDebugInfo, mineFaceSwitch, mineHeadPortraitIv, mineHelpItem, mineMore, mineNews,
          mineNiceNameText, minePointsText, mineSetMealMessageRl, mineStartService, mineSurplusText,
          mineTitleBar, mineUpdateIv, mineUpdateLl, mineUpdateRightIm, mineUserMessageCl,
          mineVersionNumber, mineVersionStareTv, netEnvironment);
    }
    // Reached only through a break; getResourceName returns the package:type/entry form, so a
    // layout lacking mine_news gives a message ending in ":id/mine_news".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown although nothing null was dereferenced, so code that guards
    // against a mismatched layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
