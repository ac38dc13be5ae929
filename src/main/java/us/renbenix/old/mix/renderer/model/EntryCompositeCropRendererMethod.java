/*
 * Crops a bitmap in a plain pass and then, if asked, renders an effect on the cropped result.
 * prepare loads mBitmap into slot 0, crops it to mPGRect when one is set, makes it with the normal
 * effect and keeps the output as mCropBlankBitmap. When mMakeEffectPhoto is false, it reports that
 * crop through the general listener's success and returns false. Otherwise it returns true, and
 * makePhoto delivers the crop and the effect result together to the crop listener. A failure at
 * any step calls the general listener's fail and stops.
 */
package us.renbenix.old.mix.renderer.model;

import android.graphics.Bitmap;

import com.renbenix.Camera360Lib.log.GLogger;

import us.renbenix.androidsdk.PGColorBuffer;

public class EntryCompositeCropRendererMethod extends CropEffectGroupRendererMethod {
    private static final String TAG = "EntryCompositeCropRendererMethod";
    private EntryCompositeCropListener mEntryCompositeCropListener; // 裁剪后的回调监听
    /**
     * Cropped image without any effect, kept from prepare so makePhoto can hand it over next to
     * the effect result.
     */
    private Bitmap mCropBlankBitmap;
    private boolean mMakeEffectPhoto; // 是否有效果,true做效果图,false不做效果图

    public void setMakeEffectPhoto(boolean isMake) {
        this.mMakeEffectPhoto = isMake;
    }

    @Override
    protected boolean prepare() {
        clearImage(0);
        if (!setImageFromBitmap(0, mBitmap)) {
            if (null != mRendererMethodActionListener) {
                mRendererMethodActionListener.fail();
            }
            GLogger.w(TAG, "setImageFromBitmap fail");
            return false;
        }
        if (!setEffect("Effect=Normal")) {
            if (null != mRendererMethodActionListener) {
                mRendererMethodActionListener.fail();
            }
            GLogger.w(TAG, "set effect fail");
            return false;
        }
        // With no rect set the crop is skipped, and the output is the whole bitmap.
        if (mPGRect != null && !adjustImage(0, false, 0, mPGRect, false, false, 0, true)) {
            if (null != mRendererMethodActionListener) {
                mRendererMethodActionListener.fail();
            }
            GLogger.w(TAG, "adjust is fail");
            return false;
        }
        if (!make()) {
            if (null != mRendererMethodActionListener) {
                mRendererMethodActionListener.fail();
            }
            GLogger.w(TAG, "make fail");
            return false;
        }
        PGColorBuffer pgColorBuffer = getMakedImage2Buffer();
        if (pgColorBuffer == null) {
            if (null != mRendererMethodActionListener) {
                mRendererMethodActionListener.fail();
            }
            GLogger.w(TAG, "pgColorBuffer is null");
            return false;
        } else {
            // Copies the made pixels into an ARGB_8888 bitmap, which both success paths use.
            mCropBlankBitmap = Bitmap.createBitmap(pgColorBuffer.getColorBuffer(), pgColorBuffer.getImageWidth(), pgColorBuffer.getImageHeight(), Bitmap.Config.ARGB_8888);
        }

        if (!mMakeEffectPhoto) { // 不做效果图,直接回调
            if (null != mRendererMethodActionListener) {
                mRendererMethodActionListener.success(mCropBlankBitmap);
            }
        }
        // False is returned both on failure and when no effect photo is wanted. Only the listener
        // calls tell these two cases apart.
        return mMakeEffectPhoto;
    }

    @Override
    protected void makePhoto() {
        // Reads the effect result. On failure only the general listener's fail is called; the crop
        // listener gets nothing.
        PGColorBuffer pgColorBuffer = getMakedImage2Buffer();
        if (pgColorBuffer == null) {
            if (null != mRendererMethodActionListener) {
                mRendererMethodActionListener.fail();
            }
            GLogger.i(TAG, "pgColorBuffer is null");
            return;
        }
        Bitmap afterBitmap = Bitmap.createBitmap(pgColorBuffer.getColorBuffer(), pgColorBuffer.getImageWidth(), pgColorBuffer.getImageHeight(), Bitmap.Config.ARGB_8888);
        if (null != mEntryCompositeCropListener) {
            mEntryCompositeCropListener.success(mCropBlankBitmap, afterBitmap);
        }
    }

    public void setEntryCompositeCropListener(EntryCompositeCropListener listener) {
        this.mEntryCompositeCropListener = listener;
    }

    /**
     * Has only a success callback; failures are reported through mRendererMethodActionListener.
     */
    public interface EntryCompositeCropListener {
        public void success(Bitmap blankBitmap, Bitmap photoBitmap);
    }
}
