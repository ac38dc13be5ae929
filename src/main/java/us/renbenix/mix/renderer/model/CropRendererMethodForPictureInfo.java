/*
 * Crops and rotates one picture described by a PictureInfo and writes the result to its save path.
 * The input is either a file path or in-memory JPEG bytes. One of the setInputPictureInfo
 * overloads must be called first: it turns the cut rectangle into the normalized crop rectangle
 * and stores the input and the listener. rendererAction then loads the image and fits the
 * rectangle to the image's long side. A single adjustImage call crops, rotates and scales the
 * image, after which it is made and written out; for JPEG the EXIF data is restored with
 * orientation 0. Each failure calls fail() and stops, while success passes back the save path.
 */
package us.renbenix.mix.renderer.model;

import android.content.Context;
import android.graphics.RectF;

import com.renbenix.Camera360Lib.log.GLogger;
import app.file.FileUtils;

import java.io.File;
import java.io.IOException;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.mix.modules.camera.util.Exif;
import us.renbenix.mix.modules.camera.util.PGExifInfo;
import us.renbenix.mix.toolkit.utils.ToolUtils;
import us.renbenix.old.mix.modules.camera.entity.PictureInfo;

/**
 * PictureInfo 裁剪渲染方法
 */
public class CropRendererMethodForPictureInfo extends PGRendererMethod {
    private static final String TAG = "CropRendererMethodForPictureInfo";

    private PictureInfo mPictureInfo;
    private String mJpegPath;
    /**
     * Set only by the byte overload. When it is null, rendererAction loads the image from
     * mJpegPath instead.
     */
    private byte[] mJpegByte;
    private byte[] mExif;
    private RendererActionListener mListener;
    private PGRect mPGRect;
    private Context mContext;

    public CropRendererMethodForPictureInfo(Context context) {
        this.mContext = context;
    }

    public void setExif(byte[] exif) {
        this.mExif = exif;
    }

    public void setInputPictureInfo(PictureInfo pictureInfo, String fileUrl, RendererActionListener listener) {
        mPictureInfo = pictureInfo;
        // Path overload: the cut rectangle is copied unchanged, with no mapping for rotation.
        RectF rectF = mPictureInfo.getCutRect();
        float x1 = rectF.left;
        float x2 = rectF.right;
        float y1 = rectF.top;
        float y2 = rectF.bottom;
        mPGRect = new PGRect(x1, y1, x2, y2);
        GLogger.d(TAG, "pictureInfo rectF:" + rectF);
        GLogger.d(TAG, "pictureInfo size:" + mPictureInfo.getPicSize());
        GLogger.d(TAG, "pictureInfo should be:" + (float) mPictureInfo.getPicSize().getMinLength() + "x" + (y1 == 0 ? Math.abs(mPictureInfo.getPicSize().getWidth() * x2 - mPictureInfo.getPicSize().getWidth() * x1) : Math.abs(mPictureInfo.getPicSize().getWidth() * y2 - mPictureInfo.getPicSize().getWidth() * y1)));
        mJpegPath = fileUrl;
        mListener = listener;
    }

