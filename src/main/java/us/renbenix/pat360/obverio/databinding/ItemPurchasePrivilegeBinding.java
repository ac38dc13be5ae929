package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.binder.CMPurchasePrivilegeItemBinder;

/**
 * Base type for the item_purchase_privilege layout (one privilege of the purchase screen's pages), in the
 * form the data binding compiler writes: the icon and the name, bound from the item variable.
 */
public abstract class ItemPurchasePrivilegeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cmPurchasePrivilegeIcon;
    @NonNull
    public final TextView cmPurchasePrivilegeName;
    @Bindable
    protected CMPurchasePrivilegeItemBinder mItem;

    protected ItemPurchasePrivilegeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView cmPurchasePrivilegeIcon
        , TextView cmPurchasePrivilegeName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cmPurchasePrivilegeIcon = cmPurchasePrivilegeIcon;
        this.cmPurchasePrivilegeName = cmPurchasePrivilegeName;
    }
    public abstract void setItem(@Nullable CMPurchasePrivilegeItemBinder item);
    @Nullable
    public CMPurchasePrivilegeItemBinder getItem() {
        return mItem;
    }
    @NonNull
    public static ItemPurchasePrivilegeBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return (ItemPurchasePrivilegeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_purchase_privilege, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPurchasePrivilegeBinding bind(@NonNull View view) {
        return (ItemPurchasePrivilegeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_purchase_privilege);
    }
}
