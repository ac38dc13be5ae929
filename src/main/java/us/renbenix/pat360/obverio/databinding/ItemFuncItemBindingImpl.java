/*
 * Binds a CreditFuncItem and a CMCreditTaskExperienceFunctionPresenter onto a row with an icon, a
 * title, a description and a button. setPresenter sets flag 0x1, setItem sets 0x2, and
 * invalidateAll sets 0x4; each schedules a rebind. executeBindings clears the flags under the lock
 * and updates the button on any change, but the texts and icon only when the item changed or on a
 * full rebind. The presenter reaches the views only through showBtn, which receives both the item
 * and the presenter.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemFuncItemBindingImpl extends ItemFuncItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemFuncItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are collected: index 0 is the root, kept privately as mboundView0, and
        // indexes 1 to 4 are the icon, title, description and button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemFuncItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags mapBindings used to find each view, now that every view is held in a
        // field.
        this.creditFuncItemBtn.setTag(null);
        this.creditFuncItemDes.setTag(null);
        this.creditFuncItemIcon.setTag(null);
        this.creditFuncItemTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x4 in place of their all-ones starting value, so the first pass fills
        // every view.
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
            // True while any flag is set, so a pending presenter change alone counts as unbound
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 27 is the presenter and 17 the item. Other ids return false, and a value of the wrong
        // type throws ClassCastException.
        if (27 == variableId) {
            setPresenter((us.renbenix.pat360.obverio.ui.ui.cmcredit.CMCreditTaskExperienceFunctionPresenter) variable);
        }
        else if (17 == variableId) {
            setItem((us.renbenix.pat360.obverio.lib.api.bean.CreditFuncItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable us.renbenix.pat360.obverio.ui.ui.cmcredit.CMCreditTaskExperienceFunctionPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Note the bit order here: the presenter takes 0x1 and the item 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public void setItem(@Nullable us.renbenix.pat360.obverio.lib.api.bean.CreditFuncItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base received a local field count of 0, so no observable field is watched.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset under the lock so a setter running meanwhile sets a bit for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        us.renbenix.pat360.obverio.ui.ui.cmcredit.CMCreditTaskExperienceFunctionPresenter presenter = mPresenter;
        us.renbenix.pat360.obverio.lib.api.bean.CreditFuncItem item = mItem;
        java.lang.String itemName = null;
        java.lang.String itemDes = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // Mask 0x6 means item change or full rebind. With only a presenter change, 0x1 & 0x6
            // is 0, so the getters are skipped and both strings stay null but are not used.
            if ((dirtyFlags & 0x6L) != 0) {

                // A null item leaves title and description null, which clears those texts when the
                // 0x6 branch below runs.
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                    // read item.des
                    itemDes = item.getDes();
                }
            }
        }
        // Example: setPresenter alone gives 0x1; 0x1 & 0x7 is nonzero, so showBtn runs with the
        // new presenter, while 0x1 & 0x6 is 0, so the texts and icon keep their old values.
        if ((dirtyFlags & 0x7L) != 0) {

            us.renbenix.pat360.obverio.ui.ui.cmcredit.CMCreditTaskExperienceFunctionFragmentKt.showBtn(this.creditFuncItemBtn, item, presenter);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs for flags 0x2 or 0x4, so a new item, even a null one, always refreshes the
            // description, icon and title together.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditFuncItemDes, itemDes);
            us.renbenix.pat360.obverio.ui.ui.cmcredit.CMCreditTaskExperienceFunctionFragmentKt.showIcon(this.creditFuncItemIcon, item);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditFuncItemTitle, itemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
