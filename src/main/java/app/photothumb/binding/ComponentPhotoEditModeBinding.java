/*
 * Gives typed access to the switch button in the component_photo_edit_mode layout. inflate puts
 * that layout's views inside the given parent and binds the parent itself, so getRoot hands back
 * the caller's container and not a new view. bind finds the switch by id and throws if it is
 * missing.
 */
package app.photothumb.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.view.CMSwitchButton2;
import us.renbenix.pat360.obverio.photothumb.R;

public final class ComponentPhotoEditModeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CMSwitchButton2 switchButton;

  private ComponentPhotoEditModeBinding(@NonNull View rootView,
      @NonNull CMSwitchButton2 switchButton) {
    this.rootView = rootView;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPhotoEditModeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views land directly in parent; bind(parent) below must therefore search that same parent
    // to find them.
    inflater.inflate(R.layout.component_photo_edit_mode, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentPhotoEditModeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.csb;
      CMSwitchButton2 switchButton = ViewBindings.findChildViewById(rootView, id);
      // On a miss the labeled block is left with id still holding R.id.csb, so the message after
      // the block reports that id's resource name.
      if (switchButton == null) {
        break missingId;
      }

      return new ComponentPhotoEditModeBinding(rootView, switchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
