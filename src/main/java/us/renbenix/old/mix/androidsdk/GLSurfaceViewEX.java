package us.renbenix.old.mix.androidsdk;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The GL surface view the old engine's preview views build on.
 */
public class GLSurfaceViewEX extends GLSurfaceView {

    public GLSurfaceViewEX(Context context) {
        super(context);
    }

    public GLSurfaceViewEX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
