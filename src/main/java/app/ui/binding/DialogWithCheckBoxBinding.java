/*
 * Gives typed access to the views of the dialog_with_check_box layout. Both inflate overloads
 * inflate the layout and then call bind on its root. bind requires seven descendants, from
 * close_iv through title_tv, in that order. The first one that cannot be found ends the lookup
 * with a NullPointerException naming its resource ID, so a binding is never built with a null
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.R;
import us.renbenix.cm.wdiget.v7.view.CMButtonTheSecondWhiteMiddle;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddle14Gray999999;

public final class DialogWithCheckBoxBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; the layout's top element has to be a RelativeLayout because
   * bind casts to it.
   */
  private final RelativeLayout rootView;

  public final ImageView closeImage;

  public final NestedScrollView htmlScroller;

  public final CMTextMiddle14Gray999999 htmlText;

  public final CMButtonTheSecondWhiteMiddle leftButton;

  public final AppCompatCheckBox readPhotoCheckBox;

  public final CMButtonTheSecondWhiteMiddle rightButton;

  public final TextView titleText;

  private DialogWithCheckBoxBinding(RelativeLayout rootView,
      ImageView closeImage, NestedScrollView htmlScroller,
      CMTextMiddle14Gray999999 htmlText, CMButtonTheSecondWhiteMiddle leftButton,
      AppCompatCheckBox readPhotoCheckBox,
      CMButtonTheSecondWhiteMiddle rightButton, TextView titleText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.htmlScroller = htmlScroller;
    this.htmlText = htmlText;
    this.leftButton = leftButton;
    this.readPhotoCheckBox = readPhotoCheckBox;
    this.rightButton = rightButton;
    this.titleText = titleText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflation: the returned root is detached and has no parent-specific layout params
   * until the caller adds it somewhere.
   */
  public static DialogWithCheckBoxBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogWithCheckBoxBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so adding happens only through the
    // explicit addView below; the parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_with_check_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogWithCheckBoxBinding bind(View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error code, with id naming
    // the view that failed; if html_text is missing, the loop stops before left_button is ever
    // looked up.
    missingId: {
      id = R.id.close_iv;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.html_scroller;
      NestedScrollView htmlScroller = ViewBindings.findChildViewById(rootView, id);
      if (htmlScroller == null) {
        break missingId;
      }

      id = R.id.html_text;
      CMTextMiddle14Gray999999 htmlText = ViewBindings.findChildViewById(rootView, id);
      if (htmlText == null) {
        break missingId;
      }

      id = R.id.left_button;
      CMButtonTheSecondWhiteMiddle leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.read_photo_check_box;
      // Looked up by R.id.read_photo_check_box; a layout without that ID fails here even if the
      // rest is present.
      AppCompatCheckBox readPhotoCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (readPhotoCheckBox == null) {
        break missingId;
      }

      id = R.id.right_button;
      CMButtonTheSecondWhiteMiddle rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a wrong root class shows up as
      // ClassCastException rather than a missing-view error.
      return new DialogWithCheckBoxBinding((RelativeLayout) rootView, closeImage, htmlScroller,
          htmlText, leftButton, readPhotoCheckBox, rightButton, titleText);
    }
    // The message carries the resource's full name, for example package:id/right_button when that
    // button is the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
