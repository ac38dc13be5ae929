/*
 * Gives typed access to the two text views of the item_cm_photo_thumb_date layout. inflate loads
 * the layout and passes its root to bind. bind requires count and then time under a
 * ConstraintLayout root, and throws a NullPointerException naming whichever of the two is missing
 * first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.R;

public final class ItemPhotoThumbDateBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView countText;

  public final AppCompatTextView timeText;

  private ItemPhotoThumbDateBinding(ConstraintLayout rootView,
      AppCompatTextView countText, AppCompatTextView timeText) {
    this.rootView = rootView;
    this.countText = countText;
    this.timeText = timeText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemPhotoThumbDateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPhotoThumbDateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because addView is then called on it
    // directly.
    View root = inflater.inflate(R.layout.item_cm_photo_thumb_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPhotoThumbDateBinding bind(View rootView) {
    int id;
    // count is checked before time, so if both are missing the error names count.
    missingId: {
      id = R.id.count;
      AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.time;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The ConstraintLayout cast applies to the root itself, after both children are found;
      // another root class throws ClassCastException.
      return new ItemPhotoThumbDateBinding((ConstraintLayout) rootView, countText, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
