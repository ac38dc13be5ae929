/*
 * Binds one credit-goods entry into an image, two price texts and a name text, and routes clicks
 * on the row to a CMCreditPresenter. Setters set dirty bits (0x1 presenter, 0x2 item, while
 * invalidateAll sets 0x4) and then request a rebind. executeBindings takes the bits under the lock
 * and recomputes the texts only when the item or a full refresh is pending. It attaches the click
 * listener only on a full refresh. The click callback reads the current presenter and item at
 * click time, so later setter calls need no listener rewiring.
 */
package us.renbenix.pat360.obverio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemCreditGoodsItemBindingImpl extends ItemCreditGoodsItemBinding implements us.renbenix.pat360.obverio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback74;

    public ItemCreditGoodsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five binding slots are collected by index; neither included layouts nor id-only views
        // exist here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemCreditGoodsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is tracked, matching the onFieldChange
        // that always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (us.renbenix.pat360.obverio.view.CMMidLineTextView) bindings[3]
            );
        // Clears the binding tags once each view is mapped.
        this.cmCreditGoodsImg.setTag(null);
        this.cmCreditGoodsPoints.setTag(null);
        this.cmCreditGoodsPrice.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback74 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 1);
        // The constructor's full refresh is the pass that attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 outright, dropping any pending setter bits, because the 0x4 pass
                // already recomputes everything those bits would.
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
        // Id 6 maps to the presenter and id 5 to the goods item; any other id returns false, and a
        // value of the wrong type fails the cast.
        if (6 == variableId) {
            setCreditPresenter((us.renbenix.pat360.obverio.presenter.CMCreditPresenter) variable);
        }
        else if (5 == variableId) {
            setCreditGoodsItem((us.renbenix.pat360.obverio.binder.CMCreditGoodsItemBinder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCreditPresenter(@Nullable us.renbenix.pat360.obverio.presenter.CMCreditPresenter CreditPresenter) {
        this.mCreditPresenter = CreditPresenter;
        synchronized(this) {
            // Only bit 0x1 is set, and executeBindings masks the texts with 0x6, so a presenter
            // change alone rebinds no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setCreditGoodsItem(@Nullable us.renbenix.pat360.obverio.binder.CMCreditGoodsItemBinder CreditGoodsItem) {
        this.mCreditGoodsItem = CreditGoodsItem;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so an item change recomputes every text and the
            // image.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together leaves any bits set during this pass for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String creditGoodsItemCreditGoodsPoints = null;
        us.renbenix.pat360.obverio.lib.api.bean.CreditGoods creditGoodsItemCreditGoods = null;
        java.lang.String creditGoodsItemCreditGoodsCoverUrl = null;
        java.lang.String creditGoodsItemCreditGoodsName = null;
        java.lang.String creditGoodsItemCreditGoodsPointsJavaLangObjectNull = null;
        java.lang.String creditGoodsItemCreditGoodsPointsCmCreditGoodsPointsCmCreditGoodsPointsAndroidStringMeiFenKey = null;
        us.renbenix.pat360.obverio.presenter.CMCreditPresenter creditPresenter = mCreditPresenter;
        us.renbenix.pat360.obverio.binder.CMCreditGoodsItemBinder creditGoodsItem = mCreditGoodsItem;

        if ((dirtyFlags & 0x6L) != 0) {



                if (creditGoodsItem != null) {
                    // read creditGoodsItem.creditGoods
                    creditGoodsItemCreditGoods = creditGoodsItem.getCreditGoods();
                }


                if (creditGoodsItemCreditGoods != null) {
                    // read creditGoodsItem.creditGoods.points
                    creditGoodsItemCreditGoodsPoints = creditGoodsItemCreditGoods.getPoints();
                    // read creditGoodsItem.creditGoods.coverUrl
                    creditGoodsItemCreditGoodsCoverUrl = creditGoodsItemCreditGoods.getCoverUrl();
                    // read creditGoodsItem.creditGoods.name
                    creditGoodsItemCreditGoodsName = creditGoodsItemCreditGoods.getName();
                }


                // read ("￥") + (creditGoodsItem.creditGoods.points)
                creditGoodsItemCreditGoodsPointsJavaLangObjectNull = ("￥") + (creditGoodsItemCreditGoodsPoints);
                // read (creditGoodsItem.creditGoods.points) + ("积分")
                creditGoodsItemCreditGoodsPointsCmCreditGoodsPointsCmCreditGoodsPointsAndroidStringMeiFenKey = (creditGoodsItemCreditGoodsPoints) + ("\u79ef\u5206");
        }
        // The same 0x6 mask as the computation, so texts are only written after they have been
        // recomputed.
        if ((dirtyFlags & 0x6L) != 0) {

            us.renbenix.pat360.obverio.binder.CMCreditGoodsItemBinder.creditGoodsImgUrl(this.cmCreditGoodsImg, creditGoodsItemCreditGoodsCoverUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cmCreditGoodsPoints, creditGoodsItemCreditGoodsPointsCmCreditGoodsPointsCmCreditGoodsPointsAndroidStringMeiFenKey);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cmCreditGoodsPrice, creditGoodsItemCreditGoodsPointsJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, creditGoodsItemCreditGoodsName);
        }
        // Only the full-refresh bit attaches the listener, which happens on the constructor's pass
        // and on any later invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback74);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // creditPresenter
        us.renbenix.pat360.obverio.presenter.CMCreditPresenter creditPresenter = mCreditPresenter;
        // creditGoodsItem
        us.renbenix.pat360.obverio.binder.CMCreditGoodsItemBinder creditGoodsItem = mCreditGoodsItem;
        // creditPresenter != null
        boolean creditPresenterJavaLangObjectNull = false;
        // creditGoodsItem != null
        boolean creditGoodsItemJavaLangObjectNull = false;



        // The source id is not checked, since this binding registers only one callback; both
        // fields are read now, not when the listener was attached.
        creditPresenterJavaLangObjectNull = (creditPresenter) != (null);
        creditGoodsItemJavaLangObjectNull = (creditGoodsItem) != (null);
        if (creditPresenterJavaLangObjectNull) {
            if (creditGoodsItemJavaLangObjectNull) {


                // Runs only when both presenter and item are set; otherwise the click is ignored,
                // and a null creditGoods is passed through as is.
                creditPresenter.clickCreditItem(creditGoodsItem.getCreditGoods());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): creditPresenter
        flag 1 (0x2L): creditGoodsItem
        flag 2 (0x4L): null
    flag mapping end*/
}
