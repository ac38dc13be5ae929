/*
 * Declares the typed holder for item_charge_bottom_text, which exposes no view fields and carries
 * one bindable string. The inflate overloads create the tree from that layout, and bind wraps one
 * that already exists. All of them go through the ViewDataBinding helpers with
 * R.layout.item_charge_bottom_text. The setter is abstract, so a subclass decides what a new
 * string triggers.
 */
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

public abstract class ItemChargeBottomTextBinding extends ViewDataBinding {
  /**
   * Null until setContent is called; getContent returns it unchanged.
   */
  @Bindable
  protected String mContent;

  /**
   * No views are passed in, so callers reach the tree only through getRoot().
   */
  protected ItemChargeBottomTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setContent(@Nullable String content);

  @Nullable
  public String getContent() {
    return mContent;
  }

  @NonNull
  public static ItemChargeBottomTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; root and attachToRoot follow LayoutInflater's meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChargeBottomTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChargeBottomTextBinding>inflateInternal(inflater, R.layout.item_charge_bottom_text, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChargeBottomTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the caller must attach getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChargeBottomTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChargeBottomTextBinding>inflateInternal(inflater, R.layout.item_charge_bottom_text, null, false, component);
  }

  public static ItemChargeBottomTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChargeBottomTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an item_charge_bottom_text tree for the cast to hold.
    return (ItemChargeBottomTextBinding)bind(component, view, R.layout.item_charge_bottom_text);
  }
}
