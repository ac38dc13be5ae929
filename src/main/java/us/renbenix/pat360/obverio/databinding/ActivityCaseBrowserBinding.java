/*
 * Holds typed references to the views of the activity_case_browser layout: a web view, an included
 * progress widget binding, a top bar text view and its linear layout. It also holds a bindable
 * view model and presenter. The static inflate overloads build the binding from that layout
 * resource, with or without a parent, and bind wraps a view that is already inflated. Overloads
 * without a component argument fill in DataBindingUtil's default component and delegate to the
 * deprecated ones. Subclasses supply both setters; the getters only return the stored fields,
 * which stay null until set.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.presenter.CMCaseBrowserPresenter;
import us.renbenix.pat360.obverio.viewmodel.CMCaseBrowserViewModel;
import us.renbenix.pat360.obverio.widget.X5WebView;

public abstract class ActivityCaseBrowserBinding extends ViewDataBinding {
    /**
     * Each view field is final and assigned once by the constructor, so callers may keep a
     * reference for the binding's lifetime.
     */
    @NonNull
    public final X5WebView caseBrowView;
    /**
     * The included progress widget is exposed as its own binding rather than as a view, so its
     * inner views are reached through it.
     */
    @NonNull
    public final WidgetCmProgressViewBinding caseBrowserProgressLayer;
    @NonNull
    public final TextView caseTopBar;
    @NonNull
    public final LinearLayout caseTopBarLl;
    @Bindable
    protected CMCaseBrowserViewModel mViewModel;
    @Bindable
    protected CMCaseBrowserPresenter mPresenter;

    /**
     * Stores the views in the order given; _localFieldCount goes to ViewDataBinding and bounds the
     * observable slots a subclass may register.
     */
    protected ActivityCaseBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount,
        X5WebView caseBrowView, WidgetCmProgressViewBinding caseBrowserProgressLayer, TextView caseTopBar,
        LinearLayout caseTopBarLl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.caseBrowView = caseBrowView;
        this.caseBrowserProgressLayer = caseBrowserProgressLayer;
        this.caseTopBar = caseTopBar;
        this.caseTopBarLl = caseTopBarLl;
    }

    public abstract void setViewModel(@Nullable CMCaseBrowserViewModel viewModel);

    @Nullable
    public CMCaseBrowserViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setPresenter(@Nullable CMCaseBrowserPresenter presenter);

    @Nullable
    public CMCaseBrowserPresenter getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static ActivityCaseBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // With attachToRoot true the inflated layout is added to root; with false, root only
        // supplies layout parameters, following LayoutInflater's rules.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCaseBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCaseBrowserBinding>inflateInternal(inflater, us.renbenix.pat360.obverio.R.layout.activity_case_browser, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCaseBrowserBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, because the component overload passes
        // null and false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCaseBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityCaseBrowserBinding>inflateInternal(inflater, us.renbenix.pat360.obverio.R.layout.activity_case_browser, null, false, component);
    }

    public static ActivityCaseBrowserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCaseBrowserBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of an activity_case_browser layout, since the
        // lookup is keyed on that layout id.
        return (ActivityCaseBrowserBinding)bind(component, view, us.renbenix.pat360.obverio.R.layout.activity_case_browser);
    }
}