    public void setInputPictureInfo(PictureInfo pictureInfo, byte[] jpegByte, RendererActionListener listener) {
        mPictureInfo = pictureInfo;
        RectF rectF = mPictureInfo.getCutRect();
        // The angle is taken modulo 360, so 450 becomes 90. Only 0, 90, 180 and 270 match a case;
        // any other value, negative ones included, keeps the rectangle exactly as read.
        int angle = mPictureInfo.getRotateOrientation() % 360;
        float x1, x2, y1, y2;
        x1 = rectF.left;
        x2 = rectF.right;
        y1 = rectF.top;
        y2 = rectF.bottom;

        // At 0 the axes are swapped. At 180 they are swapped and x is mirrored, so top 0.1 and
        // bottom 0.4 give x from 0.6 to 0.9. At 90 and 270, x stays as is and y is mirrored: at 90
        // for the front camera, at 270 for the back camera.
        switch (angle) {
            case 0:
                x1 = rectF.top;
                x2 = rectF.bottom;
                y1 = rectF.left;
                y2 = rectF.right;
                break;
            case 90:
                x1 = rectF.left;
                x2 = rectF.right;
                if (!mPictureInfo.isFront()) {
                    y1 = rectF.top;
                    y2 = rectF.bottom;
                } else {
                    y1 = 1.0f - rectF.bottom;
                    y2 = 1.0f - rectF.top;
                }
                break;
            case 180:
                x1 = 1.0f - rectF.bottom;
                x2 = 1.0f - rectF.top;
                y1 = rectF.left;
                y2 = rectF.right;
                break;
            case 270:
                x1 = rectF.left;
                x2 = rectF.right;
                if (mPictureInfo.isFront()) {
                    y1 = rectF.top;
                    y2 = rectF.bottom;
                } else {
                    y1 = 1.0f - rectF.bottom;
                    y2 = 1.0f - rectF.top;
                }
                break;
        }

        mPGRect = new PGRect(x1, y1, x2, y2);
        GLogger.d(TAG, "pictureInfo rectF:" + rectF);
        GLogger.d(TAG, "pictureInfo size:" + mPictureInfo.getPicSize());
        GLogger.d(TAG, "pictureInfo should be:" + (float) mPictureInfo.getPicSize().getMinLength() + "x" + (y1 == 0 ? Math.abs(mPictureInfo.getPicSize().getWidth() * x2 - mPictureInfo.getPicSize().getWidth() * x1) : Math.abs(mPictureInfo.getPicSize().getWidth() * y2 - mPictureInfo.getPicSize().getWidth() * y1)));
        mJpegByte = jpegByte;
        mListener = listener;
    }

    @Override
    public void rendererAction() {
        renderType(EM_MAKE_TYPE.RENDER_NORMAL);
        clearImage(0);
        // Stays true except for a path ending in .png. It chooses JPEG or PNG output and decides
        // whether the EXIF step runs.
        boolean isJpegInput = true;

        // Bytes are used when present. A path ending in .png, in any letter case, is loaded with
        // the PNG loader. Any other path tries the JPEG loader first and falls back to the PNG
        // loader.
        if (mJpegByte == null) {
            if (mJpegPath.toLowerCase().endsWith(".png")) {
                isJpegInput = false;
                if (!setSupportImageFromPNGPath(0, mJpegPath)) {
                    if (mListener != null) {
                        mListener.fail();
                    }
                    GLogger.w(TAG, "setImageFromJPEG fail");
                    return;
                }
            } else { //jpeg
                if (!setImageFromPath(0, mJpegPath)) {
                    if (!setSupportImageFromPNGPath(0, mJpegPath)) {
                        if (mListener != null) {
                            mListener.fail();
                        }
                        GLogger.w(TAG, "setImageFromJPEG fail");
                        return;
                    }
                }
            }


        } else {
            if (!setImageFromJPEG(0, mJpegByte)) {
                if (mListener != null) {
                    mListener.fail();
                }
                GLogger.w(TAG, "setImageFromJPEG fail");
                return;
            }
        }

        if (!setEffect("Effect=Normal")) {
            if (mListener != null) {
                mListener.fail();
            }
            GLogger.w(TAG, "set effect fail");
            return;
        }

        int cropSize = mPictureInfo.getCropSize();
        int imageW = mPictureInfo.getPicSize().getWidth();
        int imageH = mPictureInfo.getPicSize().getHeight();
        // For a portrait size the dimensions are swapped so that imageW is the longer side. The
        // rectangle is also reset to the raw cut rectangle, which replaces any rotation mapping
        // done by the byte overload.
        if (imageW < imageH) {
            imageW = mPictureInfo.getPicSize().getHeight();
            imageH = mPictureInfo.getPicSize().getWidth();
            RectF rectF = mPictureInfo.getCutRect();
            float x1 = rectF.left;
            float x2 = rectF.right;
            float y1 = rectF.top;
            float y2 = rectF.bottom;
            mPGRect = new PGRect(x1, y1, x2, y2);
        }

        // rectWidth becomes the shorter normalized extent and rectHeight the longer. If
        // rectWidth*imageW differs from rectHeight*imageH, the larger of the x and y extents is
        // cut to rectWidth*imageW/imageH. For example, with 4000x3000, x from 0 to 0.5 and y from
        // 0 to 1, 2000 differs from 3000, so Y_2 becomes 0.667.
        float rectWidth = Math.abs(mPGRect.getX_2() - mPGRect.getX_1());
        float rectHeight = Math.abs(mPGRect.getY_2() - mPGRect.getY_1());
        if (rectWidth > rectHeight) {
            rectWidth = Math.abs(mPGRect.getY_2() - mPGRect.getY_1());
            rectHeight = Math.abs(mPGRect.getX_2() - mPGRect.getX_1());
        }
        float crop = rectWidth * imageW;
        if (crop != rectHeight * imageH) {
            crop = crop / imageH;
            if (mPGRect.getX_2() - mPGRect.getX_1() > mPGRect.getY_2() - mPGRect.getY_1()) {
                mPGRect.setX_2(mPGRect.getX_1() + crop);
            } else {
                mPGRect.setY_2(mPGRect.getY_1() + crop);
            }
        }
        // Sets the output size passed to adjustImage. A nonzero cropSize is scaled by the
        // long/short ratio, so 1080 on a 4000x3000 image gives 1440. A cropSize of 0 uses imageW
        // instead. The value is rounded when passed.
        crop = cropSize != 0 ? cropSize : imageW;
        if (cropSize != 0) {
            float percent = imageH < imageW ? (float) imageW / (float) imageH : (float) imageH / (float) imageW;
            crop = cropSize * percent;
        }


        // The dimension-swap flag is true when the orientation is 90 or 270, since those leave a
        // nonzero remainder modulo 180.
        if (!adjustImage(0, mPictureInfo.getRotateOrientation() % 180 != 0, mPictureInfo.getRotateOrientation(), mPGRect, false, false, Math.round(crop), true)) {
            if (mListener != null) {
                mListener.fail();
            }
            GLogger.w(TAG, "crop is fail");
            return;
        }


        if (!make()) {
            if (mListener != null) {
                mListener.fail();
            }
            GLogger.w(TAG, "make fail");
            return;
        }
        // JPEG output goes to a temporary file first so that EXIF data can be added while it is
        // copied to the save path. The parent directory is created if it is missing.
        String tempPath = ToolUtils.getCompositeDiskCachePath(mContext, "tmp_crop");
        File cacheFile = new File(tempPath);
        File cacheDir = cacheFile.getParentFile();
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }


