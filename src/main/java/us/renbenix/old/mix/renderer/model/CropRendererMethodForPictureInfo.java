/*
 * Crops and rotates one picture described by a PictureInfo and writes the result to its save path.
 * A caller first calls a setInputPictureInfo overload, which stores the source (a file path or
 * JPEG bytes), the listener and an initial crop rect, and then runs rendererAction. That method
 * loads the source into slot 0 and applies the Normal effect. It then stretches the rect to the
 * picture's proportions, crops and rotates through adjustImage, and renders. PNG output is written
 * directly, and JPEG output goes through a temporary file that receives the source EXIF. Each
 * failed step calls fail() and returns, and success() comes only at the end.
 */
package us.renbenix.old.mix.renderer.model;

import android.content.Context;
import android.graphics.RectF;

import com.renbenix.Camera360Lib.log.GLogger;
import app.file.FileUtils;

import java.io.File;
import java.io.IOException;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.old.mix.modules.camera.entity.PictureInfo;
import us.renbenix.mix.modules.camera.util.Exif;
import us.renbenix.mix.modules.camera.util.PGExifInfo;
import us.renbenix.old.mix.toolkit.utils.ToolUtils;

public class CropRendererMethodForPictureInfo extends PGRendererMethod {

    private final static String TAG = CropRendererMethodForPictureInfo.class.getSimpleName();

    private Context mContext;
    private PictureInfo mPictureInfo;
    private String mJpegPath;
    private byte[] mJpegByte;
    private byte[] mExif;

    /**
     * Normalized crop rect, set by the input setters and possibly rebuilt and stretched by
     * rendererAction.
     */
    private PGRect mPGRect;

    private RendererActionListener mListener;

    public CropRendererMethodForPictureInfo(Context context){
        mContext = context;
    }

    public void setExif(byte[] exifs) {
        mExif = exifs;
    }

    /**
     * Stores the cut rect unchanged; whether the path is read as PNG or JPEG is decided later from
     * its extension.
     */
    public void setInputPictureInfo(PictureInfo picInfo, String jpegPath, RendererActionListener listener) {
        mPictureInfo = picInfo;

        final RectF rectF = mPictureInfo.getCutRect();

        final float left = rectF.left;
        final float right = rectF.right;
        final float top = rectF.top;
        final float bottom = rectF.bottom;

        mPGRect = new PGRect(left, top, right, bottom);

        GLogger.d(TAG, "pictureInfo rectF:" + rectF);
        GLogger.d(TAG, "pictureInfo size:" + mPictureInfo.getPicSize());
        GLogger.d(TAG, "pictureInfo should be:" + (float) mPictureInfo.getPicSize().getMinLength() + "x" + ((top == 0F) ?
                Math.abs(mPictureInfo.getPicSize().getWidth() * right - mPictureInfo.getPicSize().getWidth() * left) :
                Math.abs(mPictureInfo.getPicSize().getWidth() * bottom - mPictureInfo.getPicSize().getWidth() * top)));

        mJpegPath = jpegPath;
        mListener = listener;
    }

