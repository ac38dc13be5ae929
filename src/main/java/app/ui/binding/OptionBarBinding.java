/*
 * Binds an option-bar layout inflated into a caller-supplied parent, which then serves as the
 * binding root. bind finds four children by ID in a fixed order, doubt icon, text-options
 * LinearLayout, process view and title, and stops at the first one that is missing. The casts rely
 * on each ID having the declared type in the layout; a wrong type fails with ClassCastException
 * rather than the missing-view error.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.R;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlack14;
import us.renbenix.cm.wdiget.v7.view.processview.CMProcessView;

public final class OptionBarBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatImageView doubtIcon;

    @NonNull
    public final LinearLayout optionsLayout;

    @NonNull
    public final CMProcessView processView;

    @NonNull
    public final CMTextMiddleBlack14 titleView;

    private OptionBarBinding(@NonNull View rootView, @NonNull AppCompatImageView doubtIcon,
                             @NonNull LinearLayout optionsLayout, @NonNull CMProcessView processView,
                             @NonNull CMTextMiddleBlack14 titleView) {
        this.rootView = rootView;
        this.doubtIcon = doubtIcon;
        this.optionsLayout = optionsLayout;
        this.processView = processView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static OptionBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaching to parent makes the layout's views children of parent, which is why bind is
        // handed parent.
        inflater.inflate(R.layout.view_option_bar, parent);
        return bind(parent);
    }

    @NonNull
    public static OptionBarBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so when a lookup returns null and breaks out, id
        // names exactly that view; for example if doubt and llTextOptions are found but process is
        // not, the message reports process and title is never looked up.
        missingId:
        {
            id = R.id.doubt;
            AppCompatImageView doubtIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (doubtIcon == null) {
                break missingId;
            }

            id = R.id.llTextOptions;
            LinearLayout optionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (optionsLayout == null) {
                break missingId;
            }

            id = R.id.process;
            CMProcessView processView = (CMProcessView) ViewBindings.findChildViewById(rootView, id);
            if (processView == null) {
                break missingId;
            }

            id = R.id.title;
            CMTextMiddleBlack14 titleView = (CMTextMiddleBlack14) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new OptionBarBinding(rootView, doubtIcon, optionsLayout, processView, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
