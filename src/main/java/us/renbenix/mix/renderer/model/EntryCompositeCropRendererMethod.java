/*
 * Crops a bitmap through the native renderer and can go on to render effects on the cropped image.
 * prepare clears slot 0, loads mBitmap and sets the "Effect=Normal" effect. It applies the
 * optional mPGRect crop, makes the image and keeps it as mCropBlankBitmap. When mMakeEffectPhoto
 * is false, it reports that bitmap through the generic success callback and returns false. When it
 * is true, prepare returns true, and makePhoto delivers both the cropped bitmap and the effect
 * result to EntryCompositeCropListener.
 */
package us.renbenix.mix.renderer.model;

import android.graphics.Bitmap;

import com.renbenix.Camera360Lib.log.GLogger;

import us.renbenix.androidsdk.PGColorBuffer;

/**
 * 效果合成中的裁剪及create bitmap
 */

public class EntryCompositeCropRendererMethod extends CropEffectGroupRendererMethod {
    private static final String TAG = "EntryCompositeCropRendererMethod";
    private EntryCompositeCropListener mEntryCompositeCropListener;
    /**
     * Decides whether prepare reports the crop itself or returns true so effects are rendered
     * afterwards.
     */
    private boolean mMakeEffectPhoto;
    /**
     * Produced in prepare and held until makePhoto, where it is paired with the effect result.
     */
    private Bitmap mCropBlankBitmap;
    public void setMakeEffectPhoto(boolean makeEffectPhoto) {
        mMakeEffectPhoto = makeEffectPhoto;
    }
    public void setEntryCompositeCropListener(EntryCompositeCropListener listener) {
        mEntryCompositeCropListener = listener;
    }
    @Override
    protected boolean prepare() {
        /**********************************获取裁剪区域**********************************/
        // 1, 确定没有设置图片
        clearImage(0);
        // 2, 设置图片
        if (!setImageFromBitmap(0, mBitmap)) {
            if(mRendererMethodActionListener != null) {
                mRendererMethodActionListener.fail();
            }
            GLogger.w(TAG, "setImageFromBitmap fail");
            return false;
        }
        // 3, 确定效果result
        if (!setEffect("Effect=Normal")) {
            if (mRendererMethodActionListener != null) {
                mRendererMethodActionListener.fail();
            }
            GLogger.w(TAG, "set effect fail");
            return false;
        }
        // 4, 确定裁剪区域
        if (mPGRect != null && !adjustImage(0, false, 0, mPGRect, false, false, 0, true)) {
            if (mRendererMethodActionListener != null) {
                mRendererMethodActionListener.fail();
            }
            GLogger.w(TAG, "adjust is fail");
            return false;
        }
        // 5, 调用make方法
        if (!make()) {
            if (mRendererMethodActionListener != null) {
                mRendererMethodActionListener.fail();
            }
            GLogger.w(TAG, "make fail");
            return false;
        }
        PGColorBuffer pgColorBuffer = getMakedImage2Buffer();
        if (pgColorBuffer == null) {
            if(mRendererMethodActionListener != null) {
                mRendererMethodActionListener.fail();
            }
            GLogger.w(TAG, "pgColorBuffer is null");
            return false;
        }

        /**********************************生成空白bitmap**********************************/
        mCropBlankBitmap = Bitmap.createBitmap(pgColorBuffer.getColorBuffer(), pgColorBuffer.getImageWidth(), pgColorBuffer.getImageHeight(),
                Bitmap.Config.ARGB_8888);

        // The generic success fires only when no effect render follows, so callers get exactly one
        // of the two success callbacks.
        if (!mMakeEffectPhoto && mRendererMethodActionListener != null) {
            mRendererMethodActionListener.success(mCropBlankBitmap);
        }
        // The return value doubles as the flag for continuing to the effect render.
        return mMakeEffectPhoto;
    }

    @Override
    protected void makePhoto() {
        PGColorBuffer pgColorBuffer = getMakedImage2Buffer();

        if (pgColorBuffer == null) {
            if(mRendererMethodActionListener != null) {
                mRendererMethodActionListener.fail();
            }
            GLogger.i(TAG, "pgColorBuffer is null");
            return;
        }
        // Built from the buffer made by the effect render, not the crop pass, and without the
        // OutOfMemoryError handling used in other renderers.
        Bitmap dstBitmap = Bitmap.createBitmap(pgColorBuffer.getColorBuffer(), pgColorBuffer.getImageWidth(), pgColorBuffer.getImageHeight(),
                Bitmap.Config.ARGB_8888);


        if (mEntryCompositeCropListener != null) {
            // The crop-only bitmap and the effect bitmap reach the listener together, in that
            // order.
            mEntryCompositeCropListener.success(mCropBlankBitmap, dstBitmap);
        }
    }

    public interface EntryCompositeCropListener {
        void success(Bitmap blankBitmap, Bitmap drawBitmap);
    }
}