    /**
     * Remaps the cut rect by rotation modulo 360: 0 and 180 swap the x and y axes (180 also
     * mirrors the new x range), while 90 and 270 keep the axes and mirror the y range for the
     * front camera at 90 or the back camera at 270. Any other remainder, such as 45 or -90, leaves
     * the rect as given.
     */
    public void setInputPictureInfo(PictureInfo picInfo, byte[] jpegByte, RendererActionListener listener) {
        mPictureInfo = picInfo;

        final RectF rectF = mPictureInfo.getCutRect();
        final int rotate = mPictureInfo.getRotateOrientation() % 360;

        float left = rectF.left;
        float right = rectF.right;
        float top = rectF.top;
        float bottom = rectF.bottom;

        // Example for 180: left 0.1, top 0.2, right 0.6, bottom 0.7 becomes left 0.3, right 0.8,
        // top 0.1, bottom 0.6.
        switch (rotate) {
            case 0:
                left = rectF.top;
                right = rectF.bottom;
                top = rectF.left;
                bottom = rectF.right;
                break;
            case 90:
                left = rectF.left;
                right = rectF.right;

                if (!mPictureInfo.isFront()) {
                    top = rectF.top;
                    bottom = rectF.bottom;
                } else {// 前置camera
                    top = 1F - rectF.bottom;
                    bottom = 1F - rectF.top;
                }
                break;
            case 180:
                left = 1F - rectF.bottom;
                right = 1F - rectF.top;
                top = rectF.left;
                bottom = rectF.right;
                break;
            case 270:
                left = rectF.left;
                right = rectF.right;

                if (mPictureInfo.isFront()) {
                    top = rectF.top;
                    bottom = rectF.bottom;
                } else {
                    top = 1F - rectF.bottom;
                    bottom = 1F - rectF.top;
                }
                break;
        }

        mPGRect = new PGRect(left, top, right, bottom);

        GLogger.d(TAG, "pictureInfo rectF:" + rectF);
        GLogger.d(TAG, "pictureInfo size:" + mPictureInfo.getPicSize());
        GLogger.d(TAG, "pictureInfo should be:" + (float) mPictureInfo.getPicSize().getMinLength() + "x" + ((top == 0F) ?
                Math.abs(mPictureInfo.getPicSize().getWidth() * right - mPictureInfo.getPicSize().getWidth() * left) :
                Math.abs(mPictureInfo.getPicSize().getWidth() * bottom - mPictureInfo.getPicSize().getWidth() * top)));

        // Non-null bytes take priority over any stored path in rendererAction.
        mJpegByte = jpegByte;
        mListener = listener;
    }

