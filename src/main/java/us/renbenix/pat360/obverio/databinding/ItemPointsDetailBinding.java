/*
 * Declares the view handles and the bindable pay-record variable for the item_points_detail
 * layout, plus static factories that inflate that layout or attach to a view already inflated from
 * it. The concrete subclass implements setPointsDetail and does the view updates; getPointsDetail
 * returns whatever that setter last stored. Overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated overloads.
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

public abstract class ItemPointsDetailBinding extends ViewDataBinding {

    @NonNull
    public final View creditPointsDetailLine;

    @NonNull
    public final TextView creditPointsDetailName;

    @NonNull
    public final TextView creditPointsDetailPoints;

    @NonNull
    public final TextView creditPointsDetailTime;

    /**
     * Written by the subclass setter; null until one is set.
     */
    @Bindable
    protected us.renbenix.pat360.obverio.lib.api.bean.PayRecord mPointsDetail;

    /**
     * _localFieldCount is the number of observable fields the subclass watches. The view arguments
     * come from the subclass's mapped views.
     */
    protected ItemPointsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, View creditPointsDetailLine, TextView creditPointsDetailName, TextView creditPointsDetailPoints, TextView creditPointsDetailTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.creditPointsDetailLine = creditPointsDetailLine;
        this.creditPointsDetailName = creditPointsDetailName;
        this.creditPointsDetailPoints = creditPointsDetailPoints;
        this.creditPointsDetailTime = creditPointsDetailTime;
    }

    public abstract void setPointsDetail(@Nullable us.renbenix.pat360.obverio.lib.api.bean.PayRecord PointsDetail);

    @Nullable
    public us.renbenix.pat360.obverio.lib.api.bean.PayRecord getPointsDetail() {
        return mPointsDetail;
    }

    @NonNull
    public static ItemPointsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the returned binding's
        // root view is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPointsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemPointsDetailBinding>inflateInternal(inflater, R.layout.item_points_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPointsDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPointsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and attachToRoot false, so the inflated row has no parent and gets no
        // layout params from one.
        return ViewDataBinding.<ItemPointsDetailBinding>inflateInternal(inflater, R.layout.item_points_detail, null, false, component);
    }

    public static ItemPointsDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPointsDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // Works on a view already inflated from item_points_detail, such as a recycled list row,
        // instead of inflating a new one.
        return (ItemPointsDetailBinding)bind(component, view, R.layout.item_points_detail);
    }
}
