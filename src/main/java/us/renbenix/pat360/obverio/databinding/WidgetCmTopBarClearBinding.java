package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.widget.CMTopBarClickListener;
import us.renbenix.pat360.obverio.widget.CMTopBarViewModel;

/**
 * Layout widget_cm_top_bar_clear in the Gen-B clear screen's form (ActivityCmclearBinding includes
 * it as clearTopBar): the title view and two independent bindables, a click listener and a view
 * model.
 */
public abstract class WidgetCmTopBarClearBinding extends ViewDataBinding {

    public final AppCompatTextView cmTbTitle;

    /**
     * Read by getListener and written only through setListener, which a subclass supplies.
     */
    @Bindable
    protected CMTopBarClickListener mListener;

    /**
     * The name keeps a lowercase "m"; setViewmodel and getViewmodel must match it.
     */
    @Bindable
    protected CMTopBarViewModel mViewmodel;

    protected WidgetCmTopBarClearBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView cmTbTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cmTbTitle = cmTbTitle;
    }

    public abstract void setListener(@Nullable CMTopBarClickListener listener);

    @Nullable
    public CMTopBarClickListener getListener() {
        return mListener;
    }

    public abstract void setViewmodel(@Nullable CMTopBarViewModel viewmodel);

    @Nullable
    public CMTopBarViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static WidgetCmTopBarClearBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component pass DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WidgetCmTopBarClearBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<WidgetCmTopBarClearBinding>inflateInternal(inflater, R.layout.widget_cm_top_bar_clear, root, attachToRoot, component);
    }
    @NonNull
    public static WidgetCmTopBarClearBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WidgetCmTopBarClearBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflated with no parent and never attached; the caller must add the root to a hierarchy.
        return ViewDataBinding.<WidgetCmTopBarClearBinding>inflateInternal(inflater, R.layout.widget_cm_top_bar_clear, null, false, component);
    }
    @NonNull
    public static WidgetCmTopBarClearBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WidgetCmTopBarClearBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of widget_cm_top_bar_clear; the result is cast to this type.
        return (WidgetCmTopBarClearBinding)bind(component, view, R.layout.widget_cm_top_bar_clear);
    }
}
