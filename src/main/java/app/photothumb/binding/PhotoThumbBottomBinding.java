/*
 * Binds a layout that is inflated straight into a caller-supplied parent, so the parent itself
 * becomes the binding's root. inflate adds the layout's views to parent, then runs bind on parent,
 * which looks for six required children: a View, three ShapeTextViews, an ImageView and a
 * ShapeLinearLayout. getRoot returns whatever view was searched. bind accepts any View because it
 * applies no cast to the root.
 */
package app.photothumb.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

import us.renbenix.pat360.obverio.photothumb.R;

public final class PhotoThumbBottomBinding implements ViewBinding {
  /**
   * A plain View, because the root is the caller's parent, or whatever view was given to bind, not
   * a view this layout creates.
   */
  private final View rootView;

  public final View bottomBackground;

  public final ShapeTextView leftButton;

  public final ShapeTextView middleButton;

  public final ShapeTextView rightButton;

  public final ImageView cloudUploadIcon;

  public final ShapeLinearLayout rightLayout;

  private PhotoThumbBottomBinding(View rootView, View bottomBackground, ShapeTextView leftButton,
      ShapeTextView middleButton, ShapeTextView rightButton, ImageView cloudUploadIcon,
      ShapeLinearLayout rightLayout) {
    this.rootView = rootView;
    this.bottomBackground = bottomBackground;
    this.leftButton = leftButton;
    this.middleButton = middleButton;
    this.rightButton = rightButton;
    this.cloudUploadIcon = cloudUploadIcon;
    this.rightLayout = rightLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoThumbBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A parent is required because the layout's views are added into it and it is then searched. A
    // null parent throws NullPointerException with message "parent" before any inflating happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent when parent is non-null, so the return
    // value is not needed and parent is searched next.
    inflater.inflate(R.layout.fragment_cm_photo_thumb_bottom, parent);
    return bind(parent);
  }

  @NonNull
  public static PhotoThumbBottomBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported below.
    int id;
    // Worked case: if bottom_bg and the three buttons are found but ivCloudUpload is not, the
    // error names R.id.ivCloudUpload and llRight is never searched.
    missingId: {
      id = R.id.bottom_bg;
      View bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.btn_left;
      ShapeTextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.btn_middle;
      ShapeTextView middleButton = ViewBindings.findChildViewById(rootView, id);
      if (middleButton == null) {
        break missingId;
      }

      id = R.id.btn_right;
      ShapeTextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.ivCloudUpload;
      ImageView cloudUploadIcon = ViewBindings.findChildViewById(rootView, id);
      if (cloudUploadIcon == null) {
        break missingId;
      }

      id = R.id.llRight;
      ShapeLinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any ViewGroup that holds these six children can be
      // bound.
      return new PhotoThumbBottomBinding(rootView, bottomBackground, leftButton, middleButton,
          rightButton, cloudUploadIcon, rightLayout);
    }
    // The package:type/entry name from getResourceName is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
