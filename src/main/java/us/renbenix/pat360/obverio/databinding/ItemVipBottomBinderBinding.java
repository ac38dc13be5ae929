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
 * Holds one text variable of item_vip_bottom_binder; the subclass binds it into the layout's root view.
 */
public abstract class ItemVipBottomBinderBinding extends ViewDataBinding {

    @Bindable
    protected java.lang.String mText;

    protected ItemVipBottomBinderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setText(@Nullable java.lang.String text);

    @Nullable
    public java.lang.String getText() {
        return mText;
    }

    @NonNull
    public static ItemVipBottomBinderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemVipBottomBinderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemVipBottomBinderBinding>inflateInternal(inflater, R.layout.item_vip_bottom_binder, root, attachToRoot, component);
    }

    public static ItemVipBottomBinderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemVipBottomBinderBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemVipBottomBinderBinding)bind(component, view, R.layout.item_vip_bottom_binder);
    }
}
