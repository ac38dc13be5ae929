/*
 * Binds the activity_txc layout to final fields: a RelativeLayout root, a web view, a nested
 * progress-layer binding, and a top-bar text with its container. Either inflate overload creates
 * the tree and hands it to bind. bind resolves each required child once, so callers reach the
 * views through the fields instead of repeating lookups.
 */
package ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.renbenix.pat360.obverio.widget.X5WebView;
import us.renbenix.pat360.widget.R;
import us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityTxcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  public final X5WebView webView;

  public final WidgetCmProgressViewBinding progressLayer;

  public final TextView topBarText;

  public final LinearLayout topBarLayout;

  private ActivityTxcBinding(@NonNull RelativeLayout root, X5WebView webView,
      WidgetCmProgressViewBinding progressLayer, TextView topBarText, LinearLayout topBarLayout) {
    this.root = root;
    this.webView = webView;
    this.progressLayer = progressLayer;
    this.topBarText = topBarText;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return this.root;
  }

  /**
   * Checks each required ID in turn. The first one for which ViewBindings.findChildViewById returns null is named in a
   * NullPointerException. A view of another type throws ClassCastException instead.
   */
  @NonNull
  public static ActivityTxcBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left only by a break when a lookup fails, and id then still holds the
    // failed ID for the message after the block. On success the method returns from inside the
    // block.
    missingId: {
      id = R.id.txc_brow_view;
      X5WebView webView = (X5WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.txc_browser_progress_layer;
      // The progress layer is fetched as a plain View because it is handed straight to the nested
      // bind. Anything that nested bind throws surfaces before the top-bar lookups run.
      View progressLayer = ViewBindings.findChildViewById(rootView, id);
      if (progressLayer == null) {
        break missingId;
      }
      // The progress layer gets its own nested binding, built from the included view (the app's
      // widget_cm_progress_view, whose binding class is WidgetCmProgressViewBinding).
      WidgetCmProgressViewBinding binding_progressLayer = WidgetCmProgressViewBinding.bind(progressLayer);

      id = R.id.txc_top_bar;
      TextView topBarText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topBarText == null) {
        break missingId;
      }

      id = R.id.txc_top_bar_ll;
      LinearLayout topBarLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it must itself be a RelativeLayout.
      return new ActivityTxcBinding((RelativeLayout) rootView, webView, binding_progressLayer,
          topBarText, topBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityTxcBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTxcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater give the root layout params from parent,
    // while this method decides on adding it. attachToParent true needs a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_txc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
