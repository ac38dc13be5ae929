/*
 * Abstract binding for the fragment_charge layout. It holds six id'd views as public final fields,
 * plus the presenter and view-model variables that the concrete subclass fills through its
 * abstract setters. The getters return the stored fields directly. Static inflate and bind
 * overloads resolve R.layout.fragment_charge, and the shorter forms supply
 * DataBindingUtil.getDefaultComponent() to the deprecated forms that take a component.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.presenter.CMChargePresenterNew;
import us.renbenix.pat360.obverio.viewmodel.CMChargeViewModelNew;

public abstract class FragmentChargeBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView chargeCenter;
    @NonNull
    public final ImageView chargeServiceImgIv;
    @NonNull
    public final TextView chargeServiceTv;
    @NonNull
    public final TextView chargeTitleText;
    @NonNull
    public final ImageView chargeTopImgIv;
    @NonNull
    public final RelativeLayout chargeTopRl;
    @Bindable
    protected CMChargePresenterNew mPresenter;
    /**
     * The subclass reads this field to reach the listPrice and listContent LiveData.
     */
    @Bindable
    protected CMChargeViewModelNew mViewModel;
    /**
     * The view arguments are stored once and never reassigned; the subclass takes them from its
     * mapped bindings array.
     */
    protected FragmentChargeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView chargeCenter
        , ImageView chargeServiceImgIv
        , TextView chargeServiceTv
        , TextView chargeTitleText
        , ImageView chargeTopImgIv
        , RelativeLayout chargeTopRl
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chargeCenter = chargeCenter;
        this.chargeServiceImgIv = chargeServiceImgIv;
        this.chargeServiceTv = chargeServiceTv;
        this.chargeTitleText = chargeTitleText;
        this.chargeTopImgIv = chargeTopImgIv;
        this.chargeTopRl = chargeTopRl;
    }
    /**
     * The subclass stores the presenter, sets a dirty flag and requests a rebind.
     */
    public abstract void setPresenter(@Nullable CMChargePresenterNew Presenter);
    @Nullable
    public CMChargePresenterNew getPresenter() {
        return mPresenter;
    }
    /**
     * The subclass stores the view model, sets a dirty flag and requests a rebind, which moves the
     * LiveData observers to the new view model.
     */
    public abstract void setViewModel(@Nullable CMChargeViewModelNew ViewModel);
    @Nullable
    public CMChargeViewModelNew getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root, if given, supplies layout params, and attachToRoot decides whether the new view is
        // also added to it.
        return (FragmentChargeBinding)inflateInternal(inflater, R.layout.fragment_charge, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentChargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return (FragmentChargeBinding)inflateInternal(inflater, R.layout.fragment_charge, null, false, component);
    }
    @NonNull
    public static FragmentChargeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentChargeBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentChargeBinding)bind(component, view, R.layout.fragment_charge);
    }
}
