/*
 * Binds the popup layout popwindow_doubt, exposing its LinearLayout root and the shownText label.
 * inflate builds the tree and passes it to bind, which finds shownText by id and builds the
 * binding, or throws naming the missing id.
 */
package app.photothumb.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.view.CMTextSmall12White99FFFFFF;
import us.renbenix.pat360.obverio.photothumb.R;

public final class PopwindowDoubtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CMTextSmall12White99FFFFFF shownText;

  private PopwindowDoubtBinding(@NonNull LinearLayout rootView,
      @NonNull CMTextSmall12White99FFFFFF shownText) {
    this.rootView = rootView;
    this.shownText = shownText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowDoubtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowDoubtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToParent true adds the view afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.popwindow_doubt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowDoubtBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.shownText;
      // Looked up among the views below the root. A null result means the layout lacks this id and
      // sends control to the throw.
      CMTextSmall12White99FFFFFF shownText = ViewBindings.findChildViewById(rootView, id);
      if (shownText == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the inflated root is not a LinearLayout.
      return new PopwindowDoubtBinding((LinearLayout) rootView, shownText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
