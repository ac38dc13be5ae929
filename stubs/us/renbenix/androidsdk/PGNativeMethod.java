// Stand-in for the native render SDK's JNI entry points (us.renbenix.androidsdk.PGNativeMethod,
// backed by the SDK's .so files, which can't run here). An "SDK" is an Engine in a table keyed by
// the pointer createAndroidSDK hands out; PGRendererMethod works on its images. Histograms and the
// curve tables are computed from the pixels; GPU-only work (skin soften, makeup, mosaic, portrait
// editing, distortion) is accepted and leaves the image as it is; detection answers "nothing".
package us.renbenix.androidsdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class PGNativeMethod {

    /** The images of one SDK instance. */
    static class Engine {
        volatile Bitmap input;
        volatile Bitmap output;
        volatile String effect = "Effect=Normal";
        volatile byte[] resource;
    }

    public enum Enum_HistogramType {
        HISTOGRAM_RED,
        HISTOGRAM_GREEN,
        HISTOGRAM_BLUE,
        HISTOGRAM_BRIGHTNESS
    }

    private static final Map<Long, Engine> ENGINES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    static Engine engineOf(long pointer) {
        return pointer == 0L ? null : ENGINES.get(pointer);
    }

    private static long newEngine() {
        long p = NEXT.getAndIncrement();
        ENGINES.put(p, new Engine());
        return p;
    }

    // --- SDK life cycle ---

    public static long createAndroidSDK(String key, Context context, byte[] resource) {
        long p = newEngine();
        ENGINES.get(p).resource = resource;
        return p;
    }

    public static void destroyAndroidSDK(long pointer) { ENGINES.remove(pointer); }

    public static long createEGLDisplay() { return NEXT.getAndIncrement(); }

    public static void destroyEGLDisplay(long display) { }

    public static void syncExecCommand(long pointer, boolean sync) { }

    public static boolean isSupportHighFloat(long pointer) { return false; }

    public static void loadResource(long pointer, byte[] resource) {
        Engine e = engineOf(pointer);
        if (e != null) e.resource = resource;
    }

    public static void setCleanColor(long pointer) { }

    public static void setBackground(long pointer, float r, float g, float b, float a) { }

    public static void clearImage(long pointer, int index) {
        Engine e = engineOf(pointer);
        if (e != null) e.input = null;
    }

    public static void clearOutputImage(long pointer) {
        Engine e = engineOf(pointer);
        if (e != null) e.output = null;
    }

    public static boolean updatePreviewImageWithSize(long pointer, Bitmap bitmap) {
        Engine e = engineOf(pointer);
        if (e == null || bitmap == null) return false;
        e.input = bitmap;
        return true;
    }

    /** Returns a pixel accessor key; the stand-in has none to give. */
    public static String getMakedImage2PixelsAccessor(long pointer) { return null; }

    // --- statistics ---

    /** 256 bins of the RGBA bytes' red, green, blue or brightness, as fractions of all pixels. */
    public static double[] statisticsHistogram(byte[] rgba, int width, int height, int type) {
        double[] bins = new double[256];
        int n = Math.min(width * height, rgba == null ? 0 : rgba.length / 4);
        for (int i = 0; i < n; i++) {
            bins[channel(rgba[i * 4] & 0xff, rgba[i * 4 + 1] & 0xff, rgba[i * 4 + 2] & 0xff, type)]++;
        }
        return normalize(bins, n);
    }

    /** The same over ARGB ints. */
    public static double[] statisticsHistogram(int[] argb, int width, int height, int type) {
        double[] bins = new double[256];
        int n = Math.min(width * height, argb == null ? 0 : argb.length);
        for (int i = 0; i < n; i++) {
            int c = argb[i];
            bins[channel(Color.red(c), Color.green(c), Color.blue(c), type)]++;
        }
        return normalize(bins, n);
    }

    private static int channel(int r, int g, int b, int type) {
        if (type == Enum_HistogramType.HISTOGRAM_RED.ordinal()) return r;
        if (type == Enum_HistogramType.HISTOGRAM_GREEN.ordinal()) return g;
        if (type == Enum_HistogramType.HISTOGRAM_BLUE.ordinal()) return b;
        return Math.min(255, Math.round(0.299f * r + 0.587f * g + 0.114f * b));
    }

    private static double[] normalize(double[] bins, int n) {
        if (n > 0) for (int i = 0; i < bins.length; i++) bins[i] /= n;
        return bins;
    }

    /** Identity table: highlights are left as they are. */
    public static int[] getHighlightHistogramEqualizationTable(Bitmap bitmap) {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) table[i] = i;
        return table;
    }

    /** A flat mask (no local contrast) the size of the bitmap, as a JPEG. */
    public static byte[] getClarityMask(Bitmap bitmap) {
        if (bitmap == null) return null;
        return grayJpeg(bitmap.getWidth(), bitmap.getHeight());
    }

    /** A flat mid-gray frame (no grain) as a JPEG. */
    public static byte[] generateNoiseFrame2JPEG(int width, int height, int seed, boolean color) {
        return grayJpeg(width, height);
    }

    public static byte[] generateNoiseBigFrame2JPEG(byte[] frame, int width, int height) {
        return grayJpeg(width, height);
    }

    private static byte[] grayJpeg(int width, int height) {
        if (width <= 0 || height <= 0) return null;
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(128, 128, 128));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Slopes of a neutral split-tone curve (no toning). */
    public static float[] getSplitToneCurveSlope(float shadowHue, float shadowSaturation, float highlightHue,
                                                 float highlightSaturation, float balance) {
        return new float[]{1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f};
    }

    /** Identity 3x3 matrix: no perspective correction. */
    public static double[] genDisortCorrectMatrix(long pointer, int width, int height, float rotate, float k1,
                                                  float k2, float tractionDown, float tractionUp) {
        return new double[]{1, 0, 0, 0, 1, 0, 0, 0, 1};
    }

    /** Zero barrel coefficients: no lens correction. */
    public static double[] getBarrelDisortParam(long pointer, int type, int width, int height, float k) {
        return new double[]{0, 0, 0, 0};
    }

    // --- CPU skin soften ---

    public static void setCpuSkinSoftenEngineParam(long pointer, int mode, float a, float b, float c, float d, float e,
                                                   float f, float g, float h, float i, float j, float k, float l,
                                                   boolean flag) { }

    public static boolean initCpuSkinSoftenEngine(long pointer, int width, int height, int left, int top, int right,
                                                  int bottom, Object retOut, Object faceLoc, Object hairMask,
                                                  Object extra1, Object extra2) {
        return engineOf(pointer) != null;
    }

    public static boolean runCpuSkinSoftenEngine(long pointer, int level, int threads) {
        return engineOf(pointer) != null;
    }

    public static void destroyCpuSkinSoftenEngine(long pointer) { }

    // --- makeup ---

    public static long createMakeupRender(long pointer) { return pointer; }

    public static void makeupRenderSetupFacesPoints(long makeup, float[] points) { }

    public static void makeupRenderSetupBigEye(long makeup, float value) { }

    public static void makeupRenderSetupVFace(long makeup, float value) { }

    public static void makeupRenderSetSkinStrength(long makeup, float value) { }

    public static boolean makeupRenderMake(long makeup) { return engineOf(makeup) != null; }

    // --- mosaic ---

    public static boolean setMosaicImage(long pointer, String path) { return setFromPath(pointer, path); }

    public static boolean setMosaicImageByPNG(long pointer, String path) { return setFromPath(pointer, path); }

    public static boolean setMosaicImageByPixelAccessor(long pointer, String accessor) { return false; }

    public static boolean setMosaicImageByBitmap(long pointer, Bitmap bitmap) {
        return updatePreviewImageWithSize(pointer, bitmap);
    }

    public static boolean setMosaicType(long pointer, int type, String[] texturePaths, AssetManager assets) {
        return engineOf(pointer) != null;
    }

    public static boolean setBrushThickness(long pointer, int thickness) { return engineOf(pointer) != null; }

    public static boolean setMaxMosaicStep(long pointer, int steps) { return engineOf(pointer) != null; }

    public static boolean drawMosaicStart(long pointer) { return engineOf(pointer) != null; }

    public static boolean drawMosaicAtPoints(long pointer, int[] points, int count) { return engineOf(pointer) != null; }

    public static boolean drawMosaicStop(long pointer) { return engineOf(pointer) != null; }

    public static boolean saveMosaicImageToStepList(long pointer) { return engineOf(pointer) != null; }

    public static boolean forwardMosaicStep(long pointer) { return false; }

    public static boolean backwardMosaicStep(long pointer) { return false; }

    public static int getCurrentStepNum(long pointer) { return 0; }

    public static boolean cleanMosaicImage(long pointer) {
        Engine e = engineOf(pointer);
        if (e == null) return false;
        e.input = null;
        return true;
    }

    public static int getMosaicImageWidth(long pointer) {
        Engine e = engineOf(pointer);
        return e == null || e.input == null ? 0 : e.input.getWidth();
    }

    public static int getMosaicImageHeight(long pointer) {
        Engine e = engineOf(pointer);
        return e == null || e.input == null ? 0 : e.input.getHeight();
    }

    /** The (unchanged) image as a JPEG. */
    public static byte[] getMosaicResult(long pointer) {
        Engine e = engineOf(pointer);
        if (e == null || e.input == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        e.input.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    public static String getMosaicResultToPixelAccessor(long pointer) { return null; }

    public static boolean saveMosaicResult(long pointer, String path, int quality) {
        return save(pointer, path, Bitmap.CompressFormat.JPEG, quality);
    }

    public static boolean saveMosaicResultAsPNG(long pointer, String path, int quality) {
        return save(pointer, path, Bitmap.CompressFormat.PNG, 100);
    }

    public static boolean getDetailsRect(long pointer, int left, int top, int right, int bottom, Bitmap out) {
        return detailsInto(pointer, left, top, right, bottom, out);
    }

    // --- portrait editor ---

    public static boolean PortraitEditorSetImageByPath(long pointer, String path) { return setFromPath(pointer, path); }

    public static boolean PortraitEditorSetImageByPngPath(long pointer, String path) { return setFromPath(pointer, path); }

    public static boolean PortraitEditorCleanAcne(long pointer, int x, int y, int radius) { return engineOf(pointer) != null; }

    public static boolean PortraitEditorClean(long pointer) { return engineOf(pointer) != null; }

    public static String PortraitEditorGetImageToPixelAccessor(long pointer) { return null; }

    public static boolean PortraitEditorGetDetailsRect(long pointer, int left, int top, int right, int bottom, Bitmap out) {
        return detailsInto(pointer, left, top, right, bottom, out);
    }

    private static boolean setFromPath(long pointer, String path) {
        Engine e = engineOf(pointer);
        if (e == null || path == null) return false;
        Bitmap b = android.graphics.BitmapFactory.decodeFile(path);
        if (b == null) return false;
        e.input = b;
        return true;
    }

    private static boolean save(long pointer, String path, Bitmap.CompressFormat format, int quality) {
        Engine e = engineOf(pointer);
        if (e == null || e.input == null || path == null) return false;
        try (java.io.FileOutputStream os = new java.io.FileOutputStream(path)) {
            return e.input.compress(format, quality, os);
        } catch (java.io.IOException ex) {
            return false;
        }
    }

    /** Draws the given part of the image into out, scaled to its size. */
    private static boolean detailsInto(long pointer, int left, int top, int right, int bottom, Bitmap out) {
        Engine e = engineOf(pointer);
        if (e == null || e.input == null || out == null || right <= left || bottom <= top) return false;
        new android.graphics.Canvas(out).drawBitmap(e.input, new android.graphics.Rect(left, top, right, bottom),
                new android.graphics.Rect(0, 0, out.getWidth(), out.getHeight()), null);
        return true;
    }
}
