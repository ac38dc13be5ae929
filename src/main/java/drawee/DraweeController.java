package drawee;

import android.view.MotionEvent;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Generic interface used to handle changes in currently displayed image.
 */
@ThreadSafe
public interface DraweeController {
    /** Sets the hierarchy driven by this controller. */
    void setHierarchy(@Nullable DrawableHierarchy hierarchy);

    /** Called on attach event. */
    void onAttach();

    /** Called on detach event. */
    void onDetach();

    /** Gets the hierarchy driven by this controller. */
    @Nullable
    DrawableHierarchy getHierarchy();

    /**
     * Touch events forwarded from the view; as with View.onTouchEvent, true reports the event as
     * consumed.
     */
    boolean onTouchEvent(MotionEvent event);
}
