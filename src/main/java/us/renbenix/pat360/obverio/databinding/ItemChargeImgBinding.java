/*
 * Abstract binding for the item_charge_img layout, exposing its LinearLayout chargeImgLl and
 * ImageView chargeTopImg plus a bindable Integer img. Every static inflate and bind overload
 * resolves to the item_charge_img layout; the overloads without a component pass DataBindingUtil's
 * default component. The concrete subclass provides setImg and the view wiring.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;

public abstract class ItemChargeImgBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout chargeImgLl;
    @NonNull
    public final ImageView chargeTopImg;
    /**
     * Read by getImg; only the subclass's setImg writes it.
     */
    @Bindable
    protected Integer mImg;

    protected ItemChargeImgBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout chargeImgLl
        , ImageView chargeTopImg
    ) {
        // _localFieldCount is how many observable fields the binding tracks; the subclass passes
        // 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.chargeImgLl = chargeImgLl;
        this.chargeTopImg = chargeTopImg;
    }
    public abstract void setImg(@Nullable Integer Img);
    @Nullable
    public Integer getImg() {
        return mImg;
    }
    @NonNull
    public static ItemChargeImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemChargeImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates item_charge_img and returns its binding; the cast holds as long
        // as that layout is bound to this class.
        return (ItemChargeImgBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_charge_img, root, attachToRoot, component);
    }
    @NonNull
    public static ItemChargeImgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemChargeImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the view is returned detached and the caller
        // must add it to a hierarchy.
        return (ItemChargeImgBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_charge_img, null, false, component);
    }
    @NonNull
    public static ItemChargeImgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemChargeImgBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to a view already inflated from item_charge_img instead of inflating a new one.
        return (ItemChargeImgBinding)bind(component, view, us.renbenix.pat360.obverio.R.layout.item_charge_img);
    }
}