        if (isJpegInput) {
            // Quality 99. A failed write is logged and reported with fail().
            if (!getMakedImage2JpegFile(tempPath, 99)) {
                GLogger.w(TAG, "getMakedImage2JpegFile fail:" + mPictureInfo.getFileSavePath());
                if (mListener != null) {
                    mListener.fail();
                }
                return;
            }

        } else {
            // PNG output is written straight to the save path. No temporary file is made, so the
            // delete step below finds nothing to remove.
            if (!getMakedImage2PngFile(mPictureInfo.getFileSavePath(), true)) {
                GLogger.w(TAG, "getMakedImage2PngFile fail:" + mPictureInfo.getFileSavePath());
                if (mListener != null) {
                    mListener.fail();
                }
                return;
            }
        }


        // EXIF is read from the same source the image was loaded from. Orientation is set to 0
        // because the rotation was already passed to adjustImage.
        if (isJpegInput) {
            try {
                byte[] exif = null;
                if (mJpegByte == null) {
                    exif = Exif.getExifData(mJpegPath);
                } else {
                    exif = Exif.getExifData(mJpegByte);
                }

                PGExifInfo exifInfo = new PGExifInfo(exif);
                exifInfo.setOrientation(0);
                Exif.exifToJpegFile(tempPath, mPictureInfo.getFileSavePath(), exifInfo.getExifData());
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    FileUtils.copyFileByPath(tempPath, mPictureInfo.getFileSavePath());
                } catch (IOException exception) {
                    exception.printStackTrace();
                    if (mListener != null) {
                        mListener.fail();
                    }
                    return;
                }
            }

        }

        // The temporary file is removed once the output has been written.
        File tempCache = new File(tempPath);
        if (tempCache.exists()) {
            tempCache.delete();
        }

        // Reports the save path together with the same PictureInfo that was given as input.
        if (mListener != null) {
            mListener.success(mPictureInfo.getFileSavePath(), mPictureInfo);
        }
    }

    /**
     * Every path through rendererAction that returns normally ends in exactly one of these calls,
     * provided a listener is set.
     */
    public interface RendererActionListener {
        public void success(String picPath, PictureInfo pictureInfo);

        public void fail();
    }
}
