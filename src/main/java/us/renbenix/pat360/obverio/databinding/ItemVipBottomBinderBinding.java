package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;

/**
 * Base type for the item_vip_bottom_binder layout (the closing row of the VIP page, binder.CMVipBottomBinder), in
 * the form the data binding compiler writes: one text, bound from the text variable.
 */
public abstract class ItemVipBottomBinderBinding extends ViewDataBinding {
    @NonNull
    public final TextView vipBottomText;
    @Bindable
    protected String mText;

    protected ItemVipBottomBinderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView vipBottomText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vipBottomText = vipBottomText;
    }
    public abstract void setText(@Nullable String text);
    @Nullable
    public String getText() {
        return mText;
    }
    @NonNull
    public static ItemVipBottomBinderBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return (ItemVipBottomBinderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_vip_bottom_binder, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemVipBottomBinderBinding bind(@NonNull View view) {
        return (ItemVipBottomBinderBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_vip_bottom_binder);
    }
}
