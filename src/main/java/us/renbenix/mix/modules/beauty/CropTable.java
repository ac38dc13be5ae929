/*
 * Holds a crop quadrilateral in normalized coordinates kept within the unit square, with a
 * rotation angle in degrees and a horizontal flip flag; x is multiplied by aspect whenever real
 * lengths are measured or rotated. The static helpers build new tables by scaling the quad about a
 * fixed point and then clamping it back into 0..1, and they test or bound the points.
 * refreshPoints rebuilds the corners from the current edge lengths and centre using the stored
 * angle and flip, so setAngle and flip replace any earlier rotation instead of adding to it. In
 * the stored points, topLeft and bottomLeft are diagonal corners.
 */
package us.renbenix.mix.modules.beauty;

import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.Locale;

public class CropTable {
    /**
     * Where a drag starts. applyDrag keeps the point opposite it in place: the opposite edge's
     * midpoint for a side, the diagonal corner for a corner, and the quad's centre for idle.
     */
    public enum DragPlace {
        idle,
        leftSide,
        rightSide,
        topSide,
        bottomSide,
        leftTopPoint,
        leftBottomPoint,
        rightTopPoint,
        rightBottomPoint
    }

    /**
     * Owned by this table; setState and copyFrom write into this instance through copyTo rather
     * than replacing the reference.
     */
    private QuadPoints points;
    /**
     * Degrees, as passed to Matrix.postRotate in refreshPoints; flip negates it.
     */
    private float angle;
    /**
     * Multiplied into x before lengths are measured or the quad is rotated, and divided out
     * afterwards, so rotation keeps right angles in real proportions.
     */
    private float aspect;
    /**
     * The padding values are only stored and returned; neither constructor nor copyFrom copies
     * them, so every new table starts with 0.
     */
    private float paddingLeft;
    private float paddingTop;
    private float paddingRight;
    private boolean flipped = false;

    /**
     * 以拖动位置对面的点（或边的中点）为固定点，按比例缩放裁剪点
     */
    public static CropTable applyDrag(CropTable oldTable, DragPlace dragPlace,
                                      float bandWidth)  {
        // Only read, to locate the fixed point; shrinkTowards takes its own copy.
        QuadPoints oldPoints = oldTable.copyPoints();

        Vector2 fixedPoint = new Vector2();
        // Each case averages or picks corners by their stored positions, e.g. leftSide averages
        // topRight (right, top) and bottomLeft (right, bottom), which gives the right edge's
        // midpoint.
        switch (dragPlace) {
            case idle:
                fixedPoint.x = (oldPoints.topLeft.x + oldPoints.bottomLeft.x) / 2;
                fixedPoint.y = (oldPoints.topLeft.y + oldPoints.bottomLeft.y) / 2;
                break;
            case leftSide:
                fixedPoint.x = (oldPoints.topRight.x + oldPoints.bottomLeft.x) / 2;
                fixedPoint.y = (oldPoints.topRight.y + oldPoints.bottomLeft.y) / 2;
                break;
            case rightSide:
                fixedPoint.x = (oldPoints.topLeft.x + oldPoints.bottomRight.x) / 2;
                fixedPoint.y = (oldPoints.topLeft.y + oldPoints.bottomRight.y) / 2;
                break;
            case topSide:
                fixedPoint.x = (oldPoints.bottomRight.x + oldPoints.bottomLeft.x) / 2;
                fixedPoint.y = (oldPoints.bottomRight.y + oldPoints.bottomLeft.y) / 2;
                break;
            case bottomSide:
                fixedPoint.x = (oldPoints.topLeft.x + oldPoints.topRight.x) / 2;
                fixedPoint.y = (oldPoints.topLeft.y + oldPoints.topRight.y) / 2;
                break;
            case leftTopPoint:
                fixedPoint.x = oldPoints.bottomLeft.x;
                fixedPoint.y = oldPoints.bottomLeft.y;
                break;
            case leftBottomPoint:
                fixedPoint.x = oldPoints.topRight.x;
                fixedPoint.y = oldPoints.topRight.y;
                break;
            case rightTopPoint:
                fixedPoint.x = oldPoints.bottomRight.x;
                fixedPoint.y = oldPoints.bottomRight.y;
                break;
            case rightBottomPoint:
                fixedPoint.x = oldPoints.topLeft.x;
                fixedPoint.y = oldPoints.topLeft.y;
                break;
            default:
                break;
        }

        // bandWidth is the scale factor: below 1 it shrinks the quad toward the fixed point and
        // above 1 it enlarges it, with width and height changed by the same ratio.
        return shrinkTowards(oldTable, fixedPoint, bandWidth);
    }

