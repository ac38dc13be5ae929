/*
 * Holds typed references to the views of one inflated item layout, so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind finds the four required children by id, reuses the root itself as contentLayout, and
 * constructs the instance. bind can also be called directly on a tree inflated elsewhere. Fields
 * are final after construction, and getRoot returns the same ConstraintLayout that contentLayout
 * holds.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.view.CMCircleImageView;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlackBold14;
import us.renbenix.pat360.obverio.home.R;

/**
 * Viewbinding class for item_demo_order.xml
 */
public final class DemoOrderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cameraNameText;

  @NonNull
  public final ShapeableImageView orderBannerImage;

  /**
   * Same object as rootView: bind casts the root instead of searching for it, so both references
   * reach one view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CMCircleImageView ovalImage;

  @NonNull
  public final CMTextMiddleBlackBold14 orderNameText;

  private DemoOrderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cameraNameText,
      @NonNull ShapeableImageView orderBannerImage,
      @NonNull ConstraintLayout contentLayout, @NonNull CMCircleImageView ovalImage,
      @NonNull CMTextMiddleBlackBold14 orderNameText) {
    this.rootView = rootView;
    this.cameraNameText = cameraNameText;
    this.orderBannerImage = orderBannerImage;
    this.contentLayout = contentLayout;
    this.ovalImage = ovalImage;
    this.orderNameText = orderNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DemoOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the caller must place getRoot into a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DemoOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams of the parent's
    // type while still returning the new root rather than the parent, which bind needs. Attaching
    // happens separately below, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_demo_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DemoOrderItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      id = R.id.demo_camera_name;
      AppCompatTextView cameraNameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cameraNameText == null) {
        break missingId;
      }

      id = R.id.demo_order_banner_iv;
      ShapeableImageView orderBannerImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (orderBannerImage == null) {
        break missingId;
      }

      // The root is cast, not looked up, because findChildViewById searches only the root's
      // descendants. A root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.demo_oval_im;
      CMCircleImageView ovalImage = (CMCircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ovalImage == null) {
        break missingId;
      }

      id = R.id.item_demo_order_name;
      CMTextMiddleBlackBold14 orderNameText = (CMTextMiddleBlackBold14) ViewBindings.findChildViewById(rootView, id);
      if (orderNameText == null) {
        break missingId;
      }

      return new DemoOrderItemBinding((ConstraintLayout) rootView, cameraNameText,
          orderBannerImage, contentLayout, ovalImage, orderNameText);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into its
    // package:type/entry name. For example, if demo_oval_im and item_demo_order_name are both
    // absent, lookups stop at demo_oval_im, so only that name appears.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
