/*
 * Computes normalized, smoothed histograms of the rendered image alongside normal rendering and
 * passes them to a listener. setHistogramConfig stores the channel flags and listener under the
 * instance lock, and makePhoto snapshots both under that same lock. makePhoto then reads a
 * quarter-size color buffer, renders to screen, and notifies the render callback before building
 * the histograms. Histograms are skipped when the listener, flags or input bitmap is missing.
 */
package app.effect.pipeline;

import app.remotelog.RemoteLogger;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGNativeMethod;
import us.renbenix.mix.renderer.EffectGroupRenderer;

/**
 * 用于获取曝光值直方图的renderer。
 */
public class HistogramRenderer extends EffectGroupRenderer {
    /**
     * Entries 0 to 3 enable brightness, red, green and blue; a channel is computed only when its
     * entry equals 1, so the array needs at least four entries.
     */
    private int[] channelFlags;
    private HistogramListener histogramListener;

    /**
     * Smooths in place with two passes of a three-tap mean, leaving the first and last bins
     * unchanged; prev is a fresh copy each pass so every bin averages old values. Example: bins
     * 0,3,0,0 become 0,1,1,0 after one pass and about 0,0.67,0.67,0 after two.
     */
    private static void smoothHistogram(double[] src) {
        double[] dst = src;
        for (int round = 0; round < 2; round++) {
            double[] prev = dst.clone();
            for (int i = 1; i < src.length - 1; i++) {
                dst[i] = (prev[i - 1] + prev[i] + prev[i + 1]) / 3.0;
            }
        }
    }

    public void setHistogramConfig(int[] channelFlags, HistogramListener histogramListener) {
        synchronized (this) {
            this.channelFlags = channelFlags;
            this.histogramListener = histogramListener;
        }
    }

    @Override
    protected void makePhoto() {
        HistogramListener localHistogramListener;
        int[] hc;
        // Both fields are read together under the lock so a concurrent setHistogramConfig can't
        // pair an old listener with new flags within one frame.
        synchronized (this) {
            localHistogramListener = histogramListener;
            hc = channelFlags;
        }

        PGColorBuffer pgColorBuffer = null;
        if (localHistogramListener != null && hc != null && inputBitmap != null) {
            int w = inputBitmap.getWidth();
            int h = inputBitmap.getHeight();
            // Reads the buffer at a quarter of each input dimension, e.g. 4000x3000 becomes
            // 1000x750.
            pgColorBuffer = getMakedImage2Buffer(w / 4, h / 4);
        }

        // 完成其他工作
        if (!renderMakedImage2Screen()) {
            RemoteLogger.INSTANCE.logWithTag("GLSurfaceViewCompositeR", "renderMakedImage2Screen fail");
            if (renderCallback != null) {
                renderCallback.fail();
            }
            return;
        }

        if (renderCallback != null) {
            renderCallback.onFrameRendered();
        }

        if (pgColorBuffer == null) {
            return;
        }

        int width = pgColorBuffer.getImageWidth();
        int height = pgColorBuffer.getImageHeight();
        // Dividing each bin by this pixel count turns counts into fractions of the buffer's
        // pixels.
        float widthmulHeight = pgColorBuffer.getImageWidth() * pgColorBuffer.getImageHeight();

        float[] byValue = null;
        if (hc[0] == 1) {
            double[] histogram = PGNativeMethod.statisticsHistogram(pgColorBuffer.getColorIntBuffer(), width, height,
                    PGNativeMethod.Enum_HistogramType.HISTOGRAM_BRIGHTNESS.ordinal());
            smoothHistogram(histogram);

            byValue = new float[histogram.length];
            for (int i = 0; i < histogram.length; i++) {
                byValue[i] = (float) histogram[i] / widthmulHeight;
            }
        }

        float[] rValue = null;
        if (hc[1] == 1) {
            double[] histogram = PGNativeMethod.statisticsHistogram(pgColorBuffer.getColorIntBuffer(), width, height,
                    PGNativeMethod.Enum_HistogramType.HISTOGRAM_RED.ordinal());
            smoothHistogram(histogram);

            rValue = new float[histogram.length];
            for (int i = 0; i < histogram.length; i++) {
                rValue[i] = (float) histogram[i] / widthmulHeight;
            }
        }

        float[] gValue = null;
        if (hc[2] == 1) {
            double[] histogram = PGNativeMethod.statisticsHistogram(pgColorBuffer.getColorIntBuffer(), width, height,
                    PGNativeMethod.Enum_HistogramType.HISTOGRAM_GREEN.ordinal());
            smoothHistogram(histogram);

            gValue = new float[histogram.length];
            for (int i = 0; i < histogram.length; i++) {
                gValue[i] = (float) histogram[i] / widthmulHeight;
            }
        }

        float[] bValue = null;
        if (hc[3] == 1) {
            double[] histogram = PGNativeMethod.statisticsHistogram(pgColorBuffer.getColorIntBuffer(), width, height,
                    PGNativeMethod.Enum_HistogramType.HISTOGRAM_BLUE.ordinal());
            smoothHistogram(histogram);

            bValue = new float[histogram.length];
            for (int i = 0; i < histogram.length; i++) {
                bValue[i] = (float) histogram[i] / widthmulHeight;
            }
        }

        // Channels whose flag is not 1 are passed as null.
        localHistogramListener.onHistograms(byValue, rValue, gValue, bValue);
    }

    public interface HistogramListener {
        void onHistograms(float[] byHistogram, float[] rHistogram, float[] gHistogram, float[] bHistogram);
    }
}
