/*
 * Holds typed references to the views of the fragment_cm_photo_thumb_select_bottom layout, which
 * merges its views into a parent supplied by the caller. inflate adds the layout's views to that
 * parent and then calls bind on the parent itself. bind looks up six views by ID in a fixed order,
 * so a view outside this layout with a matching ID would be picked up as well. A missing view
 * stops the lookup and throws NullPointerException naming its ID.
 */
package app.photothumb.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeLinearLayout;

import us.renbenix.pat360.obverio.photothumb.R;

public final class PhotoThumbSelectBottomBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView deleteTv;

  @NonNull
  public final AppCompatTextView ivSavaImage;

  @NonNull
  public final AppCompatTextView moveTv;

  @NonNull
  public final AppCompatTextView recallTv;

  @NonNull
  public final ShapeLinearLayout selectBottomLl;

  @NonNull
  public final AppCompatTextView uploadTv;

  /**
   * Only bind constructs instances, after all six lookups succeed.
   */
  private PhotoThumbSelectBottomBinding(@NonNull View rootView, @NonNull AppCompatTextView deleteTv,
      @NonNull AppCompatTextView ivSavaImage, @NonNull AppCompatTextView moveTv,
      @NonNull AppCompatTextView recallTv, @NonNull ShapeLinearLayout selectBottomLl,
      @NonNull AppCompatTextView uploadTv) {
    this.rootView = rootView;
    this.deleteTv = deleteTv;
    this.ivSavaImage = ivSavaImage;
    this.moveTv = moveTv;
    this.recallTv = recallTv;
    this.selectBottomLl = selectBottomLl;
    this.uploadTv = uploadTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoThumbSelectBottomBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the return and reaches the throw that reports the current id.
    missingId: {
      id = R.id.delete_tv;
      AppCompatTextView deleteTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.ivSavaImage;
      AppCompatTextView ivSavaImage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ivSavaImage == null) {
        break missingId;
      }

      id = R.id.move_tv;
      AppCompatTextView moveTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (moveTv == null) {
        break missingId;
      }

      id = R.id.recall_tv;
      AppCompatTextView recallTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (recallTv == null) {
        break missingId;
      }

      id = R.id.select_bottom_ll;
      ShapeLinearLayout selectBottomLl = (ShapeLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectBottomLl == null) {
        break missingId;
      }

      id = R.id.upload_tv;
      AppCompatTextView uploadTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (uploadTv == null) {
        break missingId;
      }

      return new PhotoThumbSelectBottomBinding(rootView, deleteTv, ivSavaImage, moveTv,
          recallTv, selectBottomLl, uploadTv);
    }
    // id holds the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // The layout is a merge layout, so it is inflated straight into the parent.
  @NonNull
  public static PhotoThumbSelectBottomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, so nothing is added and the message names the parent argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the parent, as a merge layout requires.
    inflater.inflate(R.layout.fragment_cm_photo_thumb_select_bottom, parent);
    // The views now sit directly under parent, so parent is what bind must search.
    return PhotoThumbSelectBottomBinding.bind(parent);
  }
}
