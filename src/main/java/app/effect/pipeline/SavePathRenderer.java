/*
 * Renders an effect group over an image file and writes the result to outputPath as JPEG, or as
 * PNG when the image had to be loaded through the PNG path. setInputImage loads and orients the
 * input, and makePhoto writes the file and frees the native images. The overridden getters supply
 * size, histogram tables, noise frames, analysis bitmaps and clarity masks from this file or the
 * SDK's global cache. Set outputPath before rendering.
 */
package app.effect.pipeline;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.bitmap.BitmapUtils;
import app.bitmap.EffectBitmapUtils;
import app.remotelog.RemoteLogger;
import us.renbenix.mix.renderer.HLHistogramCache;
import logging.Logger2;

import us.renbenix.androidsdk.PGNativeMethod;
import us.renbenix.mix.renderer.EffectGroupRenderer;
import us.renbenix.mix.renderer.SDKCache;
import us.renbenix.pat360.basemodule.utils.BSLog;

public class SavePathRenderer extends EffectGroupRenderer {
    /**
     * Zero means no downsampling; a nonzero value is also passed to adjustImage.
     */
    private int sampleSize = 0;
    private String outputPath;
    /**
     * Only ever set to false, in setInputImage, so once a PNG fallback happens every later save
     * from this instance is PNG.
     */
    private boolean useJpeg = true;

    @Override
    protected boolean setInputImage() {
        long t1 = System.currentTimeMillis();
        inputBitmap = BitmapUtils.loadScaledBitmap(filterKey, sampleSize, true);
        BSLog.dsTime("mixsp, scale : ", System.currentTimeMillis() - t1, 80);
        long t2 = System.currentTimeMillis();
        // If the decoded bitmap can't be set, the image is loaded by path instead and the output
        // switches to PNG.
        if (!this.setImageFromBitmap(0, inputBitmap)) {
            RemoteLogger.INSTANCE.logWithTag("EffectGroupSavePathRend", "setImageFromBitmap(0, mBitmap) fail");
            useJpeg = false;
            if (!this.setSupportImageFromPNGPath(0, filterKey)) {
                RemoteLogger.INSTANCE.logWithTag("EffectGroupSavePathRend", "this.setSupportImageFromPNGPath(0, mPath) fail");
                if (renderCallback != null) {
                    renderCallback.fail();
                }
                return false;
            }
        }
        BSLog.dsTime("mixsp, set bitmap : ", System.currentTimeMillis() - t2, 80);

        // adjustImage runs only when there is sampling or rotation to apply; 90 and 270 also set
        // its swap flag.
        if (sampleSize != 0 || displayIndex != 0) {
            long t3 = System.currentTimeMillis();

            if (!this.adjustImage(0, (displayIndex == 90 || displayIndex == 270), displayIndex, null, false, false, sampleSize, false)) {
                RemoteLogger.INSTANCE.logWithTag("EffectGroupSavePathRend", "adjustImage fail");
                if (renderCallback != null) {
                    renderCallback.fail();
                }
                Logger2.info("EffectGroupSavePathRend", "adjustImage fail");
                return false;
            }

            BSLog.dsTime("mixsp, adjustImage : ", System.currentTimeMillis() - t3, 80);
        }

        long t4 = System.currentTimeMillis();
        if (effectModels != null) {
            // Only the first tilt-shift model found receives displayIndex as its rotation.
            for (EffectPipeline makePhotoModel : effectModels) {
                if (makePhotoModel != null && makePhotoModel instanceof TiltShiftMakePhotoModel) {
                    ((TiltShiftMakePhotoModel) makePhotoModel).setRotation(displayIndex);
                    break;
                }
            }
        }
        BSLog.dsTime("mixsp, init makePhotoModel : ", System.currentTimeMillis() - t4, 80);
        return true;
    }

    @Override
    protected boolean shouldSetCleanColor() {
        return false;
    }

    @Override
    protected int[] getRenderSize() {
        int width = getMakedImage2BufferWidth();
        int height = getMakedImage2BufferHeight();
        // Falls back to the file's own bounds only when both buffer dimensions are zero; an
        // unreadable file yields {0, 0}.
        if (width == 0 && height == 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filterKey, options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                width = options.outWidth;
                height = options.outHeight;
                return new int[]{width, height};
            } else {
                return new int[]{0, 0};
            }
        } else {
            return new int[]{width, height};
        }
    }

    @Override
    protected void makePhoto() {

        File file = new File(outputPath);
        File parent = file.getParentFile();
        // Creates missing parent directories before the encoder writes the file.
        if (!parent.exists()) {
            parent.mkdirs();
        }
        if (useJpeg) {
            Logger2.verbose("pic_quality", "CMPhoto makePhoto, the quality is: " + jpgQuality);
            if (!this.getMakedImage2JpegFile(outputPath, jpgQuality)) {
                RemoteLogger.INSTANCE.logWithTag("EffectGroupSavePathRend", "getMakedImage2JpegFile fail");

                if (renderCallback != null) {
                    renderCallback.fail();
                }
                return;
            }
        } else {
            if (!this.getMakedImage2PngFile(outputPath, true)) {
                RemoteLogger.INSTANCE.logWithTag("EffectGroupSavePathRend", "getMakedImage2PngFile fail");
                if (renderCallback != null) {
                    renderCallback.fail();
                }
                return;
            }
        }

        long rendererPointer = getRendererPointer();
        // Native output and input slot 0 are cleared only after a successful write. Success is
        // then reported with null, since the result is on disk.
        PGNativeMethod.clearOutputImage(rendererPointer);
        PGNativeMethod.clearImage(rendererPointer, 0);

        if (renderCallback != null) {
            renderCallback.success(null);
        }
    }

    public boolean getUseJpeg() {
        return useJpeg;
    }

    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    @Override
    public int[] getHistogramTable() {
        // The key joins path, size and file modification time, as "<path>_1080_<lastModified>", so
        // a changed file gets a new table instead of a stale one.
        String histKey = buildCacheKey(1080);
        HLHistogramCache histogramCache = SDKCache.Companion.getGlobalCache().getCache();
        int[] histTable = histogramCache.getTable(histKey);
        if (histTable == null) {
            Bitmap histBitmap = EffectBitmapUtils.decodeScaled(filterKey, 1080);
            // A failed decode returns null and caches nothing, so the next call tries again.
            if (histBitmap != null) {
                histTable = PGNativeMethod.getHighlightHistogramEqualizationTable(histBitmap);
                histogramCache.setTable(histKey, histTable);
            }
        }

        return histTable;
    }

    @Override
    public byte[] getNoiseFrame() {
        // Uses the loaded bitmap's size, or the render size when the PNG path was used, so setInputImage must have run first.
        if (inputBitmap == null) {
            int[] size = getRenderSize();
            return PGNativeMethod.generateNoiseFrame2JPEG(size[0], size[1], 0, true);
        }
        return PGNativeMethod.generateNoiseFrame2JPEG(inputBitmap.getWidth(), inputBitmap.getHeight(), 0, true);
    }

    @Override
    public Bitmap getBitmapForAnalysis() {
        // Analysis uses a decode of the source file scaled with size 400.
        return EffectBitmapUtils.decodeScaled(filterKey, 400);
    }

    @Override
    public byte[] getClarityMask2() {
        // Returns whatever clarity mask the global render cache holds.
        return SDKCache.Companion.getGlobalCache().getRenderCache().getClarityMask();
    }

    private String buildCacheKey(int size) {
        File file = new File(filterKey);
        long lastModified = file.lastModified();
        return filterKey + "_" + size + "_" + lastModified;
    }
}
