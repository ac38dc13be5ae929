/*
 * Binds the empty-album tip, whose layout is inflated straight into a caller's container rather
 * than kept as a root of its own. inflate adds the layout's views into parent and then binds
 * parent itself. getRoot therefore returns the container, and the two text views are found among
 * its children.
 */
package app.photothumb.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.pat360.obverio.photothumb.R;

public final class ViewEmptyAlbumTipBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvImportPhotos;

  @NonNull
  public final TextView tvTips;

  private ViewEmptyAlbumTipBinding(@NonNull View rootView, @NonNull TextView tvImportPhotos,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.tvImportPhotos = tvImportPhotos;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyAlbumTipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is added into it and it becomes the binding's root,
    // so there is no overload without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent.
    inflater.inflate(R.layout.view_empty_album_tip, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewEmptyAlbumTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvImportPhotos;
      TextView tvImportPhotos = ViewBindings.findChildViewById(rootView, id);
      if (tvImportPhotos == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // rootView is kept as given, a plain View with no cast, so any container holding both ids
      // can be bound.
      return new ViewEmptyAlbumTipBinding(rootView, tvImportPhotos, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
