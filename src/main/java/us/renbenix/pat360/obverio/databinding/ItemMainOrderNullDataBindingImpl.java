package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.renbenix.pat360.basemodule.bean.CMTabOrderListNull;
import us.renbenix.pat360.obverio.BR;
import us.renbenix.pat360.obverio.binder.CMOrderNullBinderKt;

public class ItemMainOrderNullDataBindingImpl extends ItemMainOrderNullDataBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.ImageView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;

  public ItemMainOrderNullDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemMainOrderNullDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    if (BR.orderModel == variableId) {
      setOrderModel((CMTabOrderListNull) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOrderModel(@Nullable CMTabOrderListNull OrderModel) {
    this.mOrderModel = OrderModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.orderModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // The tab's LiveData is read once per pass (the binding adapters take it, not its value).
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CMTabOrderListNull orderModel = mOrderModel;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> orderModelTabPlace = null;
    if ((dirtyFlags & 0x3L) != 0) {
      if (orderModel != null) {
        orderModelTabPlace = orderModel.getTabPlace();
      }
    }
    if ((dirtyFlags & 0x3L) != 0 && orderModelTabPlace != null) {
      CMOrderNullBinderKt.nullOrderImg(this.mboundView1, orderModelTabPlace);
      CMOrderNullBinderKt.nullOrderText(this.mboundView2, orderModelTabPlace);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): orderModel
      flag 1 (0x2L): null
    flag mapping end*/
}
