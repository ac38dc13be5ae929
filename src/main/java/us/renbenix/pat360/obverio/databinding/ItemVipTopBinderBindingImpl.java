package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.renbenix.pat360.basemodule.bean.CMVip;

/**
 * Binding for item_vip_top_binder, in the form the data binding compiler writes: the picture's URL goes to the
 * setVipImg adapter of binder/CMVipImgBinder.
 */
public class ItemVipTopBinderBindingImpl extends ItemVipTopBinderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public ItemVipTopBinderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemVipTopBinderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[0]);
        this.vipTopImg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (us.renbenix.pat360.obverio.BR.vipImgUrl == variableId) {
            setVipImgUrl((CMVip) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVipImgUrl(@Nullable CMVip VipImgUrl) {
        this.mVipImgUrl = VipImgUrl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(us.renbenix.pat360.obverio.BR.vipImgUrl);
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
            mDirtyFlags = 0;
        }
        CMVip vipImgUrl = mVipImgUrl;
        if ((dirtyFlags & 0x3L) != 0 && vipImgUrl != null) {
            us.renbenix.pat360.obverio.binder.CMVipImgBinderKt.setVipImg(this.vipTopImg, vipImgUrl.getImageUrl());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vipImgUrl
        flag 1 (0x2L): null
    flag mapping end*/
}
