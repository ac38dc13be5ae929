package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;

/**
 * Binding for R.layout.item_main_order_bottom, the footer row of the main order list. It exposes
 * no views and has no variables.
 */
public abstract class ItemMainOrderBottomBinding extends ViewDataBinding {
  /**
   * There are no view fields to assign; everything stays under the root.
   */
  protected ItemMainOrderBottomBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Inflates item_main_order_bottom with the default component. With attachToRoot false, root
   * only supplies layout params.
   */
  @NonNull
  public static ItemMainOrderBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainOrderBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainOrderBottomBinding>inflateInternal(inflater, R.layout.item_main_order_bottom, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no parent layout params apply.
   */
  @NonNull
  public static ItemMainOrderBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainOrderBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainOrderBottomBinding>inflateInternal(inflater, R.layout.item_main_order_bottom, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_main_order_bottom.
   */
  public static ItemMainOrderBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainOrderBottomBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMainOrderBottomBinding)bind(component, view, R.layout.item_main_order_bottom);
  }
}
