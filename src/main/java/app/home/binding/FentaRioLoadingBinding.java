/*
 * Binds the two required children of a loading layout, an indicator view and a text view, to final
 * fields, either after inflation or on an existing tree. The inflate overloads produce the tree
 * and defer to bind. bind fails with a NullPointerException naming the first absent child;
 * otherwise it builds the holder, whose getRoot exposes the ConstraintLayout root.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wang.avi.AVLoadingIndicatorView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.view.CMTextMiddleWhiteBold14;
import us.renbenix.pat360.obverio.home.R;

/**
 * Viewbinding class for fragment_update_ai_toning_loading.xml
 */
public final class FentaRioLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView loadingView;

  @NonNull
  public final CMTextMiddleWhiteBold14 updateInfoText;

  private FentaRioLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AVLoadingIndicatorView loadingView,
      @NonNull CMTextMiddleWhiteBold14 updateInfoText) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.updateInfoText = updateInfoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FentaRioLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that uses no parent and attaches nothing; the caller must add getRoot
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FentaRioLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new root instead of the parent.
    // The attach step below then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_update_ai_toning_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FentaRioLoadingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      id = R.id.loading_view;
      // If a view has this id but is another class, the cast throws ClassCastException instead of
      // reaching the null check.
      AVLoadingIndicatorView loadingView = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.update_information;
      CMTextMiddleWhiteBold14 updateInfoText = (CMTextMiddleWhiteBold14) ViewBindings.findChildViewById(rootView, id);
      if (updateInfoText == null) {
        break missingId;
      }

      // Even when both children were found, this root cast throws ClassCastException if the tree's
      // root is not a ConstraintLayout.
      return new FentaRioLoadingBinding((ConstraintLayout) rootView, loadingView, updateInfoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
