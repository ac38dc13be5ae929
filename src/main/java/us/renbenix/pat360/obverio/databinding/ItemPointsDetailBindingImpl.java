/*
 * Fills a points detail row from one PayRecord. setPointsDetail stores the record, marks bit 0x1
 * and requests a rebind. executeBindings then writes the title, date and points into three views
 * in a single pass. The constructor ends with invalidateAll, whose bit 0x2 makes the first pass
 * run even if no record has been set, which leaves the texts empty.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.renbenix.pat360.obverio.R;

public class ItemPointsDetailBindingImpl extends ItemPointsDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The divider line is found by resource id into slot 4; slots 0–3 come from layout tags.
        sViewsWithIds.put(R.id.credit_points_detail_line, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemPointsDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, three text views and the divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemPointsDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.creditPointsDetailName.setTag(null);
        this.creditPointsDetailPoints.setTag(null);
        this.creditPointsDetailTime.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the fields are assigned, because the rebind it schedules touches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 falls inside the 0x3 mask used by executeBindings, so the next pass
                // updates every view.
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
        // 26 is the only id accepted; any other id returns false without storing anything.
        if (26 == variableId) {
            setPointsDetail((us.renbenix.pat360.obverio.lib.api.bean.PayRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPointsDetail(@Nullable us.renbenix.pat360.obverio.lib.api.bean.PayRecord PointsDetail) {
        this.mPointsDetail = PointsDetail;
        synchronized(this) {
            // Set under the same lock executeBindings uses to read and clear the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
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
            // Taking and resetting the flags together means a record set after this line gets its
            // own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        us.renbenix.pat360.obverio.lib.api.bean.PayRecord pointsDetail = mPointsDetail;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxPointsDetailTitle = null;
        java.lang.String pointsDetailDate = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null record the title and date stay null and both text views are cleared,
                // while the points helper still receives the null record itself.
                if (pointsDetail != null) {
                    // read pointsDetail.title
                    androidxDatabindingViewDataBindingSafeUnboxPointsDetailTitle = pointsDetail.getTitle();
                    // read pointsDetail.date
                    pointsDetailDate = pointsDetail.getDate();
                }
        }
        // Uses the same 0x3 mask as the read above, so views are written only in a pass that just
        // read fresh values.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditPointsDetailName, androidxDatabindingViewDataBindingSafeUnboxPointsDetailTitle);
            us.renbenix.pat360.obverio.ui.ui.cmcredit.CMCreditPointsDetailFragmentKt.showCreditPoints(this.creditPointsDetailPoints, pointsDetail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditPointsDetailTime, pointsDetailDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pointsDetail
        flag 1 (0x2L): null
    flag mapping end*/
}
