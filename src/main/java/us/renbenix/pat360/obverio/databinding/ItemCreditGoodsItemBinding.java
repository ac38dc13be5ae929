/*
 * Exposes the views of the item_credit_goods_item layout as typed fields, together with two
 * bindable values: the CMCreditGoodsItemBinder being shown and the CMCreditPresenter that handles
 * clicks. The static inflate and bind overloads all end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that layout id, using DataBindingUtil's default component when none is
 * given. A concrete subclass implements both setters and writes the protected fields, which the
 * getters read back. The item drives what is displayed, while the presenter is only needed for the
 * click path.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.binder.CMCreditGoodsItemBinder;
import us.renbenix.pat360.obverio.presenter.CMCreditPresenter;
import us.renbenix.pat360.obverio.view.CMMidLineTextView;

public abstract class ItemCreditGoodsItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cmCreditGoodsImg;

  @NonNull
  public final TextView cmCreditGoodsPoints;

  @NonNull
  public final CMMidLineTextView cmCreditGoodsPrice;

  /**
   * Holds the goods entry to display; it is null until setCreditGoodsItem is called.
   */
  @Bindable
  protected CMCreditGoodsItemBinder mCreditGoodsItem;

  /**
   * Holds the receiver of item clicks; it is null until setCreditPresenter is called, and while it
   * is null clicks do nothing in the subclass.
   */
  @Bindable
  protected CMCreditPresenter mCreditPresenter;

  /**
   * The three views come in already located; cmCreditGoodsPrice is the project's CMMidLineTextView
   * rather than a plain TextView.
   */
  protected ItemCreditGoodsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cmCreditGoodsImg, TextView cmCreditGoodsPoints, CMMidLineTextView cmCreditGoodsPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cmCreditGoodsImg = cmCreditGoodsImg;
    this.cmCreditGoodsPoints = cmCreditGoodsPoints;
    this.cmCreditGoodsPrice = cmCreditGoodsPrice;
  }

  /**
   * Null is accepted, and the subclass then binds empty values into the views.
   */
  public abstract void setCreditGoodsItem(
      @Nullable CMCreditGoodsItemBinder CreditGoodsItem);

  @Nullable
  public CMCreditGoodsItemBinder getCreditGoodsItem() {
    return mCreditGoodsItem;
  }

  /**
   * Can be set before or after the item, because the subclass reads it only when a click happens.
   */
  public abstract void setCreditPresenter(@Nullable CMCreditPresenter CreditPresenter);

  @Nullable
  public CMCreditPresenter getCreditPresenter() {
    return mCreditPresenter;
  }

  @NonNull
  public static ItemCreditGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component before delegating to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. Normally you should use
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)} method.
   */
  @NonNull
  @Deprecated
  public static ItemCreditGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root may be null; attachToRoot decides whether the inflated view is added to root or
    // returned detached.
    return ViewDataBinding.<ItemCreditGoodsItemBinding>inflateInternal(inflater, R.layout.item_credit_goods_item, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCreditGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. Normally you should use
   * {@link #inflate(LayoutInflater)} method.
   */
  @NonNull
  @Deprecated
  public static ItemCreditGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false mean the returned view is never attached to a parent.
    return ViewDataBinding.<ItemCreditGoodsItemBinding>inflateInternal(inflater, R.layout.item_credit_goods_item, null, false, component);
  }

  public static ItemCreditGoodsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. Normally you should use
   * {@link #bind(View)} method.
   */
  @Deprecated
  public static ItemCreditGoodsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_credit_goods_item.
    return (ItemCreditGoodsItemBinding)bind(component, view, R.layout.item_credit_goods_item);
  }
}
