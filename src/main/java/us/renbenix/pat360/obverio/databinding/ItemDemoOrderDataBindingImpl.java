/*
 * Binds one demo order item. It captures the layout's views, keeps a bit mask of pending changes,
 * and on each binding pass pushes the order's banner URL and title into the image and text views
 * through CMDemoOrderBinderKt. A click on the card goes through one shared OnClickListener with
 * source id 1 into _internalCallbackOnClick. That method reads the current presenter and order
 * model and calls demoOrderClick. Setters set bits and request a rebind. Later, executeBindings
 * reads and clears the mask under this object's lock and then updates only the views whose bits
 * are set.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.binder.CMDemoOrderBinderKt;
import us.renbenix.pat360.obverio.lib.api.bean.DemoOrderData;
import us.renbenix.pat360.obverio.presenter.CMDemoOrderPresenter;

public class ItemDemoOrderDataBindingImpl extends ItemDemoOrderDataBinding implements us.renbenix.pat360.obverio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only demo_order_icon is found by id, at index 4. Indices 0 to 3 are views found by their
        // binding tags, which is why the constructor clears those tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.demo_order_icon, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback83;

    public ItemDemoOrderDataBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 5-slot array, one slot per indexed view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemDemoOrderDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            );
        // Clears each view's binding tag once the view has been captured.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback83 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 1);
        // The field initializer sets mDirtyFlags to all ones, and this call replaces it with 0x4.
        // Because 0x4 is also in mask 0x6, the first pass attaches the listener and also binds the
        // order fields, which are null at that point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment overwrites the bits set earlier. A full pass still runs, because
                // 0x4 is tested by both masks in executeBindings.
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
            setPresenter((CMDemoOrderPresenter) variable);
        }
        else if (21 == variableId) {
            setOrderModel((DemoOrderData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable CMDemoOrderPresenter Presenter) {
        // Bit 0x1 is not in any mask tested by executeBindings, so a pass caused only by this
        // setter changes no view. The click callback picks up the new presenter when it reads
        // mPresenter.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setOrderModel(@Nullable DemoOrderData OrderModel) {
        // Bit 0x2 falls within mask 0x6, so the next pass rereads the title and banner URL.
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
        // The mask is read and cleared in one locked step. A setter that runs during the pass then
        // sets bits for the next pass, and those bits are not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // presenter
        CMDemoOrderPresenter presenter = mPresenter;
        // orderModel
        DemoOrderData orderModel = mOrderModel;
        // orderModel != null
        boolean orderModelJavaLangObjectNull = false;
        // orderModel.title
        java.lang.String orderModelTitle = null;
        // orderModel.bannerUrl
        java.lang.String orderModelBannerUrl = null;

        // Example: after only setOrderModel, dirtyFlags is 0x2. 0x2 & 0x6 is 0x2, so the strings
        // are read. 0x2 & 0x4 is 0, so the listener is not set again.
        if ((dirtyFlags & 0x6L) != 0) {
            // orderModel != null
            orderModelJavaLangObjectNull = (orderModel) != (null);
            // With a null order model, both strings stay null and are still passed to the binder
            // functions below.
            if (orderModelJavaLangObjectNull) {


                orderModelTitle = orderModel.getTitle();
                orderModelBannerUrl = orderModel.getBannerUrl();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Set once per invalidateAll. The callback reads its values at click time, so a new
            // presenter or model does not require setting the listener again.
            this.mboundView1.setOnClickListener(mCallback83);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            CMDemoOrderBinderKt.setOrderBackground(this.mboundView2, orderModelBannerUrl);
            CMDemoOrderBinderKt.setTitleName(this.mboundView3, orderModelTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // orderModel
        DemoOrderData orderModel = mOrderModel;
        // presenter
        CMDemoOrderPresenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // sourceId is not checked, because 1 is the only callback id. A null presenter makes the
        // click do nothing. A null order model is passed as it is.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {



            presenter.demoOrderClick(orderModel);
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
