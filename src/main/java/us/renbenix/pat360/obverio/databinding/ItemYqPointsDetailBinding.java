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

/**
 * Holds the views of item_yq_points_detail and one YqRecord variable that the subclass binds into
 * them.
 */
public abstract class ItemYqPointsDetailBinding extends ViewDataBinding {

    @NonNull
    public final TextView creditPointsDetailGoods;

    @NonNull
    public final TextView creditPointsDetailMobile;

    @NonNull
    public final TextView creditPointsDetailPoints;

    @NonNull
    public final TextView creditPointsDetailUserName;

    /**
     * Only the subclass setter assigns this field. The getter returns it as stored, null included.
     */
    @Bindable
    protected us.renbenix.pat360.obverio.lib.api.bean.YqRecord mPointsDetail;

    protected ItemYqPointsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView creditPointsDetailGoods, TextView creditPointsDetailMobile, TextView creditPointsDetailPoints, TextView creditPointsDetailUserName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.creditPointsDetailGoods = creditPointsDetailGoods;
        this.creditPointsDetailMobile = creditPointsDetailMobile;
        this.creditPointsDetailPoints = creditPointsDetailPoints;
        this.creditPointsDetailUserName = creditPointsDetailUserName;
    }

    public abstract void setPointsDetail(@Nullable us.renbenix.pat360.obverio.lib.api.bean.YqRecord PointsDetail);

    @Nullable
    public us.renbenix.pat360.obverio.lib.api.bean.YqRecord getPointsDetail() {
        return mPointsDetail;
    }

    @NonNull
    public static ItemYqPointsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemYqPointsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemYqPointsDetailBinding>inflateInternal(inflater, R.layout.item_yq_points_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ItemYqPointsDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemYqPointsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, so the caller must add the returned root to a
        // container itself.
        return ViewDataBinding.<ItemYqPointsDetailBinding>inflateInternal(inflater, R.layout.item_yq_points_detail, null, false, component);
    }

    public static ItemYqPointsDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemYqPointsDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an item_yq_points_detail layout for the cast to hold.
        return (ItemYqPointsDetailBinding)bind(component, view, R.layout.item_yq_points_detail);
    }
}
