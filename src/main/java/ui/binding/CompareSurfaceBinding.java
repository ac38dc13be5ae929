/*
 * Inflates or wraps the photo compare layout and holds typed references to three views: its
 * RelativeLayout root, a CMPhotoView and a PGGLSurfaceView. Both inflate overloads end in bind.
 * bind looks up each child by resource id once and throws if one is absent, so every constructed
 * instance has non-null views.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.CMPhotoView;

import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.pat360.obverio.mix.R;

/**
 * Compare surface binding
 */
public final class CompareSurfaceBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final CMPhotoView compareImageView;

    public final PGGLSurfaceView glSurfaceView;

    private CompareSurfaceBinding(RelativeLayout rootView, CMPhotoView compareImageView,
            PGGLSurfaceView glSurfaceView) {
        this.rootView = rootView;
        this.compareImageView = compareImageView;
        this.glSurfaceView = glSurfaceView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static CompareSurfaceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CompareSurfaceBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attachToRoot false, so parent only supplies layout params
        // and attaching happens on the next lines. A null parent with attachToParent true throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.composite_sdk_compare_pgglsurfaceview_for_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CompareSurfaceBinding bind(View rootView) {
        int id;
        // id is overwritten before each lookup. On a break it still holds the id that came back
        // null, so the message below names the first missing view.
        missingId: {
            id = R.id.compare_imageview;
            CMPhotoView compareImageView = ViewBindings.findChildViewById(rootView, id);
            if (compareImageView == null) {
                break missingId;
            }

            id = R.id.gl_surface_view;
            PGGLSurfaceView glSurfaceView = ViewBindings.findChildViewById(rootView, id);
            if (glSurfaceView == null) {
                break missingId;
            }

            return new CompareSurfaceBinding((RelativeLayout) rootView, compareImageView, glSurfaceView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
