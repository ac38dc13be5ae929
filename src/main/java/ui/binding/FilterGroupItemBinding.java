/*
 * Binds the filter group item layout, whose root is a DoubleClickLayout, to an icon, a selection
 * FrameLayout and a title TextView. inflate creates the view tree and hands it to bind. bind can
 * also be called directly on an already inflated tree, which is how FilterMenuBinding wraps its
 * imgSaveFilter child.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.old.mix.modules.beauty.view.DoubleClickLayout;
import us.renbenix.mix.widget.PgTintImageView;
import us.renbenix.pat360.obverio.mix.R;

/**
 * edit_filter_group_item binding
 */
public final class FilterGroupItemBinding implements ViewBinding {
    private final DoubleClickLayout rootView;

    public final PgTintImageView icon;

    public final FrameLayout selectFrame;

    public final TextView title;

    private FilterGroupItemBinding(DoubleClickLayout rootView, PgTintImageView icon,
            FrameLayout selectFrame, TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.selectFrame = selectFrame;
        this.title = title;
    }

    @Override
    public DoubleClickLayout getRoot() {
        return rootView;
    }

    public static FilterGroupItemBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, and the
        // result is not attached anywhere.
        return inflate(inflater, null, false);
    }

    public static FilterGroupItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.edit_filter_group_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks icon, select_frame and title in that order. With a tree lacking select_frame, icon
     * passes, id is left as R.id.select_frame, and the thrown NullPointerException names that
     * resource. If a view carries a matching id but is of another class, the typed assignment
     * fails with ClassCastException instead.
     */
    public static FilterGroupItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.icon;
            PgTintImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.select_frame;
            FrameLayout selectFrame = ViewBindings.findChildViewById(rootView, id);
            if (selectFrame == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast requires the tree's top view to be a DoubleClickLayout and throws
            // ClassCastException otherwise.
            return new FilterGroupItemBinding((DoubleClickLayout) rootView, icon, selectFrame, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
