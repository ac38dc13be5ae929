/*
 * Declares the views and two bindable variables for one purchase goods row. One variable is the
 * item model, whose fields fill the texts and the selected state; the other is the presenter that
 * receives clicks. The subclass implements both setters and the view updates, and the getters
 * return whatever those setters last stored. Static inflate and bind methods create or attach the
 * binding for item_purchase_goods_item; the overloads without a component pass DataBindingUtil's
 * default component to the deprecated ones.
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
import us.renbenix.pat360.obverio.binder.CMPurchaseGoodsItemBinder;
import us.renbenix.pat360.obverio.presenter.CMPurchasePresenter;

public abstract class ItemPurchaseGoodsItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView cmPurchaseGoodOnePrice;

    @NonNull
    public final TextView cmPurchaseGoodPrice;

    @NonNull
    public final TextView cmPurchaseGoodTitle;

    @NonNull
    public final TextView cmPurchaseGoodTitleIc;

    /**
     * A plain View rather than a TextView; the subclass passes it to viewSelected together with
     * the item's selected flag.
     */
    @NonNull
    public final View cmPurchaseGoodsFrame;

    /**
     * Read both when the texts are bound and when a click is handled.
     */
    @Bindable
    protected CMPurchaseGoodsItemBinder mPurchaseGoodsItem;

    /**
     * Used only when the row is clicked; if it is null, the click does nothing.
     */
    @Bindable
    protected CMPurchasePresenter mPurchaseGoodsPresenter;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks.
     */
    protected ItemPurchaseGoodsItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cmPurchaseGoodOnePrice, TextView cmPurchaseGoodPrice, TextView cmPurchaseGoodTitle, TextView cmPurchaseGoodTitleIc, View cmPurchaseGoodsFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cmPurchaseGoodOnePrice = cmPurchaseGoodOnePrice;
        this.cmPurchaseGoodPrice = cmPurchaseGoodPrice;
        this.cmPurchaseGoodTitle = cmPurchaseGoodTitle;
        this.cmPurchaseGoodTitleIc = cmPurchaseGoodTitleIc;
        this.cmPurchaseGoodsFrame = cmPurchaseGoodsFrame;
    }

    public abstract void setPurchaseGoodsItem(@Nullable CMPurchaseGoodsItemBinder PurchaseGoodsItem);

    @Nullable
    public CMPurchaseGoodsItemBinder getPurchaseGoodsItem() {
        return mPurchaseGoodsItem;
    }

    public abstract void setPurchaseGoodsPresenter(@Nullable CMPurchasePresenter PurchaseGoodsPresenter);

    @Nullable
    public CMPurchasePresenter getPurchaseGoodsPresenter() {
        return mPurchaseGoodsPresenter;
    }

    @NonNull
    public static ItemPurchaseGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPurchaseGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemPurchaseGoodsItemBinding>inflateInternal(inflater, R.layout.item_purchase_goods_item, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPurchaseGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPurchaseGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and not attached, so the caller, such as a list adapter, must add the root
        // view itself.
        return ViewDataBinding.<ItemPurchaseGoodsItemBinding>inflateInternal(inflater, R.layout.item_purchase_goods_item, null, false, component);
    }

    public static ItemPurchaseGoodsItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPurchaseGoodsItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches to a view already inflated from item_purchase_goods_item instead of inflating a
        // new one.
        return (ItemPurchaseGoodsItemBinding)bind(component, view, R.layout.item_purchase_goods_item);
    }
}
