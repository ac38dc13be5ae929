/*
 * Binds layout_connect_error_dialog with plain view binding. It exposes only the ConstraintLayout
 * root and one button found by id. inflate() creates the layout detached, attaches it by hand when
 * asked, and then calls bind(). bind() throws a NullPointerException naming the id if the button
 * is absent.
 */
package ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.view.CMButtonFirstComBlueLarge;
import us.renbenix.pat360.widget.R;

public final class ConnectErrorDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CMButtonFirstComBlueLarge reasonButton;

  private ConnectErrorDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CMButtonFirstComBlueLarge reasonButton) {
    this.rootView = rootView;
    this.reasonButton = reasonButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false even when attaching, so addView below is the only path by which the root
    // joins the parent.
    View root = inflater.inflate(R.layout.layout_connect_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectErrorDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view that is missing.
    int id;
    missingId: {
      id = R.id.connect_error_reason_button;
      // Searches the root's descendants. The button must be a CMButtonFirstComBlueLarge or the
      // cast throws.
      CMButtonFirstComBlueLarge reasonButton = (CMButtonFirstComBlueLarge) ViewBindings.findChildViewById(rootView, id);
      if (reasonButton == null) {
        break missingId;
      }

      // The layout's top view must be a ConstraintLayout for this cast to hold.
      return new ConnectErrorDialogBinding((ConstraintLayout) rootView, reasonButton);
    }
    // Only one lookup is made, so the id in the message is always connect_error_reason_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
