/*
 * Abstract binding for the item_clear_storage layout. It exposes a CheckBox and two TextViews, and
 * holds a bindable Boolean isSelected and a CMClearViewModel.AlbumInfo. The getters return the
 * stored values. The static inflate and bind overloads all target item_clear_storage and fall back
 * to DataBindingUtil's default component. The subclass implements the setters and turns the two
 * values into the check state, texts and visibility of these views.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.viewmodel.CMClearViewModel;

public abstract class ItemClearStorageBinding extends ViewDataBinding {
    /**
     * Shows the album's checked state and, being a TextView, also the album name.
     */
    @NonNull
    public final CheckBox itemClearCb;
    /**
     * Shown or hidden by the album's finished flag.
     */
    @NonNull
    public final TextView itemClearFinished;
    /**
     * Displays the album's info text.
     */
    @NonNull
    public final TextView itemClearUsage;
    /**
     * Boxed so it can be null; the subclass unboxes it with safeUnbox, which turns null into
     * false.
     */
    @Bindable
    protected Boolean mIsSelected;
    /**
     * Source of the name, info text and finished flag shown in the row.
     */
    @Bindable
    protected CMClearViewModel.AlbumInfo mAlbumInfo;

    protected ItemClearStorageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox itemClearCb
        , TextView itemClearFinished
        , TextView itemClearUsage
    ) {
        // The subclass passes 0 observable fields, so changes inside an AlbumInfo do not trigger a
        // rebind on their own.
        super(_bindingComponent, _root, _localFieldCount);
        this.itemClearCb = itemClearCb;
        this.itemClearFinished = itemClearFinished;
        this.itemClearUsage = itemClearUsage;
    }
    public abstract void setIsSelected(@Nullable Boolean IsSelected);
    public abstract void setAlbumInfo(@Nullable CMClearViewModel.AlbumInfo AlbumInfo);
    @Nullable
    public Boolean getIsSelected() {
        return mIsSelected;
    }
    @Nullable
    public CMClearViewModel.AlbumInfo getAlbumInfo() {
        return mAlbumInfo;
    }
    @NonNull
    public static ItemClearStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemClearStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_clear_storage; the cast relies on that layout being bound to this class.
        return (ItemClearStorageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_clear_storage, root, attachToRoot, component);
    }
    @NonNull
    public static ItemClearStorageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemClearStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent and returned detached.
        return (ItemClearStorageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_clear_storage, null, false, component);
    }
    @NonNull
    public static ItemClearStorageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemClearStorageBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to an existing item_clear_storage view.
        return (ItemClearStorageBinding)bind(component, view, us.renbenix.pat360.obverio.R.layout.item_clear_storage);
    }
}
