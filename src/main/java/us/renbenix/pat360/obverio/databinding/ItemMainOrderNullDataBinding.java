package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.basemodule.bean.CMTabOrderListNull;
import us.renbenix.pat360.obverio.R;

/**
 * Binding for R.layout.item_main_order_null_data, the main order list's empty row. Its variable is
 * the row's item (the tab it stands for); no view is exposed.
 */
public abstract class ItemMainOrderNullDataBinding extends ViewDataBinding {
  @Bindable
  protected CMTabOrderListNull mOrderModel;

  protected ItemMainOrderNullDataBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setOrderModel(@Nullable CMTabOrderListNull orderModel);

  @Nullable
  public CMTabOrderListNull getOrderModel() {
    return mOrderModel;
  }

  /**
   * Inflates item_main_order_null_data with the default component. With attachToRoot false, root
   * only supplies layout params.
   */
  @NonNull
  public static ItemMainOrderNullDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainOrderNullDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainOrderNullDataBinding>inflateInternal(inflater, R.layout.item_main_order_null_data, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no parent layout params apply.
   */
  @NonNull
  public static ItemMainOrderNullDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainOrderNullDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainOrderNullDataBinding>inflateInternal(inflater, R.layout.item_main_order_null_data, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_main_order_null_data.
   */
  public static ItemMainOrderNullDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainOrderNullDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMainOrderNullDataBinding)bind(component, view, R.layout.item_main_order_null_data);
  }
}
