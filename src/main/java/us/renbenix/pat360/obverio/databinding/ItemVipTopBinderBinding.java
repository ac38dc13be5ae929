package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.basemodule.bean.CMVip;
import us.renbenix.pat360.obverio.R;

/**
 * Base type for the item_vip_top_binder layout (one picture of the VIP page, binder.CMVipImgBinder), in the form
 * the data binding compiler writes: the picture, bound from the vipImgUrl variable.
 */
public abstract class ItemVipTopBinderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView vipTopImg;
    @Bindable
    protected CMVip mVipImgUrl;

    protected ItemVipTopBinderBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView vipTopImg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vipTopImg = vipTopImg;
    }
    public abstract void setVipImgUrl(@Nullable CMVip vipImgUrl);
    @Nullable
    public CMVip getVipImgUrl() {
        return mVipImgUrl;
    }
    @NonNull
    public static ItemVipTopBinderBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return (ItemVipTopBinderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_vip_top_binder, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemVipTopBinderBinding bind(@NonNull View view) {
        return (ItemVipTopBinderBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_vip_top_binder);
    }
}
