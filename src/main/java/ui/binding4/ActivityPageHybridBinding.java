/*
 * Wraps the activity_page_hybrid layout and keeps direct references to its progress bar,
 * second-level title bar and web view, so callers skip repeated lookups. Both inflate overloads
 * end in bind, which looks up each required child by id. bind then either builds the binding or
 * throws naming the first id it could not find. The layout root must be a ConstraintLayout,
 * because bind casts it.
 */
package ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar;
import us.renbenix.pat360.obverio.hybrid.R;
import us.renbenix.pat360.obverio.hybrid.ui.view.CMX5WebViewV2;

/**
 * A view binding for activity_page_hybrid.xml
 */
@SuppressWarnings({"unused", "RedundantSuppression", "NullableProblems"})
public final class ActivityPageHybridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SecondLevelTitleBar titleBar;

  @NonNull
  public final CMX5WebViewV2 webView;

  // Private so instances come only from bind, which has already checked that every view is
  // present.
  private ActivityPageHybridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull SecondLevelTitleBar titleBar,
      @NonNull CMX5WebViewV2 webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.titleBar = titleBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPageHybridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  // Inflates without attaching so the parent only supplies layout params, then adds the root when
  // asked; attachToParent true therefore needs a non-null parent.
  @NonNull
  public static ActivityPageHybridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_page_hybrid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPageHybridBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the first view not found.
    int id;
    // Lookups run in field order and stop at the first null; for example, with progressBar present
    // but title_bar absent, id is left at R.id.title_bar.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      return new ActivityPageHybridBinding((ConstraintLayout) rootView, progressBar, titleBar,
          webView);
    }
    // Converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
