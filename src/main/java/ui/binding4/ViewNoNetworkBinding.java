/*
 * Binds the view_no_network layout, whose contents are inflated straight into a parent the caller
 * supplies. That parent then serves as the binding's root. The only required child is the refresh
 * button, which bind looks up by id.
 */
package ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.pat360.obverio.hybrid.R;

/**
 * A view binding for view_no_network.xml
 */
@SuppressWarnings({"unused", "RedundantSuppression", "NullableProblems"})
public final class ViewNoNetworkBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView refreshButton;

  private ViewNoNetworkBinding(@NonNull View rootView, @NonNull TextView refreshButton) {
    this.rootView = rootView;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the parent both receives the inflated views and becomes the root,
    // and a null parent can serve neither role.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so bind then searches parent itself
    // for the button rather than a returned root.
    inflater.inflate(R.layout.view_no_network, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewNoNetworkBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view not found.
    int id;
    missingId: {
      id = R.id.btnRefresh;
      TextView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      return new ViewNoNetworkBinding(rootView, refreshButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
