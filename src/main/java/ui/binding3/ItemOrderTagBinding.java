/*
 * Declares the data-binding base for the item_order_tag layout. It exposes a RelativeLayout root
 * and a name TextView, and holds an OrderTagEntity that getEntity() returns. The inflate and bind
 * overloads without a component pass the default component to their deprecated counterparts. Those
 * counterparts hand the layout id to inflateInternal or ViewDataBinding.bind and cast the result.
 */
package ui.binding3;

import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity;
import us.renbenix.pat360.widget.R;

public abstract class ItemOrderTagBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * The subclass reads this during executeBindings() to fill the name text. A null value leaves
   * the text empty.
   */
  protected OrderTagEntity mEntity;

  /**
   * Views are fixed here. Only the entity may change over the binding's life.
   */
  protected ItemOrderTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull RelativeLayout rootLayout, @NonNull TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.nameText = nameText;
  }

  @NonNull
  public static ItemOrderTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrderTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so no layout parameters come from a container.
    return (ItemOrderTagBinding) inflateInternal(inflater, R.layout.item_order_tag, null, false, component);
  }

  @NonNull
  public static ItemOrderTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrderTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (ItemOrderTagBinding) inflateInternal(inflater, R.layout.item_order_tag, parent, attachToParent, component);
  }

  public static ItemOrderTagBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOrderTagBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails the cast unless the view came from item_order_tag.
    return (ItemOrderTagBinding)ViewDataBinding.bind(component, view, R.layout.item_order_tag);
  }

    @Nullable
    public OrderTagEntity getEntity() {
        return mEntity;
    }
}