    public static CropTable shrinkTowards(final CropTable oldTable,
                                          Vector2 fixedPoint, float factor) {
        // The scaling works on a copy, so oldTable is not modified; the result is a new table with
        // the same flip, angle and aspect.
        QuadPoints oldPoints = oldTable.copyPoints();

        // Each corner moves to fixed + (corner - fixed) * factor; fixed (1, 0.5), corner (0, 0)
        // and factor 0.5 give (0.5, 0.25).
        oldPoints.topLeft.x = fixedPoint.x + (oldPoints.topLeft.x - fixedPoint.x) * factor;
        oldPoints.topLeft.y = fixedPoint.y + (oldPoints.topLeft.y - fixedPoint.y) * factor;

        oldPoints.topRight.x = fixedPoint.x + (oldPoints.topRight.x - fixedPoint.x) * factor;
        oldPoints.topRight.y = fixedPoint.y + (oldPoints.topRight.y - fixedPoint.y) * factor;

        oldPoints.bottomRight.x = fixedPoint.x + (oldPoints.bottomRight.x - fixedPoint.x) * factor;
        oldPoints.bottomRight.y = fixedPoint.y + (oldPoints.bottomRight.y - fixedPoint.y) * factor;

        oldPoints.bottomLeft.x = fixedPoint.x + (oldPoints.bottomLeft.x - fixedPoint.x) * factor;
        oldPoints.bottomLeft.y = fixedPoint.y + (oldPoints.bottomLeft.y - fixedPoint.y) * factor;


        CropTable result = new CropTable(oldPoints, oldTable.isFlipped(), oldTable.getAngle(),
                oldTable.getAspect());

        // Enlarging can push the quad past 0..1, so the result is shrunk and shifted back in.
        result.clampToBounds();

        return result;
    }

    public static boolean hasPointOutside(QuadPoints points) {
        return isPointOutside(points.topLeft) || isPointOutside(points.topRight) || isPointOutside(points.bottomRight) || isPointOutside(points.bottomLeft);
    }

    /**
     * Returns the largest zoom, never below 1, that keeps the aspect-scaled edges within the
     * target size (origin size over view size times scale). For example, targets 2 and 1.5 with
     * edges of 0.5 and 0.5 give min(4, 3) = 3.
     */
    public static float calcScale(CropTable originCropTable, float originWidth, float originHeight,
                                  float scale, float interviewWidth, float interviewHeight) {
        float targetWidth = originWidth * originCropTable.getAspect() / (interviewWidth * scale);
        float targetHeight = originHeight / (interviewHeight * scale);
        float topEdgeLength = originCropTable.getTopEdgeLength();
        float leftEdgeLength = originCropTable.getLeftEdgeLength();
        //如果不能在1的基础上在放大了，直接返回1，不放大
        if (topEdgeLength > targetWidth || leftEdgeLength > targetHeight) {
            return 1f;
        }
        return Math.min(targetWidth / topEdgeLength, targetHeight / leftEdgeLength);
    }

    public static float distance(Vector2 a, Vector2 b) {
        return (float) Math.sqrt((b.x - a.x) * (b.x - a.x) + (b.y - a.y) * (b.y - a.y));
    }

