/*
 * Declares the typed views and the bindable CMProgressViewModel for the
 * widget_cm_camera_progress_view layout, plus static factories that inflate that layout or bind an
 * already inflated view. The concrete subclass fills the view fields through the protected
 * constructor and implements setViewModel. Callers reach the views through the public final fields
 * and read the model back with getViewModel.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wang.avi.AVLoadingIndicatorView;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.widget.CMProgressViewModel;

public abstract class WidgetCmCameraProgressViewBinding extends ViewDataBinding {

    /**
     * Outer layer; in the implementation its visibility follows the view model's showProcess
     * value.
     */
    public final RelativeLayout cmCommonProcessLayer;

    public final TextView cmCommonProcessTv;

    public final AVLoadingIndicatorView cmCommonProcessView;

    /**
     * Holds the last model given to setViewModel; null until one is set.
     */
    @Bindable
    protected CMProgressViewModel mViewModel;

    /**
     * The three views are assigned once here and stay fixed for the life of the binding.
     */
    protected WidgetCmCameraProgressViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout cmCommonProcessLayer, TextView cmCommonProcessTv,
        AVLoadingIndicatorView cmCommonProcessView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cmCommonProcessLayer = cmCommonProcessLayer;
        this.cmCommonProcessTv = cmCommonProcessTv;
        this.cmCommonProcessView = cmCommonProcessView;
    }

    public abstract void setViewModel(@Nullable CMProgressViewModel viewModel);

    @Nullable
    public CMProgressViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default DataBindingComponent; with attachToRoot false the new view takes the
     * parent's layout params but is not added to it.
     */
    @NonNull
    public static WidgetCmCameraProgressViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WidgetCmCameraProgressViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<WidgetCmCameraProgressViewBinding>inflateInternal(inflater, R.layout.widget_cm_camera_progress_view, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the returned root view is unattached and has no parent layout
     * params.
     */
    @NonNull
    public static WidgetCmCameraProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WidgetCmCameraProgressViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<WidgetCmCameraProgressViewBinding>inflateInternal(inflater, R.layout.widget_cm_camera_progress_view, null, false, component);
    }
    /**
     * Meant for a view already inflated from widget_cm_camera_progress_view; uses the default
     * component.
     */
    @NonNull
    public static WidgetCmCameraProgressViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WidgetCmCameraProgressViewBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (WidgetCmCameraProgressViewBinding)bind(component, view, R.layout.widget_cm_camera_progress_view);
    }
}
