/*
 * Binds a layout that is inflated directly into an existing parent, so the parent itself acts as
 * the root. inflate requires a non-null parent, inflates view_batch_management_guidance into it
 * and binds against that parent. bind needs one descendant, tvClose, and throws a
 * NullPointerException naming it if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.R;

public final class ViewBatchManagementGuidanceBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the caller supplied, not a view
   * from this layout.
   */
  private final View rootView;

  public final TextView tvClose;

  private ViewBatchManagementGuidanceBinding(View rootView, TextView tvClose) {
    this.rootView = rootView;
    this.tvClose = tvClose;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewBatchManagementGuidanceBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The layout is always inflated into a container, so a null parent is rejected before
    // inflation with a NullPointerException named "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent; bind then searches the parent, so
    // getRoot returns the caller's container.
    inflater.inflate(R.layout.view_batch_management_guidance, parent);
    return bind(parent);
  }

  public static ViewBatchManagementGuidanceBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // No cast is applied, so any View that contains tvClose is accepted as the root.
      return new ViewBatchManagementGuidanceBinding(rootView, tvClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
