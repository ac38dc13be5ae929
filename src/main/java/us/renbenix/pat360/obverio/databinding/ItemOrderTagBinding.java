/*
 * Defines the typed binding for the item_order_tag layout, with one bindable OrderTagEntity, a
 * RelativeLayout and a TextView. Instances come from the inflate overloads or from bind on an
 * existing view; the overloads without a component use DataBindingUtil's default and pass the
 * layout id on to ViewDataBinding. The setter is abstract, so the subclass stores the tag and
 * updates the text, and the getter reads the shared protected field.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity;

public abstract class ItemOrderTagBinding extends ViewDataBinding {
  @Bindable
  protected OrderTagEntity mOrderTag;

  /**
   * The subclass passes binding slot 0 here, which makes this the layout's root view.
   */
  public final RelativeLayout photoTagLy;

  /**
   * Shows the tag's name after each binding pass.
   */
  public final TextView photoTagTxt;

  /**
   * The subclass supplies both views after mapping them from the inflated layout.
   */
  protected ItemOrderTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout photoTagLy, TextView photoTagTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoTagLy = photoTagLy;
    this.photoTagTxt = photoTagTxt;
  }

  public abstract void setOrderTag(OrderTagEntity orderTag);

  public OrderTagEntity getOrderTag() {
    return mOrderTag;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters; with true, the inflated view is
   * also added to root.
   */
  public static ItemOrderTagBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOrderTagBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ItemOrderTagBinding>inflateInternal(inflater, R.layout.item_order_tag, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the view is not attached and gets no layout parameters from a
   * parent.
   */
  public static ItemOrderTagBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOrderTagBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ItemOrderTagBinding>inflateInternal(inflater, R.layout.item_order_tag, null, false, component);
  }

  /**
   * The two-argument overload casts the result, so the view is expected to come from
   * item_order_tag.
   */
  public static ItemOrderTagBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOrderTagBinding bind(View view, Object component) {
    return (ItemOrderTagBinding)bind(component, view, R.layout.item_order_tag);
  }
}
