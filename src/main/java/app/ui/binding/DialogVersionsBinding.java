/*
 * Gives typed access to the views of the dialog_versions layout, so callers do not have to look
 * each one up by ID. Both inflate overloads load the layout and pass its root to bind. bind looks
 * up nine required descendants in a fixed order and builds the binding only if all of them are
 * found. Otherwise it throws a NullPointerException naming the first missing view. Each field is
 * set once in the constructor, and the binding keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.R;
import us.renbenix.cm.wdiget.v7.view.CMTextLargeBlueBold24;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlackBold14;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlue14;

public final class DialogVersionsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the root to RelativeLayout, so
   * the layout's top element must be of that class.
   */
  private final RelativeLayout rootView;

  public final View bgView;

  public final CMTextMiddleBlue14 bottomText;

  public final ConstraintLayout contentLayout;

  public final AppCompatImageView closeImage;

  public final RecyclerView list;

  public final CMTextMiddleBlackBold14 contentText;

  public final AppCompatTextView timeText;

  public final CMTextLargeBlueBold24 titleText;

  public final CMTextMiddleBlue14 versionName;

  private DialogVersionsBinding(RelativeLayout rootView, View bgView,
      CMTextMiddleBlue14 bottomText, ConstraintLayout contentLayout,
      AppCompatImageView closeImage, RecyclerView list,
      CMTextMiddleBlackBold14 contentText, AppCompatTextView timeText,
      CMTextLargeBlueBold24 titleText, CMTextMiddleBlue14 versionName) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bottomText = bottomText;
    this.contentLayout = contentLayout;
    this.closeImage = closeImage;
    this.list = list;
    this.contentText = contentText;
    this.timeText = timeText;
    this.titleText = titleText;
    this.versionName = versionName;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  public static DialogVersionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogVersionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params that suit
    // the parent while leaving the attaching to the next step; attachToParent true needs a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.dialog_versions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogVersionsBinding bind(View rootView) {
    int id;
    // id always holds the ID tried last, so a break leaves behind exactly the first view that was
    // not found; with bg_view present but cl absent, id is R.id.cl when control leaves the block.
    missingId: {
      id = R.id.bg_view;
      // findChildViewById searches beneath rootView, so the root carrying one of these IDs itself
      // does not satisfy the lookup.
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bottom_text;
      CMTextMiddleBlue14 bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.cl;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.close_iv;
      AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.list_rv;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.text;
      CMTextMiddleBlackBold14 contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.time_text;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.title_tv;
      CMTextLargeBlueBold24 titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.version_name;
      CMTextMiddleBlue14 versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups succeed; a root of another class throws
      // ClassCastException here instead of the missing-view error.
      return new DialogVersionsBinding((RelativeLayout) rootView, bgView, bottomText, contentLayout,
          closeImage, list, contentText, timeText, titleText, versionName);
    }
    // getResourceName gives the full package:type/entry name, which makes the error point at a
    // specific layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
