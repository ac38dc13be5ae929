/*
 * Implements the storage row binding without observing anything: values arrive only through
 * setChecked and setStorageInfo. Each setter sets its dirty bit and requests a rebind.
 * executeBindings then writes the checked state, the album name, the summary, the size text and
 * the subtitle visibility into the row's views, touching only the views whose source changed.
 */
package app.clear.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import us.renbenix.pat360.obverio.clear.BR;
import us.renbenix.pat360.obverio.redux.bo.AlbumStorageInfo;

public class ItemClearStorageBindingImpl extends ItemClearStorageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // The row has no included layouts and no id-only views, so mapBindings needs only the
        // views at indices 0 to 4.
        includes = null;
        viewsWithIds = null;
    }

    /**
     * Bits: 0x1 checked, 0x2 storageInfo, and 0x4 full rebind, which invalidateAll sets.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ItemClearStorageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));

    }

    private ItemClearStorageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatCheckBox) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        this.checkBox.setTag(null);
        this.subtitleView.setTag(null);
        this.pathView.setTag(null);
        this.sizeView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidate all and re-binding
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int fieldIndex) {
        // The local field count is 0, so nothing is registered; changes inside AlbumStorageInfo
        // are not seen until setStorageInfo is called again.
        return false;
    }

    @Override
    public void setChecked(@Nullable Boolean Checked) {
        // There is no equality check, so setting the same value still schedules a rebind.
        this.mChecked = Checked;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.checked);
        super.requestRebind();
    }

    @Override
    public void setStorageInfo(@Nullable AlbumStorageInfo StorageInfo) {
        this.mStorageInfo = StorageInfo;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.storageInfo);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean checked = this.mChecked;
        AlbumStorageInfo storageInfo = this.mStorageInfo;
        boolean checkedSafeUnbox = false;
        String storageInfoSummary = null;
        String albumName = null;
        boolean storageInfoSelected = false;
        int selectedVisibility = 0;
        String sizeDescription = null;

        // 0x5 is checked plus full rebind, and a null Boolean unboxes to false; outside that mask
        // the value goes unused.
        checkedSafeUnbox = ((dirtyFlags & 0x5L) != 0) ? safeUnbox(checked) : false;

        // 0x6 is storageInfo plus full rebind. With a null storageInfo every string stays null and
        // selected stays false, so the texts are cleared and the subtitle is hidden.
        if ((dirtyFlags & 0x6L) != 0) {

                if (storageInfo != null) {

                    storageInfoSummary = storageInfo.getSummary();

                    albumName = storageInfo.getAlbumName();

                    storageInfoSelected = storageInfo.getSelected();
                    sizeDescription = storageInfo.getSizeText();
                }


                if((dirtyFlags & 0x6L) != 0) {
                    if(storageInfoSelected) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

            // Example: getSelected true gives VISIBLE; false, or a null storageInfo, gives GONE,
            // so the subtitle takes no space in the row.
            selectedVisibility = storageInfoSelected ? View.VISIBLE : View.GONE;
        }
        // Example: only setChecked(true) was called, giving flags 0x1; this block runs but the
        // text block below does not, so the row's strings stay as they were.
        if ((dirtyFlags & 0x5L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.checkBox, checkedSafeUnbox);
        }
        // Mapping as coded: the album name goes to the checkbox text, getSummary to pathView, and
        // getSizeText to sizeView.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.checkBox, albumName);
            // subtitleView's text is not set in this binding; only its visibility follows the
            // selected flag.
            this.subtitleView.setVisibility(selectedVisibility);
            TextViewBindingAdapter.setText(this.pathView, storageInfoSummary);
            TextViewBindingAdapter.setText(this.sizeView, sizeDescription);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false; a value of the wrong type for BR.checked fails at the cast.
        if (BR.checked == variableId) {
            setChecked((java.lang.Boolean) variable);
        }
        else if (BR.storageInfo == variableId) {
            setStorageInfo((us.renbenix.pat360.obverio.redux.bo.AlbumStorageInfo) variable);
        }
        else {
            return false;
        }
        return true;
    }
}
