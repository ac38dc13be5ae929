/*
 * Wraps the fragment_online_custome_service layout, spelled exactly as in the resources, as a
 * typed holder for its ConstraintLayout root and three required views. inflate produces the root
 * and passes it to bind, which resolves each view by ID. bind constructs the binding only when
 * every view is present and otherwise throws a NullPointerException naming the missing ID.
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

import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar;
import us.renbenix.pat360.obverio.home.R;
import us.renbenix.pat360.obverio.hybrid.ui.view.CMX5WebViewV2;

public final class OnlineCustomerServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final SecondLevelTitleBar titleBar;

  /**
   * Typed as CMX5WebViewV2 from the hybrid view package, so the view under R.id.web_view must be
   * that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CMX5WebViewV2 webView;

  /**
   * Private, so instances come only from bind after every view has passed its null check.
   */
  private OnlineCustomerServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout loadingView, @NonNull SecondLevelTitleBar titleBar,
      @NonNull CMX5WebViewV2 webView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.titleBar = titleBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlineCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnlineCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here; attaching happens below, and only when the caller asks
    // for it.
    View root = inflater.inflate(R.layout.fragment_online_custome_service, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnlineCustomerServiceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id holds the current lookup, so any break reports the view that was missing.
    missingId: {
      id = R.id.loading_view;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      SecondLevelTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      CMX5WebViewV2 webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only once all three views were found; the root must be a ConstraintLayout for this
      // cast to succeed.
      return new OnlineCustomerServiceBinding((ConstraintLayout) rootView, loadingView, titleBar,
          webView);
    }
    // For a layout without web_view, the message ends in ":id/web_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
