/*
 * Declares the typed view handle for the clear-storage screen layout (clear_activity_cmclear). It
 * exposes the laid-out views and two included sub-bindings as final fields, holds the screen's
 * view model and presenter as bindable variables, and offers static factories. Every inflate
 * overload ends in inflateInternal with this one layout id, and bind wraps a view that is already
 * inflated. A concrete subclass fills the fields and implements the setters that schedule view
 * updates.
 */
package app.clear.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding;

import us.renbenix.cm.wdiget.v7.view.CMButtonFirstComBlueMiddle;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlack14;
import us.renbenix.pat360.obverio.clear.CMClearViewModel;
import us.renbenix.pat360.obverio.clear.ClearPresenter;
import us.renbenix.pat360.obverio.clear.R;

/**
 * Fields are assigned once in the constructor from views the subclass has already located, and
 * being final they are never reassigned afterwards.
 */
public abstract class ActivityCmClearBinding extends ViewDataBinding {
    public final CMButtonFirstComBlueMiddle clearButton;

    public final ConstraintLayout infoLayout;

    public final CMTextMiddleBlack14 infoTitle;

    public final TextView topText;

    /**
     * progressView and topBar are bindings for included layouts, not plain views, so their own
     * views and variables are reached through them.
     */
    public final WidgetCmProgressViewBinding progressView;

    public final RecyclerView storageList;

    public final ImageView storageIcon;

    public final RelativeLayout storageLayout;

    public final WidgetCmTopBarClearBinding topBar;

    public final LinearLayout topTextLayout;

    public final ProgressBar progressBar;

    /**
     * Read by getViewModel and getPresenter, but written through the subclass setters, which also
     * set a dirty bit and request a rebind; assigning the field directly would leave the views
     * unrefreshed.
     */
    @Bindable
    protected CMClearViewModel mViewModel;

    @Bindable
    protected ClearPresenter mPresenter;

    /**
     * _localFieldCount is the number of observable sources the subclass tracks and is handed
     * straight to ViewDataBinding together with the root view.
     */
    protected ActivityCmClearBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     CMButtonFirstComBlueMiddle clearButton, ConstraintLayout infoLayout, CMTextMiddleBlack14 infoTitle, TextView topText,
                                     WidgetCmProgressViewBinding progressView, RecyclerView storageList, ImageView storageIcon,
                                     RelativeLayout storageLayout, WidgetCmTopBarClearBinding topBar,
                                     LinearLayout topTextLayout, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clearButton = clearButton;
        this.infoLayout = infoLayout;
        this.infoTitle = infoTitle;
        this.topText = topText;
        this.progressView = progressView;
        this.storageList = storageList;
        this.storageIcon = storageIcon;
        this.storageLayout = storageLayout;
        this.topBar = topBar;
        this.topTextLayout = topTextLayout;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(@Nullable CMClearViewModel viewModel);

    public abstract void setPresenter(@Nullable ClearPresenter presenter);

    @NonNull
    public static ActivityCmClearBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component and no parent, so the returned root is not attached
        // to any ViewGroup.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCmClearBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated views are added to root, and root also supplies the
        // layout parameters; the default component is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCmClearBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the binding built for clear_activity_cmclear being this type; passing
        // another layout id here would fail at the cast.
        return (ActivityCmClearBinding) inflateInternal(inflater, R.layout.clear_activity_cmclear, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityCmClearBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable Object component) {
        return (ActivityCmClearBinding) inflateInternal(inflater, R.layout.clear_activity_cmclear, null, false, component);
    }

    public static ActivityCmClearBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCmClearBinding bind(@NonNull View view,
                                              @Nullable Object component) {
        // Wraps a view already inflated from clear_activity_cmclear, for example one set as
        // content before any binding existed; the layout id must match that view's layout.
        return (ActivityCmClearBinding) ViewDataBinding.bind(component, view, R.layout.clear_activity_cmclear);
    }

    @Nullable
    public CMClearViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public ClearPresenter getPresenter() {
        return mPresenter;
    }
}
