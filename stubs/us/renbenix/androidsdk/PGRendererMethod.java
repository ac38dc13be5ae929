// Stand-in for the native render SDK's render command base (us.renbenix.androidsdk.PGRendererMethod).
// The real engine renders effects on the GPU; this one keeps the images of its engine (see
// PGNativeMethod.Engine) and hands back the input pixels: make() copies the input to the output
// unchanged, adjustImage/adjustImageMIX rotate, mirror, crop and scale to the asked size, and the
// getMakedImage2* calls return or write that output. Effects are accepted and not drawn.
package us.renbenix.androidsdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.io.FileOutputStream;
import java.io.OutputStream;

public abstract class PGRendererMethod {

    public enum EM_MAKE_TYPE {
        RENDER_NORMAL,
        RENDER_SCREEN,
        RENDER_FILE
    }

    private long rendererPointer = 0L;
    private final PGNativeMethod.Engine ownEngine = new PGNativeMethod.Engine();
    private volatile boolean cancelFlag = false;
    private boolean renderSurfaceViewFlag = false;
    private boolean cleanColorFlag = true;
    private boolean autoClearShaderCache = false;
    private EM_MAKE_TYPE makeType = EM_MAKE_TYPE.RENDER_NORMAL;

    public abstract void rendererAction();

    private PGNativeMethod.Engine engine() {
        PGNativeMethod.Engine e = PGNativeMethod.engineOf(rendererPointer);
        return e != null ? e : ownEngine;
    }

    public void setRendererPointer(long pointer) { rendererPointer = pointer; }

    public long getRendererPointer() { return rendererPointer; }

    public void setCancelFlag(boolean cancel) { cancelFlag = cancel; }

    public boolean needCancel() { return cancelFlag; }

    public void setRenderSurfaceViewFlag(boolean flag) { renderSurfaceViewFlag = flag; }

    public void renderType(EM_MAKE_TYPE type) { makeType = type; }

    public void setCleanColor() { }

    public void setCleanColorFlag(boolean flag) { cleanColorFlag = flag; }

    public void setScreenSize(boolean changed, int width, int height) { }

    public void setAutoClearShaderCache(boolean clear) { autoClearShaderCache = clear; }

    public boolean clearImage(int index) {
        engine().input = null;
        return true;
    }

    public boolean setImageFromPath(int index, String path) {
        if (path == null) return false;
        return setInput(BitmapFactory.decodeFile(path));
    }

    public boolean setImageFromJPEG(int index, byte[] jpeg) {
        if (jpeg == null) return false;
        return setInput(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
    }

    public boolean setImageFromBitmap(int index, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) return false;
        return setInput(bitmap.copy(Bitmap.Config.ARGB_8888, true));
    }

    /** Loads width x height ARGB pixels (a lookup table, for example) as an image; the input is kept. */
    public boolean setImageFromARGB(int index, int[] argb, int width, int height) {
        return argb != null && width > 0 && height > 0 && argb.length >= width * height;
    }

    public boolean setSupportImageFromPNGPath(int index, String path) {
        return path != null && new java.io.File(path).exists();
    }

    private boolean setInput(Bitmap bitmap) {
        if (bitmap == null) return false;
        engine().input = bitmap;
        return true;
    }

    public boolean setEffect(String effect) {
        if (effect == null) return false;
        engine().effect = effect;
        return true;
    }

    public boolean setEffectNormal() { return setEffect("Effect=Normal"); }

    /** Face clean-up and face thinning asked for the next make (face effects are not drawn). */
    protected boolean mIsClearFace;
    protected boolean mIsThinFace;

    public void setClearFace(boolean isClearFace) { mIsClearFace = isClearFace; }

    public void setThinFace(boolean isThinFace) { mIsThinFace = isThinFace; }

    /** Accepts a parameter of one effect of the current group; effects are not drawn. */
    public boolean setEffectParams(String effect, String params) {
        return effect != null && params != null;
    }

