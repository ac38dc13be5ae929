/*
 * Defines the typed binding for the item_pay_record layout, with one bindable PayRecord and three
 * TextViews for the record's name, points and time. Instances come from the inflate overloads or
 * from bind on an existing view; the overloads without a component use DataBindingUtil's default
 * and pass the layout id on to ViewDataBinding. The setter is abstract, so the subclass stores the
 * record and formats the texts, and the getter reads the shared protected field.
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
import us.renbenix.pat360.obverio.lib.api.bean.PayRecord;

public abstract class ItemPayRecordBinding extends ViewDataBinding {
  @Bindable
  protected PayRecord mPayRecord;

  /**
   * Shows the record's title after each binding pass.
   */
  public final TextView creditPayRecordName;

  /**
   * Shows the signed points text that the subclass builds from the record's points and a string
   * resource.
   */
  public final TextView creditPayRecordPoints;

  /**
   * Shows the record's date after each binding pass.
   */
  public final TextView creditPayRecordTime;

  /**
   * The subclass finds the three views in the inflated layout and passes them in this order: name,
   * points, time.
   */
  protected ItemPayRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView creditPayRecordName, TextView creditPayRecordPoints, TextView creditPayRecordTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.creditPayRecordName = creditPayRecordName;
    this.creditPayRecordPoints = creditPayRecordPoints;
    this.creditPayRecordTime = creditPayRecordTime;
  }

  public abstract void setPayRecord(PayRecord payRecord);

  public PayRecord getPayRecord() {
    return mPayRecord;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters; with true, the inflated view is
   * also added to root.
   */
  public static ItemPayRecordBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPayRecordBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ItemPayRecordBinding>inflateInternal(inflater, R.layout.item_pay_record, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the view is not attached and gets no layout parameters from a
   * parent.
   */
  public static ItemPayRecordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPayRecordBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ItemPayRecordBinding>inflateInternal(inflater, R.layout.item_pay_record, null, false, component);
  }

  /**
   * The two-argument overload casts the result, so the view is expected to come from
   * item_pay_record.
   */
  public static ItemPayRecordBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPayRecordBinding bind(View view, Object component) {
    return (ItemPayRecordBinding)bind(component, view, R.layout.item_pay_record);
  }
}
