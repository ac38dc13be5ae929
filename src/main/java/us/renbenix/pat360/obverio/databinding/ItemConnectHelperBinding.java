/*
 * Exposes the views of the item_connect_helper layout as typed fields, together with the
 * CMConnectHelperBinder item shown in them, and offers static inflate and bind factories that
 * return this abstract type. Each overload without a component argument fills in DataBindingUtil's
 * default component. Each overload then funnels into ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout id. A concrete subclass implements setItem and does
 * the actual view updates, while getItem only reads the mItem field that the subclass writes.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.binder.CMConnectHelperBinder;

public abstract class ItemConnectHelperBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemConnectHelpButton;

  @NonNull
  public final AppCompatImageView itemConnectHelpImg;

  @NonNull
  public final TextView itemConnectHelpTitle;

  /**
   * Written by the subclass's setItem and read back by getItem; it stays null until an item is
   * set.
   */
  @Bindable
  protected CMConnectHelperBinder mItem;

  /**
   * The three views arrive already located by the caller, and _localFieldCount is passed straight
   * to ViewDataBinding for its observable-field bookkeeping.
   */
  protected ItemConnectHelperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemConnectHelpButton, AppCompatImageView itemConnectHelpImg,
      TextView itemConnectHelpTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemConnectHelpButton = itemConnectHelpButton;
    this.itemConnectHelpImg = itemConnectHelpImg;
    this.itemConnectHelpTitle = itemConnectHelpTitle;
  }

  /**
   * Null is accepted, and the subclass then binds empty values into the views.
   */
  public abstract void setItem(@Nullable CMConnectHelperBinder Item);

  @Nullable
  public CMConnectHelperBinder getItem() {
    return mItem;
  }

  @NonNull
  public static ItemConnectHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. Normally you should use
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)} method.
   */
  @NonNull
  @Deprecated
  public static ItemConnectHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root may be null; attachToRoot decides whether the inflated view is added to root or
    // returned detached.
    return ViewDataBinding.<ItemConnectHelperBinding>inflateInternal(inflater, R.layout.item_connect_helper, root, attachToRoot, component);
  }

  @NonNull
  public static ItemConnectHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. Normally you should use
   * {@link #inflate(LayoutInflater)} method.
   */
  @NonNull
  @Deprecated
  public static ItemConnectHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false mean the returned view is never attached to a parent.
    return ViewDataBinding.<ItemConnectHelperBinding>inflateInternal(inflater, R.layout.item_connect_helper, null, false, component);
  }

  public static ItemConnectHelperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. Normally you should use
   * {@link #bind(View)} method.
   */
  @Deprecated
  public static ItemConnectHelperBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding for the layout id, so the cast relies on the
    // view having been inflated from item_connect_helper.
    return (ItemConnectHelperBinding)bind(component, view, R.layout.item_connect_helper);
  }
}
