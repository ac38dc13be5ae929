/*
 * Binds the view_settings_layout layout, a ConstraintLayout root holding a RelativeLayout, an
 * ImageView and a text view. Inflation never lets the inflater attach the view; the optional
 * attach happens afterwards. bind then resolves the three children in a fixed order and throws
 * with the first id it cannot find.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.pat360.obverio.home.R;

public final class SettingsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout mineHelpItemRl;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final AppCompatTextView rightTv;

  private SettingsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout mineHelpItemRl, @NonNull ImageView rightIcon,
      @NonNull AppCompatTextView rightTv) {
    this.rootView = rootView;
    this.mineHelpItemRl = mineHelpItemRl;
    this.rightIcon = rightIcon;
    this.rightTv = rightTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the newly inflated root, since attachToRoot is false; parent only supplies layout
    // params when it is non-null.
    View root = inflater.inflate(R.layout.view_settings_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.mine_help_item_rl;
      RelativeLayout mineHelpItemRl = ViewBindings.findChildViewById(rootView, id);
      if (mineHelpItemRl == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.right_tv;
      AppCompatTextView rightTv = ViewBindings.findChildViewById(rootView, id);
      if (rightTv == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed, so a root of another type gives
      // ClassCastException.
      return new SettingsItemBinding((ConstraintLayout) rootView, mineHelpItemRl, rightIcon,
          rightTv);
    }
    // id holds the last value assigned before the break, which is the child that was not found,
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
