/*
 * Binds an OrderFix search result and a CMOrderFixPresenter onto a row with an avatar, a nickname,
 * a mobile number, an added label and an add button. Setters record a change bit in mDirtyFlags
 * and schedule a rebind. executeBindings consumes the bits under the lock and updates only the
 * affected views. The add button forwards clicks to _internalCallbackOnClick, which hands the
 * current record to the presenter's clickAddSearchFix.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemFixSearchBindingImpl extends ItemFixSearchBinding implements us.renbenix.pat360.obverio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback75;

    public ItemFixSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 6 views; index 0 is the root ConstraintLayout and indexes 1 to 5
        // are the children cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemFixSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (us.renbenix.pat360.obverio.view.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // The tags that mapBindings used to find these views are cleared once the views are held
        // in fields.
        this.orderFixAdded.setTag(null);
        this.orderFixAvatar.setTag(null);
        this.orderFixBtnAdd.setTag(null);
        this.orderFixMobile.setTag(null);
        this.orderFixName.setTag(null);
        this.photoTagLy.setTag(null);
        setRootTag(root);
        // listeners
        mCallback75 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 1);
        // Overwrites the all-ones starting flags with 0x4, so the first pass binds every view and
        // attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough for a full pass because it satisfies both the 0x5 and the
                // 0x4 checks in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed, including a presenter-only change that
            // updates no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 20 carries the record and 27 the presenter. Other ids return false without effect,
        // and a value of the wrong type throws ClassCastException.
        if (20 == variableId) {
            setOrderFix((us.renbenix.pat360.obverio.lib.api.bean.OrderFix) variable);
        }
        else if (27 == variableId) {
            setPresenter((us.renbenix.pat360.obverio.presenter.CMOrderFixPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOrderFix(@Nullable us.renbenix.pat360.obverio.lib.api.bean.OrderFix OrderFix) {
        this.mOrderFix = OrderFix;
        synchronized(this) {
            // OR keeps bits that are already pending, so two setters called before a frame are
            // both seen in one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setPresenter(@Nullable us.renbenix.pat360.obverio.presenter.CMOrderFixPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the base received a count of 0, so this never
        // requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset in one locked step so a concurrent setter's bit lands in the next
            // pass rather than being cleared.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        us.renbenix.pat360.obverio.lib.api.bean.OrderFix orderFix = mOrderFix;
        us.renbenix.pat360.obverio.presenter.CMOrderFixPresenter presenter = mPresenter;
        java.lang.String orderFixNickname = null;
        java.lang.String orderFixMobile = null;

        // Example: after only setPresenter the flags are 0x2, and 0x2 & 0x5 is 0, so no getters
        // run and no view changes; after setOrderFix they are 0x1, and 0x1 & 0x5 is 1, so both
        // strings are read.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null record leaves both strings null, which clears the name and mobile texts.
                if (orderFix != null) {
                    // read orderFix.nickname
                    orderFixNickname = orderFix.getNickname();
                    // read orderFix.mobile
                    orderFixMobile = orderFix.getMobile();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The three helpers receive the record as it is, null included, on every record change
            // or full rebind.
            us.renbenix.pat360.obverio.ui.CMOrderFixActivityKt.showAddedView(this.orderFixAdded, orderFix);
            us.renbenix.pat360.obverio.ui.CMOrderFixActivityKt.showFixAvatar(this.orderFixAvatar, orderFix);
            us.renbenix.pat360.obverio.ui.CMOrderFixActivityKt.showAddView(this.orderFixBtnAdd, orderFix);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderFixMobile, orderFixMobile);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderFixName, orderFixNickname);
        }
        // Attached only on a full pass; record and presenter changes reuse the listener already
        // set.
        if ((dirtyFlags & 0x4L) != 0) {

            this.orderFixBtnAdd.setOnClickListener(mCallback75);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // orderFix
        us.renbenix.pat360.obverio.lib.api.bean.OrderFix orderFix = mOrderFix;
        // presenter
        us.renbenix.pat360.obverio.presenter.CMOrderFixPresenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // The presenter is read at click time, so one set after binding still receives clicks; if
        // it is null the click is ignored.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {



            // The record passed on is the one held at click time and may be null.
            presenter.clickAddSearchFix(orderFix);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
