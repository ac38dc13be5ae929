/*
 * Binds the restore and share buttons and two text views of the item_filter_restore layout, rooted
 * at a ConstraintLayout. inflate builds a new tree and attaches it if asked. bind then resolves
 * the four children in order and throws a NullPointerException naming the first one it cannot
 * find.
 */
package app.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.pat360.obverio.photo.R;

public final class ItemFilterRestoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton restore;

  @NonNull
  public final AppCompatButton share;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final AppCompatTextView time;

  private ItemFilterRestoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton restore, @NonNull AppCompatButton share,
      @NonNull AppCompatTextView text, @NonNull AppCompatTextView time) {
    this.rootView = rootView;
    this.restore = restore;
    this.share = share;
    this.text = text;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attachment, if requested, happens on the next lines so root stays
    // the item view rather than parent.
    View root = inflater.inflate(R.layout.item_filter_restore, parent, false);
    if (attachToParent) {
      // Reached with a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterRestoreBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that the throw after the block can still read
    // the id of the failed lookup.
    int id;
    missingId: {
      id = R.id.restore;
      AppCompatButton restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      id = R.id.share;
      AppCompatButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.time;
      AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The constructor takes the cast root; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ItemFilterRestoreBinding((ConstraintLayout) rootView, restore, share, text, time);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
