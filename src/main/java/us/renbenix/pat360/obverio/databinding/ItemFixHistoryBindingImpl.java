/*
 * Binds one OrderFix record and a CMOrderFixPresenter onto a row with an avatar, a nickname, a
 * mobile number, an added label and an add button. Each setter stores its value, sets a bit in
 * mDirtyFlags and calls requestRebind. executeBindings later takes and clears those bits under the
 * lock and refreshes only the views tied to them: 0x1 for the record, 0x2 for the presenter, 0x4
 * for a full rebind. The presenter is never written into a view; the add button's click handler
 * reads it, and the record, at the moment of the click.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemFixHistoryBindingImpl extends ItemFixHistoryBinding implements us.renbenix.pat360.obverio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ItemFixHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 covers indexes 0 to 5 of the bindings array, one for each view cast in the
        // private constructor below: root, avatar, name, mobile, added label and button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemFixHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (us.renbenix.pat360.obverio.view.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the tags that mapBindings read to locate each view, now that the views are held
        // in fields.
        this.orderFixAdded.setTag(null);
        this.orderFixAvatar.setTag(null);
        this.orderFixBtnAdd.setTag(null);
        this.orderFixMobile.setTag(null);
        this.orderFixName.setTag(null);
        this.photoTagLy.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with 0x4, so the first
        // executeBindings fills every view and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: pending 0x1 or 0x2 bits are dropped because 0x4
                // already passes both masks checked in executeBindings.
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
        // Only ids 20 and 27 are accepted. Any other id changes nothing and returns false, and a
        // value of the wrong type throws ClassCastException at the cast.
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
            mDirtyFlags |= 0x1L;
        }
        // Notifies property callbacks with id 20, the same id setVariable maps to the record.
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
        // The base was given a local field count of 0, so no observable field is watched and no
        // field change causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a setter that runs during
            // binding sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        us.renbenix.pat360.obverio.lib.api.bean.OrderFix orderFix = mOrderFix;
        us.renbenix.pat360.obverio.presenter.CMOrderFixPresenter presenter = mPresenter;
        java.lang.String orderFixNickname = null;
        java.lang.String orderFixMobile = null;

        // Mask 0x5 means record change or full rebind. Example: setOrderFix then setPresenter
        // before a frame leaves 0x3; 0x3 & 0x5 is 0x1, so the views refresh, while 0x3 & 0x4 is 0,
        // so the listener is not reattached. A presenter-only change, 0x2, touches no view.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null record both strings stay null, so name and mobile are set to null
                // text while the three helper calls below still receive the null record.
                if (orderFix != null) {
                    // read orderFix.nickname
                    orderFixNickname = orderFix.getNickname();
                    // read orderFix.mobile
                    orderFixMobile = orderFix.getMobile();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            us.renbenix.pat360.obverio.ui.CMOrderFixActivityKt.showAddedView(this.orderFixAdded, orderFix);
            us.renbenix.pat360.obverio.ui.CMOrderFixActivityKt.showFixAvatar(this.orderFixAvatar, orderFix);
            us.renbenix.pat360.obverio.ui.CMOrderFixActivityKt.showAddView(this.orderFixBtnAdd, orderFix);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderFixMobile, orderFixMobile);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderFixName, orderFixNickname);
        }
        // The listener is attached only on a full rebind because the same callback object stays
        // valid when the record or presenter changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.orderFixBtnAdd.setOnClickListener(mCallback2);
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



        // A null presenter makes the click do nothing; when a presenter is set, the record is
        // passed on even if it is null.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {



            presenter.clickAddFix(orderFix);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
