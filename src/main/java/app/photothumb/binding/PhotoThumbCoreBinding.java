/*
 * Binds a layout whose views are inflated directly into a caller's parent, which then serves as
 * the binding's root. The layout has nine required children: two buttons, two plain Views, an
 * EmptyAlbumTipView, a ProgressBar, two RecyclerViews and a FastScrollRecyclerView. inflate needs
 * a non-null parent, adds the layout's views to it and passes that same parent to bind. bind
 * resolves each child in a fixed order and throws, naming the first missing id, if any child is
 * absent.
 */
package app.photothumb.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import us.renbenix.pat360.obverio.photothumb.R;
import us.renbenix.pat360.obverio.setting.EmptyAlbumTipView;

public final class PhotoThumbCoreBinding implements ViewBinding {
  /**
   * A plain View, because it is the parent passed to inflate, or any view given to bind, rather
   * than a view this layout creates.
   */
  private final View rootView;

  public final AppCompatTextView dateCloseButton;

  public final AppCompatImageView dateShowButton;

  public final View coreBackground;

  public final View divider;

  public final EmptyAlbumTipView emptyAlbumTipView;

  public final ProgressBar progressBar;

  public final RecyclerView dateRecyclerView;

  /**
   * Found under R.id.rv_photo_gird.
   */
  public final FastScrollRecyclerView photoGridRecyclerView;

  public final RecyclerView tagsRecyclerView;

  private PhotoThumbCoreBinding(View rootView, AppCompatTextView dateCloseButton,
      AppCompatImageView dateShowButton, View coreBackground, View divider,
      EmptyAlbumTipView emptyAlbumTipView, ProgressBar progressBar, RecyclerView dateRecyclerView,
      FastScrollRecyclerView photoGridRecyclerView, RecyclerView tagsRecyclerView) {
    this.rootView = rootView;
    this.dateCloseButton = dateCloseButton;
    this.dateShowButton = dateShowButton;
    this.coreBackground = coreBackground;
    this.divider = divider;
    this.emptyAlbumTipView = emptyAlbumTipView;
    this.progressBar = progressBar;
    this.dateRecyclerView = dateRecyclerView;
    this.photoGridRecyclerView = photoGridRecyclerView;
    this.tagsRecyclerView = tagsRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoThumbCoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The parent receives the layout's views and is then searched, so a null parent throws
    // NullPointerException with message "parent" before any inflating happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the two-argument inflate attaches the layout's views to it, and
    // the returned view is not needed.
    inflater.inflate(R.layout.fragment_cm_photo_thumb_core, parent);
    // findChildViewById walks parent's children in order. If parent already held a view with one
    // of these ids before this call, that earlier view may be found first.
    return bind(parent);
  }

  @NonNull
  public static PhotoThumbCoreBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported below.
    int id;
    // If rootView is not a ViewGroup, findChildViewById returns null for the first id, so the
    // message names R.id.btn_date_close.
    missingId: {
      id = R.id.btn_date_close;
      AppCompatTextView dateCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (dateCloseButton == null) {
        break missingId;
      }

      id = R.id.btn_date_show;
      AppCompatImageView dateShowButton = ViewBindings.findChildViewById(rootView, id);
      if (dateShowButton == null) {
        break missingId;
      }

      id = R.id.core_bg;
      View coreBackground = ViewBindings.findChildViewById(rootView, id);
      if (coreBackground == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.emptyAlbumTipView;
      EmptyAlbumTipView emptyAlbumTipView = ViewBindings.findChildViewById(rootView, id);
      if (emptyAlbumTipView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_date;
      RecyclerView dateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dateRecyclerView == null) {
        break missingId;
      }

      id = R.id.rv_photo_gird;
      FastScrollRecyclerView photoGridRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photoGridRecyclerView == null) {
        break missingId;
      }

      id = R.id.rv_tags;
      RecyclerView tagsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagsRecyclerView == null) {
        break missingId;
      }

      // Reached only after all nine lookups have returned views; rootView is stored without a
      // cast.
      return new PhotoThumbCoreBinding(rootView, dateCloseButton, dateShowButton, coreBackground,
          divider, emptyAlbumTipView, progressBar, dateRecyclerView, photoGridRecyclerView,
          tagsRecyclerView);
    }
    // getResourceName expands the last id assigned before the break into the package:type/entry
    // form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
