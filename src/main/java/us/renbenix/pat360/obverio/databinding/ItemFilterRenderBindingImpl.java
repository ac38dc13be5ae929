/*
 * Binds one filter item. It captures the four views that have ids and the root RelativeLayout,
 * then hands the four views to the base class fields. No expression in this layout reads a
 * variable. executeBindings only clears the dirty mask, and setPresenter stores the reference
 * without setting a bit or requesting a rebind. Views therefore change only through code that uses
 * the exposed fields directly.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.presenter.CMFilterPresenter;

public class ItemFilterRenderBindingImpl extends ItemFilterRenderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // All four child views are found by id at slots 1 to 4. Slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.render_icon, 1);
        sViewsWithIds.put(R.id.render_filiter_name, 2);
        sViewsWithIds.put(R.id.lock, 3);
        sViewsWithIds.put(R.id.render_select, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemFilterRenderBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a 5-slot array: the root plus the four views that have ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemFilterRenderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (us.renbenix.old.mix.modules.beauty.realtimerender.PhotoView) bindings[1]
            , (android.view.View) bindings[4]
            );
        // Clears the root's binding tag once the root has been captured.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This bit marks a pending pass. The pass itself writes nothing to the views.
                mDirtyFlags = 0x2L;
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
        // Only variable id 27 is accepted. Any other id returns false.
        if (27 == variableId) {
            setPresenter((CMFilterPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable CMFilterPresenter Presenter) {
        // Only stores the field that getPresenter reads. No dirty bit is set and no rebind is
        // scheduled.
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the mask makes hasPendingBindings return false after any pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
}
