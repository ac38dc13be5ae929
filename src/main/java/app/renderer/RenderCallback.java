package app.renderer;

import android.graphics.Bitmap;

/**
 * What a renderer reports back: start and finish of a render, then either the result bitmap or a failure.
 */
public interface RenderCallback {
    default void onStart() {
    }

    default void onFinish() {
    }

    /** A frame was drawn to the surface view (no bitmap is made): that render is finished. */
    default void onFrameRendered() {
        onFinish();
    }

    void fail();

    void success(Bitmap bitmap);
}
