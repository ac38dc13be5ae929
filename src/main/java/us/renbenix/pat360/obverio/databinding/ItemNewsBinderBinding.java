/*
 * Defines the typed binding for the item_news_binder layout, with a news presenter and a DataItem
 * as bindable variables and two named TextViews for the item's title and content. Instances come
 * from the inflate overloads or from bind on an existing view; the overloads without a component
 * use DataBindingUtil's default and pass the layout id on to ViewDataBinding. The abstract setters
 * leave it to the subclass to store each variable and refresh the views, and the getters read the
 * shared protected fields.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.lib.api.bean.DataItem;
import us.renbenix.pat360.obverio.presenter.CMNewsPresenter;

public abstract class ItemNewsBinderBinding extends ViewDataBinding {
  @Bindable
  protected CMNewsPresenter mPresenter;

  @Bindable
  protected DataItem mDataItem;

  /**
   * Filled by the subclass from the data item's content on each binding pass.
   */
  public final TextView newItemContent;

  /**
   * Filled by the subclass from the data item's title on each binding pass.
   */
  public final TextView newItemTitle;

  /**
   * The subclass finds the two TextViews in the inflated layout and passes them in; they are
   * final, so they cannot change for the life of the binding.
   */
  protected ItemNewsBinderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView newItemContent, TextView newItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newItemContent = newItemContent;
    this.newItemTitle = newItemTitle;
  }

  public abstract void setPresenter(CMNewsPresenter presenter);

  public abstract void setDataItem(DataItem dataItem);

  public CMNewsPresenter getPresenter() {
    return mPresenter;
  }

  public DataItem getDataItem() {
    return mDataItem;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters; with true, the inflated view is
   * also added to root.
   */
  public static ItemNewsBinderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNewsBinderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ItemNewsBinderBinding>inflateInternal(inflater, R.layout.item_news_binder, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the view is not attached and gets no layout parameters from a
   * parent.
   */
  public static ItemNewsBinderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNewsBinderBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ItemNewsBinderBinding>inflateInternal(inflater, R.layout.item_news_binder, null, false, component);
  }

  /**
   * The two-argument overload casts the result, so the view is expected to have been inflated from
   * item_news_binder.
   */
  public static ItemNewsBinderBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNewsBinderBinding bind(View view, Object component) {
    return (ItemNewsBinderBinding)bind(component, view, R.layout.item_news_binder);
  }
}
