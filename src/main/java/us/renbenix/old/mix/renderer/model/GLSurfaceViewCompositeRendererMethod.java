/*
 * Draws the made image to the GLSurfaceView and can also compute normalized histograms of it.
 * makePhoto takes a snapshot of the listener and the type flags under the same lock that
 * setOnHistogramListener writes them with, so the pair stays consistent if another thread changes
 * it. A quarter-size buffer is read before the screen render. After a successful render and the
 * success callback, each channel flagged 1 in types is computed natively, smoothed, and divided by
 * the pixel count.
 */
package us.renbenix.old.mix.renderer.model;

import com.renbenix.Camera360Lib.log.GLogger;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGNativeMethod;
import us.renbenix.old.mix.renderer.EffectGroupRendererMethod;

public class GLSurfaceViewCompositeRendererMethod extends EffectGroupRendererMethod {
    private static final String TAG = "GLSurfaceViewCompositeRendererMethod";
    private OnHistogramListener mOnHistogramListener;
    /**
     * Flags by index: 0 brightness, 1 red, 2 green, 3 blue. A value of 1 enables that channel, so
     * makePhoto reads four entries.
     */
    private int[] mTypes;

    @Override
    protected void makePhoto() {
        OnHistogramListener onHistogramListener = null;
        int[] types = null;
        //get onHistogramListener and types
        synchronized (this) {
            onHistogramListener = mOnHistogramListener;
            types = mTypes;
        }
        //buffer reduced to a quarter of each side to save calculation time
        PGColorBuffer pgColorBuffer = null;
        if (onHistogramListener != null && types != null) {
            if (mBitmap != null) {
                int w = mBitmap.getWidth();
                int h = mBitmap.getHeight();
                // Integer division, so a 1080x1440 bitmap gives a 270x360 buffer of 97,200 pixels.
                // It is read before renderMakedImage2Screen.
                pgColorBuffer = getMakedImage2Buffer(w / 4, h / 4);
            }
        }
        // A failed screen render returns before the histogram listener is called.
        if (!renderMakedImage2Screen()) {
            if (null != mRendererMethodActionListener) {
                mRendererMethodActionListener.fail();
            }
            GLogger.i(TAG, "getMakedImage2Screen is fail");
            return;
        }
        if (null != mRendererMethodActionListener) {
            mRendererMethodActionListener.successForGLSurfaceView();
        }
        if (pgColorBuffer == null) {
            return;
        }
        //calculate histogram
        float[] brightness = null;
        float[] red = null;
        float[] green = null;
        float[] blue = null;
        int w = pgColorBuffer.getImageWidth();
        int h = pgColorBuffer.getImageHeight();
        // Dividing by the reduced buffer's pixel count turns bins into fractions, so 9,720 of
        // 97,200 pixels gives 0.1. The smoothing runs first, so the bins need not sum to exactly
        // 1.
        float total = pgColorBuffer.getImageWidth() * pgColorBuffer.getImageHeight();
        // A channel that is not flagged stays null in the callback.
        if (types[0] == 1) {
            double[] brightnessTemp = PGNativeMethod.statisticsHistogram(pgColorBuffer.getColorBuffer(), w, h, PGNativeMethod.Enum_HistogramType.HISTOGRAM_BRIGHTNESS.ordinal());
            normalizeHistogram(brightnessTemp);
            brightness = new float[brightnessTemp.length];
            for (int i = 0; i < brightnessTemp.length; i++) {
                brightness[i] = (float) brightnessTemp[i] / total;
            }
        }
        if (types[1] == 1) {
            double[] redTemp = PGNativeMethod.statisticsHistogram(pgColorBuffer.getColorBuffer(), w, h, PGNativeMethod.Enum_HistogramType.HISTOGRAM_RED.ordinal());
            normalizeHistogram(redTemp);
            red = new float[redTemp.length];
            for (int i = 0; i < redTemp.length; i++) {
                red[i] = (float) redTemp[i] / total;
            }
        }
        if (types[2] == 1) {
            double[] greenTemp = PGNativeMethod.statisticsHistogram(pgColorBuffer.getColorBuffer(), w, h, PGNativeMethod.Enum_HistogramType.HISTOGRAM_GREEN.ordinal());
            normalizeHistogram(greenTemp);
            green = new float[greenTemp.length];
            for (int i = 0; i < greenTemp.length; i++) {
                green[i] = (float) greenTemp[i] / total;
            }
        }
        if (types[3] == 1) {
            double[] blueTemp = PGNativeMethod.statisticsHistogram(pgColorBuffer.getColorBuffer(), w, h, PGNativeMethod.Enum_HistogramType.HISTOGRAM_BLUE.ordinal());
            normalizeHistogram(blueTemp);
            blue = new float[blueTemp.length];
            for (int i = 0; i < blueTemp.length; i++) {
                blue[i] = (float) blueTemp[i] / total;
            }
        }
        //call back
        onHistogramListener.onHistogram(brightness, red, green, blue);
    }

    /**
     * Smooth histogram with two passes of a 3-point moving average
     */
    private static void normalizeHistogram(double[] y) {
        // Smoothing is in place and runs left to right, so each bin averages a neighbour that has
        // already been smoothed, and the first and last bins never change. For example, [0,3,0,0]
        // becomes [0,1,1/3,0] after one pass. Arrays shorter than three are left untouched.
        for (int run = 0; run < 2; run++) {
            for (int x = 1; x < y.length - 1; x++) {
                y[x] = (y[x - 1] + y[x] + y[x + 1]) / (double) 3;
            }
        }
    }

    /**
     * Set the listener
     */
    public void setOnHistogramListener(int[] types, OnHistogramListener listener) {
        // Both fields are written together under the lock that makePhoto reads them with.
        synchronized (this) {
            mTypes = types;
            mOnHistogramListener = listener;
        }
    }

    /**
     * Listener of histogram
     */
    public static interface OnHistogramListener {
        public abstract void onHistogram(float[] brightness, float[] red, float[] green, float[] blue);
    }
}
