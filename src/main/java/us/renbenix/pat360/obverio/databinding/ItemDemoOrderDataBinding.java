/*
 * Declares the typed binding for the item_demo_order_data layout. It exposes the icon view, holds
 * the presenter and order model that the layout's expressions read, and offers static factories
 * that inflate the layout or bind an existing view. A subclass implements the abstract setters:
 * each setter writes the protected field, records a change and schedules a rebind. The getters
 * here only read those fields. Every factory ends in ViewDataBinding.inflateInternal or bind, and
 * passes the default DataBindingComponent unless a component is given.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.lib.api.bean.DemoOrderData;
import us.renbenix.pat360.obverio.presenter.CMDemoOrderPresenter;

public abstract class ItemDemoOrderDataBinding extends ViewDataBinding {
  /**
   * View with id demo_order_icon. The subclass takes it from slot 4 of the mapped view array and
   * passes it to the constructor.
   */
  @NonNull
  public final ImageView demoOrderIcon;

  /**
   * Read at click time by the subclass's click callback, not when views are bound. It may be null,
   * and then a click does nothing.
   */
  @Bindable
  protected CMDemoOrderPresenter mPresenter;

  /**
   * Source of the banner URL and title shown in the item. Null is allowed and yields null strings
   * for both.
   */
  @Bindable
  protected DemoOrderData mOrderModel;

  /**
   * The subclass locates the views and passes them in. _localFieldCount goes unchanged to
   * ViewDataBinding.
   */
  protected ItemDemoOrderDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView demoOrderIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.demoOrderIcon = demoOrderIcon;
  }

  public abstract void setPresenter(@Nullable CMDemoOrderPresenter presenter);

  @Nullable
  public CMDemoOrderPresenter getPresenter() {
    return mPresenter;
  }

  public abstract void setOrderModel(@Nullable DemoOrderData orderModel);

  @Nullable
  public DemoOrderData getOrderModel() {
    return mOrderModel;
  }

  @NonNull
  public static ItemDemoOrderDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. When attachToRoot is false and root is not null,
    // LayoutInflater uses root only to build the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ItemDemoOrderDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_demo_order_data and returns a binding cast to this type.
    return ViewDataBinding.<ItemDemoOrderDataBinding>inflateInternal(inflater, R.layout.item_demo_order_data, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDemoOrderDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ItemDemoOrderDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root has no layout params from a container and is not
    // attached.
    return ViewDataBinding.<ItemDemoOrderDataBinding>inflateInternal(inflater, R.layout.item_demo_order_data, null, false, component);
  }

  /**
   * The view must be the root of an inflated item_demo_order_data layout, because bind is asked
   * for that layout id.
   */
  public static ItemDemoOrderDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ItemDemoOrderDataBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemDemoOrderDataBinding)bind(component, view, R.layout.item_demo_order_data);
  }
}
