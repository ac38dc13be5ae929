/*
 * Binds the item_photo_selector_thumb layout, a ConstraintLayout root holding a check box, a name
 * label, a photo and an upload label. inflate builds the tree and passes it to bind, which looks
 * up the four children by id and throws an exception naming the first one it cannot find.
 */
package app.photoselector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.pat360.obverio.photoselector.R;

/**
 * ViewBinding for {@code item_photo_selector_thumb.xml}.
 */
public final class ItemPhotoSelectorThumbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under the id cb, not checkBox.
   */
  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatImageView photo;

  @NonNull
  public final AppCompatTextView textUpload;

  private ItemPhotoSelectorThumbBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull AppCompatTextView name,
      @NonNull AppCompatImageView photo, @NonNull AppCompatTextView textUpload) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.name = name;
    this.photo = photo;
    this.textUpload = textUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoSelectorThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoSelectorThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout parameters. Attaching by hand when
    // attachToParent is true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_photo_selector_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoSelectorThumbBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that failed, for
    // example R.id.photo when only the photo is absent.
    int id;
    missingId: {
      id = R.id.cb;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo;
      AppCompatImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.text_upload;
      AppCompatTextView textUpload = ViewBindings.findChildViewById(rootView, id);
      if (textUpload == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a ConstraintLayout fails
      // here with ClassCastException.
      return new ItemPhotoSelectorThumbBinding((ConstraintLayout) rootView, checkBox, name, photo,
          textUpload);
    }
    // The id becomes its resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
