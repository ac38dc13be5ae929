/*
 * Wraps the item_cm_photo_thumb_date_title layout, whose root is itself the single
 * AppCompatTextView. There are no child lookups, so the binding holds only that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import us.renbenix.cm.wdiget.v7.R;

public final class ItemPhotoThumbDateTitleBinding implements ViewBinding {
  private final AppCompatTextView rootView;

  private ItemPhotoThumbDateTitleBinding(AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public AppCompatTextView getRoot() {
    return rootView;
  }

  public static ItemPhotoThumbDateTitleBinding inflate(LayoutInflater inflater) {
    // No parent, so the text view comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  public static ItemPhotoThumbDateTitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cm_photo_thumb_date_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPhotoThumbDateTitleBinding bind(View rootView) {
    // Without a child lookup to fail, this explicit check is the only guard against a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself must be an AppCompatTextView; any other view class throws ClassCastException
    // here.
    return new ItemPhotoThumbDateTitleBinding((AppCompatTextView) rootView);
  }
}
