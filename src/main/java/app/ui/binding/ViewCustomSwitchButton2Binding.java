/*
 * Binds the slider image and switch container of the view_custom_switch_button2 layout, which is
 * inflated into a caller-supplied parent. inflate requires a non-null parent, attaches the layout
 * to it and calls bind on that parent, so the parent is the root. bind needs ivSlider and then
 * llSwitcher, and throws a NullPointerException naming whichever is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeImageView;

import us.renbenix.cm.wdiget.v7.R;

public final class ViewCustomSwitchButton2Binding implements ViewBinding {
  /**
   * Holds the container passed to inflate or bind; no cast is applied, so any View type is
   * accepted.
   */
  private final View rootView;

  public final ShapeImageView ivSlider;

  public final LinearLayout llSwitcher;

  private ViewCustomSwitchButton2Binding(View rootView,
      ShapeImageView ivSlider, LinearLayout llSwitcher) {
    this.rootView = rootView;
    this.ivSlider = ivSlider;
    this.llSwitcher = llSwitcher;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewCustomSwitchButton2Binding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent is rejected up front, because the layout has to be attached to a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are attached to parent, and bind then looks for them below that same
    // parent.
    inflater.inflate(R.layout.view_custom_switch_button2, parent);
    return bind(parent);
  }

  public static ViewCustomSwitchButton2Binding bind(View rootView) {
    int id;
    missingId: {
      // ivSlider is looked up first; if both IDs are absent, only ivSlider is named in the error.
      id = R.id.ivSlider;
      ShapeImageView ivSlider = ViewBindings.findChildViewById(rootView, id);
      if (ivSlider == null) {
        break missingId;
      }

      id = R.id.llSwitcher;
      LinearLayout llSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (llSwitcher == null) {
        break missingId;
      }

      // The binding keeps the caller's root as it was given, without wrapping or casting it.
      return new ViewCustomSwitchButton2Binding(rootView, ivSlider, llSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
