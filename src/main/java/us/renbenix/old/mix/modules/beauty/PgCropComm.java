/*
 * Value types for crop geometry: single points with tolerant comparison, and two-corner or
 * four-corner sets built from them.
 */
package us.renbenix.old.mix.modules.beauty;

import us.renbenix.old.mix.toolkit.utils.MathUtils;

public class PgCropComm {
    public static class TlBrCorners {
        public CornerPoint tl = new CornerPoint();
        public CornerPoint br = new CornerPoint();
    }

    public static class CornerPoints {
        public CornerPoint tl = new CornerPoint();
        public CornerPoint tr = new CornerPoint();
        public CornerPoint bl = new CornerPoint();
        public CornerPoint br = new CornerPoint();

        /**
         * Writes into dst's existing points instead of swapping in new objects, so anything
         * already holding dst.tl and the others sees the new coordinates.
         */
        public void copyTo(CornerPoints dst) {
            dst.tl.x = tl.x;
            dst.tl.y = tl.y;
            dst.tr.x = tr.x;
            dst.tr.y = tr.y;
            dst.bl.x = bl.x;
            dst.bl.y = bl.y;
            dst.br.x = br.x;
            dst.br.y = br.y;
        }

        /**
         * This overload takes CornerPoints, not Object, so collections and other equals(Object)
         * callers still compare by identity.
         */
        public boolean equals(CornerPoints o) {
            if (o == this) {
                return true;
            }
            if (o == null) {
                return false;
            }
            return tl.equals(o.tl) && tr.equals(o.tr)
                    && bl.equals(o.bl) && br.equals(o.br);
        }

        /**
         * Pairs come out as tl, tr, bl, br, so bottom-left is at indices 4-5, before bottom-right
         * at 6-7.
         */
        public float[] getCornerPoints2Float() {
            float[] ps = new float[8];
            ps[0] = tl.x;
            ps[1] = tl.y;
            ps[2] = tr.x;
            ps[3] = tr.y;
            ps[4] = bl.x;
            ps[5] = bl.y;
            ps[6] = br.x;
            ps[7] = br.y;
            return ps;
        }
    }

    /**
     * a point class
     */
    public static class CornerPoint {
        public float x;
        public float y;

        public CornerPoint() {

        }

        public CornerPoint(CornerPoint o) {
            x = o.x;
            y = o.y;
        }

        public boolean equals(CornerPoint o) {
            if (o == this) {
                return true;
            }
            if (o == null) {
                return false;
            }
            // Each coordinate difference goes through MathUtils.isZero rather than ==, so
            // near-equal floats can count as the same point.
            return MathUtils.isZero(x - o.x) && MathUtils.isZero(y - o.y);
        }
    }
}
