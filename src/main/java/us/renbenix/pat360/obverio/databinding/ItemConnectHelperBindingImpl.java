/*
 * Copies the fields of a CMConnectHelperBinder into six views of the item_connect_helper layout.
 * The item setter and invalidateAll set bits in mDirtyFlags under the object's lock and then
 * request a rebind. executeBindings takes and clears those bits in one locked step, reads every
 * item getter once, and pushes the values through TextViewBindingAdapter and the binder's static
 * adapters. Bit 0x1 marks a new item and bit 0x2 a full refresh, and either one triggers the same
 * update of every bound view.
 */
package us.renbenix.pat360.obverio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.binder.CMConnectHelperBinder;

public class ItemConnectHelperBindingImpl extends ItemConnectHelperBinding  {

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
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;

    public ItemConnectHelperBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the six views of the layout into an array by binding index 0 to 5;
        // the null include and id tables mean there are no included layouts and no views found by
        // id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemConnectHelperBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange can simply return false; array slots 4, 1 and 2 fill the public fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Once a view has been mapped, its binding tag is cleared so the layout's tag markers do
        // not stay on the live views.
        this.itemConnectHelpButton.setTag(null);
        this.itemConnectHelpImg.setTag(null);
        this.itemConnectHelpTitle.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // Attaches this binding to the root view so later lookups on that view find this instance.
        setRootTag(root);
        // Forces a first binding pass even if setItem is never called, so the views start with
        // empty values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending item bit is replaced by the full-refresh
                // bit; executeBindings treats both the same.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a setter or from invalidateAll, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 17 is the only one this binding accepts; any other id returns false so the
        // caller knows it was not applied, and a non-null value of the wrong type fails the cast.
        if (17 == variableId) {
            setItem((CMConnectHelperBinder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable CMConnectHelperBinder Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps any bits that are already pending, so a refresh request is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Listeners observing property 17 are told before the rebind is scheduled.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered there is nothing to react to, so no rebind is ever
        // requested from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags together means a setter that runs during this pass sets
        // bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemButton = null;
        int itemRestId = 0;
        java.lang.String itemSubButtonAction = null;
        java.lang.String itemSummary = null;
        java.lang.String itemTitle = null;
        java.lang.String itemSubButton = null;
        java.lang.String itemButtonAction = null;
        // Working on a local copy keeps the whole pass on one item even if setItem runs meanwhile.
        us.renbenix.pat360.obverio.binder.CMConnectHelperBinder item = mItem;

        // The mask 0x3 covers both bits; after setItem alone the flags are 0x1, and 0x1 & 0x3 is
        // nonzero, so the item is read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the strings stay null and restId stays 0, and those defaults
                // are still written below, which clears what an earlier item left in the views.
                if (item != null) {
                    // read item.button
                    itemButton = item.getButton();
                    // read item.restId
                    itemRestId = item.getRestId();
                    // read item.subButtonAction
                    itemSubButtonAction = item.getSubButtonAction();
                    // read item.summary
                    itemSummary = item.getSummary();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.subButton
                    itemSubButton = item.getSubButton();
                    // read item.buttonAction
                    itemButtonAction = item.getButtonAction();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The summary goes to the TextView at binding index 3 and the subButton text to the
            // TextView at index 5, which have no public fields.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemConnectHelpButton, itemButton);
            us.renbenix.pat360.obverio.binder.CMConnectHelperBinder.buttonSubUrl(this.itemConnectHelpButton, itemSubButtonAction);
            // Receives 0 when no item is set.
            us.renbenix.pat360.obverio.binder.CMConnectHelperBinder.loadImage(this.itemConnectHelpImg, itemRestId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemConnectHelpTitle, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemSummary);
            us.renbenix.pat360.obverio.binder.CMConnectHelperBinder.cmDisConnectText(this.mboundView5, itemSubButton);
            us.renbenix.pat360.obverio.binder.CMConnectHelperBinder.buttonSubUrl(this.mboundView5, itemButtonAction);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
