package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.renbenix.pat360.basemodule.bean.CMOrder;
import us.renbenix.pat360.obverio.BR;
import us.renbenix.pat360.obverio.binder.CMOrderDataBinderKt;
import us.renbenix.pat360.obverio.generated.callback.OnClickListener;
import us.renbenix.pat360.obverio.presenter.adapterPresenter.CMMainOrderPresenter;

/**
 * Binds one order row through CMOrderDataBinderKt's adapters; a click on the row calls
 * presenter.clickOrder(orderModel), a click on the upgrade bar presenter.clickOrderUpgrade(orderModel).
 */
public class ItemMainOrderDataBindingImpl extends ItemMainOrderDataBinding implements OnClickListener.Listener {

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
  private final android.widget.RelativeLayout mboundView0;
  @NonNull
  private final android.widget.ImageView mboundView1;
  @NonNull
  private final android.widget.RelativeLayout mboundView2;
  @NonNull
  private final android.widget.TextView mboundView3;
  @NonNull
  private final android.widget.ImageView mboundView4;
  @NonNull
  private final android.widget.TextView mboundView5;
  @NonNull
  private final android.widget.TextView mboundView6;
  @NonNull
  private final android.widget.TextView mboundView7;
  @NonNull
  private final android.widget.TextView mboundView8;
  @NonNull
  private final android.widget.TextView mboundView9;
  @NonNull
  private final android.widget.RelativeLayout mboundView10;
  @NonNull
  private final android.widget.TextView mboundView11;
  // variables
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;

  public ItemMainOrderDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ItemMainOrderDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.ImageView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (android.widget.TextView) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (android.widget.TextView) bindings[8];
    this.mboundView8.setTag(null);
    this.mboundView9 = (android.widget.TextView) bindings[9];
    this.mboundView9.setTag(null);
    this.mboundView10 = (android.widget.RelativeLayout) bindings[10];
    this.mboundView10.setTag(null);
    this.mboundView11 = (android.widget.TextView) bindings[11];
    this.mboundView11.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new OnClickListener(this, 1);
    mCallback2 = new OnClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
      setOrderModel((CMOrder) variable);
    }
    else if (BR.presenter == variableId) {
      setPresenter((CMMainOrderPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOrderModel(@Nullable CMOrder OrderModel) {
    this.mOrderModel = OrderModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.orderModel);
    super.requestRebind();
  }

  @Override
  public void setPresenter(@Nullable CMMainOrderPresenter Presenter) {
    this.mPresenter = Presenter;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CMOrder orderModel = mOrderModel;
    java.lang.String orderModelTheme = null;
    if ((dirtyFlags & 0x5L) != 0) {
      if (orderModel != null) {
        orderModelTheme = orderModel.getTheme();
      }
    }
    // batch finished
    if ((dirtyFlags & 0x4L) != 0) {
      this.mboundView0.setOnClickListener(mCallback1);
      this.mboundView10.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x5L) != 0 && orderModel != null) {
      CMOrderDataBinderKt.bannerPhoto(this.mboundView1, orderModel);
      CMOrderDataBinderKt.orderStateBackground(this.mboundView2, orderModel);
      CMOrderDataBinderKt.orderStateText(this.mboundView3, orderModel);
      CMOrderDataBinderKt.orderVip(this.mboundView4, orderModel);
      CMOrderDataBinderKt.orderTheme(this.mboundView5, orderModelTheme);
      CMOrderDataBinderKt.showEndTime(this.mboundView6, orderModel);
      CMOrderDataBinderKt.showFixFace(this.mboundView7, orderModel);
      CMOrderDataBinderKt.orderType(this.mboundView8, orderModel);
      CMOrderDataBinderKt.orderControlStatus(this.mboundView9, orderModel);
      CMOrderDataBinderKt.showOrderUpgrade(this.mboundView10, orderModel);
      CMOrderDataBinderKt.showActivation(this.mboundView11, orderModel);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    CMMainOrderPresenter presenter = mPresenter;
    CMOrder orderModel = mOrderModel;
    if (presenter == null) {
      return;
    }
    switch(sourceId) {
      case 1: {
        presenter.clickOrder(orderModel);
        break;
      }
      case 2: {
        presenter.clickOrderUpgrade(orderModel);
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): orderModel
      flag 1 (0x2L): presenter
      flag 2 (0x4L): null
    flag mapping end*/
}
