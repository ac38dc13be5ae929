/*
 * Exposes two ImageView fields of the item_credit_order_data layout and holds two bindable values:
 * the CMOrder being shown and the CMCreditOrderListPresenter consulted when drawing it. The
 * inflate and bind overloads all route to ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with that layout id, falling back to DataBindingUtil's default component. A concrete subclass
 * implements setPresenter and setOrder and writes the protected fields, which the getters return.
 * Of the two fields, only creditOrderSelected has its content set through a binding expression.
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

import us.renbenix.pat360.basemodule.bean.CMOrder;
import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.ui.ui.cmcredit.CMCreditOrderListPresenter;

public abstract class ItemCreditOrderDataBinding extends ViewDataBinding {
  @NonNull
  public final ImageView creditOrderSelected;

  @NonNull
  public final ImageView demoOrderIcon;

  /**
   * The order to display; it is null until setOrder is called.
   */
  @Bindable
  protected CMOrder mOrder;

  /**
   * It is null until setPresenter is called and is passed along with the order when the selection
   * state is drawn.
   */
  @Bindable
  protected CMCreditOrderListPresenter mPresenter;

  /**
   * demoOrderIcon is found by its view id rather than by a binding tag, so it carries no bound
   * value.
   */
  protected ItemCreditOrderDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView creditOrderSelected, ImageView demoOrderIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.creditOrderSelected = creditOrderSelected;
    this.demoOrderIcon = demoOrderIcon;
  }

  /**
   * Null is accepted; the subclass forwards whatever value is present to the selection adapter.
   */
  public abstract void setPresenter(@Nullable CMCreditOrderListPresenter Presenter);

  @Nullable
  public CMCreditOrderListPresenter getPresenter() {
    return mPresenter;
  }

  /**
   * Null is accepted and handed on to the order display adapters.
   */
  public abstract void setOrder(@Nullable CMOrder Order);

  @Nullable
  public CMOrder getOrder() {
    return mOrder;
  }

  @NonNull
  public static ItemCreditOrderDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. Normally you should use
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)} method.
   */
  @NonNull
  @Deprecated
  public static ItemCreditOrderDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root may be null; attachToRoot decides whether the inflated view is added to root or
    // returned detached.
    return ViewDataBinding.<ItemCreditOrderDataBinding>inflateInternal(inflater, R.layout.item_credit_order_data, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCreditOrderDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. Normally you should use
   * {@link #inflate(LayoutInflater)} method.
   */
  @NonNull
  @Deprecated
  public static ItemCreditOrderDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null root and false returns a view with no parent.
    return ViewDataBinding.<ItemCreditOrderDataBinding>inflateInternal(inflater, R.layout.item_credit_order_data, null, false, component);
  }

  public static ItemCreditOrderDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. Normally you should use
   * {@link #bind(View)} method.
   */
  @Deprecated
  public static ItemCreditOrderDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_credit_order_data.
    return (ItemCreditOrderDataBinding)bind(component, view, R.layout.item_credit_order_data);
  }
}
