/*
 * Binds one storage-clearing row: a root ConstraintLayout with a CheckBox and two TextViews in
 * slots 1 to 3. setIsSelected and setAlbumInfo store their value, set bit 0x1 or 0x2 and request a
 * rebind. executeBindings takes and clears the bits, then sets the check state from isSelected and
 * fills the checkbox text, usage text and finished visibility from albumInfo. Only the views tied
 * to the changed value are touched, and a full invalidation (0x4) refreshes all of them.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class ItemClearStorageBindingImpl extends ItemClearStorageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No id table; all four views are reached through their binding expressions.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemClearStorageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root and the three views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemClearStorageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the tags removes the binding markers from each view.
        this.itemClearCb.setTag(null);
        this.itemClearFinished.setTag(null);
        this.itemClearUsage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment sets only 0x4, which both the 0x5 and 0x6 masks match.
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
        // 12 is isSelected and 1 is albumInfo; any other id returns false.
        if (12 == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else if (1 == variableId) {
            setAlbumInfo((us.renbenix.pat360.obverio.viewmodel.CMClearViewModel.AlbumInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            // Bit 0x1 refreshes only the check state on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setAlbumInfo(@Nullable us.renbenix.pat360.obverio.viewmodel.CMClearViewModel.AlbumInfo AlbumInfo) {
        this.mAlbumInfo = AlbumInfo;
        synchronized(this) {
            // Bit 0x2 refreshes the name, usage text and finished visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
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
            // Copy and zero under the lock, so a setter that runs during the pass schedules
            // another pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSelected = mIsSelected;
        java.lang.String usageString = null;
        boolean base = false;
        us.renbenix.pat360.obverio.viewmodel.CMClearViewModel.AlbumInfo albumInfo = mAlbumInfo;
        java.lang.String nameString = null;
        boolean finished = false;
        int finishedVisibility = 0;

        // Mask 0x5 is isSelected (0x1) or full invalidation (0x4).
        if ((dirtyFlags & 0x5L) != 0) {

            // safeUnbox maps null to false, so setIsSelected(null) unchecks the box.
            base = androidx.databinding.ViewDataBinding.safeUnbox(isSelected);
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null albumInfo, finished stays false and both strings stay null, so the
                // texts are cleared and the finished label is hidden.
                if (albumInfo != null) {
                    // read albumInfo.finished
                    finished = albumInfo.getFinished();
                    // read albumInfo.name
                    nameString = albumInfo.getName();
                    // read albumInfo.info
                    usageString = albumInfo.getInfo();
                }
                // These bits are set only in the local copy and record which branch of the
                // finished choice was taken.
                if((dirtyFlags & 0x6L) != 0) {
                    if(finished) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read albumInfo.finished ? View.VISIBLE : View.GONE
                finishedVisibility = finished ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Only runs for masks 0x1 or 0x4; for example, flags 0x2 from setAlbumInfo alone leave
            // the check state untouched.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.itemClearCb, base);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The album name goes into the CheckBox's own text, because a CheckBox is a TextView.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemClearCb, nameString);
            this.itemClearFinished.setVisibility(finishedVisibility);
            // The same visibility value is passed to the GrowingIO VdsAgent right after the view
            // itself changes.
            VdsAgent.onSetViewVisibility(this.itemClearFinished, finishedVisibility);
            // usageString comes from albumInfo.getInfo and is null when albumInfo is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemClearUsage, usageString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSelected
        flag 1 (0x2L): albumInfo
        flag 2 (0x4L): null
        flag 3 (0x8L): albumInfo.finished ? View.VISIBLE : View.GONE
        flag 4 (0x10L): albumInfo.finished ? View.VISIBLE : View.GONE
    flag mapping end*/
}
