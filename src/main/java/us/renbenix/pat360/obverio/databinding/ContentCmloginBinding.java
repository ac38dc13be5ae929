/*
 * Abstract binding type for the content_cmlogin layout; it declares no view fields and no
 * variables, so all it offers is static inflate and bind factories. In each pair of overloads, the
 * shorter form passes DataBindingUtil.getDefaultComponent() to the deprecated form. That
 * deprecated form takes a component, inflates or binds against R.layout.content_cmlogin and casts
 * the result.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;

public abstract class ContentCmloginBinding extends ViewDataBinding {
    /**
     * _localFieldCount is the number of observed fields the concrete subclass tracks;
     * ContentCmloginBindingImpl passes 0.
     */
    protected ContentCmloginBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @NonNull
    public static ContentCmloginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ContentCmloginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root, if given, supplies layout params, and attachToRoot decides whether the new view is
        // also added to it.
        return (ContentCmloginBinding)inflateInternal(inflater, R.layout.content_cmlogin, root, attachToRoot, component);
    }
    @NonNull
    public static ContentCmloginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ContentCmloginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root view itself.
        return (ContentCmloginBinding)inflateInternal(inflater, R.layout.content_cmlogin, null, false, component);
    }
    @NonNull
    public static ContentCmloginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ContentCmloginBinding bind(@NonNull View view, @Nullable Object component) {
        return (ContentCmloginBinding)bind(component, view, R.layout.content_cmlogin);
    }
}
