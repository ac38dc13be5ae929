/*
 * Declares the typed view handle for the clear screen's top bar (clear_widget_cm_top_bar_clear).
 * It exposes three icon buttons and a title view as final fields, and holds a CameraClickListener
 * and a HelperViewModel as bindable variables. The inflate and bind factories resolve to this
 * layout id, and the concrete subclass wires the buttons to the click handler and the title to the
 * view model's text.
 */
package app.clear.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import app.ui.CameraClickListener;
import app.ui.HelperViewModel;

import us.renbenix.cm.wdiget.v7.view.CMButtonTheSecondMiddleIcon;
import us.renbenix.pat360.obverio.clear.R;

public abstract class WidgetCmTopBarClearBinding extends ViewDataBinding {
    /**
     * Field order differs from the layout's binding indices; the subclass constructor maps each
     * index to its field, so check it before reordering.
     */
    public final CMButtonTheSecondMiddleIcon clearCameraButton;

    public final CMButtonTheSecondMiddleIcon topBarActionButton;

    public final CMButtonTheSecondMiddleIcon helperButton;

    public final AppCompatTextView titleView;

    /**
     * Read at click time by the subclass callback, so it may be set after inflation; while it is
     * null, all three buttons do nothing.
     */
    @Bindable
    protected CameraClickListener mClickHandler;

    @Bindable
    protected HelperViewModel mViewModel;

    /**
     * The clear screen includes this layout as topBar, so it can be reached through
     * ActivityCmClearBinding as well as inflated on its own.
     */
    protected WidgetCmTopBarClearBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         CMButtonTheSecondMiddleIcon clearCameraButton, CMButtonTheSecondMiddleIcon topBarActionButton,
                                         CMButtonTheSecondMiddleIcon helperButton, AppCompatTextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clearCameraButton = clearCameraButton;
        this.topBarActionButton = topBarActionButton;
        this.helperButton = helperButton;
        this.titleView = titleView;
    }

    public abstract void setClickHandler(@Nullable CameraClickListener clickHandler);

    public abstract void setViewModel(@Nullable HelperViewModel viewModel);

    @NonNull
    public static WidgetCmTopBarClearBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WidgetCmTopBarClearBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WidgetCmTopBarClearBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (WidgetCmTopBarClearBinding) inflateInternal(inflater, R.layout.clear_widget_cm_top_bar_clear, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static WidgetCmTopBarClearBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable Object component) {
        return (WidgetCmTopBarClearBinding) inflateInternal(inflater, R.layout.clear_widget_cm_top_bar_clear, null, false, component);
    }

    public static WidgetCmTopBarClearBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WidgetCmTopBarClearBinding bind(@NonNull View view,
                                                  @Nullable Object component) {
        // Wraps a view already inflated from this layout; the layout id must match for the cast to
        // hold.
        return (WidgetCmTopBarClearBinding) ViewDataBinding.bind(component, view, R.layout.clear_widget_cm_top_bar_clear);
    }

    @Nullable
    public CameraClickListener getClickHandler() {
        return mClickHandler;
    }

    @Nullable
    public HelperViewModel getViewModel() {
        return mViewModel;
    }
}
