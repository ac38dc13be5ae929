/*
 * Binds one purchase goods row and its click. setPurchaseGoodsItem and setPurchaseGoodsPresenter
 * each store their value, mark a dirty bit and request a rebind. executeBindings reads the item's
 * selected flag and goods item to fill the prices, name, badge and selection views. The click
 * listener is attached to the root only on a full rebind; at click time it reads both current
 * variables to call the presenter, so a presenter change needs no view update.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemPurchaseGoodsItemBindingImpl extends ItemPurchaseGoodsItemBinding implements us.renbenix.pat360.obverio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id; all six slots are filled through layout tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback76;

    public ItemPurchaseGoodsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the frame view and four text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemPurchaseGoodsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[1]
            );
        this.cmPurchaseGoodOnePrice.setTag(null);
        this.cmPurchaseGoodPrice.setTag(null);
        this.cmPurchaseGoodTitle.setTag(null);
        this.cmPurchaseGoodTitleIc.setTag(null);
        this.cmPurchaseGoodsFrame.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback76 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 1);
        // Comes after the click callback is created, because the full pass it schedules installs
        // mCallback76 on the root.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the only bit that attaches the click listener. It also falls inside
                // the 0x5 text mask, so the next pass rebinds everything.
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
        // Ids 29 and 30 map to the item and the presenter; any other id returns false.
        if (29 == variableId) {
            setPurchaseGoodsItem((us.renbenix.pat360.obverio.binder.CMPurchaseGoodsItemBinder) variable);
        }
        else if (30 == variableId) {
            setPurchaseGoodsPresenter((us.renbenix.pat360.obverio.presenter.CMPurchasePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPurchaseGoodsItem(@Nullable us.renbenix.pat360.obverio.binder.CMPurchaseGoodsItemBinder PurchaseGoodsItem) {
        this.mPurchaseGoodsItem = PurchaseGoodsItem;
        synchronized(this) {
            // Bit 0x1 reruns the text and selection block.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setPurchaseGoodsPresenter(@Nullable us.renbenix.pat360.obverio.presenter.CMPurchasePresenter PurchaseGoodsPresenter) {
        this.mPurchaseGoodsPresenter = PurchaseGoodsPresenter;
        synchronized(this) {
            // Bit 0x2 matches neither mask in executeBindings, so setting the presenter alone
            // changes no view; the click handler reads the new value when a click arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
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
        us.renbenix.pat360.obverio.binder.CMPurchaseGoodsItemBinder purchaseGoodsItem = mPurchaseGoodsItem;
        us.renbenix.pat360.obverio.presenter.CMPurchasePresenter purchaseGoodsPresenter = mPurchaseGoodsPresenter;
        java.lang.String purchaseGoodsItemOnePrice = null;
        boolean purchaseGoodsItemSelected = false;
        boolean purchaseGoodsItemGoodsItemNotNull = false;
        java.lang.String purchaseGoodsItemGoodsItemDisplayPrice = null;
        java.lang.String purchaseGoodsItemGoodsItemName = null;
        us.renbenix.pat360.obverio.lib.api.bean.GoodsItem purchaseGoodsItemGoodsItem = null;

        // Example: after only setPurchaseGoodsItem, dirtyFlags is 0x1. Since 0x1 & 0x5 is nonzero,
        // the texts and selection refresh; since 0x1 & 0x4 is zero, the listener is left as it
        // was.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null item leaves selected false and goodsItem null, so the three texts are
                // cleared and both selection helpers receive false.
                if (purchaseGoodsItem != null) {
                    // read purchaseGoodsItem.selected
                    purchaseGoodsItemSelected = purchaseGoodsItem.getSelected();
                    // read purchaseGoodsItem.goodsItem
                    purchaseGoodsItemGoodsItem = purchaseGoodsItem.getGoodsItem();
                }


                // read purchaseGoodsItem.goodsItem != null
                purchaseGoodsItemGoodsItemNotNull = (purchaseGoodsItemGoodsItem) != (null);
            // A non-null item whose goods item is null gets the same empty texts, but its selected
            // flag still applies.
            if (purchaseGoodsItemGoodsItemNotNull) {




                    // read purchaseGoodsItem.goodsItem.onePrice
                    purchaseGoodsItemOnePrice = purchaseGoodsItemGoodsItem.getOnePrice();
                    // read purchaseGoodsItem.goodsItem.oriPrice
                    purchaseGoodsItemGoodsItemDisplayPrice = purchaseGoodsItemGoodsItem.getOriPrice();
                    // read purchaseGoodsItem.goodsItem.name
                    purchaseGoodsItemGoodsItemName = purchaseGoodsItemGoodsItem.getName();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cmPurchaseGoodOnePrice, purchaseGoodsItemOnePrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cmPurchaseGoodPrice, purchaseGoodsItemGoodsItemDisplayPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cmPurchaseGoodTitle, purchaseGoodsItemGoodsItemName);
            // Receives the item binder itself, which may be null.
            us.renbenix.pat360.obverio.binder.CMPurchaseGoodsItemBinderKt.showPurchaseChaoZhi(this.cmPurchaseGoodTitleIc, purchaseGoodsItem);
            us.renbenix.pat360.obverio.binder.CMPurchaseGoodsItemBinderKt.viewSelected(this.cmPurchaseGoodsFrame, purchaseGoodsItemSelected);
            us.renbenix.pat360.obverio.binder.CMPurchaseGoodsItemBinderKt.cmParentSelected(this.mboundView0, purchaseGoodsItemSelected);
        }
        // Only a full rebind attaches the listener, and it reuses the same callback object each
        // time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback76);
        }
    }
    /**
     * sourceId is not checked because this row registers a single callback, with id 1.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // purchaseGoodsItem
        us.renbenix.pat360.obverio.binder.CMPurchaseGoodsItemBinder purchaseGoodsItem = mPurchaseGoodsItem;
        // purchaseGoodsPresenter != null
        boolean purchaseGoodsPresenterJavaLangObjectNull = false;
        // purchaseGoodsItem != null
        boolean purchaseGoodsItemJavaLangObjectNull = false;
        // purchaseGoodsPresenter
        us.renbenix.pat360.obverio.presenter.CMPurchasePresenter purchaseGoodsPresenter = mPurchaseGoodsPresenter;


        purchaseGoodsPresenterJavaLangObjectNull = (purchaseGoodsPresenter) != (null);
        purchaseGoodsItemJavaLangObjectNull = (purchaseGoodsItem) != (null);
        // The click goes through only when both the presenter and the item are non-null. The goods
        // item passed on may itself be null.
        if (purchaseGoodsPresenterJavaLangObjectNull) {
            if (purchaseGoodsItemJavaLangObjectNull) {




                purchaseGoodsPresenter.clickGoodItem(purchaseGoodsItem.getGoodsItem());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): purchaseGoodsItem
        flag 1 (0x2L): purchaseGoodsPresenter
        flag 2 (0x4L): null
    flag mapping end*/
}
