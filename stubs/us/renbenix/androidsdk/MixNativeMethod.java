// Stand-in for the native render SDK's curve helper (us.renbenix.androidsdk.MixNativeMethod).
// calcPSCurve joins the control points (x0, y0, x1, y1, ... in 0..255) by straight segments and
// writes one y for each x from 0 to out.length - 1.
package us.renbenix.androidsdk;

public class MixNativeMethod {
    public static void calcPSCurve(int[] points, float[] out) {
        int n = points.length / 2;
        for (int x = 0; x < out.length; x++) {
            if (n == 0) {
                out[x] = x;
                continue;
            }
            int i = 0;
            while (i < n - 1 && points[(i + 1) * 2] < x) i++;
            int x0 = points[i * 2], y0 = points[i * 2 + 1];
            if (i == n - 1 || x <= x0) {
                out[x] = x <= x0 ? y0 : points[(n - 1) * 2 + 1];
                continue;
            }
            int x1 = points[(i + 1) * 2], y1 = points[(i + 1) * 2 + 1];
            out[x] = x1 == x0 ? y1 : y0 + (y1 - y0) * (x - x0) / (float) (x1 - x0);
        }
    }
}
