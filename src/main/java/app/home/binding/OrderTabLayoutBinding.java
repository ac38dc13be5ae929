/*
 * Binds the view_order_tab_layout layout: a ConstraintLayout root holding a LinearLayout and two
 * tab groups, all and walt, each made of a ConstraintLayout, a TextView and a plain View. inflate
 * creates the root without attaching it, optionally adds it to a parent, then hands it to bind.
 * bind fetches the seven children in declaration order. The first child not found stops the search
 * and its resource name goes into the thrown exception, and a root that is not a ConstraintLayout
 * fails at the final cast.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.pat360.obverio.home.R;

public final class OrderTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout mainTabLl;

  @NonNull
  public final ConstraintLayout tabAllCl;

  @NonNull
  public final TextView tabAllTv;

  /**
   * Typed only as View, so any view class with id tab_all_view satisfies the lookup; the same
   * holds for tabWaltView.
   */
  @NonNull
  public final View tabAllView;

  @NonNull
  public final ConstraintLayout tabWaltCl;

  @NonNull
  public final TextView tabWaltTv;

  @NonNull
  public final View tabWaltView;

  private OrderTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout mainTabLl, @NonNull ConstraintLayout tabAllCl,
      @NonNull TextView tabAllTv, @NonNull View tabAllView, @NonNull ConstraintLayout tabWaltCl,
      @NonNull TextView tabWaltTv, @NonNull View tabWaltView) {
    this.rootView = rootView;
    this.mainTabLl = mainTabLl;
    this.tabAllCl = tabAllCl;
    this.tabAllTv = tabAllTv;
    this.tabAllView = tabAllView;
    this.tabWaltCl = tabWaltCl;
    this.tabWaltTv = tabWaltTv;
    this.tabWaltView = tabWaltView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the new root itself rather than
    // parent.
    View root = inflater.inflate(R.layout.view_order_tab_layout, parent, false);
    if (attachToParent) {
      // Attaching after inflation means a null parent only fails, with a NullPointerException,
      // when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderTabLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.main_tab_ll;
      LinearLayout mainTabLl = ViewBindings.findChildViewById(rootView, id);
      if (mainTabLl == null) {
        break missingId;
      }

      id = R.id.tab_all_cl;
      ConstraintLayout tabAllCl = ViewBindings.findChildViewById(rootView, id);
      if (tabAllCl == null) {
        break missingId;
      }

      id = R.id.tab_all_tv;
      TextView tabAllTv = ViewBindings.findChildViewById(rootView, id);
      if (tabAllTv == null) {
        break missingId;
      }

      id = R.id.tab_all_view;
      View tabAllView = ViewBindings.findChildViewById(rootView, id);
      if (tabAllView == null) {
        break missingId;
      }

      id = R.id.tab_walt_cl;
      ConstraintLayout tabWaltCl = ViewBindings.findChildViewById(rootView, id);
      if (tabWaltCl == null) {
        break missingId;
      }

      id = R.id.tab_walt_tv;
      TextView tabWaltTv = ViewBindings.findChildViewById(rootView, id);
      if (tabWaltTv == null) {
        break missingId;
      }

      id = R.id.tab_walt_view;
      View tabWaltView = ViewBindings.findChildViewById(rootView, id);
      if (tabWaltView == null) {
        break missingId;
      }

      return new OrderTabLayoutBinding((ConstraintLayout) rootView, mainTabLl, tabAllCl, tabAllTv,
          tabAllView, tabWaltCl, tabWaltTv, tabWaltView);
    }
    // Only reached via break, so id is the first child not found in the order above. For example,
    // with tab_all_tv absent the message names tab_all_tv, even if later children are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
