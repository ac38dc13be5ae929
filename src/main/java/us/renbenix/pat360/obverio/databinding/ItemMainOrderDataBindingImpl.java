package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.renbenix.pat360.basemodule.bean.CMOrder;
import us.renbenix.pat360.obverio.binder.CMOrderDataBinderKt;
import us.renbenix.pat360.obverio.presenter.adapterPresenter.CMMainOrderPresenter;

/**
 * One order row of the main list: banner, VIP mark, theme, state label, expiry, face retouch,
 * version and control labels, and the upgrade/renew area, through the binding adapters of
 * CMOrderDataBinderKt. A click on the row opens the order; a click on the upgrade area upgrades or
 * renews it.
 */
public class ItemMainOrderDataBindingImpl extends ItemMainOrderDataBinding implements us.renbenix.pat360.obverio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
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
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public ItemMainOrderDataBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemMainOrderDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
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
        mCallback1 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 1);
        mCallback2 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 2);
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
        if (27 == variableId) {
            setPresenter((CMMainOrderPresenter) variable);
        }
        else if (21 == variableId) {
            setOrderModel((CMOrder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable CMMainOrderPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setOrderModel(@Nullable CMOrder OrderModel) {
        this.mOrderModel = OrderModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // orderModel
        CMOrder orderModel = mOrderModel;
        // orderModel.theme
        java.lang.String orderModelTheme = null;

        if ((dirtyFlags & 0x6L) != 0) {
            if ((orderModel) != (null)) {
                orderModelTheme = orderModel.getTheme();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
            this.mboundView10.setOnClickListener(mCallback2);
        }
        // The adapters take a non-null order: a row without one is left as it is.
        if ((dirtyFlags & 0x6L) != 0 && (orderModel) != (null)) {
            CMOrderDataBinderKt.bannerPhoto(this.mboundView1, orderModel);
            CMOrderDataBinderKt.orderVip(this.mboundView2, orderModel);
            CMOrderDataBinderKt.orderTheme(this.mboundView3, orderModelTheme);
            CMOrderDataBinderKt.orderStateBackground(this.mboundView4, orderModel);
            CMOrderDataBinderKt.orderStateText(this.mboundView5, orderModel);
            CMOrderDataBinderKt.showEndTime(this.mboundView6, orderModel);
            CMOrderDataBinderKt.showFixFace(this.mboundView7, orderModel);
            CMOrderDataBinderKt.orderType(this.mboundView8, orderModel);
            CMOrderDataBinderKt.orderControlStatus(this.mboundView9, orderModel);
            CMOrderDataBinderKt.showOrderUpgrade(this.mboundView10, orderModel);
            CMOrderDataBinderKt.showActivation(this.mboundView11, orderModel);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // orderModel
        CMOrder orderModel = mOrderModel;
        // presenter
        CMMainOrderPresenter presenter = mPresenter;
        if ((presenter) == (null) || (orderModel) == (null)) {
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
        flag 0 (0x1L): presenter
        flag 1 (0x2L): orderModel
        flag 2 (0x4L): null
    flag mapping end*/
}
