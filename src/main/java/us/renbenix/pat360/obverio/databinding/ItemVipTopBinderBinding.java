package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;

/**
 * Holds one CMVip picture variable of item_vip_top_binder; the subclass binds it into the layout's root view.
 */
public abstract class ItemVipTopBinderBinding extends ViewDataBinding {

    @Bindable
    protected us.renbenix.pat360.basemodule.bean.CMVip mVipImgUrl;

    protected ItemVipTopBinderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setVipImgUrl(@Nullable us.renbenix.pat360.basemodule.bean.CMVip vipImgUrl);

    @Nullable
    public us.renbenix.pat360.basemodule.bean.CMVip getVipImgUrl() {
        return mVipImgUrl;
    }

    @NonNull
    public static ItemVipTopBinderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemVipTopBinderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemVipTopBinderBinding>inflateInternal(inflater, R.layout.item_vip_top_binder, root, attachToRoot, component);
    }

    public static ItemVipTopBinderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemVipTopBinderBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemVipTopBinderBinding)bind(component, view, R.layout.item_vip_top_binder);
    }
}
