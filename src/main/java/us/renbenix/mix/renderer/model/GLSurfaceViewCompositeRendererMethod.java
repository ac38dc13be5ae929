/*
 * Renders the made image to the GLSurfaceView and, when a histogram listener and channel mask are
 * registered, computes smoothed, normalized histograms of a quarter-size copy. makePhoto snapshots
 * the listener and types under the object lock, which setOnHistogramListener also holds. It
 * fetches the small buffer before drawing to screen and reports screen success. It then computes
 * each enabled channel and calls the listener once. types needs at least four entries, in the
 * order brightness, red, green, blue.
 */
package us.renbenix.mix.renderer.model;

import android.graphics.Bitmap;

import com.renbenix.Camera360Lib.log.GLogger;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGNativeMethod;
import us.renbenix.mix.renderer.EffectGroupRendererMethod;

/**
 * 渲染到GLSurfaceView并统计直方图
 */

public class GLSurfaceViewCompositeRendererMethod extends EffectGroupRendererMethod{
    private static final String TAG = "GLSurfaceViewCompositeRendererMethod";
    /**
     * Indices 0 to 3 select brightness, red, green and blue; an entry of 1 enables that channel.
     */
    private int[] mTypes;
    private OnHistogramListener mOnHistogramListener;

    /**
     * types中某项为1时统计对应通道
     */
    private static final int HISTOGRAM_ENABLED = 1;

    /**
     * 三点平均平滑，做两遍
     *
     * @param src 直方图数据，原地修改
     */
    private static void normalizeHistogram(double[] src) {
        // Each pass updates in place from left to right, and the end bins never change; for {0, 3,
        // 0, 0}, one pass gives {0, 1, 0.333, 0}.
        for (int i = 0; i < 2; i++) {
            for (int j = 1; j < src.length - 1; ++j) {
                src[j] = (src[j - 1] + src[j] + src[j + 1]) / 3.0;
            }
        }
    }

    @Override
    protected void makePhoto() {
        OnHistogramListener listener;
        int[] types;
        // The snapshot keeps the listener and types consistent for the whole method even if
        // another thread replaces them meanwhile.
        synchronized (this) {
            // 调用listener回调时，可能有另一个在设置listener
            listener = mOnHistogramListener;
            types = mTypes;
        }
        PGColorBuffer pgColorBuffer = null;
        // The buffer is requested only when a histogram is wanted; a 1000x800 bitmap yields a
        // 250x200 buffer.
        if (listener != null && types != null && mBitmap != null) {
            pgColorBuffer = getMakedImage2Buffer(mBitmap.getWidth() / 4, mBitmap.getHeight() / 4);
        }

        // If the screen render fails, no histogram is sent even when a buffer was already read.
        if (!renderMakedImage2Screen()) {
            if(mRendererMethodActionListener != null) {
                mRendererMethodActionListener.fail();
            }
            GLogger.i(TAG, "getMakedImage2Screen is fail");
            return;
        }
        if (mRendererMethodActionListener != null) {
            mRendererMethodActionListener.successForGLSurfaceView();
        }
        // Without a buffer, only the screen success is reported.
        if (pgColorBuffer == null) {
            return;
        }
        // 统计四个通道的直方图数据
        int width = pgColorBuffer.getImageWidth();
        int height = pgColorBuffer.getImageHeight();
        // Bins are divided by the pixel count so they become fractions; with 250x200 (50000
        // pixels), a smoothed bin of 500 becomes 0.01.
        final float totalPixelCount = pgColorBuffer.getImageWidth() * pgColorBuffer.getImageHeight();

        float[] bright = null;
        if (types[0] == HISTOGRAM_ENABLED) {
            double[] brightness = PGNativeMethod.statisticsHistogram(pgColorBuffer.getColorBuffer(), width, height,
                    PGNativeMethod.Enum_HistogramType.HISTOGRAM_BRIGHTNESS.ordinal());
            // Smoothing happens before division, so the end bins stay raw counts divided by the
            // pixel count.
            normalizeHistogram(brightness);
            bright = new float[brightness.length];
            for (int i = 0; i < brightness.length; i++) {
                bright[i] = (float) brightness[i] / totalPixelCount;
            }
        }
        float[] red = null;
        if (types[1] == HISTOGRAM_ENABLED) {
            double[] r = PGNativeMethod.statisticsHistogram(pgColorBuffer.getColorBuffer(), width, height,
                    PGNativeMethod.Enum_HistogramType.HISTOGRAM_RED.ordinal());
            normalizeHistogram(r);
            red = new float[r.length];
            for (int i = 0; i < r.length; i++) {
                red[i] = (float) r[i] / totalPixelCount;
            }
        }
        float[] green = null;
        if (types[2] == HISTOGRAM_ENABLED) {
            double[] g = PGNativeMethod.statisticsHistogram(pgColorBuffer.getColorBuffer(), width, height,
                    PGNativeMethod.Enum_HistogramType.HISTOGRAM_GREEN.ordinal());
            normalizeHistogram(g);
            green = new float[g.length];
            for (int i = 0; i < g.length; i++) {
                green[i] = (float) g[i] / totalPixelCount;
            }
        }
        float[] blue = null;
        if (types[3] == HISTOGRAM_ENABLED) {
            double[] b = PGNativeMethod.statisticsHistogram(pgColorBuffer.getColorBuffer(), width, height,
                    PGNativeMethod.Enum_HistogramType.HISTOGRAM_BLUE.ordinal());
            normalizeHistogram(b);
            blue = new float[b.length];
            for (int i = 0; i < b.length; i++) {
                blue[i] = (float) b[i] / totalPixelCount;
            }
        }
        // Channels not enabled in types are passed as null.
        listener.onHistogram(bright, red, green, blue);
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        super.setBitmap(bitmap);
    }

    /**
     * Types and listener are replaced together under the lock so makePhoto never sees one without
     * the other.
     */
    public void setOnHistogramListener(int[] types, OnHistogramListener listener) {
        synchronized (this) {
            mTypes = types;
            mOnHistogramListener = listener;
        }
    }

    public interface OnHistogramListener {
        /**
         * @param brightness 亮度直方图，未统计时为null
         * @param r          红色分量直方图，未统计时为null
         * @param g          绿色分量直方图，未统计时为null
         * @param b          蓝色分量直方图，未统计时为null
         */
        void onHistogram(float[] brightness, float[] r, float[] g, float[] b);
    }
}
