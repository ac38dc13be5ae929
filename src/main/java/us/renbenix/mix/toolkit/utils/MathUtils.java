/*
 * Float helpers: comparison within a fixed tolerance for single values and arrays, invertible
 * mappings between slider values and effect parameters, and wrapping of angles into the range 0 to
 * under 360.
 */
package us.renbenix.mix.toolkit.utils;

public class MathUtils {

    public static boolean isZero(float v) {
        // Absolute tolerance of 1e-6, independent of the values' magnitude.
        return Math.abs(v) < 0.000001;
    }

    public static boolean equals(float a, float b) {
        return isZero(a - b);
    }

    public static boolean equals(float[] first, float[] second) {
        return equals(first, second, -1);
    }

    /**
     * A negative count compares whole arrays; otherwise only the first count items, and both
     * clipped lengths must match, e.g. lengths 3 and 5 with count 3 compare three items. The same
     * reference, including both null, is equal; one null is not.
     */
    public static boolean equals(float[] first, float[] second, int count) {
        if (first == second) return true;

        if (first != null && second != null) {
            int size1 = count < 0 ? first.length : Math.min(first.length, count);
            int size2 = count < 0 ? second.length : Math.min(second.length, count);
            if (size1 != size2) {
                return false;
            }
            for (int i = 0; i < size1; i++) {
                if (!isZero(first[i] - second[i])) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static float convertCropDegree2SeekbarVal(float degree) {
        // Inverts the quadratic below with the quadratic formula, with the sign of a matching the
        // input: degree 3 gives sqrt(0.01 + 0.24) = 0.5 and (-0.1 + 0.5) / 0.04 = 10, and degree
        // -3 gives -10.
        float a = degree < 0.0f? -0.02f : 0.02f;
        float b = 0.1f;
        float c = -degree;

        float right = (float) Math.sqrt(b * b - 4 * a * c);
        return (-b + right) / (2 * a);
    }

    public static float convertCropSeekbarVal2Degree(float val) {
        // Sign-symmetric quadratic: val 10 gives 0.02*100 + 1 = 3, and val -10 gives -3.
        float a = val > 0? 0.02f : -0.02f;
        float b = 0.1f;
        return a * val * val + b * val;
    }

    public static float convertTiltshiftFValue2Percent(float fValue) {
        // Linear map of 0.3..1.5 onto 30..100 percent; 0.9 gives 65, and
        // convertTiltshiftPercent2FValue maps 65 back to 0.9.
        return (fValue - 0.3f) / (1.5f -0.3f) * (100 - 30) + 30;
    }

    public static float convertTiltshiftGauss2Percent(float gaussValue) {
        // Same shape for the range 1..5; 3 gives 65.
        return (gaussValue - 1.0f) / (5.0f - 1.0f) * (100 - 30) + 30;
    }

    public static float convertTiltshiftPercent2FValue(float percent) {
        return (float) ((percent - 30.0f) / 70.0f * 1.2 + 0.3);
    }

    public static float convertTiltshiftPercent2Gauss(float percent) {
        return (float) ((percent - 30.0f) / 70.0f * 4.0 + 1.0);
    }

    public static float normalizeAngle(float angle) {
        // Wraps by whole turns, e.g. 725 becomes 5 and -90 becomes 270; the number of loop passes
        // grows with the magnitude.
        while (angle >= 360) {
            angle -= 360;
        }

        while (angle < 0) {
            angle += 360;
        }

        return angle;
    }

    public static int normalizeAngle(int angle) {
        while (angle >= 360) {
            angle -= 360;
        }

        while (angle < 0) {
            angle += 360;
        }

        return angle;
    }

}
