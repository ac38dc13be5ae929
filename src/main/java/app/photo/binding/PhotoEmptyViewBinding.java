/*
 * Binds an image view and a text view inside the activity_cm_photo_empty_view layout, whose top
 * view must be a RelativeLayout. The tree comes either from inflate, which may add it to a parent,
 * or from a view the caller already has and passes to bind.
 */
package app.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.pat360.obverio.photo.R;

public final class PhotoEmptyViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView photoEmptyImg;

  @NonNull
  public final TextView photoEmptyText;

  private PhotoEmptyViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView photoEmptyImg,
      @NonNull TextView photoEmptyText) {
    this.rootView = rootView;
    this.photoEmptyImg = photoEmptyImg;
    this.photoEmptyText = photoEmptyText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is detached and its layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false here; attaching is done below so that root refers to the inflated
    // RelativeLayout.
    View root = inflater.inflate(R.layout.activity_cm_photo_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so when both views are absent the message names photo_empty_img.
      id = R.id.photo_empty_img;
      ImageView photoEmptyImg = ViewBindings.findChildViewById(rootView, id);
      if (photoEmptyImg == null) {
        break missingId;
      }

      id = R.id.photo_empty_text;
      TextView photoEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (photoEmptyText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is any other kind of view.
      return new PhotoEmptyViewBinding((RelativeLayout) rootView, photoEmptyImg, photoEmptyText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
