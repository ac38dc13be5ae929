package us.renbenix.pat360.basemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.pat360.basemodule.R;

/**
 * The view binding of layout fw_toast, as the build's view-binding generator writes it.
 */
public final class FwToastBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView msg;

    private FwToastBinding(FrameLayout rootView, TextView msg) {
        this.rootView = rootView;
        this.msg = msg;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FwToastBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FwToastBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fw_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FwToastBinding bind(View rootView) {
        int id = R.id.msg;
        TextView msg = ViewBindings.findChildViewById(rootView, id);
        if (msg == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new FwToastBinding((FrameLayout) rootView, msg);
    }
}
