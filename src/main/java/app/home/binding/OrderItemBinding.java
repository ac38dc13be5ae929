/*
 * Holds typed references to the sixteen views of an order list entry: fifteen are found among the
 * root's descendants and one is the root itself. Either inflate overload builds the tree and
 * passes it to bind. bind looks up each required child in a fixed order, stops at the first absent
 * one and throws a NullPointerException naming it; otherwise it constructs the holder. The root is
 * exposed both through getRoot and through orderLayout, which refer to the same ConstraintLayout.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.view.CMButtonTheSecondMiddleRightIcon;
import us.renbenix.cm.wdiget.v7.view.CMTextSmall10White;
import us.renbenix.cm.wdiget.v7.view.CMTextSmall12Black333333Bold;
import us.renbenix.cm.wdiget.v7.view.CMTextSmall12Gray798394;
import us.renbenix.pat360.obverio.home.R;

/**
 * Viewbinding class for item_order.xml
 */
public final class OrderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by the id clItem among the root's descendants, so it is a different view from rootView
   * and orderLayout.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final LinearLayout creatorLayout;

  @NonNull
  public final LinearLayout timePlaceLayout;

  @NonNull
  public final CMButtonTheSecondMiddleRightIcon activeButton;

  @NonNull
  public final CMTextSmall12Gray798394 aiTimeText;

  @NonNull
  public final ConstraintLayout bannerLayout;

  @NonNull
  public final ImageView bannerImage;

  /**
   * Same object as rootView; it is assigned by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout orderLayout;

  @NonNull
  public final CMTextSmall10White controlText;

  @NonNull
  public final CMTextSmall12Black333333Bold nameText;

  @NonNull
  public final CMTextSmall12Gray798394 updateTimeText;

  @NonNull
  public final CMTextSmall10White retoucherFlagText;

  @NonNull
  public final TextView creatorNameText;

  @NonNull
  public final TextView endTimeText;

  @NonNull
  public final TextView placeText;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is null. The argument
   * order must match bind's call exactly, because several parameters share a type, such as three
   * TextViews and two CMTextSmall10White views, and a swap would still compile.
   */
  private OrderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemLayout, @NonNull AppCompatImageView avatarImage,
      @NonNull LinearLayout creatorLayout, @NonNull LinearLayout timePlaceLayout,
      @NonNull CMButtonTheSecondMiddleRightIcon activeButton,
      @NonNull CMTextSmall12Gray798394 aiTimeText,
      @NonNull ConstraintLayout bannerLayout, @NonNull ImageView bannerImage,
      @NonNull ConstraintLayout orderLayout, @NonNull CMTextSmall10White controlText,
      @NonNull CMTextSmall12Black333333Bold nameText,
      @NonNull CMTextSmall12Gray798394 updateTimeText,
      @NonNull CMTextSmall10White retoucherFlagText, @NonNull TextView creatorNameText,
      @NonNull TextView endTimeText, @NonNull TextView placeText) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.avatarImage = avatarImage;
    this.creatorLayout = creatorLayout;
    this.timePlaceLayout = timePlaceLayout;
    this.activeButton = activeButton;
    this.aiTimeText = aiTimeText;
    this.bannerLayout = bannerLayout;
    this.bannerImage = bannerImage;
    this.orderLayout = orderLayout;
    this.controlText = controlText;
    this.nameText = nameText;
    this.updateTimeText = updateTimeText;
    this.retoucherFlagText = retoucherFlagText;
    this.creatorNameText = creatorNameText;
    this.endTimeText = endTimeText;
    this.placeText = placeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing; the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root comes back instead of the parent. Attachment
    // follows separately and requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    // id is declared outside the block so that the code after it can still read the id of the
    // failed lookup.
    missingId: {
      id = R.id.clItem;
      ConstraintLayout itemLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.ivCreatorAvatar;
      AppCompatImageView avatarImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.llCreator;
      LinearLayout creatorLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (creatorLayout == null) {
        break missingId;
      }

      id = R.id.llTimePlace;
      LinearLayout timePlaceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timePlaceLayout == null) {
        break missingId;
      }

      id = R.id.order_active_button;
      // If a view has this id but is not of this class, the cast throws ClassCastException instead
      // of reaching the null check; the same holds for every lookup here.
      CMButtonTheSecondMiddleRightIcon activeButton =
          (CMButtonTheSecondMiddleRightIcon) ViewBindings.findChildViewById(rootView, id);
      if (activeButton == null) {
        break missingId;
      }

      id = R.id.order_ai_time;
      CMTextSmall12Gray798394 aiTimeText = (CMTextSmall12Gray798394) ViewBindings.findChildViewById(rootView, id);
      if (aiTimeText == null) {
        break missingId;
      }

      // bannerLayout and bannerImage are looked up separately, so both ids must exist in the tree.
      id = R.id.order_banner_cv;
      ConstraintLayout bannerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.order_banner_iv;
      ImageView bannerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      // There is no lookup here, because the child search covers only descendants, so the root is
      // reused. A root that is not a ConstraintLayout throws ClassCastException at this cast.
      ConstraintLayout orderLayout = (ConstraintLayout) rootView;

      id = R.id.order_control_text;
      CMTextSmall10White controlText = (CMTextSmall10White) ViewBindings.findChildViewById(rootView, id);
      if (controlText == null) {
        break missingId;
      }

      id = R.id.order_name_text;
      CMTextSmall12Black333333Bold nameText = (CMTextSmall12Black333333Bold) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.order_update_photo_time;
      CMTextSmall12Gray798394 updateTimeText = (CMTextSmall12Gray798394) ViewBindings.findChildViewById(rootView, id);
      if (updateTimeText == null) {
        break missingId;
      }

      id = R.id.retoucherFlag;
      CMTextSmall10White retoucherFlagText = (CMTextSmall10White) ViewBindings.findChildViewById(rootView, id);
      if (retoucherFlagText == null) {
        break missingId;
      }

      id = R.id.tvCreatorName;
      TextView creatorNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (creatorNameText == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView endTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (endTimeText == null) {
        break missingId;
      }

      id = R.id.tvPlace;
      TextView placeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (placeText == null) {
        break missingId;
      }

      // Reaching this point means all fifteen lookups returned views; the root is cast again for
      // the rootView field.
      return new OrderItemBinding((ConstraintLayout) rootView, itemLayout, avatarImage,
          creatorLayout, timePlaceLayout, activeButton, aiTimeText, bannerLayout, bannerImage,
          orderLayout, controlText, nameText, updateTimeText, retoucherFlagText, creatorNameText,
          endTimeText, placeText);
    }
    // For example, if llCreator and tvPlace are both absent, checking stops at llCreator, the
    // third lookup, so only its name appears. After llCreator is restored, the next bind would
    // report tvPlace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
