/*
 * Holds one crop region as four corner points in coordinates that forceFit keeps within [0,1],
 * along with a mirror flag, a rotation angle and the image aspect ratio. Before measuring lengths
 * or rotating, x is multiplied by mImageAspect so that width and height use the same unit, and it
 * is divided back afterwards. mirrorH and setNewAngle rebuild the corners from an upright
 * rectangle using the stored angle. The static ScaleAndFit helpers and forceFit scale the region
 * around a pivot, then shrink and shift it back into the unit square.
 */
package us.renbenix.old.mix.modules.beauty;

import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.Locale;

import us.renbenix.old.mix.modules.beauty.PgCropComm.CornerPoint;
import us.renbenix.old.mix.modules.beauty.PgCropComm.CornerPoints;
import us.renbenix.old.mix.modules.beauty.PgCropComm.TlBrCorners;
import us.renbenix.old.mix.toolkit.utils.MathUtils;

/**
 * @title 裁剪功能
 *
 */
public class CropTable {

    /**
     * Owned by this instance: constructors create it, setValue copies into it, and getCorners
     * returns a copy, so callers never hold a reference to it.
     */
    private PgCropComm.CornerPoints mCorners;
    /**
     * Multiplied into x before distances and rotations and divided out afterwards, so a rotation
     * keeps right angles in the image's real proportions.
     */
    private float mImageAspect;
    private boolean mMirror = false;
    private float mAngle = 0.0f;//!< 在界面型变换时为了避免累计误差这里需要记录角度

    /**
     * Names the edge or corner being dragged; ScaleAndFit uses it to pick the opposite side or
     * corner as the fixed pivot, and idle picks the centre.
     */
    public enum DragPlace {
        idle,
        
        leftSide,              //!< 左边
        rightSide,             //!< 右边
        topSide,               //!< 上边
        bottomSide,            //!< 下边
        
        leftTopPoint,
        leftBottomPoint,
        rightTopPoint,
        rightBottomPoint
    }

    //! "只"设置这四个值，另外的值就，mirror默认false，angle默认0
    public CropTable(float top, float left, float bottom, float right, float aspect) {
        // Builds an axis-aligned rectangle; note that the parameter order is top, left, bottom,
        // right.
        mImageAspect = aspect;
        mCorners = new PgCropComm.CornerPoints();

        mCorners.tl.x = left;
        mCorners.tl.y = top;
        mCorners.tr.x = right;
        mCorners.tr.y = top;
        mCorners.bl.x = left;
        mCorners.bl.y = bottom;
        mCorners.br.x = right;
        mCorners.br.y = bottom;
    }

    public CropTable(CornerPoints corners, boolean mirror, float angle, float aspect) {
        mCorners = new PgCropComm.CornerPoints();
        setValue(corners, mirror, angle, aspect);
    }

    public CropTable(CropTable that) {
        mCorners = new PgCropComm.CornerPoints();
        setValue(that);
    }

