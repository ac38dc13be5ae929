/*
 * Float comparison with a fixed tolerance, conversions between seekbar positions and crop or
 * tilt-shift values, and wrapping of angles into [0, 360).
 */
package us.renbenix.old.mix.toolkit.utils;

public class MathUtils {
    /**
     * Absolute tolerance: near 1000 and above, adjacent floats are about 6e-5 apart, so distinct
     * values there never compare equal.
     */
    private static final double EPSILON = 1e-06;

    public static boolean isZero(float x) {
        return Math.abs(x) < EPSILON;
    }

    public static boolean equals(float x, float y) {
        return isZero(x - y);
    }

    public static boolean equals(float[] a, float[] b) {
        return equals(a, b, -1);
    }

    /**
     * A negative length compares whole arrays, otherwise the first length elements: sizes 5 and 3
     * differ for length 4 but compare their first 3 elements for length 3.
     */
    public static boolean equals(float[] a, float[] b, int length) {

        if (a == b) return true;

        if (a == null || b == null) return false;

        int lengthA, lengthB;
        if (length < 0) {
            lengthA = a.length;
            lengthB = b.length;
        } else {
            lengthA = Math.min(a.length, length);
            lengthB = Math.min(b.length, length);
        }

        if (lengthA != lengthB) return false;

        for (int i = 0; i < lengthA; ++i) {
            if (!isZero(a[i] - b[i])) return false;
        }

        return true;
    }

    // inverse of convertCropSeekbarVal2Degree: solves a*x*x + b*x + c = 0 for the seekbar value
    public static float convertCropDegree2SeekbarVal(float degree) {
        // a takes the sign of degree to match the odd forward curve: degree 1 gives d = 0.3 and x
        // = 5, and degree -1 gives x = -5.
        float a = (degree < 0) ? -0.02f : 0.02f;
        float b = 0.1f;
        float c = -degree;
        float d = (float) Math.sqrt(b * b - 4 * a * c);

        return (-b + d) / (2 * a);
    }

    public static float convertCropSeekbarVal2Degree(float x) {
        float a = (x > 0) ? 0.02f : -0.02f;
        float b = 0.1f;
        float c = 0;

        return a * x * x + b * x + c;
    }

    public static float convertTiltshiftFValue2Percent(float f) {
        // Maps f in 0.3..1.5 onto 30..100 percent, e.g. 0.9 gives 65; the Percent2 methods invert
        // this and the Gauss mapping.
        return 30 + (f - 0.3f) / 1.2f * 70;
    }

    public static float convertTiltshiftGauss2Percent(float gauss) {
        return 30 + (gauss - 1) / 4 * 70;
    }

    public static float convertTiltshiftPercent2FValue(float percent) {
        return (float) (0.3 + (percent - 30) / 70 * 1.2);
    }

    public static float convertTiltshiftPercent2Gauss(float percent) {
        return (float) (1.0 + (percent - 30) / 70 * 4);
    }

    /**
     * E.g. -30 becomes 330 and 725 becomes 5.
     */
    public static float normalizeAngle(float angle) {
        while(angle >= 360) {
            angle -= 360;
        }

        while(angle < 0) {
            angle += 360;
        }

        return angle;
    }

    public static int normalizeAngle(int angle) {
        while(angle >= 360) {
            angle -= 360;
        }

        while(angle < 0) {
            angle += 360;
        }

        return angle;
    }

}
