/*
 * Gives typed access to the views of the sacond_level_black_title_bar layout: two image views and
 * two CMTextMiddleWhite14 text views under a RelativeLayout root. inflate loads the layout and
 * bind resolves the four required descendants in declaration order. The first missing descendant
 * produces a NullPointerException with its resource name, so a returned binding always has every
 * field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.R;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleWhite14;

public final class SecondLevelBlackTitleBarBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind requires it to be a RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final ImageView blackSecondLeftImage;

  public final ImageView blackSecondRightImage;

  public final CMTextMiddleWhite14 blackSecondRightText;

  public final CMTextMiddleWhite14 blackTitleStartText;

  private SecondLevelBlackTitleBarBinding(RelativeLayout rootView,
      ImageView blackSecondLeftImage, ImageView blackSecondRightImage,
      CMTextMiddleWhite14 blackSecondRightText,
      CMTextMiddleWhite14 blackTitleStartText) {
    this.rootView = rootView;
    this.blackSecondLeftImage = blackSecondLeftImage;
    this.blackSecondRightImage = blackSecondRightImage;
    this.blackSecondRightText = blackSecondRightText;
    this.blackTitleStartText = blackTitleStartText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root comes back with no parent and no container layout params.
   */
  public static SecondLevelBlackTitleBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SecondLevelBlackTitleBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it without a
    // check.
    View root = inflater.inflate(R.layout.sacond_level_black_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SecondLevelBlackTitleBarBinding bind(View rootView) {
    int id;
    // Order matters for error reporting: black_second_left_im is tried first, so a layout missing
    // both image views reports only that one.
    missingId: {
      id = R.id.black_second_left_im;
      ImageView blackSecondLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (blackSecondLeftImage == null) {
        break missingId;
      }

      id = R.id.black_second_right_im;
      ImageView blackSecondRightImage = ViewBindings.findChildViewById(rootView, id);
      if (blackSecondRightImage == null) {
        break missingId;
      }

      // Two fields share the CMTextMiddleWhite14 class; they are told apart only by the IDs
      // black_second_right_text and black_title_start_text.
      id = R.id.black_second_right_text;
      CMTextMiddleWhite14 blackSecondRightText = ViewBindings.findChildViewById(rootView, id);
      if (blackSecondRightText == null) {
        break missingId;
      }

      id = R.id.black_title_start_text;
      CMTextMiddleWhite14 blackTitleStartText = ViewBindings.findChildViewById(rootView, id);
      if (blackTitleStartText == null) {
        break missingId;
      }

      // The cast runs last, after all four lookups, so a wrong root class is reported only once
      // the children are in place.
      return new SecondLevelBlackTitleBarBinding((RelativeLayout) rootView, blackSecondLeftImage,
          blackSecondRightImage, blackSecondRightText, blackTitleStartText);
    }
    // The exception names the first missing view by its full resource name, which holds the same
    // value id had when the lookup stopped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
