/*
 * Abstract binding for the item_fix_search layout, holding its six views as public final fields
 * and the current OrderFix and CMOrderFixPresenter as bindable values. Subclasses implement the
 * setters, which trigger the view refresh; the getters here only return the last stored value. The
 * static inflate and bind methods create or attach a binding for that layout. The overloads
 * without a component use DataBindingUtil's default component.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.lib.api.bean.OrderFix;
import us.renbenix.pat360.obverio.presenter.CMOrderFixPresenter;
import us.renbenix.pat360.obverio.view.CircleImageView;

/**
 * The view fields are assigned once in the constructor and stay non-null for the life of the
 * binding.
 */
public abstract class ItemFixSearchBinding extends ViewDataBinding {
    @NonNull
    public final TextView orderFixAdded;
    @NonNull
    public final CircleImageView orderFixAvatar;
    @NonNull
    public final TextView orderFixBtnAdd;
    @NonNull
    public final TextView orderFixMobile;
    @NonNull
    public final TextView orderFixName;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout photoTagLy;
    /**
     * Read by subclasses when binding views and when a click arrives; null until a setter runs.
     */
    @Bindable
    protected OrderFix mOrderFix;
    @Bindable
    protected CMOrderFixPresenter mPresenter;
    /**
     * _localFieldCount tells the base how many observable fields it must watch; the views arrive
     * already located by the subclass.
     */
    protected ItemFixSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView orderFixAdded, CircleImageView orderFixAvatar,
        TextView orderFixBtnAdd, TextView orderFixMobile, TextView orderFixName,
        androidx.constraintlayout.widget.ConstraintLayout photoTagLy) {
        super(_bindingComponent, _root, _localFieldCount);
        this.orderFixAdded = orderFixAdded;
        this.orderFixAvatar = orderFixAvatar;
        this.orderFixBtnAdd = orderFixBtnAdd;
        this.orderFixMobile = orderFixMobile;
        this.orderFixName = orderFixName;
        this.photoTagLy = photoTagLy;
    }
    public abstract void setOrderFix(@Nullable OrderFix orderFix);
    @Nullable
    public OrderFix getOrderFix() {
        return mOrderFix;
    }
    public abstract void setPresenter(@Nullable CMOrderFixPresenter presenter);
    @Nullable
    public CMOrderFixPresenter getPresenter() {
        return mPresenter;
    }
    @NonNull
    public static ItemFixSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemFixSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemFixSearchBinding>inflateInternal(inflater, R.layout.item_fix_search, root,
                                                                        attachToRoot, component);
    }
    @NonNull
    public static ItemFixSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemFixSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemFixSearchBinding>inflateInternal(inflater, R.layout.item_fix_search, null, false, component);
    }
    @NonNull
    public static ItemFixSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemFixSearchBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemFixSearchBinding)bind(component, view, R.layout.item_fix_search);
    }
}
