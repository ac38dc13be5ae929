/*
 * Declares the typed binding for the item_fix_current layout. It exposes the avatar, the delete
 * button, the mobile and name texts, and the root ConstraintLayout, and holds an OrderFix and a
 * presenter as variables. A subclass implements the abstract setters; each marks a change and
 * schedules a rebind. The getters read the protected fields those setters write. The static
 * inflate and bind overloads all end in ViewDataBinding.inflateInternal or bind with
 * R.layout.item_fix_current. The overloads without a component use DataBindingUtil's default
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

public abstract class ItemFixCurrentBinding extends ViewDataBinding {
  /**
   * Avatar image. It is filled from the whole OrderFix, not from one string.
   */
  @NonNull
  public final CircleImageView orderFixAvatar;

  /**
   * Delete button. Its click goes to the presenter's clickRemoveFix.
   */
  @NonNull
  public final TextView orderFixBtnDelete;

  /**
   * Shows the OrderFix mobile value.
   */
  @NonNull
  public final TextView orderFixMobile;

  /**
   * Shows the OrderFix nickname.
   */
  @NonNull
  public final TextView orderFixName;

  /**
   * The layout's root, taken from slot 0.
   */
  @NonNull
  public final ConstraintLayout photoTagLy;

  /**
   * Item data. Null is allowed, and then the texts are set to null.
   */
  @Bindable
  protected OrderFix mOrderFix;

  /**
   * Presenter read at click time. A null presenter makes clicks do nothing.
   */
  @Bindable
  protected CMOrderFixPresenter mPresenter;

  /**
   * The subclass passes the views in slot order 1, 4, 3, 2, 0.
   */
  protected ItemFixCurrentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView orderFixAvatar, TextView orderFixBtnDelete, TextView orderFixMobile,
      TextView orderFixName, ConstraintLayout photoTagLy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.orderFixAvatar = orderFixAvatar;
    this.orderFixBtnDelete = orderFixBtnDelete;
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
  public static ItemFixCurrentBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ItemFixCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_fix_current and casts the result to this binding type.
    return ViewDataBinding.<ItemFixCurrentBinding>inflateInternal(inflater, R.layout.item_fix_current, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFixCurrentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ItemFixCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ItemFixCurrentBinding>inflateInternal(inflater, R.layout.item_fix_current, null, false, component);
  }

  public static ItemFixCurrentBinding bind(@NonNull View view) {
    // The view must be the root of an inflated item_fix_current layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ItemFixCurrentBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the component through and casts the result.
    return (ItemFixCurrentBinding)bind(component, view, R.layout.item_fix_current);
  }
}
