/*
 * Builds a binding for the news_item layout, whose root must be a ConstraintLayout holding three
 * text views. The one-argument inflate builds a detached view, and the three-argument form may add
 * it to a parent. Both end in bind, which finds the children in a fixed order and throws with the
 * first id it cannot find.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.view.CMTextMiddle14Gray666666;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddle14Gray999999;
import us.renbenix.pat360.obverio.home.R;

public final class NewsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CMTextMiddle14Gray666666 itemContentTv;

  @NonNull
  public final CMTextMiddle14Gray999999 itemNewsItemTv;

  @NonNull
  public final AppCompatTextView itemNewsTopText;

  private NewsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CMTextMiddle14Gray666666 itemContentTv,
      @NonNull CMTextMiddle14Gray999999 itemNewsItemTv,
      @NonNull AppCompatTextView itemNewsTopText) {
    this.rootView = rootView;
    this.itemContentTv = itemContentTv;
    this.itemNewsItemTv = itemNewsItemTv;
    this.itemNewsTopText = itemNewsTopText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the root gets no layout params from a parent and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater only uses parent for layout params and returns
    // the new root itself. Attaching is done separately below.
    View root = inflater.inflate(R.layout.news_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.item_content_tv;
      CMTextMiddle14Gray666666 itemContentTv = ViewBindings.findChildViewById(rootView, id);
      if (itemContentTv == null) {
        break missingId;
      }

      id = R.id.item_news_item_tv;
      CMTextMiddle14Gray999999 itemNewsItemTv = ViewBindings.findChildViewById(rootView, id);
      if (itemNewsItemTv == null) {
        break missingId;
      }

      id = R.id.item_news_top_text;
      AppCompatTextView itemNewsTopText = ViewBindings.findChildViewById(rootView, id);
      if (itemNewsTopText == null) {
        break missingId;
      }

      // The cast runs only after all three children are found. A root that is not a
      // ConstraintLayout therefore throws ClassCastException rather than the missing-view error.
      return new NewsItemBinding((ConstraintLayout) rootView, itemContentTv, itemNewsItemTv,
          itemNewsTopText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
