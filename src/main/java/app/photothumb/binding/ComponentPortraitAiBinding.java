/*
 * Binds the status text view of the component_portrait_ai layout. inflate adds the layout's views
 * into the given parent and binds that parent, so getRoot is the caller's container. bind searches
 * the parent for the fixFaceStatus id and throws naming it if absent.
 */
package app.photothumb.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.view.CMTextMiddle14Gray666666;
import us.renbenix.pat360.obverio.photothumb.R;

public final class ComponentPortraitAiBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Bound from id fixFaceStatus.
   */
  @NonNull
  public final CMTextMiddle14Gray666666 fixFaceStatusText;

  private ComponentPortraitAiBinding(@NonNull View rootView,
      @NonNull CMTextMiddle14Gray666666 fixFaceStatusText) {
    this.rootView = rootView;
    this.fixFaceStatusText = fixFaceStatusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPortraitAiBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Thrown before inflating: without a parent there is no container to hold the views or to act
    // as root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_portrait_ai, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentPortraitAiBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // This is the only lookup, so a failure always reports fixFaceStatus.
      id = R.id.fixFaceStatus;
      CMTextMiddle14Gray666666 fixFaceStatus = ViewBindings.findChildViewById(rootView, id);
      if (fixFaceStatus == null) {
        break missingId;
      }

      return new ComponentPortraitAiBinding(rootView, fixFaceStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException, not a resource exception, to report the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
