package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.pat360.obverio.hybrid.R;
import us.renbenix.pat360.obverio.hybrid.ui.view.CMX5WebViewV2;

/**
 * A view binding for hybrid_screen.xml
 */
@SuppressWarnings({"unused", "RedundantSuppression", "NullableProblems"})
public final class HybridScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CMX5WebViewV2 webView;

  private HybridScreenBinding(@NonNull FrameLayout rootView,
      @NonNull CMX5WebViewV2 webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HybridScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HybridScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the root is returned rather than the parent.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.hybrid_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HybridScreenBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view not found.
    int id;
    // web_view is the only required view. If it is absent, break leaves with id still set to it,
    // for the message below.
    missingId: {
      id = R.id.web_view;
      CMX5WebViewV2 webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new HybridScreenBinding((FrameLayout) rootView, webView);
    }
    // The id is turned into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
