/*
 * Concrete binding for a pay record item: it maps four views, keeps a dirty-flag word, and turns a
 * PayRecord into three texts. setPayRecord or invalidateAll sets a bit and asks for a rebind.
 * executeBindings then takes and clears the bits under a lock and, if either bit is set, reads the
 * title, date and points. It builds the points text as a plus sign, the number and a string
 * resource, then writes all three views.
 */
package us.renbenix.pat360.obverio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;

public class ItemPayRecordBindingImpl extends ItemPayRecordBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ItemPayRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 views are mapped: slot 0 is the root ConstraintLayout, 1 the name, 2 the time and 3 the
    // points; the constructor below depends on this order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemPayRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the parent's parameter order: name from slot 1, points from slot 3, time
    // from slot 2.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.creditPayRecordName.setTag(null);
    this.creditPayRecordPoints.setTag(null);
    this.creditPayRecordTime.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the invalidate bit; it lies within the 0x3 mask, so all three texts are rebuilt
        // on the next pass.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 24: payRecord
    if (24 == variableId) {
      setPayRecord((us.renbenix.pat360.obverio.lib.api.bean.PayRecord) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setPayRecord(@Nullable us.renbenix.pat360.obverio.lib.api.bean.PayRecord PayRecord) {
    // Sets bit 0x1, notifies listeners of property 24, then asks for a rebind. A null record is
    // accepted and gives null name and time texts.
    this.mPayRecord = PayRecord;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(24);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Takes a copy of the flags and clears them under the lock, so a setter called during the
        // pass sets bits for the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String payRecordTitle = null;
    java.lang.String payRecordDate = null;
    java.lang.String creditPayRecordPointsJavaLangStringPayRecordPointsCreditPayRecordPointsAndroidStringCreditYqPointsJavaLangString = null;
    java.lang.String payRecordPointsCreditPayRecordPointsAndroidStringCreditYqPoints = null;
    us.renbenix.pat360.obverio.lib.api.bean.PayRecord payRecord = mPayRecord;
    java.lang.String creditPayRecordPointsJavaLangStringPayRecordPoints = null;
    // Stays 0 when the record is null, so the points text still gets built, starting with "+0".
    int payRecordPoints = 0;

    // 0x3 combines the payRecord bit 0x1 and the invalidate bit 0x2; for example, flags of 0x2
    // after invalidateAll give 0x2 & 0x3 = 2, so the texts are rebuilt.
    if ((dirtyFlags & 0x3L) != 0) {



                // Only when a record is present are title, date and points read; otherwise title
                // and date stay null.
                if (payRecord != null) {
                    // read payRecord.title
                    payRecordTitle = payRecord.getTitle();
                    // read payRecord.date
                    payRecordDate = payRecord.getDate();
                    // read payRecord.points
                    payRecordPoints = payRecord.getPoints();
                }


                // read ("+") + (payRecord.points)
                creditPayRecordPointsJavaLangStringPayRecordPoints = ("+") + (java.lang.String.valueOf(payRecordPoints));


                // read (("+") + (payRecord.points)) + (@string/credit_yq_points)
                creditPayRecordPointsJavaLangStringPayRecordPointsCreditPayRecordPointsAndroidStringCreditYqPointsJavaLangString = (creditPayRecordPointsJavaLangStringPayRecordPoints) + (this.creditPayRecordPoints.getResources().getString(R.string.credit_yq_points));


                // read ((("+") + (payRecord.points)) + (@string/credit_yq_points)) + ("")
                payRecordPointsCreditPayRecordPointsAndroidStringCreditYqPoints = (creditPayRecordPointsJavaLangStringPayRecordPointsCreditPayRecordPointsAndroidStringCreditYqPointsJavaLangString) + ("");
    }
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditPayRecordName, payRecordTitle);
        // The text is "+" + points + the credit_yq_points string + ""; for example, 25 points give
        // "+25" followed by that string. The string is looked up from the points view's resources
        // on every pass.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditPayRecordPoints, payRecordPointsCreditPayRecordPointsAndroidStringCreditYqPoints);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditPayRecordTime, payRecordDate);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): payRecord
      flag 1 (0x2L): null
    flag mapping end*/
}
