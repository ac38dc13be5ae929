/*
 * Abstract binding for the item_history_filter layout, holding a single title view and the current
 * CMHistoryFilter and CMPhotoPresenter as bindable values. Subclasses implement the setters; the
 * getters here return the last stored values. The static inflate and bind methods create or attach
 * a binding for that layout. The overloads without a component use DataBindingUtil's default
 * component.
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

import us.renbenix.pat360.basemodule.bean.CMHistoryFilter;
import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.presenter.CMPhotoPresenter;

public abstract class ItemHistoryFilterBinding extends ViewDataBinding {
    @NonNull
    public final TextView historyFilterTitle;
    /**
     * Both values are null until the subclass setters store them.
     */
    @Bindable
    protected CMHistoryFilter mFilter;
    @Bindable
    protected CMPhotoPresenter mPresenter;
    /**
     * The subclass finds the title view and passes it in; _localFieldCount sets how many
     * observable fields the base watches.
     */
    protected ItemHistoryFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView historyFilterTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.historyFilterTitle = historyFilterTitle;
    }
    public abstract void setFilter(@Nullable CMHistoryFilter filter);
    @Nullable
    public CMHistoryFilter getFilter() {
        return mFilter;
    }
    public abstract void setPresenter(@Nullable CMPhotoPresenter presenter);
    @Nullable
    public CMPhotoPresenter getPresenter() {
        return mPresenter;
    }
    @NonNull
    public static ItemHistoryFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemHistoryFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemHistoryFilterBinding>inflateInternal(inflater, R.layout.item_history_filter, root,
                                                                        attachToRoot, component);
    }
    @NonNull
    public static ItemHistoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemHistoryFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemHistoryFilterBinding>inflateInternal(inflater, R.layout.item_history_filter, null, false, component);
    }
    @NonNull
    public static ItemHistoryFilterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemHistoryFilterBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemHistoryFilterBinding)bind(component, view, R.layout.item_history_filter);
    }
}
