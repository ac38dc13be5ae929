/*
 * Draws a CMOrder into a card holding a banner image, a theme text and a selection marker, which
 * depends on both the order and a CMCreditOrderListPresenter. Setters set dirty bits (0x1
 * presenter, 0x2 order, while invalidateAll sets 0x4) and then request a rebind. executeBindings
 * applies separate masks so each view is redrawn only when a value it uses has changed. All
 * display logic sits in the static helpers of CMCreditOrderListFragmentKt.
 */
package us.renbenix.pat360.obverio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;

public class ItemCreditOrderDataBindingImpl extends ItemCreditOrderDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // demo_order_icon has an id but no binding expression, so mapBindings locates it by id and
        // puts it in slot 4 of the five-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.demo_order_icon, 4);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemCreditOrderDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemCreditOrderDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 4 fill the public fields; a local field count of 0 means no observable
        // fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            );
        // demoOrderIcon has no tag cleared because it was found by id, not by a binding tag.
        this.creditOrderSelected.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Ensures a first pass draws all three bound views even before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the full-refresh bit outright, since the 0x4 pass already redraws every
                // view.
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
        // Id 27 maps to the presenter and id 19 to the order; any other id returns false, and a
        // mistyped value fails the cast.
        if (27 == variableId) {
            setPresenter((us.renbenix.pat360.obverio.ui.ui.cmcredit.CMCreditOrderListPresenter) variable);
        }
        else if (19 == variableId) {
            setOrder((us.renbenix.pat360.basemodule.bean.CMOrder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable us.renbenix.pat360.obverio.ui.ui.cmcredit.CMCreditOrderListPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 is inside only the 0x7 mask, so a presenter change redraws just the
            // selection marker.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public void setOrder(@Nullable us.renbenix.pat360.basemodule.bean.CMOrder Order) {
        this.mOrder = Order;
        synchronized(this) {
            // Bit 0x2 lies in both masks, so an order change redraws all three bound views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing together leaves any bits set during the pass for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        us.renbenix.pat360.obverio.ui.ui.cmcredit.CMCreditOrderListPresenter presenter = mPresenter;
        us.renbenix.pat360.basemodule.bean.CMOrder order = mOrder;

        // The selection marker uses both values, hence 0x7; after setPresenter alone the flags are
        // 0x1, and 0x1 & 0x7 is nonzero, so it is redrawn here.
        if ((dirtyFlags & 0x7L) != 0) {

            us.renbenix.pat360.obverio.ui.ui.cmcredit.CMCreditOrderListFragmentKt.showOrderSelected(this.creditOrderSelected, order, presenter);
        }
        // The banner and theme depend only on the order; with flags 0x1, 0x1 & 0x6 is zero, so
        // they are left untouched.
        if ((dirtyFlags & 0x6L) != 0) {

            us.renbenix.pat360.obverio.ui.ui.cmcredit.CMCreditOrderListFragmentKt.showOrderBanner(this.mboundView1, order);
            us.renbenix.pat360.obverio.ui.ui.cmcredit.CMCreditOrderListFragmentKt.showOrderTheme(this.mboundView3, order);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): order
        flag 2 (0x4L): null
    flag mapping end*/
}