    /** Rotates by rotate degrees, mirrors, crops to rect (fractions of the image) and scales the
     *  longer side down to maxLength when it is above zero. */
    public boolean adjustImage(int index, boolean swapWH, int rotate, PGRect rect, boolean mirrorH,
                               boolean mirrorV, int maxLength, boolean keepInput) {
        PGNativeMethod.Engine e = engine();
        Bitmap src = e.input;
        if (src == null) return false;
        Matrix m = new Matrix();
        m.postRotate(rotate);
        m.postScale(mirrorH ? -1f : 1f, mirrorV ? -1f : 1f);
        Bitmap out = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
        if (rect != null) {
            int w = out.getWidth();
            int h = out.getHeight();
            int l = clamp(Math.round(Math.min(rect.getX_1(), rect.getX_2()) * w), 0, w - 1);
            int t = clamp(Math.round(Math.min(rect.getY_1(), rect.getY_2()) * h), 0, h - 1);
            int r = clamp(Math.round(Math.max(rect.getX_1(), rect.getX_2()) * w), l + 1, w);
            int b = clamp(Math.round(Math.max(rect.getY_1(), rect.getY_2()) * h), t + 1, h);
            out = Bitmap.createBitmap(out, l, t, r - l, b - t);
        }
        int longer = Math.max(out.getWidth(), out.getHeight());
        if (maxLength > 0 && longer > maxLength) {
            float s = maxLength / (float) longer;
            out = Bitmap.createScaledBitmap(out, Math.max(1, Math.round(out.getWidth() * s)),
                    Math.max(1, Math.round(out.getHeight() * s)), true);
        }
        e.input = out;
        return true;
    }

    /** Rotates the input by angle degrees inside its bounding box; returns the new width, height. */
    public int[] adjustImageMIX(int index, float angle, boolean keepInput) {
        PGNativeMethod.Engine e = engine();
        Bitmap src = e.input;
        if (src == null) return null;
        Matrix m = new Matrix();
        m.setRotate(angle);
        RectF box = new RectF(0, 0, src.getWidth(), src.getHeight());
        m.mapRect(box);
        int w = Math.max(1, Math.round(box.width()));
        int h = Math.max(1, Math.round(box.height()));
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        m.postTranslate(-box.left, -box.top);
        new Canvas(out).drawBitmap(src, m, null);
        e.input = out;
        return new int[]{w, h};
    }

    /** Hands the input pixels on as the output. */
    public boolean make() {
        PGNativeMethod.Engine e = engine();
        if (e.input == null) return false;
        e.output = e.input.copy(Bitmap.Config.ARGB_8888, true);
        return true;
    }

    public boolean setResultImageToInput(int index) {
        PGNativeMethod.Engine e = engine();
        if (e.output == null) return false;
        e.input = e.output;
        return true;
    }

    public PGColorBuffer getMakedImage2Buffer() {
        Bitmap out = engine().output;
        return out == null ? null : PGColorBuffer.fromBitmap(out);
    }

    /** The output scaled to width x height. */
    public PGColorBuffer getMakedImage2Buffer(int width, int height) {
        Bitmap out = engine().output;
        if (out == null || width <= 0 || height <= 0) return null;
        return PGColorBuffer.fromBitmap(Bitmap.createScaledBitmap(out, width, height, true));
    }

    public int getMakedImage2BufferWidth() {
        Bitmap out = engine().output;
        return out == null ? 0 : out.getWidth();
    }

    public int getMakedImage2BufferHeight() {
        Bitmap out = engine().output;
        return out == null ? 0 : out.getHeight();
    }

    public boolean getMakedImage2JpegFile(String path, int quality) {
        return write(path, Bitmap.CompressFormat.JPEG, quality);
    }

    public boolean getMakedImage2PngFile(String path, boolean keepAlpha) {
        return write(path, Bitmap.CompressFormat.PNG, 100);
    }

    public boolean getMakedImage2Screen(int index, int left, int top, int width, int height) {
        return engine().output != null;
    }

    private Bitmap pipelineWatermark;
    private RectF pipelineWatermarkRect;

    /** The watermark image that makePipelineWatermark lays over the output. */
    public boolean setPipelineWatermarkImageBitmap(Bitmap bitmap) {
        pipelineWatermark = bitmap;
        return bitmap != null;
    }

    /** The watermark's size and centre, in output pixels. */
    public boolean setPipelineWatermarkImagePos(int width, int height, int centerX, int centerY) {
        if (width <= 0 || height <= 0) return false;
        pipelineWatermarkRect = new RectF(centerX - width / 2f, centerY - height / 2f,
                centerX + width / 2f, centerY + height / 2f);
        return true;
    }

    /** Draws the watermark over the output at the set place. */
    public boolean makePipelineWatermark() {
        PGNativeMethod.Engine e = engine();
        if (e.output == null || pipelineWatermark == null || pipelineWatermarkRect == null) return false;
        Bitmap out = e.output.isMutable() ? e.output : e.output.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(out).drawBitmap(pipelineWatermark, null, pipelineWatermarkRect, null);
        e.output = out;
        return true;
    }

    private boolean write(String path, Bitmap.CompressFormat format, int quality) {
        Bitmap out = engine().output;
        if (out == null || path == null) return false;
        try (OutputStream os = new FileOutputStream(path)) {
            return out.compress(format, quality, os);
        } catch (Exception ex) {
            return false;
        }
    }

    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}