    @Override
    public void rendererAction() {
        renderType(EM_MAKE_TYPE.RENDER_NORMAL);
        clearImage(0);
        boolean success;
        boolean isPng = false;

        int cropWidthMode = mPictureInfo.getCropSize();
        if (mJpegByte == null) {
            // The test is case-insensitive, and a PNG source also forces PNG output written
            // straight to the save path.
            if (mJpegPath.toLowerCase().endsWith(".png")) {
                isPng = true;
                success = setSupportImageFromPNGPath(0, mJpegPath);
                if (!success) {
                    if (mListener != null) {
                        mListener.fail();
                    }
                    GLogger.w(TAG, "setImageFromJPEG fail");
                    return;
                }
            } else {
                isPng = false;
                // The PNG loader runs only if the JPEG loader returns false.
                success = setImageFromPath(0, mJpegPath) || setSupportImageFromPNGPath(0, mJpegPath);
                if (!success) {
                    if (mListener != null) {
                        mListener.fail();
                    }
                    GLogger.w(TAG, "setImageFromJPEG fail");
                    return;
                }
            }
        } else {
            isPng = false;
            success = setImageFromJPEG(0, mJpegByte);
            if (!success) {
                if (mListener != null) {
                    mListener.fail();
                }
                GLogger.w(TAG, "setImageFromJPEG fail");
                return;
            }
        }

        //no filter
        boolean effect = setEffect("Effect=Normal");
        if (!effect) {
            if (mListener != null) {
                mListener.fail();
            }
            GLogger.w(TAG, "set effect fail");

            return;
        }

        //crop
        int w = mPictureInfo.getPicSize().getWidth();
        int h = mPictureInfo.getPicSize().getHeight();

        // After this branch w is never smaller than h; a portrait size also rebuilds mPGRect from
        // the raw cut rect, dropping any remapping done by the byte-array setter.
        if (w < h) {
            w = mPictureInfo.getPicSize().getHeight();
            h = mPictureInfo.getPicSize().getWidth();
            RectF mRectF = mPictureInfo.getCutRect();

            final float left = mRectF.left;
            final float right = mRectF.right;
            final float top = mRectF.top;
            final float bottom = mRectF.bottom;

            mPGRect = new PGRect(left, top, right, bottom);
        }
        // rw gets the smaller span and rh the larger; equal spans count as not horizontal, so rw
        // is then the x span.
        boolean isHorizontal = Math.abs(mPGRect.getX_2() - mPGRect.getX_1()) > Math.abs(mPGRect.getY_2() - mPGRect.getY_1());
        float rw;
        float rh;
        if(isHorizontal){
            rw = Math.abs(mPGRect.getY_2() - mPGRect.getY_1());
            rh = Math.abs(mPGRect.getX_2() - mPGRect.getX_1());
        }else{
            rw = Math.abs(mPGRect.getX_2() - mPGRect.getX_1());
            rh = Math.abs(mPGRect.getY_2() - mPGRect.getY_1());
        }

        // When the ratio of the spans differs from h/w, the larger span is reset to rw*w/h.
        // Example: 4000x3000 with x and y both 0..0.5 gives 2000 against 1500, so _rh is 0.667,
        // and since the x span is not larger, Y_2 becomes 0.667.
        if (rw * w != rh * h) {
            float _rh = rw * w / h;
            if (mPGRect.getX_2() - mPGRect.getX_1() > mPGRect.getY_2() - mPGRect.getY_1()) {
                mPGRect.setX_2(mPGRect.getX_1() + _rh);
            }else{
                mPGRect.setY_2(mPGRect.getY_1() + _rh);
            }
        }

        // scale the requested crop size by the image aspect ratio
        float cropW = w;
        // Example: a cropWidthMode of 1080 on 4000x3000 gives 1080*4/3 = 1440; since w >= h here,
        // equal sides take the else branch with a ratio of 1.
        if(cropWidthMode != 0) {
            if(h < w) {
                cropW = cropWidthMode * ((float) w / h);

            } else {
                cropW = cropWidthMode * ((float) h / w);
            }
        }

        // The first flag is true when the rotation is not a multiple of 180, such as 90 or 270.
        final boolean adjustImage = adjustImage(0, mPictureInfo.getRotateOrientation() % 180 != 0, mPictureInfo.getRotateOrientation(),
                mPGRect, false, false, Math.round(cropW), true);

        if (!adjustImage) {
            if (mListener != null) {
                mListener.fail();
            }
            GLogger.w(TAG, "crop is fail");
            return;
        }

        //make
        success = make();
        if (!success) {
            if (mListener != null) {
                mListener.fail();
            }
            GLogger.w(TAG, "make fail");
            return;
        }

        //get image
        String tmp = ToolUtils.getCompositeDiskCachePath(mContext, "tmp_crop");
        final File fileTmp = new File(tmp);
        final File fileTmpFolder = fileTmp.getParentFile();
        if (!fileTmpFolder.exists()) {
            fileTmpFolder.mkdirs();
        }
        if (isPng) {
            success = getMakedImage2PngFile(mPictureInfo.getFileSavePath(), true);
            if (!success) {
                GLogger.w(TAG, "getMakedImage2PngFile fail:" + mPictureInfo.getFileSavePath());
                if (mListener != null) {
                    mListener.fail();
                }
                return;
            }
        } else {
            // JPEG output at quality 99 goes to the temporary file; the final file at the save
            // path is written by the EXIF step below.
            success = getMakedImage2JpegFile(tmp, 99);
            if (!success) {
                GLogger.w(TAG, "getMakedImage2JpegFile fail:" + mPictureInfo.getFileSavePath());
                if (mListener != null) {
                    mListener.fail();
                }
                return;
            }
        }

        if (!isPng) {
            // copy the source EXIF to the output with the orientation reset
            try {
                byte[] exif = null;

                if (mJpegByte == null) {
                    exif = Exif.getExifData(mJpegPath);
                } else {
                    exif = Exif.getExifData(mJpegByte);
                }

                // Orientation is zeroed because the rotation was already applied to the pixels
                // through adjustImage.
                PGExifInfo pgExifInfo = new PGExifInfo(exif);
                pgExifInfo.setOrientation(0);

                Exif.exifToJpegFile(tmp, mPictureInfo.getFileSavePath(), pgExifInfo.getExifData());
            } catch (IOException e) {
                e.printStackTrace();
                // If EXIF handling throws, the temporary JPEG is copied to the save path without
                // EXIF; only a failed copy deletes it and reports fail.
                try {
                    FileUtils.copyFileByPath(tmp, mPictureInfo.getFileSavePath());
                } catch (IOException e1) {
                    e1.printStackTrace();
                    if (fileTmp.exists()) {
                        fileTmp.delete();
                    }
                    if (mListener != null) {
                        mListener.fail();
                    }
                    return;
                }
            }

        }
        // recycle file
        if (fileTmp.exists()) {
            fileTmp.delete();
        }

        // success() fires only when make() and the file write both succeeded.
        if (mListener != null) {
            mListener.success(mPictureInfo.getFileSavePath(), mPictureInfo);
        }
    }

    /**
     * success receives the save path that was written, not the input path.
     */
    public interface RendererActionListener {

        void success(String jpegPath, PictureInfo pictureInfo);

        void fail();
    }

}
