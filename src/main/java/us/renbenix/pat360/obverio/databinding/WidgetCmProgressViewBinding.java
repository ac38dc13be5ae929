/*
 * Declares the single FrameLayout view and the bindable CMProgressViewModel for the
 * widget_cm_progress_view layout, with static factories that inflate that layout or bind an
 * existing view. The subclass sets the view through the protected constructor and implements
 * setViewModel, and getViewModel returns whatever that setter stored.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.widget.CMProgressViewModel;

public abstract class WidgetCmProgressViewBinding extends ViewDataBinding {

    /**
     * The layout's only bound view; the implementation drives its visibility from showProcess.
     */
    public final FrameLayout cmCommonProcessLayer;

    /**
     * Last model given to setViewModel; null until then.
     */
    @Bindable
    protected CMProgressViewModel mViewModel;

    protected WidgetCmProgressViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout cmCommonProcessLayer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cmCommonProcessLayer = cmCommonProcessLayer;
    }

    public abstract void setViewModel(@Nullable CMProgressViewModel viewModel);

    @Nullable
    public CMProgressViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Default-component path; with attachToRoot false the parent supplies layout params only.
     */
    @NonNull
    public static WidgetCmProgressViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WidgetCmProgressViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<WidgetCmProgressViewBinding>inflateInternal(inflater, R.layout.widget_cm_progress_view, root, attachToRoot, component);
    }
    /**
     * No parent is passed, so the root view comes back unattached.
     */
    @NonNull
    public static WidgetCmProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WidgetCmProgressViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<WidgetCmProgressViewBinding>inflateInternal(inflater, R.layout.widget_cm_progress_view, null, false, component);
    }
    /**
     * For a view already inflated from widget_cm_progress_view, using the default component.
     */
    @NonNull
    public static WidgetCmProgressViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WidgetCmProgressViewBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (WidgetCmProgressViewBinding)bind(component, view, R.layout.widget_cm_progress_view);
    }
}
