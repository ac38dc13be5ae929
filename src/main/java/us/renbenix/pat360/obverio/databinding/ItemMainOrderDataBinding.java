package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.basemodule.bean.CMOrder;
import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.presenter.adapterPresenter.CMMainOrderPresenter;

/**
 * Binding for R.layout.item_main_order_data, one order of the main order list. Its variables are the
 * order and the list's presenter; no view is exposed.
 */
public abstract class ItemMainOrderDataBinding extends ViewDataBinding {
  @Bindable
  protected CMOrder mOrderModel;
  @Bindable
  protected CMMainOrderPresenter mPresenter;

  protected ItemMainOrderDataBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setOrderModel(@Nullable CMOrder orderModel);

  @Nullable
  public CMOrder getOrderModel() {
    return mOrderModel;
  }

  public abstract void setPresenter(@Nullable CMMainOrderPresenter presenter);

  @Nullable
  public CMMainOrderPresenter getPresenter() {
    return mPresenter;
  }

  /**
   * Inflates item_main_order_data with the default component. With attachToRoot false, root
   * only supplies layout params.
   */
  @NonNull
  public static ItemMainOrderDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainOrderDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainOrderDataBinding>inflateInternal(inflater, R.layout.item_main_order_data, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no parent layout params apply.
   */
  @NonNull
  public static ItemMainOrderDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainOrderDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainOrderDataBinding>inflateInternal(inflater, R.layout.item_main_order_data, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_main_order_data.
   */
  public static ItemMainOrderDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainOrderDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMainOrderDataBinding)bind(component, view, R.layout.item_main_order_data);
  }
}
