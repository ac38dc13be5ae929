/*
 * Axis-aligned rectangle stored as left/top/right/bottom edges in float coordinates. Size, origin
 * and center are derived from these edges.
 */
package us.renbenix.aisdk.components.data;

/**
 * Rectangle define
 */
public class AIRect {

    public float left = 0.0f;
    public float top = 0.0f;
    public float right = 0.0f;
    public float bottom = 0.0f;
    /**
     * Takes two corners, (x1, y1) and (x2, y2), without reordering them, so width or height turns
     * negative if x2 < x1 or y2 < y1.
     */
    public AIRect(float x1, float y1, float x2, float y2) {
        left = x1;
        bottom = y2;
        right = x2;
        top = y1;
    }

    // width
    public float width() {
        return right - left;
    }


    // height
    public float height() {
        return bottom - top;
    }


    // x
    public float x() {
        return left;
    }

    // y
    public float y() {
        return top;
    }

    //center
    public AIPoint center() {
        // For example, left 10, top 0, right 30, bottom 40 gives the center (20, 20).
        return new AIPoint(left + width()*0.5f, top + height()*0.5f);
    }

    /**
     * Builds the rectangle from its top-left corner plus a size.
     */
    public AIRect(AIPoint orignal, float width, float height) {
        left = orignal.x;
        top = orignal.y;

        right = left + width;
        bottom = height + top;
    }

    /**
     * Whether a point is in rect
     *
     * @param point
     * @return
     */
    public boolean containsPoint(AIPoint point) {
        // All four edges are inclusive, so a point lying exactly on the border counts as inside.
        return (point.x >= left && point.x <= right && point.y >= top && point.y <= bottom);
    }
}
