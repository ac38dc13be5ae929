/*
 * Defines the typed binding for the item_main_tab_layout layout, with a tab model and an order
 * presenter as its bindable variables. Callers get an instance from one of the inflate overloads,
 * or from bind on a view that already exists. The overloads without a component pass
 * DataBindingUtil's default component to the overloads that take one, and those give the layout id
 * to ViewDataBinding. The setters are abstract, so the concrete subclass decides how to store and
 * react to each variable, while the getters here read the shared protected fields.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.presenter.adapterPresenter.CMMainOrderPresenter;
import us.renbenix.pat360.obverio.viewmodel.adapterModel.CMTabLayout;

public abstract class ItemMainTabLayoutBinding extends ViewDataBinding {
  /**
   * Written only by the subclass setter and read by getOrderModel; it stays null until someone
   * sets it.
   */
  @Bindable
  protected CMTabLayout mOrderModel;

  @Bindable
  protected CMMainOrderPresenter mPresenter;

  protected ItemMainTabLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setOrderModel(CMTabLayout orderModel);

  public abstract void setPresenter(CMMainOrderPresenter presenter);

  public CMTabLayout getOrderModel() {
    return mOrderModel;
  }

  public CMMainOrderPresenter getPresenter() {
    return mPresenter;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters; with true, the inflated view is
   * also added to root.
   */
  public static ItemMainTabLayoutBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainTabLayoutBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ItemMainTabLayoutBinding>inflateInternal(inflater, R.layout.item_main_tab_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is not attached and gets no layout
   * parameters from a parent.
   */
  public static ItemMainTabLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainTabLayoutBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ItemMainTabLayoutBinding>inflateInternal(inflater, R.layout.item_main_tab_layout, null, false, component);
  }

  /**
   * Wraps a view that was already inflated; the cast in the two-argument overload expects that
   * view to come from item_main_tab_layout.
   */
  public static ItemMainTabLayoutBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainTabLayoutBinding bind(View view, Object component) {
    return (ItemMainTabLayoutBinding)bind(component, view, R.layout.item_main_tab_layout);
  }
}
