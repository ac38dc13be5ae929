/*
 * Wraps the views of one inflated layout: the inflate overloads build the view tree from the
 * layout resource and pass its root to bind, which finds the two required FrameLayout children and
 * stores them, with the root, in final fields. The constructor is private, so an instance is only
 * created by bind, after both children have been found.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import us.renbenix.pat360.obverio.home.R;

public final class ActivityCmhomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout body;

  @NonNull
  public final FrameLayout loadingTl;

  private ActivityCmhomeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout body,
      @NonNull FrameLayout loadingTl) {
    this.rootView = rootView;
    this.body = body;
    this.loadingTl = loadingTl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCmhomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCmhomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_cmhome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCmhomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.body;
      FrameLayout body = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.loading_tl;
      FrameLayout loadingTl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingTl == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a tree with another root type throws
      // ClassCastException rather than the missing-view error.
      return new ActivityCmhomeBinding((ConstraintLayout) rootView, body, loadingTl);
    }
    // This line is reached only through a break, so id still holds the resource id of the first
    // child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
