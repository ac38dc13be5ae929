package drawee;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import javax.annotation.concurrent.ThreadSafe;

/** Generic interface for a drawable capable of drawing components on top of the underlying drawable. */
@ThreadSafe
public interface DrawableHierarchy {
    /**
     * Gets the drawable corresponding to the top level node.
     */
    Drawable getTopLevelDrawable();

    /** Returns the content bounds of the top level drawable. */
    Rect getBounds();
}
