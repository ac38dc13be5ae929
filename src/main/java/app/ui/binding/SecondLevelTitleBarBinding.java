/*
 * Gives typed access to the views of the sacond_level_title_bar layout under a RelativeLayout
 * root. Both inflate overloads call bind with the inflated root. bind resolves ten required
 * descendants in a fixed order and also exposes the root as rootLayout. On the first missing
 * descendant it throws a NullPointerException naming that ID. Once built, the binding only holds
 * these references and all of them are final.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.R;
import us.renbenix.cm.wdiget.v7.view.CMButtonTheSecondMiddle;
import us.renbenix.cm.wdiget.v7.view.CMButtonTheSecondMiddleBlue;
import us.renbenix.cm.wdiget.v7.view.CMButtonTheSecondMiddleIcon;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlack14;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlack16;

public final class SecondLevelTitleBarBinding implements ViewBinding {
  /**
   * getRoot returns this field; rootLayout below refers to the same object.
   */
  private final RelativeLayout rootView;

  public final CMButtonTheSecondMiddleIcon endOneButton;

  public final CMButtonTheSecondMiddleIcon endTwoButton;

  /**
   * Not a child: bind fills it with the root itself, so rootLayout and getRoot() are the same
   * RelativeLayout instance.
   */
  public final RelativeLayout rootLayout;

  public final ImageView secondLeftImage;

  public final LinearLayout secondRightButtonLl;

  public final CMButtonTheSecondMiddleBlue secondRightDarkButton;

  public final ImageView secondRightImage;

  public final CMButtonTheSecondMiddle secondRightMiddleButton;

  public final CMTextMiddleBlack14 secondRightText;

  public final CMTextMiddleBlack14 titleStartText;

  public final CMTextMiddleBlack16 titleText;

  private SecondLevelTitleBarBinding(RelativeLayout rootView,
      CMButtonTheSecondMiddleIcon endOneButton,
      CMButtonTheSecondMiddleIcon endTwoButton, RelativeLayout rootLayout,
      ImageView secondLeftImage, LinearLayout secondRightButtonLl,
      CMButtonTheSecondMiddleBlue secondRightDarkButton,
      ImageView secondRightImage,
      CMButtonTheSecondMiddle secondRightMiddleButton,
      CMTextMiddleBlack14 secondRightText, CMTextMiddleBlack14 titleStartText,
      CMTextMiddleBlack16 titleText) {
    this.rootView = rootView;
    this.endOneButton = endOneButton;
    this.endTwoButton = endTwoButton;
    this.rootLayout = rootLayout;
    this.secondLeftImage = secondLeftImage;
    this.secondRightButtonLl = secondRightButtonLl;
    this.secondRightDarkButton = secondRightDarkButton;
    this.secondRightImage = secondRightImage;
    this.secondRightMiddleButton = secondRightMiddleButton;
    this.secondRightText = secondRightText;
    this.titleStartText = titleStartText;
    this.titleText = titleText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflation leaves the root detached and without container layout params.
   */
  public static SecondLevelTitleBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SecondLevelTitleBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; the root is attached only when attachToParent is true,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.sacond_level_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SecondLevelTitleBarBinding bind(View rootView) {
    int id;
    // id always names the lookup in progress, so the error reports the first absent view in this
    // order: end_one_button, end_two_button, then second_left_im through title_text.
    missingId: {
      id = R.id.end_one_button;
      CMButtonTheSecondMiddleIcon endOneButton = ViewBindings.findChildViewById(rootView, id);
      if (endOneButton == null) {
        break missingId;
      }

      id = R.id.end_two_button;
      CMButtonTheSecondMiddleIcon endTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (endTwoButton == null) {
        break missingId;
      }

      // The root is cast after the first two lookups, before the rest; a non-RelativeLayout root
      // that has both end buttons throws ClassCastException here, even if later children are
      // missing.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.second_left_im;
      ImageView secondLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (secondLeftImage == null) {
        break missingId;
      }

      // Typed as LinearLayout; the view with this ID must be of that class or a subclass.
      id = R.id.second_right_button_ll;
      LinearLayout secondRightButtonLl = ViewBindings.findChildViewById(rootView, id);
      if (secondRightButtonLl == null) {
        break missingId;
      }

      // second_right_dark_button and second_right_middle_button have different button classes, so
      // swapping their IDs in the layout would break the implicit cast at assignment.
      id = R.id.second_right_dark_button;
      CMButtonTheSecondMiddleBlue secondRightDarkButton = ViewBindings.findChildViewById(rootView, id);
      if (secondRightDarkButton == null) {
        break missingId;
      }

      id = R.id.second_right_im;
      ImageView secondRightImage = ViewBindings.findChildViewById(rootView, id);
      if (secondRightImage == null) {
        break missingId;
      }

      id = R.id.second_right_middle_button;
      CMButtonTheSecondMiddle secondRightMiddleButton = ViewBindings.findChildViewById(rootView, id);
      if (secondRightMiddleButton == null) {
        break missingId;
      }

      // secondRightText and titleStartText share CMTextMiddleBlack14 and differ only by ID;
      // titleText uses CMTextMiddleBlack16.
      id = R.id.second_right_text;
      CMTextMiddleBlack14 secondRightText = ViewBindings.findChildViewById(rootView, id);
      if (secondRightText == null) {
        break missingId;
      }

      id = R.id.title_start_text;
      CMTextMiddleBlack14 titleStartText = ViewBindings.findChildViewById(rootView, id);
      if (titleStartText == null) {
        break missingId;
      }

      id = R.id.title_text;
      CMTextMiddleBlack16 titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootLayout is passed twice, once as the binding's root and once for the rootLayout field,
      // which keeps the two fields identical.
      return new SecondLevelTitleBarBinding(rootLayout, endOneButton, endTwoButton,
          rootLayout, secondLeftImage, secondRightButtonLl, secondRightDarkButton, secondRightImage,
          secondRightMiddleButton, secondRightText, titleStartText, titleText);
    }
    // The resource name is looked up only on failure, so successful binds never touch the
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
