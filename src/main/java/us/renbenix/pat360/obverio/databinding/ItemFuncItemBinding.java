/*
 * Abstract binding for the item_func_item layout, exposing a button, a description, an icon and a
 * title as public final fields, plus a CreditFuncItem and a
 * CMCreditTaskExperienceFunctionPresenter as bindable values. Subclasses implement the setters
 * that refresh the views; the getters return the stored values. The static inflate and bind
 * methods create a binding for that layout. The overloads without a component use
 * DataBindingUtil's default component.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.lib.api.bean.CreditFuncItem;
import us.renbenix.pat360.obverio.ui.ui.cmcredit.CMCreditTaskExperienceFunctionPresenter;

/**
 * The root ConstraintLayout has no public field here; only the four child views are exposed.
 */
public abstract class ItemFuncItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView creditFuncItemBtn;
    @NonNull
    public final TextView creditFuncItemDes;
    @NonNull
    public final ImageView creditFuncItemIcon;
    @NonNull
    public final TextView creditFuncItemTitle;
    /**
     * Holds the last item and presenter given to the setters; both stay null until set.
     */
    @Bindable
    protected CreditFuncItem mItem;
    @Bindable
    protected CMCreditTaskExperienceFunctionPresenter mPresenter;
    /**
     * The subclass locates the four views and passes them in; _localFieldCount sets how many
     * observable fields the base watches.
     */
    protected ItemFuncItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView creditFuncItemBtn, TextView creditFuncItemDes, ImageView creditFuncItemIcon,
        TextView creditFuncItemTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.creditFuncItemBtn = creditFuncItemBtn;
        this.creditFuncItemDes = creditFuncItemDes;
        this.creditFuncItemIcon = creditFuncItemIcon;
        this.creditFuncItemTitle = creditFuncItemTitle;
    }
    public abstract void setItem(@Nullable CreditFuncItem item);
    @Nullable
    public CreditFuncItem getItem() {
        return mItem;
    }
    public abstract void setPresenter(@Nullable CMCreditTaskExperienceFunctionPresenter presenter);
    @Nullable
    public CMCreditTaskExperienceFunctionPresenter getPresenter() {
        return mPresenter;
    }
    @NonNull
    public static ItemFuncItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemFuncItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemFuncItemBinding>inflateInternal(inflater, R.layout.item_func_item, root,
                                                                        attachToRoot, component);
    }
    @NonNull
    public static ItemFuncItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemFuncItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemFuncItemBinding>inflateInternal(inflater, R.layout.item_func_item, null, false, component);
    }
    @NonNull
    public static ItemFuncItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemFuncItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemFuncItemBinding)bind(component, view, R.layout.item_func_item);
    }
}
