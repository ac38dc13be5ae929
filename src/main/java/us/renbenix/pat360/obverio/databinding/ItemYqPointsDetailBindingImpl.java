/*
 * Binds one YqRecord to a list-item layout of four text views: user name, mobile, goods name and a
 * points line. setPointsDetail stores the record, sets a dirty bit and asks for a rebind.
 * executeBindings later reads the record's getters and pushes the text into the views. mDirtyFlags
 * is the state shared between the setter and executeBindings, guarded by synchronized(this). No
 * observable fields are tracked, so the views change only when the record is replaced or the
 * binding is invalidated.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.lib.api.bean.YqRecord;

public class ItemYqPointsDetailBindingImpl extends ItemYqPointsDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, mapBindings finds all five views (the root plus four text views) by their
     * layout tags and puts them into the array slots read by the private constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemYqPointsDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemYqPointsDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 reserves no observed-field slots, which is why onFieldChange has no case to
        // handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.creditPointsDetailGoods.setTag(null);
        this.creditPointsDetailMobile.setTag(null);
        this.creditPointsDetailPoints.setTag(null);
        this.creditPointsDetailUserName.setTag(null);
        // Slot 0 is the root ConstraintLayout; its tag is cleared like those of the four text
        // views once lookup is done.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be fetched again from that view;
        // invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit and falls inside the 0x3 mask tested in
                // executeBindings, so every text view is written on the next pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a setter or invalidateAll ran since the last pass, e.g. 0x1 right
            // after setPointsDetail.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26 is the same id this class passes to notifyPropertyChanged for the record; any other
        // id returns false and leaves the state untouched.
        if (26 == variableId) {
            setPointsDetail((YqRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPointsDetail(@Nullable YqRecord PointsDetail) {
        // The field is written before the dirty bit, and executeBindings reads mPointsDetail only
        // after taking the flags, so a pass triggered by this bit sees the new record.
        this.mPointsDetail = PointsDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a setter that runs during binding sets its bit again
        // and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String pointsDetailNickname = null;
        int pointsDetailPoints = 0;
        java.lang.String pointsDetailMobile = null;
        us.renbenix.pat360.obverio.lib.api.bean.YqRecord pointsDetail = mPointsDetail;
        java.lang.String javaLangStringCreditPointsDetailPointsAndUsResourcesStringCreditYqPoints = null;
        java.lang.String pointsDetailGoodsName = null;

        // Either bit 0x1 (new record) or 0x2 (full refresh) triggers the recompute. Example:
        // points 150 gives "150" directly followed by the credit_yq_points string, with no
        // separator added.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null record every local keeps its default, so the three plain text views
                // get null text and the points line becomes 0 followed by the credit_yq_points
                // string.
                if (pointsDetail != null) {
                    // read pointsDetail.nickname
                    pointsDetailNickname = pointsDetail.getNickname();
                    // read pointsDetail.points
                    pointsDetailPoints = pointsDetail.getPoints();
                    // read pointsDetail.mobile
                    pointsDetailMobile = pointsDetail.getMobile();
                    // read pointsDetail.goodsName
                    pointsDetailGoodsName = pointsDetail.getGoodsName();
                }


                // read (pointsDetail.points) + (@string/credit_yq_points)
                javaLangStringCreditPointsDetailPointsAndUsResourcesStringCreditYqPoints = (pointsDetailPoints)
                    + (creditPointsDetailPoints.getResources().getString(R.string.credit_yq_points));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditPointsDetailGoods, pointsDetailGoodsName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditPointsDetailMobile, pointsDetailMobile);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditPointsDetailPoints, javaLangStringCreditPointsDetailPointsAndUsResourcesStringCreditYqPoints);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditPointsDetailUserName, pointsDetailNickname);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pointsDetail
        flag 1 (0x2L): null
    flag mapping end*/
}
