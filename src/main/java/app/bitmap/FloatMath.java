/*
 * Stateless float helpers: a signed quadratic curve, linear maps to a 30 to 100 percent scale,
 * tolerance comparisons and degree wrapping.
 */
package app.bitmap;

public class FloatMath {
	/**
	 * Odd-symmetric curve: x = 10 gives 2 + 1 = 3 and x = -10 gives -3, so the sign is kept while
	 * the magnitude grows quadratically.
	 */
	public static float applyQuadraticCurve(float x) {
		if (x > 0) {
		    return 0.02f * x * x + x * 0.1f;
        } else {
            return -0.02f * x * x + x * 0.1f;
        }
	}
	
	/**
	 * Maps 0.3..1.5 linearly onto 30..100, so 0.9 gives 65; percentToLow is the inverse, and
	 * mapHighToPercent does the same for 1..5.
	 */
	public static float mapLowToPercent(float value) {
        return ((value - 0.3f) / 1.2f) * 70f + 30f;
    }
    
    public static float mapHighToPercent(float value) {
        return ((value - 1f) / 4f) * 70f + 30f;
    }
    
    public static float percentToLow(float value) {
        return (float)(((value - 30f) / 70f) * 1.2 + 0.3);
    }
    
    public static float percentToHigh(float value) {
        return (float)(((value - 30f) / 70f) * 4.0 + 1.0);
    }
    static public boolean isNearlyEqual(float a, float b) {
        return isNearZero(a - b);
    }
    
    static public boolean arraysEqual(float[] a, float[] b) {
        return arraysEqualUpTo(a, b, -1);
    }
    
    /**
     * A negative length compares the whole arrays; otherwise both are first cut to length. Arrays
     * of sizes 5 and 3 with length 3 compare three elements, but with length 4 their sizes differ
     * and the method returns false.
     */
    static public boolean arraysEqualUpTo(float[] a, float[] b, int length) {
        if (a == b)
            return true;
        if (a == null || b == null)
            return false;
       
        int lenA, lenB;
        if (length < 0) {
            lenA = a.length;
            lenB = b.length;
        } else {
            lenA = Math.min(a.length, length);
            lenB = Math.min(b.length, length);
        }
        if (lenA != lenB)
            return false;
        
        for (int i = 0; i < lenA; i++) {
            if (!isNearZero(a[i] - b[i]))
                return false;
        }
        return true;
    }
    
    static public boolean isNearZero(float val) {
        return Math.abs(val) < 1e-06;
    }
    
    /**
     * Wraps by repeated subtraction or addition: 725 gives 5 and -30 gives 330.
     */
    static public float normalizeDegrees(float degrees) {
        while (degrees >= 360.0f)
            degrees -= 360.0f;
        while (degrees < 0.0f)
            degrees += 360.0f;
        return degrees;
    }
    
    static public int normalizeDegreesInt(int degrees) {
        while (degrees >= 360)
            degrees -= 360;
        while (degrees < 0)
            degrees += 360;
        return degrees;
    }
}
