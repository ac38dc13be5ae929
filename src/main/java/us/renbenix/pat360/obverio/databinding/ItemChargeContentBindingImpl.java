/*
 * Binds one charge content row: a root RelativeLayout, the ImageView imgContentItem at binding
 * slot 1 and a Button at slot 2. setPresenter and setCmContent store their value, set a dirty bit
 * and request a rebind. executeBindings later takes and clears the bits, reloads the image through
 * loadItemContent when the content or a full invalidation is pending, and attaches the click
 * listener only on a full invalidation. A button click reaches _internalCallbackOnClick, which
 * hands the current content to the presenter's newClickBuyBtn if a presenter is set.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemChargeContentBindingImpl extends ItemChargeContentBinding implements us.renbenix.pat360.obverio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback73;

    public ItemChargeContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and collects 3 views into an array in the layout's binding
        // order; with both the include table and the id table null, every slot comes from a bound
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemChargeContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        // Clearing the tags removes the binding markers the layout put on these views, so the tags
        // are free for other uses.
        this.imgContentItem.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback73 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 1);
        // The first executeBindings then runs with the full-invalidation bit set, which both loads
        // the image and installs the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned, not ORed: 0x4 alone is enough, because both blocks in
                // executeBindings test it, through masks 0x6 and 0x4.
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
        // 27 and 3 are the binding ids of presenter and cmContent; any other id returns false and
        // leaves the binding unchanged.
        if (27 == variableId) {
            setPresenter((us.renbenix.pat360.obverio.presenter.CMChargePresenterNew) variable);
        }
        else if (3 == variableId) {
            setCmContent((us.renbenix.pat360.basemodule.bean.CMChargeContent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable us.renbenix.pat360.obverio.presenter.CMChargePresenterNew Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 matches neither mask in executeBindings, so a presenter change alone updates
            // no view; the click callback reads mPresenter at click time instead.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setCmContent(@Nullable us.renbenix.pat360.basemodule.bean.CMChargeContent cmContent) {
        this.mCmContent = cmContent;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings reload the image.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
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
            // Flags are copied and zeroed under the lock, so a setter that runs during the pass
            // marks a new rebind instead of being lost.
            mDirtyFlags = 0;
        }
        us.renbenix.pat360.obverio.presenter.CMChargePresenterNew presenter = mPresenter;
        us.renbenix.pat360.basemodule.bean.CMChargeContent cmContent = mCmContent;
        // Mask 0x6 covers cmContent (0x2) and full invalidation (0x4); for example, after
        // setPresenter alone the flags are 0x1, 0x1 & 0x6 is 0, and the image is left as it is.
        if ((dirtyFlags & 0x6L) != 0) {

            us.renbenix.pat360.obverio.binder.CMChargeContentBinderKt.loadItemContent(this.imgContentItem, cmContent);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The same listener object is attached each time; it stays bound to this binding, not
            // to a particular presenter.
            this.mboundView2.setOnClickListener(mCallback73);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        us.renbenix.pat360.obverio.presenter.CMChargePresenterNew presenter = mPresenter;
        // cmContent
        us.renbenix.pat360.basemodule.bean.CMChargeContent cmContent = mCmContent;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {



            // cmContent is passed as read, so it may be null; with no presenter the click does
            // nothing.
            presenter.newClickBuyBtn(cmContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): cmContent
        flag 2 (0x4L): null
    flag mapping end*/
}
