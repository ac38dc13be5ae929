/*
 * Binds a loading layout that is inflated into a caller-supplied parent, making that parent the
 * binding root and exposing the one ProgressBar found under it. A null parent throws before any
 * inflation happens.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.R;

public final class LoadingBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final ProgressBar progressBar;

    private LoadingBinding(@NonNull View rootView, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_loading, parent);
        // bind receives parent, not an inflated view, because inflating into a parent attaches the
        // children there.
        return bind(parent);
    }

    @NonNull
    public static LoadingBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is left early only when the progress bar is missing; then the resource
        // name of id goes into a NullPointerException message.
        missingId:
        {
            id = R.id.loading;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new LoadingBinding(rootView, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
