/*
 * Loads an image from mPath at a bounded size, runs the base effect group on it, and then does one
 * of two things with the result. It either writes it to mSavePath as JPEG or PNG, or hands a
 * native pixel accessor to a listener. setPhotoInfo scales the file and feeds it to the native
 * renderer. When the bitmap cannot be set, it falls back to loading the file as PNG, then applies
 * rotation and the size limit. mIsJpgFile records which load path was taken and later selects the
 * output format in makePhoto. The other overrides supply the base class with a noise frame, the
 * shared clarity mask, a face-detection bitmap, a cached highlight histogram table and the input
 * size.
 */
package us.renbenix.mix.renderer.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renbenix.Camera360Lib.log.GLogger;

import java.io.File;

import us.renbenix.androidsdk.PGNativeMethod;
import us.renbenix.mix.renderer.ClarityMaskCache;
import us.renbenix.mix.renderer.EffectGroupRendererMethod;
import us.renbenix.mix.renderer.HLHistogramCache;
import us.renbenix.mix.toolkit.utils.BitmapUtils;
import us.renbenix.mix.toolkit.utils.ToolUtils;
import us.renbenix.pat360.basemodule.utils.BSLog;

/**
 * 基于 EffectGroupRendererMethod的处理，保存到文件
 */

public class EffectGroupSavePathRendererMethod extends EffectGroupRendererMethod {
    private static final String TAG = "EffectGroupSavePathRendererMethod";
    private String mSavePath;
    /**
     * Stays true unless the bitmap load fails and the PNG fallback is used; makePhoto writes JPEG
     * or PNG accordingly.
     */
    private boolean mIsJpgFile = true;
    /**
     * Passed to scalePicture and adjustImage; when it is 0 and there is no rotation, adjustImage
     * is skipped entirely.
     */
    private int mPhotoMaxLength = 0;
    private RendererMethodPixelsAccessorActionListener mListener;
    public void setSavePath(String savePath){
        mSavePath = savePath;
    }
    public void setPixelsAccessorActionListener(RendererMethodPixelsAccessorActionListener listener) {
        mListener = listener;
    }
    public void setPhotoMaxLength(int maxLength){
        mPhotoMaxLength = maxLength;
    }
    /**
     * 载入图片
     */
    @Override
    protected boolean setPhotoInfo(){

        long startTime = System.currentTimeMillis();
        mBitmap = BitmapUtils.scalePicture(mPath, mPhotoMaxLength, true);
        BSLog.dsTime("mixsp, scale : ", System.currentTimeMillis() - startTime, 80);

        long setBitmapStartTime = System.currentTimeMillis();
        // If the scaled bitmap cannot be set, for example when scalePicture returned null, the
        // file is loaded as PNG instead, which also switches the output format to PNG.
        if (!setImageFromBitmap(0, mBitmap)) {
            mIsJpgFile = false;
            if(!setSupportImageFromPNGPath(0, mPath)) {
                if(mRendererMethodActionListener != null) {
                    mRendererMethodActionListener.fail();
                }
                GLogger.i(TAG, "setImageFromPath fail");
                return false;
            }
        }
        BSLog.dsTime("mixsp, set bitmap : ", System.currentTimeMillis() - setBitmapStartTime, 80);

        // Adjustment runs only when a size limit or rotation is set; with maxLength 2048 and angle
        // 0, it still runs to apply the limit.
        if(0 != mPhotoMaxLength || 0!= mRotateAngle){
            long startAdjustTime = System.currentTimeMillis();
            // The second argument is true only for 90 and 270 degree rotations.
            if(!adjustImage(0, 90 == mRotateAngle || 270 == mRotateAngle, mRotateAngle, null, false, false, mPhotoMaxLength, false)){
                if(mRendererMethodActionListener != null) {
                    mRendererMethodActionListener.fail();
                }
                GLogger.i(TAG, "adjustImage fail");
                return false;
            }
            BSLog.dsTime("mixsp, adjustImage : ", System.currentTimeMillis() - startAdjustTime, 80);
        }

        long setModelStartTime = System.currentTimeMillis();
        if (mEffectModelArray != null) {
            // Only the first TiltShiftMakePhotoModel in the array gets the rotation angle; the
            // loop stops there.
            for (MakePhotoModel makePhotoModel : mEffectModelArray) {

                if (makePhotoModel != null && makePhotoModel instanceof TiltShiftMakePhotoModel) {
                    ((TiltShiftMakePhotoModel) makePhotoModel).setRotateAngle(mRotateAngle);
                    break;
                }
            }
        }
        BSLog.dsTime("mixsp, init makePhotoModel : ", System.currentTimeMillis() - setModelStartTime, 80);

        return true;
    }
    @Override
    protected void makePhoto() {
        // With a pixel listener set, nothing is written to disk and mSavePath is ignored; the
        // accessor is read before the output and input images are cleared.
        if (mListener != null) {
            long pointer = getRendererPointer();
            String accessor = PGNativeMethod.getMakedImage2PixelsAccessor(pointer);

            PGNativeMethod.clearOutputImage(pointer);
            PGNativeMethod.clearImage(pointer, 0);
            mListener.success(accessor, pointer);
            return;
        }

        // Missing parent directories are created first so the native writer can create the file.
        File file = new File(mSavePath);
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The format follows how the image was loaded in setPhotoInfo, not the extension of
        // mSavePath.
        if(mIsJpgFile){
            GLogger.v("pic_quality","CMPhoto makePhoto, the quality is: " + jpgQuality);
            if(!getMakedImage2JpegFile(mSavePath, jpgQuality)){
                if(mRendererMethodActionListener != null) {
                    mRendererMethodActionListener.fail();
                }
                GLogger.i(TAG, "getMakedImage2JpegFile fail");
                return ;
            }
        } else {
            if(!getMakedImage2PngFile(mSavePath, true)) {
                if(mRendererMethodActionListener != null) {
                    mRendererMethodActionListener.fail();
                }
                GLogger.i(TAG, "getMakedImage2PngFile fail");
                return ;
            }
        }
        // Images are cleared only after a successful write; the failure branches above return
        // before this point.
        long pointer = getRendererPointer();
        PGNativeMethod.clearOutputImage(pointer);
        PGNativeMethod.clearImage(pointer, 0);
        if (mRendererMethodActionListener != null) {
            // Success carries no bitmap, because the result lives in the file at mSavePath.
            mRendererMethodActionListener.success(null);
        }
    }

