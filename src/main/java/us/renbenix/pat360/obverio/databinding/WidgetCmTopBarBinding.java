/*
 * Declares the typed views and two bindable variables, a CMTopBarClickListener and a
 * CMTopBarViewModel, for the widget_cm_top_bar layout, with static factories that inflate that
 * layout or bind an existing view. The four text views are set once by the protected constructor.
 * The two setters are abstract and left to the concrete binding; the getters return the stored
 * fields.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.widget.CMTopBarClickListener;
import us.renbenix.pat360.obverio.widget.CMTopBarViewModel;

public abstract class WidgetCmTopBarBinding extends ViewDataBinding {

    public final TextView cmTbHelp;

    public final TextView cmTbImportPhotoLocal;

    public final TextView cmTbThumbSetting;

    public final AppCompatTextView cmTbTitle;

    /**
     * Last listener given to setListener; null until set.
     */
    @Bindable
    protected CMTopBarClickListener mListener;

    /**
     * Last view model given to setViewmodel; null until set.
     */
    @Bindable
    protected CMTopBarViewModel mViewmodel;

    /**
     * Views are stored as passed; _localFieldCount tells the base class how many observed-field
     * slots to reserve.
     */
    protected WidgetCmTopBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView cmTbHelp, TextView cmTbImportPhotoLocal, TextView cmTbThumbSetting,
        AppCompatTextView cmTbTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cmTbHelp = cmTbHelp;
        this.cmTbImportPhotoLocal = cmTbImportPhotoLocal;
        this.cmTbThumbSetting = cmTbThumbSetting;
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

    /**
     * Default-component path; with attachToRoot false the parent supplies layout params only.
     */
    @NonNull
    public static WidgetCmTopBarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WidgetCmTopBarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<WidgetCmTopBarBinding>inflateInternal(inflater, R.layout.widget_cm_top_bar, root, attachToRoot, component);
    }
    /**
     * No parent is passed, so the root view comes back unattached.
     */
    @NonNull
    public static WidgetCmTopBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WidgetCmTopBarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<WidgetCmTopBarBinding>inflateInternal(inflater, R.layout.widget_cm_top_bar, null, false, component);
    }
    /**
     * For a view already inflated from widget_cm_top_bar, using the default component.
     */
    @NonNull
    public static WidgetCmTopBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static WidgetCmTopBarBinding bind(@NonNull View view, @Nullable Object component) {
        return (WidgetCmTopBarBinding)bind(component, view, R.layout.widget_cm_top_bar);
    }
}
