/*
 * Declares the typed view handle for one row of the storage list (clear_item_clear_storage). It
 * exposes a checkbox and three text views as final fields, and holds a checked flag and an
 * AlbumStorageInfo as bindable variables. The inflate and bind factories all resolve to this
 * layout id, and a concrete subclass implements the setters that mark the views for update.
 */
package app.clear.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import us.renbenix.pat360.obverio.clear.R;
import us.renbenix.pat360.obverio.redux.bo.AlbumStorageInfo;

public abstract class ItemClearStorageBinding extends ViewDataBinding {
    public final AppCompatCheckBox checkBox;

    public final TextView subtitleView;

    public final TextView pathView;

    public final TextView sizeView;

    /**
     * mChecked is a boxed Boolean and may be null; the row implementation treats null as
     * unchecked.
     */
    @Bindable
    protected Boolean mChecked;

    @Bindable
    protected AlbumStorageInfo mStorageInfo;

    /**
     * The row implementation passes 0 for _localFieldCount, so it declares no observable sources.
     */
    protected ItemClearStorageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      AppCompatCheckBox checkBox, TextView subtitleView, TextView pathView, TextView sizeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.subtitleView = subtitleView;
        this.pathView = pathView;
        this.sizeView = sizeView;
    }

    public abstract void setChecked(@Nullable Boolean checked);

    public abstract void setStorageInfo(@Nullable AlbumStorageInfo storageInfo);

    @NonNull
    public static ItemClearStorageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemClearStorageBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        // For list rows, pass the RecyclerView as root with attachToRoot false, so the layout
        // parameters come from the parent without the view being added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemClearStorageBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemClearStorageBinding) inflateInternal(inflater, R.layout.clear_item_clear_storage, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemClearStorageBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        return (ItemClearStorageBinding) inflateInternal(inflater, R.layout.clear_item_clear_storage, null, false, component);
    }

    public static ItemClearStorageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemClearStorageBinding bind(@NonNull View view,
                                               @Nullable Object component) {
        // Wraps a view already inflated from clear_item_clear_storage; the layout id must match
        // that view for the cast to hold.
        return (ItemClearStorageBinding) ViewDataBinding.bind(component, view, R.layout.clear_item_clear_storage);
    }

    @Nullable
    public Boolean getChecked() {
        return mChecked;
    }

    @Nullable
    public AlbumStorageInfo getStorageInfo() {
        return mStorageInfo;
    }
}
