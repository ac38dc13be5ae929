/*
 * Holds plain mutable corner-point types for crop geometry: a single x/y point, a
 * top-left/bottom-right pair, and a set of four corners. Each container creates its own points in
 * its constructor, so every coordinate starts at (0, 0). Copying and comparison work point by
 * point.
 */
package us.renbenix.mix.modules.beauty;

import us.renbenix.mix.toolkit.utils.MathUtils;

public class PgCropComm {

    public static class CornerPoint {
        public float x = 0;
        public float y = 0;

        public CornerPoint() {
        }
        public CornerPoint(CornerPoint pt) {
            x = pt.x;
            y = pt.y;
        }
        /**
         * Overloads rather than overrides Object.equals, so it is chosen only when the argument's
         * static type is CornerPoint. Coordinates match when their difference passes
         * MathUtils.isZero, not exact ==.
         */
        public boolean equals(CornerPoint pt) {
            if (pt == this) {
                return true;
            }
            if (null == pt) {
                return false;
            }
            return MathUtils.isZero(x - pt.x)
                    && MathUtils.isZero(y - pt.y);
        }
    }

    public static class TlBrCorners {
        public CornerPoint tl;
        public CornerPoint br;

        public TlBrCorners() {
            tl = new CornerPoint();
            br = new CornerPoint();
        }
    }

    public static class CornerPoints {
        public CornerPoint tl;
        public CornerPoint tr;
        public CornerPoint bl;
        public CornerPoint br;

        public CornerPoints() {
            tl = new CornerPoint();
            tr = new CornerPoint();
            bl = new CornerPoint();
            br = new CornerPoint();
        }

        /**
         * Writes into the target's existing point objects instead of replacing them, so references
         * already held to those points see the new values. The target and its four points must be
         * non-null.
         */
        public void copyTo(CornerPoints crpPts) {
            crpPts.tl.x = tl.x;
            crpPts.tl.y = tl.y;

            crpPts.tr.x = tr.x;
            crpPts.tr.y = tr.y;

            crpPts.bl.x = bl.x;
            crpPts.bl.y = bl.y;

            crpPts.br.x = br.x;
            crpPts.br.y = br.y;
        }

        public boolean equals(CornerPoints pt) {
            if (pt == this) {
                return true;
            }
            if (null == pt) {
                return false;
            }
            return tl.equals(pt.tl)
                    && tr.equals(pt.tr)
                    && bl.equals(pt.bl)
                    && br.equals(pt.br);
        }

        /**
         * Returns a new array of x,y pairs in the order tl, tr, bl, br; for example, indexes 4 and
         * 5 hold the bottom-left point.
         */
        public float[] getCornerPoints2Float() {
            float[] o = new float[8];
            o[0] = tl.x;
            o[1] = tl.y;
            o[2] = tr.x;
            o[3] = tr.y;
            o[4] = bl.x;
            o[5] = bl.y;
            o[6] = br.x;
            o[7] = br.y;
            return o;
        }
    };
}
