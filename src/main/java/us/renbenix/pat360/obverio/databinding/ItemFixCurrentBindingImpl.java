/*
 * Binds one current-fix item. It captures five views by their binding tags and keeps a bit mask of
 * changed variables. On each pass it writes the OrderFix's mobile and nickname into the texts and
 * passes the OrderFix to CMOrderFixActivityKt.showFixAvatar. The delete button gets one shared
 * listener with source id 1, which calls the presenter's clickRemoveFix with the current OrderFix.
 * Setters set bits and request a rebind. executeBindings reads and clears the mask under the
 * object's lock and then updates only the views the mask selects.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import us.renbenix.pat360.obverio.lib.api.bean.OrderFix;
import us.renbenix.pat360.obverio.presenter.CMOrderFixPresenter;
import us.renbenix.pat360.obverio.ui.CMOrderFixActivityKt;

public class ItemFixCurrentBindingImpl extends ItemFixCurrentBinding implements us.renbenix.pat360.obverio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No view is looked up by id. All five, including the root, are found by their binding
        // tags, so the constructor clears all five tags.
        sViewsWithIds = null;
    }
    // listeners
    private final android.view.View.OnClickListener mCallback72;

    public ItemFixCurrentBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 5 slots, one per tagged view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemFixCurrentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root ConstraintLayout, which also becomes photoTagLy.
        super(bindingComponent, root, 0
            , (us.renbenix.pat360.obverio.view.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the binding tags once the views have been captured.
        this.orderFixAvatar.setTag(null);
        this.orderFixBtnDelete.setTag(null);
        this.orderFixMobile.setTag(null);
        this.orderFixName.setTag(null);
        this.photoTagLy.setTag(null);
        setRootTag(root);
        // listeners
        mCallback72 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 1);
        // Overwrites the all-ones initial value with 0x4. Because 0x4 is in mask 0x5, the first
        // pass binds the texts and avatar and also attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits. 0x4 alone satisfies both masks in executeBindings.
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
        // Id 20 sets the OrderFix and id 27 sets the presenter. Other ids return false. A wrong
        // type throws ClassCastException at the cast.
        if (20 == variableId) {
            setOrderFix((OrderFix) variable);
        }
        else if (27 == variableId) {
            setPresenter((CMOrderFixPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrderFix(@Nullable OrderFix OrderFix) {
        // Bit 0x1 is in mask 0x5, so the next pass refreshes the avatar and both texts.
        this.mOrderFix = OrderFix;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable CMOrderFixPresenter Presenter) {
        // Bit 0x2 is tested by no mask in executeBindings. The click callback reads mPresenter
        // directly when a click happens.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the snapshot and clearing it under one lock keeps bits set during the pass for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // orderFix
        OrderFix orderFix = mOrderFix;
        // orderFix.mobile
        java.lang.String orderFixMobile = null;
        // presenter
        CMOrderFixPresenter presenter = mPresenter;
        // orderFix != null
        boolean orderFixJavaLangObjectNull = false;
        // orderFix.nickname
        java.lang.String orderFixNickname = null;

        // Example: after only setOrderFix, dirtyFlags is 0x1. 0x1 & 0x5 is nonzero, so the values
        // are read. 0x1 & 0x4 is 0, so the listener is left as it is.
        if ((dirtyFlags & 0x5L) != 0) {
            // orderFix != null
            orderFixJavaLangObjectNull = (orderFix) != (null);
            // With a null OrderFix, mobile and nickname stay null and are written as null text.
            if (orderFixJavaLangObjectNull) {


                orderFixMobile = orderFix.getMobile();
                orderFixNickname = orderFix.getNickname();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Receives the OrderFix itself, which may be null.
            CMOrderFixActivityKt.showFixAvatar(this.orderFixAvatar, orderFix);
            TextViewBindingAdapter.setText(this.orderFixMobile, orderFixMobile);
            TextViewBindingAdapter.setText(this.orderFixName, orderFixNickname);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only after invalidateAll. The callback reads current values at click time,
            // so a new presenter or OrderFix does not require attaching it again.
            this.orderFixBtnDelete.setOnClickListener(mCallback72);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // orderFix
        OrderFix orderFix = mOrderFix;
        // presenter
        CMOrderFixPresenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // sourceId is not checked, because only one callback exists. The OrderFix is passed even
        // when it is null.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {



            presenter.clickRemoveFix(orderFix);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): orderFix
        flag 1 (0x2L): presenter
        flag 2 (0x4L): null
    flag mapping end*/
}
