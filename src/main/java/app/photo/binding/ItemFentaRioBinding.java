/*
 * Binds six required children of the item_ai_toning layout, rooted at a ConstraintLayout, to
 * public final fields. inflate creates a fresh tree on each call, optionally adds it to the given
 * parent, and passes it to bind; bind alone can also wrap a tree that already exists. Lookups run
 * in field order, and the first absent view aborts with a NullPointerException naming its
 * resource, so every field of a binding is non-null.
 */
package app.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;

import us.renbenix.cm.wdiget.v7.view.CMTextSmall10White;
import us.renbenix.pat360.obverio.photo.R;

public final class ItemFentaRioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView fentaRioCv;

  @NonNull
  public final ImageView fentaRioPreview;

  @NonNull
  public final AppCompatImageView newFentaRio;

  @NonNull
  public final CMTextSmall10White orderControlText;

  @NonNull
  public final AppCompatImageView selectLayer;

  @NonNull
  public final ShapeTextView textFentaRioAuto;

  private ItemFentaRioBinding(@NonNull ConstraintLayout rootView, @NonNull CardView fentaRioCv,
      @NonNull ImageView fentaRioPreview, @NonNull AppCompatImageView newFentaRio,
      @NonNull CMTextSmall10White orderControlText, @NonNull AppCompatImageView selectLayer,
      @NonNull ShapeTextView textFentaRioAuto) {
    this.rootView = rootView;
    this.fentaRioCv = fentaRioCv;
    this.fentaRioPreview = fentaRioPreview;
    this.newFentaRio = newFentaRio;
    this.orderControlText = orderControlText;
    this.selectLayer = selectLayer;
    this.textFentaRioAuto = textFentaRioAuto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFentaRioBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFentaRioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false sizes the root for that parent without adding it, so the
    // caller decides when it joins the hierarchy.
    View root = inflater.inflate(R.layout.item_ai_toning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFentaRioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Resource names differ from the fields: R.id.ai_toning_cv fills fentaRioCv, and the preview
      // and auto text below follow the same pattern, while R.id.newFentaRio keeps the field's
      // spelling.
      id = R.id.ai_toning_cv;
      CardView fentaRioCv = ViewBindings.findChildViewById(rootView, id);
      if (fentaRioCv == null) {
        break missingId;
      }

      id = R.id.ai_toning_preview;
      ImageView fentaRioPreview = ViewBindings.findChildViewById(rootView, id);
      if (fentaRioPreview == null) {
        break missingId;
      }

      id = R.id.newFentaRio;
      AppCompatImageView newFentaRio = ViewBindings.findChildViewById(rootView, id);
      if (newFentaRio == null) {
        break missingId;
      }

      id = R.id.order_control_text;
      CMTextSmall10White orderControlText = ViewBindings.findChildViewById(rootView, id);
      if (orderControlText == null) {
        break missingId;
      }

      id = R.id.select_layer;
      AppCompatImageView selectLayer = ViewBindings.findChildViewById(rootView, id);
      if (selectLayer == null) {
        break missingId;
      }

      id = R.id.text_ai_toning_auto;
      // As with the other lookups, a view of a different class under this id throws
      // ClassCastException on assignment rather than yielding null.
      ShapeTextView textFentaRioAuto = ViewBindings.findChildViewById(rootView, id);
      if (textFentaRioAuto == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout.
      return new ItemFentaRioBinding((ConstraintLayout) rootView, fentaRioCv, fentaRioPreview,
          newFentaRio, orderControlText, selectLayer, textFentaRioAuto);
    }
    // Example: if only text_ai_toning_auto is missing, the five earlier lookups succeed, id holds
    // R.id.text_ai_toning_auto, and the message ends with id/text_ai_toning_auto.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
