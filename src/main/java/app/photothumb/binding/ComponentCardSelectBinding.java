/*
 * Binds the one switch button inside the component_card_select layout to a typed field. inflate
 * adds the layout's views straight into the caller's parent and then binds that parent, so getRoot
 * returns the caller's own container. bind then finds the switch by id or throws naming the id.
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

public final class ComponentCardSelectBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CMSwitchButton2 switchButton;

  private ComponentCardSelectBinding(@NonNull View rootView,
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
  public static ComponentCardSelectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused before any inflating, since the parent is the container the views
    // go into and also the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, this inflate call attaches the views itself, so no
    // addView follows.
    inflater.inflate(R.layout.component_card_select, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentCardSelectBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.csb;
      CMSwitchButton2 switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      return new ComponentCardSelectBinding(rootView, switchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