    public boolean equals(CropTable that) {
        if (this == that) {
            return true;
        }

        if (that == null) {
            return false;
        }

        // Angle and aspect are compared through MathUtils.isZero on their difference rather than
        // with ==, and the corners are compared only after these cheaper checks pass.
        if (mMirror == that.mMirror
                && MathUtils.isZero(mAngle - that.mAngle)
                && MathUtils.isZero(mImageAspect - that.mImageAspect)) {
            if (mCorners.equals(that.mCorners)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH,
                "Angle=%.2f|aspect=%.4f|pts={%.5f:%.5f:%.5f:%.5f:%.5f:%.5f:%.5f:%.5f}",
                mAngle, mImageAspect, mCorners.tl.x, mCorners.tl.y, mCorners.tr.x, mCorners.tr.y,
                mCorners.bl.x, mCorners.bl.y, mCorners.br.x, mCorners.br.y);
    }

    public static boolean pointIsOutOfRange(CornerPoint point) {
        // Truncation to int toward zero gives a small tolerance: -0.0000005 becomes 0 and
        // 1.0000009 becomes 1000000, so neither counts as out of range.
        int x = (int) (point.x * 1e6f);
        int y = (int) (point.y * 1e6f);
        return x < 0 || x > 1e6f || y < 0 || y > 1e6f;
    }

    public static boolean anyPointOutOfRange(CornerPoints cornerPoints) {
        return pointIsOutOfRange(cornerPoints.tl)
                || pointIsOutOfRange(cornerPoints.tr)
                || pointIsOutOfRange(cornerPoints.bl)
                || pointIsOutOfRange(cornerPoints.br);
    }

    /**
     * Axis-aligned bounding box of the four corners, which can be rotated; the values stay in the
     * same coordinates as the corners, with x not scaled by aspect.
     */
    public static RectF getOuterRect(CornerPoints corners) {
        float left = Math.min(Math.min(Math.min(corners.tl.x, corners.tr.x), corners.bl.x), corners.br.x);
        float top = Math.min(Math.min(Math.min(corners.tl.y, corners.tr.y), corners.bl.y), corners.br.y);
        float right = Math.max(Math.max(Math.max(corners.tl.x, corners.tr.x), corners.bl.x), corners.br.x);
        float bottom = Math.max(Math.max(Math.max(corners.tl.y, corners.tr.y), corners.bl.y), corners.br.y);

        return new RectF(left, top, right, bottom);
    }

    public static float distance(CornerPoint p1, CornerPoint p2) {
        return (float) Math.sqrt((p2.x - p1.x) * (p2.x - p1.x) + (p2.y - p1.y) * (p2.y - p1.y));
    }

    /**
     * 计算裁剪块缩放到门限所需的倍数，裁剪块已超出门限时返回1
     *
     * @return 缩放倍数
     */
    public static float calcScaleToFitMinThreshold(CropTable t, float width, float height, float grid, final float multipleLimit, final float aspectRatio) {
        float ret = 1;

        // Example: width 1, aspect 1.5, grid 3 and multipleLimit 1 give limitX 0.5; height 1 and
        // aspectRatio 1 give limitY about 0.333.
        float limitXDistance = width * t.getImageAspect() / (grid * multipleLimit);
        float limitYDistance = height / (grid * aspectRatio);

        float distanceX = t.getTlTrCornersDistance();
        float distanceY = t.getTrBrCornersDistance();

        // If either side already exceeds its limit, no scaling is requested, even if the other
        // side is below its limit.
        if (distanceX > limitXDistance || distanceY > limitYDistance) {
            return ret;
        }

        // Continuing the example, sides of 0.25 give w=2 and h≈1.333, and the smaller value,
        // 1.333, is returned so that neither side overshoots.
        float w = limitXDistance / distanceX;
        float h = limitYDistance / distanceY;
        ret = Math.min(w, h);

        return ret;
    }

    /**
     * The pivot is the midpoint of the opposite edge, or the opposite corner, so the dragged part
     * moves while the far side stays fixed; idle scales about the midpoint of the tl–br diagonal.
     */
    public static CropTable ScaleAndFit(CropTable t, DragPlace place, float newScale) {
        CornerPoints corners = t.getCorners();
        CornerPoint centerPoint = new CornerPoint();

        switch (place) {
            case idle:
                centerPoint.x = (corners.tl.x + corners.br.x) / 2;
                centerPoint.y = (corners.tl.y + corners.br.y) / 2;
                break;
            case leftSide:
                centerPoint.x = (corners.tr.x + corners.br.x) / 2;
                centerPoint.y = (corners.tr.y + corners.br.y) / 2;
                break;
            case rightSide:
                centerPoint.x = (corners.tl.x + corners.bl.x) / 2;
                centerPoint.y = (corners.tl.y + corners.bl.y) / 2;
                break;
            case topSide:
                centerPoint.x = (corners.bl.x + corners.br.x) / 2;
                centerPoint.y = (corners.bl.y + corners.br.y) / 2;
                break;
            case bottomSide:
                centerPoint.x = (corners.tl.x + corners.tr.x) / 2;
                centerPoint.y = (corners.tl.y + corners.tr.y) / 2;
                break;
            case leftTopPoint:
                centerPoint.x = corners.br.x;
                centerPoint.y = corners.br.y;
                break;
            case leftBottomPoint:
                centerPoint.x = corners.tr.x;
                centerPoint.y = corners.tr.y;
                break;
            case rightTopPoint:
                centerPoint.x = corners.bl.x;
                centerPoint.y = corners.bl.y;
                break;
            case rightBottomPoint:
                centerPoint.x = corners.tl.x;
                centerPoint.y = corners.tl.y;
                break;
        }
        return ScaleAndFit(t, centerPoint, newScale);
    }

    public static CropTable ScaleAndFit(CropTable t, CornerPoint centerPoint, float newScale) {
        // getCorners returns a copy, so t itself is never changed and the result is a new table.
        CornerPoints corners = t.getCorners();
        corners.tl.x = centerPoint.x + (corners.tl.x - centerPoint.x) * newScale;
        corners.tl.y = centerPoint.y + (corners.tl.y - centerPoint.y) * newScale;
        corners.tr.x = centerPoint.x + (corners.tr.x - centerPoint.x) * newScale;
        corners.tr.y = centerPoint.y + (corners.tr.y - centerPoint.y) * newScale;
        corners.bl.x = centerPoint.x + (corners.bl.x - centerPoint.x) * newScale;
        corners.bl.y = centerPoint.y + (corners.bl.y - centerPoint.y) * newScale;
        corners.br.x = centerPoint.x + (corners.br.x - centerPoint.x) * newScale;
        corners.br.y = centerPoint.y + (corners.br.y - centerPoint.y) * newScale;

        CropTable newTable = new CropTable(corners, t.isMirror(), t.getAngle(), t.getImageAspect());
        // Scaling up about a pivot can push corners outside [0,1], so forceFit shrinks and shifts
        // the result back.
        newTable.forceFit();
        return newTable;
    }

    /**
     * Corners are copied into this table's own instance; the two tables do not share state
     * afterwards.
     */
    public void setValue(CropTable that) {
        mAngle = that.mAngle;
        mImageAspect = that.mImageAspect;
        mMirror = that.mMirror;
        that.mCorners.copyTo(mCorners);
    }

    /**
     * Keeps the current mirror flag and replaces only the corners, angle and aspect.
     */
    public void setValue(CornerPoints corners, float angle, float aspect) {
        setValue(corners, mMirror, angle, aspect);
    }

    public void setValue(CornerPoints corners, boolean mirror, float angle, float aspect) {
        corners.copyTo(mCorners);

        mMirror = mirror;
        mAngle = angle;
        mImageAspect = aspect;
    }

    public float getImageAspect() {
        return mImageAspect;
    }

    public boolean isMirror() {
        return mMirror;
    }

    public float getAngle() {
        return mAngle;
    }

    /**
     * Returns a new object holding only the top-left and bottom-right corners, enough to describe
     * an unrotated rectangle.
     */
    public TlBrCorners getTlBrCorners() {
        TlBrCorners out = new TlBrCorners();
        out.tl.x = mCorners.tl.x;
        out.tl.y = mCorners.tl.y;
        out.br.x = mCorners.br.x;
        out.br.y = mCorners.br.y;

        return out;
    }

    public float getTlTrCornersDistance() {
        // Copies are scaled so that the stored corners stay untouched; this gives the width in
        // aspect-corrected units.
        CornerPoint tl = new CornerPoint(mCorners.tl);
        CornerPoint tr = new CornerPoint(mCorners.tr);
        tl.x *= mImageAspect;
        tr.x *= mImageAspect;
        return distance(tl, tr);
    }

    public float getTrBrCornersDistance() {
        CornerPoint tr = new CornerPoint(mCorners.tr);
        CornerPoint br = new CornerPoint(mCorners.br);
        tr.x *= mImageAspect;
        br.x *= mImageAspect;
        return distance(tr, br);
    }

    //!< 水平镜射
    public void mirrorH() {
        // Mirroring reverses the direction of rotation, so the angle is negated to keep the
        // visible tilt consistent after the flip.
        mAngle = -mAngle;
        mMirror = !mMirror;

        this.updateWithMirrorAndAngle();
    }

    //!< 设置新的angle值
    public void setNewAngle(float newAngle) {
        mAngle = newAngle;

        this.updateWithMirrorAndAngle();

        // A rotated rectangle's bounding box is larger than the upright one, so it can leave
        // [0,1]; forceFit brings it back.
        this.forceFit();
    }

    //!< 镜射和角度变换
    private void updateWithMirrorAndAngle() {
        CornerPoint tl = new CornerPoint(mCorners.tl);
        CornerPoint tr = new CornerPoint(mCorners.tr);
        CornerPoint br = new CornerPoint(mCorners.br);
        tl.x *= mImageAspect;
        tr.x *= mImageAspect;
        br.x *= mImageAspect;

        // Width and height are measured along the current sides, so the crop's size survives
        // rotation while its orientation is rebuilt from scratch.
        float w = distance(tl, tr);
        float h = distance(tr, br);

        float xmid = (tl.x + br.x) / 2;
        float ymid = (tl.y + br.y) / 2;

        // Rebuilds an upright rectangle of the same size, centred on the midpoint of the tl–br
        // diagonal, which is also the centre of the rotated shape.
        float left = xmid - w / 2;
        float right = left + w;
        float top = ymid - h / 2;
        float bottom = top + h;

        float[] pts = new float[8];
        pts[0] = left;
        pts[1] = top;
        pts[2] = right;
        pts[3] = top;
        pts[4] = left;
        pts[5] = bottom;
        pts[6] = right;
        pts[7] = bottom;

        Matrix m = new Matrix();
        // Scale -1 followed by a translation by tl.x+br.x maps x to (tl.x+br.x)−x, reflecting
        // about the centre line, so the point stored as tl lands on the right edge.
        if (mMirror) {
            m.setScale(-1.0f, 1.0f);
            m.postTranslate(tl.x + br.x, 0);
        }
        // Always rotates by the absolute mAngle about the centre, not by a delta.
        m.postRotate(mAngle, (left + right) / 2, (top + bottom) / 2);
        float[] mapped = new float[8];
        m.mapPoints(mapped, 0, pts, 0, 4);

        // x is divided back by the aspect to return to the stored coordinate space.
        mCorners.tl.x = mapped[0] / mImageAspect;
        mCorners.tl.y = mapped[1];
        mCorners.tr.x = mapped[2] / mImageAspect;
        mCorners.tr.y = mapped[3];
        mCorners.bl.x = mapped[4] / mImageAspect;
        mCorners.bl.y = mapped[5];
        mCorners.br.x = mapped[6] / mImageAspect;
        mCorners.br.y = mapped[7];
    }

    public CornerPoints getCorners() {
        CornerPoints out = new CornerPoints();
        mCorners.copyTo(out);
        return out;
    }

    //!< 缩放
    public void scale(float scale, float xscalecenter, float yscalecenter) {
        // The factor is inverted, so scale(2, 0.5, y) moves tl.x from 0.2 to 0.35: the crop
        // shrinks by half around the centre while the view zooms in.
        scale = 1 / scale;
        mCorners.tl.x = (mCorners.tl.x - xscalecenter) * scale + xscalecenter;
        mCorners.tl.y = (mCorners.tl.y - yscalecenter) * scale + yscalecenter;
        mCorners.tr.x = (mCorners.tr.x - xscalecenter) * scale + xscalecenter;
        mCorners.tr.y = (mCorners.tr.y - yscalecenter) * scale + yscalecenter;
        mCorners.bl.x = (mCorners.bl.x - xscalecenter) * scale + xscalecenter;
        mCorners.bl.y = (mCorners.bl.y - yscalecenter) * scale + yscalecenter;
        mCorners.br.x = (mCorners.br.x - xscalecenter) * scale + xscalecenter;
        mCorners.br.y = (mCorners.br.y - yscalecenter) * scale + yscalecenter;
    }

    //!< 缩小并平移裁剪块，使其落在[0,1]范围内
    public void forceFit() {
        // Bounding box of the possibly rotated corners; the fit is tested on this box rather than
        // on the corners themselves.
        float xmin = Math.min(Math.min(Math.min(mCorners.tl.x, mCorners.tr.x), mCorners.bl.x), mCorners.br.x);
        float ymin = Math.min(Math.min(Math.min(mCorners.tl.y, mCorners.tr.y), mCorners.bl.y), mCorners.br.y);
        float xmax = Math.max(Math.max(Math.max(mCorners.tl.x, mCorners.tr.x), mCorners.bl.x), mCorners.br.x);
        float ymax = Math.max(Math.max(Math.max(mCorners.tl.y, mCorners.tr.y), mCorners.bl.y), mCorners.br.y);

        float xspread = xmax - xmin;
        float yspread = ymax - ymin;
        float spread = Math.max(xspread, yspread);
        // One factor, 1/spread, is applied to both axes, so the shape and angle are kept; for
        // example, x from -0.1 to 1.1 gives spread 1.2 and becomes 0 to 1 around the midpoint 0.5.
        if (spread > 1) {
            float scale = 1 / spread;
            float xmid = (xmin + xmax) / 2;
            float ymid = (ymin + ymax) / 2;
            mCorners.tl.x = (mCorners.tl.x - xmid) * scale + xmid;
            mCorners.tl.y = (mCorners.tl.y - ymid) * scale + ymid;
            mCorners.tr.x = (mCorners.tr.x - xmid) * scale + xmid;
            mCorners.tr.y = (mCorners.tr.y - ymid) * scale + ymid;
            mCorners.bl.x = (mCorners.bl.x - xmid) * scale + xmid;
            mCorners.bl.y = (mCorners.bl.y - ymid) * scale + ymid;
            mCorners.br.x = (mCorners.br.x - xmid) * scale + xmid;
            mCorners.br.y = (mCorners.br.y - ymid) * scale + ymid;

            // Bounds are scaled the same way so that the shift checks below see the shrunk box.
            xmin = (xmin - xmid) * scale + xmid;
            ymin = (ymin - ymid) * scale + ymid;
            xmax = (xmax - xmid) * scale + xmid;
            ymax = (ymax - ymid) * scale + ymid;
        }

        // After the shrink each spread is at most 1, so for an axis only one of its two shifts can
        // apply.
        if (xmin < 0) {
            mCorners.tl.x -= xmin;
            mCorners.tr.x -= xmin;
            mCorners.bl.x -= xmin;
            mCorners.br.x -= xmin;
        }
        if (ymin < 0) {
            mCorners.tl.y -= ymin;
            mCorners.tr.y -= ymin;
            mCorners.bl.y -= ymin;
            mCorners.br.y -= ymin;
        }
        if (xmax > 1.0) {
            mCorners.tl.x -= xmax - 1.0;
            mCorners.tr.x -= xmax - 1.0;
            mCorners.bl.x -= xmax - 1.0;
            mCorners.br.x -= xmax - 1.0;
        }
        if (ymax > 1.0) {
            mCorners.tl.y -= ymax - 1.0;
            mCorners.tr.y -= ymax - 1.0;
            mCorners.bl.y -= ymax - 1.0;
            mCorners.br.y -= ymax - 1.0;
        }
    }
}