    public boolean isJpegFile(){
        return mIsJpgFile;
    }

    @Override
    public byte[] generateNoiseFrame2JPEG() {
        // Uses the dimensions of mBitmap, so setPhotoInfo must have loaded it first.
        return PGNativeMethod.generateNoiseFrame2JPEG(mBitmap.getWidth(), mBitmap.getHeight(), 0, true);
    }

    @Override
    public byte[] getClarityMask() {
        return ClarityMaskCache.getInstance().getClarityMask();
    }

    @Override
    public Bitmap getBitmapForFaceDetecter() {
        // Face detection works on a copy decoded from mPath at size 400, independent of the render
        // bitmap.
        return ToolUtils.getBitmapForSmall(mPath, 400);
    }

    public interface RendererMethodPixelsAccessorActionListener {

        void success(String accessor, Long pointer);

    }

    @Override
    public int[] generateHighlightHistogramTable() {
        // The key includes the file's modification time, so an edited file gets a new table
        // instead of a stale cached one.
        String key = getKeyForHistogramCache(1080);
        int[] histogramTable = HLHistogramCache.getInstance().getTable(key);
        // The table is computed only on a cache miss; if decoding fails, null is returned and
        // nothing is cached.
        if (histogramTable == null) {
            Bitmap bitmap = ToolUtils.getBitmapForSmall(mPath, 1080);
            if (bitmap != null) {
                histogramTable = PGNativeMethod.getHighlightHistogramEqualizationTable(bitmap);
                HLHistogramCache.getInstance().setTable(key, histogramTable);
            }
        }
        return histogramTable;
    }

    private String getKeyForHistogramCache(int length) {
        File file = new File(mPath);
        StringBuilder builder = new StringBuilder();
        // For mPath "a.jpg" and length 1080, the key is "a.jpg_1080_" followed by
        // File.lastModified, which is 0 when the file is missing.
        builder.append(mPath).append("_").append(length).append("_").append(file.lastModified());
        return builder.toString();
    }

    @Override
    protected boolean needCleanColorInRenderAction() {
        return false;
    }

    @Override
    protected int[] getInputImageSizeForMake() {
        // The size of the made buffer is preferred; only when both sides are 0 is the size read
        // from the file itself.
        int width = getMakedImage2BufferWidth();
        int height = getMakedImage2BufferHeight();
        if (width == 0 && height == 0) {
            BitmapFactory.Options outOpts = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
            outOpts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mPath, outOpts);
            width = outOpts.outWidth;
            height = outOpts.outHeight;
            // A file that cannot be decoded leaves non-positive sizes, reported as {0, 0}.
            if (width <= 0 || height <= 0) {
                return new int[]{0, 0};
            }
            return new int[]{width, height};
        }
        return new int[]{width, height};
    }
}
