/*
 * Holds typed references to the views of the fragment_cm_photo_thumb_top_bar layout, built by bind
 * once an inflate overload has created the layout. bind fetches eleven children by ID in a fixed
 * order and also exposes the root as rootLayout. If a lookup fails, the first missing ID is
 * reported through a NullPointerException; if a found view has an unexpected class, the cast
 * throws ClassCastException instead. Callers get either a fully filled binding or an exception.
 */
package app.photothumb.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeLinearLayout;

import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlackBold14;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleWhiteBold14;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleWhiteBold16;
import us.renbenix.pat360.obverio.photothumb.R;

public final class PhotoThumbTopBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnAlbumSetting;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final ShapeLinearLayout llPhotoEditMode;

  @NonNull
  public final AppCompatImageView preview;

  @NonNull
  public final CMTextMiddleWhiteBold14 selectAllPhotoTv;

  @NonNull
  public final CMTextMiddleWhiteBold14 selectClose;

  @NonNull
  public final ConstraintLayout selectGroup;

  @NonNull
  public final CMTextMiddleWhiteBold16 selectModeTitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Set to the root view itself, not looked up by ID.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout topBarGroup;

  @NonNull
  public final CMTextMiddleBlackBold14 tvPhotoEditMode;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private PhotoThumbTopBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnAlbumSetting, @NonNull AppCompatImageView btnBack,
      @NonNull ShapeLinearLayout llPhotoEditMode, @NonNull AppCompatImageView preview,
      @NonNull CMTextMiddleWhiteBold14 selectAllPhotoTv, @NonNull CMTextMiddleWhiteBold14 selectClose,
      @NonNull ConstraintLayout selectGroup, @NonNull CMTextMiddleWhiteBold16 selectModeTitle,
      @NonNull AppCompatTextView title, @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout topBarGroup, @NonNull CMTextMiddleBlackBold14 tvPhotoEditMode) {
    this.rootView = rootView;
    this.btnAlbumSetting = btnAlbumSetting;
    this.btnBack = btnBack;
    this.llPhotoEditMode = llPhotoEditMode;
    this.preview = preview;
    this.selectAllPhotoTv = selectAllPhotoTv;
    this.selectClose = selectClose;
    this.selectGroup = selectGroup;
    this.selectModeTitle = selectModeTitle;
    this.title = title;
    this.rootLayout = rootLayout;
    this.topBarGroup = topBarGroup;
    this.tvPhotoEditMode = tvPhotoEditMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoThumbTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the XML root's layout parameters are not applied and the caller must
    // attach the returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoThumbTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the layout root that bind must search;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_cm_photo_thumb_top_bar, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoThumbTopBarBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the constructor call and reaches the throw after the block.
    missingId: {
      // Lookups stop at the first missing view: if btn_album_setting is found but btn_back is not,
      // id holds btn_back when the block exits.
      id = R.id.btn_album_setting;
      // A view with this ID but a different class throws ClassCastException here rather than the
      // missing-view error.
      AppCompatImageView btnAlbumSetting = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnAlbumSetting == null) {
        break missingId;
      }

      id = R.id.btn_back;
      AppCompatImageView btnBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.llPhotoEditMode;
      ShapeLinearLayout llPhotoEditMode = (ShapeLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPhotoEditMode == null) {
        break missingId;
      }

      id = R.id.preview;
      AppCompatImageView preview = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.select_all_photo_tv;
      CMTextMiddleWhiteBold14 selectAllPhotoTv =
          (CMTextMiddleWhiteBold14) ViewBindings.findChildViewById(rootView, id);
      if (selectAllPhotoTv == null) {
        break missingId;
      }

      id = R.id.select_close;
      CMTextMiddleWhiteBold14 selectClose =
          (CMTextMiddleWhiteBold14) ViewBindings.findChildViewById(rootView, id);
      if (selectClose == null) {
        break missingId;
      }

      id = R.id.select_group;
      ConstraintLayout selectGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectGroup == null) {
        break missingId;
      }

      id = R.id.select_mode_title;
      CMTextMiddleWhiteBold16 selectModeTitle =
          (CMTextMiddleWhiteBold16) ViewBindings.findChildViewById(rootView, id);
      if (selectModeTitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root view is also exposed as its own field.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // The rootLayout cast does not touch id; a root that is not a ConstraintLayout throws there,
      // after the title lookup and before this one.
      id = R.id.top_bar_group;
      ConstraintLayout topBarGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (topBarGroup == null) {
        break missingId;
      }

      id = R.id.tvPhotoEditMode;
      CMTextMiddleBlackBold14 tvPhotoEditMode =
          (CMTextMiddleBlackBold14) ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoEditMode == null) {
        break missingId;
      }

      // rootView and rootLayout receive the same object.
      return new PhotoThumbTopBarBinding((ConstraintLayout) rootView, btnAlbumSetting, btnBack,
          llPhotoEditMode, preview, selectAllPhotoTv, selectClose, selectGroup, selectModeTitle,
          title, rootLayout, topBarGroup, tvPhotoEditMode);
    }
    // id still holds the failed lookup's ID; getResourceName turns it into the readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
