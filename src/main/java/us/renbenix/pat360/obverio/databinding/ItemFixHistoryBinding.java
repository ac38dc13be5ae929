/*
 * Declares the typed binding for the item_fix_history layout. It exposes an added-state text, the
 * avatar, an add button, the mobile and name texts, and the root ConstraintLayout. Like the
 * current-fix binding, it holds an OrderFix and a CMOrderFixPresenter as variables. A subclass
 * implements the abstract setters, and the getters read the protected fields those setters write.
 * The static inflate and bind overloads all end in ViewDataBinding.inflateInternal or bind with
 * R.layout.item_fix_history. The overloads without a component pass DataBindingUtil's default
 * component.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.lib.api.bean.OrderFix;
import us.renbenix.pat360.obverio.presenter.CMOrderFixPresenter;
import us.renbenix.pat360.obverio.view.CircleImageView;

public abstract class ItemFixHistoryBinding extends ViewDataBinding {
  /**
   * Text view orderFixAdded. This layout also has orderFixBtnAdd and no delete button.
   */
  @NonNull
  public final TextView orderFixAdded;

  /**
   * Avatar image view.
   */
  @NonNull
  public final CircleImageView orderFixAvatar;

  /**
   * Add button text view.
   */
  @NonNull
  public final TextView orderFixBtnAdd;

  /**
   * Mobile text view.
   */
  @NonNull
  public final TextView orderFixMobile;

  /**
   * Name text view.
   */
  @NonNull
  public final TextView orderFixName;

  /**
   * Root ConstraintLayout of the item.
   */
  @NonNull
  public final ConstraintLayout photoTagLy;

  /**
   * Item data. The subclass writes it through setOrderFix, and it may be null.
   */
  @Bindable
  protected OrderFix mOrderFix;

  /**
   * Presenter variable. It may be null.
   */
  @Bindable
  protected CMOrderFixPresenter mPresenter;

  /**
   * The subclass supplies all six views after locating them in the inflated layout.
   */
  protected ItemFixHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView orderFixAdded, CircleImageView orderFixAvatar, TextView orderFixBtnAdd,
      TextView orderFixMobile, TextView orderFixName, ConstraintLayout photoTagLy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.orderFixAdded = orderFixAdded;
    this.orderFixAvatar = orderFixAvatar;
    this.orderFixBtnAdd = orderFixBtnAdd;
    this.orderFixMobile = orderFixMobile;
    this.orderFixName = orderFixName;
    this.photoTagLy = photoTagLy;
  }

  public abstract void setOrderFix(@Nullable OrderFix orderFix);

  @Nullable
  public OrderFix getOrderFix() {
    return mOrderFix;
  }

  public abstract void setPresenter(@Nullable CMOrderFixPresenter presenter);

  @Nullable
  public CMOrderFixPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ItemFixHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. When attachToRoot is false, a non-null root only
    // supplies the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ItemFixHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_fix_history and casts the result to this binding type.
    return ViewDataBinding.<ItemFixHistoryBinding>inflateInternal(inflater, R.layout.item_fix_history, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFixHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ItemFixHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ItemFixHistoryBinding>inflateInternal(inflater, R.layout.item_fix_history, null, false, component);
  }

  public static ItemFixHistoryBinding bind(@NonNull View view) {
    // The view must be the root of an inflated item_fix_history layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ItemFixHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the component through as an Object and casts the result.
    return (ItemFixHistoryBinding)bind(component, view, R.layout.item_fix_history);
  }
}