    public static RectF getBounds(QuadPoints points) {
        float minX = Math.min(Math.min(Math.min(points.topLeft.x, points.topRight.x), points.bottomRight.x), points.bottomLeft.x);
        float minY = Math.min(Math.min(Math.min(points.topLeft.y, points.topRight.y), points.bottomRight.y), points.bottomLeft.y);
        float maxX = Math.max(Math.max(Math.max(points.topLeft.x, points.topRight.x), points.bottomRight.x), points.bottomLeft.x);
        float maxY = Math.max(Math.max(Math.max(points.topLeft.y, points.topRight.y), points.bottomRight.y), points.bottomLeft.y);
        return new RectF(minX, minY, maxX, maxY);
    }

    /**
     * The coordinates are scaled by 1e6 and truncated toward zero, so anything less than one
     * millionth past either side is tolerated: 1.0000005 becomes 1000000 and -0.0000005 becomes 0.
     */
    public static boolean isPointOutside(Vector2 point) {
        int x = (int) (point.x * 1000000);
        int y = (int) (point.y * 1000000);

        if (x < 0 || x > 1000000 || y < 0 || y > 1000000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Allocates its own QuadPoints for setState to fill, so the argument object itself is not
     * kept.
     */
    public CropTable(QuadPoints points, boolean flip, float angle, float aspect) {
        this.points = new QuadPoints();
        setState(points, flip, angle, aspect);
    }

    public CropTable(CropTable oldCropTable) {
        this.points = new QuadPoints();
        copyFrom(oldCropTable);
    }

    /**
     * Builds an unrotated, unflipped rectangle: topLeft (left, top), topRight (right, top),
     * bottomRight (left, bottom), bottomLeft (right, bottom).
     */
    public CropTable(float topSide, float leftSide, float bottomSide,
                     float rightSide, float aspect) {
        flipped = false;
        angle = 0;
        this.aspect = aspect;
        points = new QuadPoints();
        points.topLeft.x = leftSide ;
        points.topLeft.y = topSide ;

        points.topRight.x = rightSide ;
        points.topRight.y = topSide ;

        points.bottomRight.x = leftSide ;
        points.bottomRight.y = bottomSide ;

        points.bottomLeft.x = rightSide ;
        points.bottomLeft.y = bottomSide ;
    }

    /**
     * Rebuilds an upright rectangle with the current edge lengths around the current centre, then
     * applies the flip and the absolute angle; the stored x values are divided by aspect again.
     */
    private void refreshPoints() {
        Vector2 start = new Vector2(points.topLeft);
        Vector2 end = new Vector2(points.topRight);
        Vector2 mid = new Vector2(points.bottomLeft);
        start.x *= aspect;
        end.x *= aspect;
        mid.x *= aspect;
        // height runs from topRight down to bottomLeft; the centre is the midpoint of the
        // topLeft-bottomLeft diagonal, which the rotation below does not move.
        float width = distance(start, end);
        float height = distance(end, mid);
        float centerX = (start.x + mid.x) / 2;
        float centerY = (start.y + mid.y) / 2;
        float left = centerX - width / 2;
        float right = left + width;
        float top = centerY - height / 2;
        float bottom = top + height;

        float[] srcPoints = new float[]{
                left, top,
                right, top,
                left, bottom,
                right, bottom
        };
        float[] dstPoints = new float[8];
        Matrix matrix = new Matrix();
        // Mirrors x about the centre: scaling by -1 and then translating by start.x + mid.x (twice
        // centerX) maps x to 2*centerX - x, so the left and right corners swap.
        if (flipped) {
            matrix.setScale(-1, 1);
            matrix.postTranslate(start.x + mid.x, 0);
        }
        // Rotates after the mirror and about the rectangle centre.
        matrix.postRotate(angle, (left + right) / 2, (top + bottom) / 2);
        matrix.mapPoints(dstPoints, srcPoints);


        points.topLeft.x = dstPoints[0] / aspect;
        points.topLeft.y = dstPoints[1];

        points.topRight.x = dstPoints[2] / aspect;
        points.topRight.y = dstPoints[3];

        points.bottomRight.x = dstPoints[4] / aspect;
        points.bottomRight.y = dstPoints[5];

        points.bottomLeft.x = dstPoints[6] /aspect;
        points.bottomLeft.y = dstPoints[7];


    }

    public float getAngle() {
        return angle;
    }

    /**
     * Fills a freshly allocated QuadPoints via copyTo; the table's own instance is never returned.
     */
    public QuadPoints copyPoints() {
        QuadPoints result = new QuadPoints();
        points.copyTo(result);
        return result;
    }

    public float getPaddingLeft() {
        return paddingLeft;
    }

    public float getPaddingRight() {
        return paddingRight;
    }

    public float getPaddingTop() {
        return paddingTop;
    }

    public float getAspect() {
        return aspect;
    }

    /**
     * The diagonal corners topLeft and bottomLeft, which together span the rectangle.
     */
    public PointPair getSelectionRect() {
        PointPair result = new PointPair();
        result.first.x = points.topLeft.x;
        result.first.y = points.topLeft.y;

        result.second.x = points.bottomLeft.x;
        result.second.y = points.bottomLeft.y;
        return result;
    }

    public float getTopEdgeLength() {
        Vector2 left = new Vector2(points.topLeft);
        Vector2 right = new Vector2(points.topRight);
        left.x *= aspect;
        right.x *= aspect;
        return distance(left, right);
    }

    /**
     * Measured between topRight and bottomLeft, the right-hand vertical edge, in aspect-scaled
     * units like getTopEdgeLength.
     */
    public float getLeftEdgeLength() { //竖向高
        Vector2 top = new Vector2(points.topRight);
        Vector2 bottom = new Vector2(points.bottomLeft);
        top.x *= aspect;
        bottom.x *= aspect;
        return distance(top, bottom);
    }

    /**
     * Mirroring a quad rotated by angle gives one rotated by -angle, so the rebuilt corners are
     * the old quad mirrored about the vertical line through its centre. The result is not clamped.
     */
    public void flip() {
        angle = - angle;
        flipped = !flipped;
        refreshPoints();
    }

    /**
     * scale acts as a zoom: scale 2 halves each corner's distance from the focus. Nothing is
     * clamped here.
     */
    public void scale(float scale, float focusX, float focusY) {
        float factor = 1 / scale;
        points.topLeft.x = focusX + (points.topLeft.x - focusX) * factor;
        points.topLeft.y = focusY + (points.topLeft.y - focusY) * factor;

        points.topRight.x = focusX + (points.topRight.x - focusX) * factor;
        points.topRight.y = focusY + (points.topRight.y - focusY) * factor;

        points.bottomRight.x = focusX + (points.bottomRight.x - focusX) * factor;
        points.bottomRight.y = focusY + (points.bottomRight.y - focusY) * factor;

        points.bottomLeft.x = focusX + (points.bottomLeft.x - focusX) * factor;
        points.bottomLeft.y = focusY + (points.bottomLeft.y - focusY) * factor;
    }

    /**
     * Unlike setAngle, this neither rebuilds nor clamps the corners, so the points must already
     * match the angle and flip.
     */
    public void setState(QuadPoints points, boolean flip, float angle,
                            float aspect) {
        points.copyTo(this.points);   //copy points
        this.flipped = flip;
        this.angle = angle;
        this.aspect = aspect;
    }

    /**
     * Shrinks the quad about its bounding-box centre when the box's larger side exceeds 1, then
     * slides it inside. Example: a box spanning x 0.2..1.4 and y 0..0.6 gives scale 1/1.2, so x
     * becomes 0.3..1.3 about 0.8, and the right-side check then shifts it by -0.3 to 0..1.
     */
    public void clampToBounds () {
        float left = Math.min(Math.min(Math.min(points.topLeft.x, points.topRight.x), points.bottomRight.x), points.bottomLeft.x);
        float top = Math.min(Math.min(Math.min(points.topLeft.y, points.topRight.y), points.bottomRight.y), points.bottomLeft.y);
        float right = Math.max(Math.max(Math.max(points.topLeft.x, points.topRight.x), points.bottomRight.x), points.bottomLeft.x);
        float bottom = Math.max(Math.max(Math.max(points.topLeft.y, points.topRight.y), points.bottomRight.y), points.bottomLeft.y);

        float oversize = Math.max(right - left, bottom - top);
        if (oversize > 1) {
            float scale = 1 / oversize;
            float xCenter = (left + right) / 2;
            float yCenter = (top + bottom) / 2;
            points.topLeft.x = xCenter + (points.topLeft.x - xCenter) * scale;
            points.topLeft.y = yCenter + (points.topLeft.y - yCenter) * scale;
            points.topRight.x = xCenter + (points.topRight.x - xCenter) * scale;
            points.topRight.y = yCenter + (points.topRight.y - yCenter) * scale;
            points.bottomRight.x = xCenter + (points.bottomRight.x - xCenter) * scale;
            points.bottomRight.y = yCenter + (points.bottomRight.y - yCenter) * scale;
            points.bottomLeft.x = xCenter + (points.bottomLeft.x - xCenter) * scale;
            points.bottomLeft.y = yCenter + (points.bottomLeft.y - yCenter) * scale;
            // The box edges are scaled too, so the shift checks see the shrunk quad; with each
            // side now at most 1, at most one horizontal and one vertical shift can apply.
            left = xCenter + (left - xCenter) * scale;
            top = yCenter + (top - yCenter) * scale;
            right = xCenter + (right - xCenter) * scale;
            bottom = yCenter + (bottom - yCenter) * scale;
        }
        if (left < 0) {
            points.topLeft.x -= left;
            points.topRight.x -= left;
            points.bottomRight.x -= left;
            points.bottomLeft.x -= left;
        }
        if (top < 0) {
            points.topLeft.y -= top;
            points.topRight.y -= top;
            points.bottomRight.y -= top;
            points.bottomLeft.y -= top;
        }
        if (right > 1.0) {
            points.topLeft.x -= (right - 1.0);
            points.topRight.x -= (right - 1.0);
            points.bottomRight.x -= (right - 1.0);
            points.bottomLeft.x -= (right - 1.0);
        }
        if (bottom > 1.0) {
            points.topLeft.y -= (bottom - 1.0);
            points.topRight.y -= (bottom - 1.0);
            points.bottomRight.y -= (bottom - 1.0);
            points.bottomLeft.y -= (bottom - 1.0);
        }
    }

    public void setStateKeepFlip( QuadPoints angleCropPoints, float angle, float aspect) {
        setState(angleCropPoints, flipped, angle, aspect);
    }

    /**
     * Locale.ENGLISH keeps '.' as the decimal separator; flip and padding are not printed.
     */
    @Override
    public String toString() {
        return String.format(Locale.ENGLISH,
                "Angle=%.2f|aspect=%.4f|pts={%.5f:%.5f:%.5f:%.5f:%.5f:%.5f:%.5f:%.5f}",
                angle, aspect,
                points.topLeft.x, points.topLeft.y, points.topRight.x, points.topRight.y,
                points.bottomRight.x, points.bottomRight.y, points.bottomLeft.x, points.bottomLeft.y);
    }

    public void setPaddingLeft(float paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(float paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPaddingTop(float paddingTop) {
        this.paddingTop = paddingTop;
    }

    /**
     * Rotating can move corners outside 0..1, so the rebuilt quad is clamped, which may shrink it.
     */
    public void setAngle(float angle) {
        this.angle = angle;
        refreshPoints();
        clampToBounds();
    }

    /**
     * Copies the angle, aspect, flip and points but not the padding values.
     */
    public void copyFrom(CropTable cropTable) {
        angle = cropTable.angle;
        aspect = cropTable.aspect;
        flipped = cropTable.flipped;
        cropTable.points.copyTo(this.points);
    }

    public boolean isFlipped() {
        return flipped;
    }

}
