package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.basemodule.bean.CMOrder;
import us.renbenix.pat360.obverio.presenter.adapterPresenter.CMMainOrderPresenter;

/**
 * Base binding for the item_main_order_data layout (one order row of the main list): the two
 * bindable variables; the subclass does the binding itself.
 */
public abstract class ItemMainOrderDataBinding extends ViewDataBinding {
  @Bindable
  protected CMMainOrderPresenter mPresenter;

  @Bindable
  protected CMOrder mOrderModel;

  protected ItemMainOrderDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations also mark the value dirty and schedule a rebind, so set it through this method
   * rather than through the field.
   */
  public abstract void setPresenter(@Nullable CMMainOrderPresenter presenter);

  @Nullable
  public CMMainOrderPresenter getPresenter() {
    return mPresenter;
  }

  public abstract void setOrderModel(@Nullable CMOrder orderModel);

  @Nullable
  public CMOrder getOrderModel() {
    return mOrderModel;
  }

  @NonNull
  public static ItemMainOrderDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ItemMainOrderDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainOrderDataBinding>inflateInternal(inflater, R.layout.item_main_order_data, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainOrderDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ItemMainOrderDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so no parent layout params are applied to the
    // root.
    return ViewDataBinding.<ItemMainOrderDataBinding>inflateInternal(inflater, R.layout.item_main_order_data, null, false, component);
  }

  public static ItemMainOrderDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ItemMainOrderDataBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemMainOrderDataBinding)bind(component, view, R.layout.item_main_order_data);
  }
}
