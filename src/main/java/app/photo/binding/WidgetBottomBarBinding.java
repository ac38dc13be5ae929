/*
 * Wraps an inflated widget_bottom_bar layout: a horizontally scrolling root with twelve required
 * children. These are eight ShapeTextView entries, two TextView entries named for auto and two
 * ShapeView entries named for in use. bind looks the twelve ids up one by one in a fixed order and
 * leaves at the first that is absent. It then either builds the holder or throws with that id's
 * resource name. Field names and ids do not all match: fentaRio, fentaRioAuto and fentaRioInUse
 * are read from the ai_toning, ai_toning_auto and ai_toning_in_use ids.
 */
package app.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;

import us.renbenix.pat360.obverio.photo.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding for {@code widget_bottom_bar}.
 */
public final class WidgetBottomBarBinding implements ViewBinding {
  /**
   * Typed as HorizontalScrollView, so getRoot hands callers that type rather than a generic View.
   * bind's cast fails if the layout's root is anything else.
   */
  @NonNull
  private final HorizontalScrollView root;

  /**
   * Bound from R.id.ai_toning, not from an id matching this name, so renaming that id in the
   * layout means editing the lookup in bind.
   */
  @NonNull
  public final ShapeTextView fentaRio;

  /**
   * Read from R.id.ai_toning_auto. It is a plain TextView, so the cast in bind must stay in step
   * with the layout's tag.
   */
  @NonNull
  public final TextView fentaRioAuto;

  /**
   * Read from R.id.ai_toning_in_use. It shares the ShapeView type with mixFilterInUse.
   */
  @NonNull
  public final ShapeView fentaRioInUse;

  @NonNull
  public final ShapeTextView doubleExposure;

  @NonNull
  public final TextView mixFilterAuto;

  @NonNull
  public final ShapeView mixFilterInUse;

  @NonNull
  public final ShapeTextView photoColor;

  @NonNull
  public final ShapeTextView photoCrop;

  @NonNull
  public final ShapeTextView photoEdit;

  @NonNull
  public final ShapeTextView photoFilter;

  @NonNull
  public final ShapeTextView photoLight;

  @NonNull
  public final ShapeTextView specialEffect;

  private WidgetBottomBarBinding(@NonNull HorizontalScrollView root,
      @NonNull ShapeTextView fentaRio, @NonNull TextView fentaRioAuto, @NonNull ShapeView fentaRioInUse,
      @NonNull ShapeTextView doubleExposure, @NonNull TextView mixFilterAuto,
      @NonNull ShapeView mixFilterInUse, @NonNull ShapeTextView photoColor,
      @NonNull ShapeTextView photoCrop, @NonNull ShapeTextView photoEdit,
      @NonNull ShapeTextView photoFilter, @NonNull ShapeTextView photoLight,
      @NonNull ShapeTextView specialEffect) {
    this.root = root;
    this.fentaRio = fentaRio;
    this.fentaRioAuto = fentaRioAuto;
    this.fentaRioInUse = fentaRioInUse;
    this.doubleExposure = doubleExposure;
    this.mixFilterAuto = mixFilterAuto;
    this.mixFilterInUse = mixFilterInUse;
    this.photoColor = photoColor;
    this.photoCrop = photoCrop;
    this.photoEdit = photoEdit;
    this.photoFilter = photoFilter;
    this.photoLight = photoLight;
    this.specialEffect = specialEffect;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return root;
  }

  @NonNull
  public static WidgetBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. The explicit addView below does the
    // attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBottomBarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child that is missing.
    int id;
    // For instance, if only R.id.mix_filter_in_use is missing, the first five lookups succeed, the
    // sixth breaks out, and the exception names mix_filter_in_use. The six ids after it are never
    // looked up.
    missingId: {
      id = R.id.ai_toning;
      ShapeTextView fentaRio = (ShapeTextView) ViewBindings.findChildViewById(rootView, id);
      if (fentaRio == null) {
        break missingId;
      }

      id = R.id.ai_toning_auto;
      TextView fentaRioAuto = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fentaRioAuto == null) {
        break missingId;
      }

      id = R.id.ai_toning_in_use;
      ShapeView fentaRioInUse = (ShapeView) ViewBindings.findChildViewById(rootView, id);
      if (fentaRioInUse == null) {
        break missingId;
      }

      id = R.id.double_exposure;
      ShapeTextView doubleExposure = (ShapeTextView) ViewBindings.findChildViewById(rootView, id);
      if (doubleExposure == null) {
        break missingId;
      }

      id = R.id.mix_filter_auto;
      TextView mixFilterAuto = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mixFilterAuto == null) {
        break missingId;
      }

      id = R.id.mix_filter_in_use;
      ShapeView mixFilterInUse = (ShapeView) ViewBindings.findChildViewById(rootView, id);
      if (mixFilterInUse == null) {
        break missingId;
      }

      id = R.id.photo_color;
      ShapeTextView photoColor = (ShapeTextView) ViewBindings.findChildViewById(rootView, id);
      if (photoColor == null) {
        break missingId;
      }

      id = R.id.photo_crop;
      ShapeTextView photoCrop = (ShapeTextView) ViewBindings.findChildViewById(rootView, id);
      if (photoCrop == null) {
        break missingId;
      }

      id = R.id.photo_edit;
      ShapeTextView photoEdit = (ShapeTextView) ViewBindings.findChildViewById(rootView, id);
      if (photoEdit == null) {
        break missingId;
      }

      id = R.id.photo_filter;
      ShapeTextView photoFilter = (ShapeTextView) ViewBindings.findChildViewById(rootView, id);
      if (photoFilter == null) {
        break missingId;
      }

      id = R.id.photo_light;
      ShapeTextView photoLight = (ShapeTextView) ViewBindings.findChildViewById(rootView, id);
      if (photoLight == null) {
        break missingId;
      }

      id = R.id.special_effect;
      ShapeTextView specialEffect = (ShapeTextView) ViewBindings.findChildViewById(rootView, id);
      if (specialEffect == null) {
        break missingId;
      }

      // All twelve children were found, so the constructor receives only non-null values. The root
      // cast is the one step left that can fail.
      return new WidgetBottomBarBinding((HorizontalScrollView) rootView, fentaRio, fentaRioAuto,
          fentaRioInUse, doubleExposure, mixFilterAuto, mixFilterInUse, photoColor, photoCrop,
          photoEdit, photoFilter, photoLight, specialEffect);
    }
    // Turns the int id held at the break back into a package:type/entry name, so the message shows
    // which layout entry was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
