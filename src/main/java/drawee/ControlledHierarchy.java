package drawee;

import android.graphics.drawable.Drawable;

import javax.annotation.concurrent.ThreadSafe;

/** A {@link DrawableHierarchy} whose displayed images and states can be set. */
@ThreadSafe
public interface ControlledHierarchy extends DrawableHierarchy {
    /**
     * Sets failure state.
     *
     * @param throwable error causing failure to load image
     */
    void setFailure(Throwable throwable);

    /**
     * Sets retry state.
     *
     * @param throwable error causing failure to load image
     */
    void setRetry(Throwable throwable);

    /**
     * Sets progress.
     *
     * @param progress as float between 0 and 1
     * @param immediate true if the progress changes should be immediate, false if animated
     */
    void setProgress(float progress, boolean immediate);

    /**
     * Sets image.
     *
     * @param newDrawable a new image
     * @param progress float between 0 and 1
     * @param immediate true if changes to the image should be immediate, false if animated
     */
    void setImage(Drawable newDrawable, float progress, boolean immediate);

    /** Sets overlay. */
    void setOverlay(Drawable drawable);

    /**
     * Resets the hierarchy to its initial state.
     */
    void reset();
}
