/*
 * Wraps the dialog_hybrid layout, whose only required child is the web view. inflate delegates to
 * bind, which finds the web view by id. bind then returns a binding over the ConstraintLayout
 * root, or throws a NullPointerException naming the missing id.
 */
package ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.pat360.obverio.hybrid.R;
import us.renbenix.pat360.obverio.hybrid.ui.view.CMX5WebViewV2;

/**
 * A view binding for dialog_hybrid.xml
 */
@SuppressWarnings({"unused", "RedundantSuppression", "NullableProblems"})
public final class DialogHybridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CMX5WebViewV2 webView;

  private DialogHybridBinding(@NonNull ConstraintLayout rootView,
      @NonNull CMX5WebViewV2 webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHybridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  // Inflates detached so the parent only provides layout params, then attaches on request; a true
  // attachToParent with a null parent fails at addView.
  @NonNull
  public static DialogHybridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_hybrid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHybridBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view not found.
    int id;
    // Breaking out of this block skips the return and falls through to the error path with id
    // still set.
    missingId: {
      id = R.id.web_view;
      CMX5WebViewV2 webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new DialogHybridBinding((ConstraintLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
