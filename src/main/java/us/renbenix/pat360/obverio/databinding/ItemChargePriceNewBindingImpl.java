/*
 * Binds one price row: a root RelativeLayout, an ImageView in slot 1 and a Button in slot 2, all
 * kept privately. setPresenter and setPrice store their value, set a dirty bit and request a
 * rebind. executeBindings takes and clears the bits, draws the price into the image through
 * loadItemPrice when the price or a full invalidation is pending, and attaches the click listener
 * only on a full invalidation. A button click calls the presenter's clickBuyBtn with the current
 * price, if a presenter is set.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemChargePriceNewBindingImpl extends ItemChargePriceNewBinding implements us.renbenix.pat360.obverio.generated.callback.OnClickListener.Listener {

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
    private final android.widget.Button mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback85;

    public ItemChargePriceNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // With no include or id tables, the 3 slots come only from views carrying binding
        // expressions.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemChargePriceNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tags removes the layout's binding markers from each view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback85 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 1);
        // The first pass then runs with 0x4 set, so it loads the price image and installs the
        // listener together.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // An assignment, not an OR: 0x4 alone is enough, because both blocks in
                // executeBindings match it.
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
        // 27 is the presenter id and 28 the price id; any other id returns false.
        if (27 == variableId) {
            setPresenter((us.renbenix.pat360.obverio.presenter.CMChargePresenterNew) variable);
        }
        else if (28 == variableId) {
            setPrice((us.renbenix.pat360.obverio.lib.api.bean.Price) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable us.renbenix.pat360.obverio.presenter.CMChargePresenterNew Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 matches neither mask in executeBindings, so changing the presenter redraws
            // nothing; clicks read mPresenter when they happen.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setPrice(@Nullable us.renbenix.pat360.obverio.lib.api.bean.Price Price) {
        this.mPrice = Price;
        synchronized(this) {
            // Bit 0x2 makes the next pass call loadItemPrice again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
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
            // Copy and zero under the lock, so a setter that runs mid-pass schedules a fresh
            // rebind.
            mDirtyFlags = 0;
        }
        us.renbenix.pat360.obverio.presenter.CMChargePresenterNew presenter = mPresenter;
        us.renbenix.pat360.obverio.lib.api.bean.Price price = mPrice;
        // Mask 0x6 is price (0x2) or full invalidation (0x4); for example, flags 0x1 from
        // setPresenter alone give 0x1 & 0x6 = 0, and the image is left untouched.
        if ((dirtyFlags & 0x6L) != 0) {

            // price may be null here; it is passed to loadItemPrice as is.
            us.renbenix.pat360.obverio.binder.CMChargePriceBinderNewKt.loadItemPrice(this.mboundView1, price);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The same listener instance is reused on every full invalidation.
            this.mboundView2.setOnClickListener(mCallback85);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        us.renbenix.pat360.obverio.presenter.CMChargePresenterNew presenter = mPresenter;
        // price
        us.renbenix.pat360.obverio.lib.api.bean.Price price = mPrice;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {



            // price is passed as read and may be null; with no presenter the click does nothing.
            presenter.clickBuyBtn(price);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): price
        flag 2 (0x4L): null
    flag mapping end*/
}
