package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemVipTopBinderBindingImpl extends ItemVipTopBinderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.ImageView mboundView0;

    public ItemVipTopBinderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemVipTopBinderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.ImageView) bindings[0];
        this.mboundView0.setTag(null);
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
        if (35 == variableId) {
            setVipImgUrl((us.renbenix.pat360.basemodule.bean.CMVip) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVipImgUrl(@Nullable us.renbenix.pat360.basemodule.bean.CMVip vipImgUrl) {
        this.mVipImgUrl = vipImgUrl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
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
        us.renbenix.pat360.basemodule.bean.CMVip vipImgUrl = mVipImgUrl;
        java.lang.String vipImgUrlImageUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (vipImgUrl != null) {
                    // read vipImgUrl.imageUrl
                    vipImgUrlImageUrl = vipImgUrl.getImageUrl();
                }
        }
        // setVipImg takes a non-null url, so nothing is loaded before a picture is set.
        if ((dirtyFlags & 0x3L) != 0 && vipImgUrlImageUrl != null) {
            us.renbenix.pat360.obverio.binder.CMVipImgBinderKt.setVipImg(this.mboundView0, vipImgUrlImageUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vipImgUrl
        flag 1 (0x2L): null
    flag mapping end*/
}
