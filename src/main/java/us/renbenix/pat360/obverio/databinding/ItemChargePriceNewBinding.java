/*
 * Abstract binding for the item_charge_price_new layout. It holds a bindable presenter and Price
 * with getters. It exposes no views as fields, so the constructor only forwards to
 * ViewDataBinding. Static factories inflate or bind that layout, using DataBindingUtil's default
 * component unless one is given. The subclass implements both setters and the view updates.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.lib.api.bean.Price;
import us.renbenix.pat360.obverio.presenter.CMChargePresenterNew;

public abstract class ItemChargePriceNewBinding extends ViewDataBinding {
    /**
     * Read by the subclass at click time, not only during a rebind.
     */
    @Bindable
    protected CMChargePresenterNew mPresenter;
    /**
     * The Price the row shows and the one passed to the presenter when the button is clicked.
     */
    @Bindable
    protected Price mPrice;

    protected ItemChargePriceNewBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        // No views are passed up; the subclass keeps its views in private fields.
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setPresenter(@Nullable CMChargePresenterNew Presenter);
    public abstract void setPrice(@Nullable Price Price);
    @Nullable
    public Price getPrice() {
        return mPrice;
    }
    @Nullable
    public CMChargePresenterNew getPresenter() {
        return mPresenter;
    }
    @NonNull
    public static ItemChargePriceNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemChargePriceNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates item_charge_price_new; the cast relies on that layout being
        // bound to this class.
        return (ItemChargePriceNewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_charge_price_new, root, attachToRoot, component);
    }
    @NonNull
    public static ItemChargePriceNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemChargePriceNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and returns the view detached.
        return (ItemChargePriceNewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_charge_price_new, null, false, component);
    }
    @NonNull
    public static ItemChargePriceNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemChargePriceNewBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to a view already inflated from item_charge_price_new.
        return (ItemChargePriceNewBinding)bind(component, view, us.renbenix.pat360.obverio.R.layout.item_charge_price_new);
    }
}
