/*
 * Binds a layout that is inflated straight into a caller-supplied parent, so that parent becomes
 * the root of the binding. inflate adds the layout's children to the parent, then bind looks up
 * the clear button, input field and start icon beneath it by ID. Lookups run in a fixed order and
 * the first one that fails aborts binding with a NullPointerException naming that ID's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.R;

public final class InputTextBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatImageView clearButton;

    @NonNull
    public final EditText input;

    @NonNull
    public final AppCompatImageView startIcon;

    private InputTextBinding(@NonNull View rootView, @NonNull AppCompatImageView clearButton,
                             @NonNull EditText input, @NonNull AppCompatImageView startIcon) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.input = input;
        this.startIcon = startIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static InputTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the children to parent, which is why parent, not a new
        // view, is what bind searches.
        inflater.inflate(R.layout.view_input_text, parent);
        return bind(parent);
    }

    @NonNull
    public static InputTextBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the ID that
        // was not found, and the message after the block reports it; for example if input is
        // absent, id is R.id.input even though clear was found.
        missingId:
        {
            id = R.id.clear;
            AppCompatImageView clearButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.input;
            EditText input = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.ivStartIcon;
            AppCompatImageView startIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (startIcon == null) {
                break missingId;
            }

            return new InputTextBinding(rootView, clearButton, input, startIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
