/*
 * Crops and straightens a picture with the renderer SDK and saves the result to the path held by
 * its PictureInfo. One of the setInputPictureInfo overloads must run before rendererAction,
 * because they store the PictureInfo, the source bitmap or JPEG path, and the listener that every
 * later step reads. rendererAction takes the previous render result as input and rotates it by the
 * combined cut and orientation angle. It then works out the normalized crop window inside the
 * rotated image from the cut rect's geometry, crops that window, and writes either a JPEG carrying
 * the source EXIF or a PNG when the input path ends in ".png". The outcome goes to the listener
 * once, as success, cancelled or fail.
 */
package us.renbenix.old.mix.renderer.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import app.file.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.old.mix.modules.camera.entity.PictureInfo;
import us.renbenix.old.mix.modules.camera.entity.SizeInfo;
import us.renbenix.mix.modules.camera.util.Exif;
import us.renbenix.mix.modules.camera.util.PGExifInfo;
import us.renbenix.old.mix.toolkit.utils.MathUtils;
import us.renbenix.old.mix.toolkit.utils.ToolUtils;
import us.renbenix.pat360.basemodule.utils.BSLog;

/**
 * The stored inputs are protected so that CropRendererMethodForLittlePictureInfo can read them and
 * call calcRectF2CropInRotatedFile with the same geometry.
 */
public class CropRendererMethodForBigPictureInfo extends PGRendererMethod {
    private static final String TAG = "CropRendererMethodForBigPictureInfo";

    protected PictureInfo mPictureInfo;
    protected Context mContext;
    private byte[] mExif;
    private PGRect mPGRect;

    /**
     * The public overloads set only one of mBitmap and mJpegPath; the other stays null. In this
     * class mJpegPath only selects the output format and the EXIF source, while the subclass
     * decodes it when mBitmap is null.
     */
    protected Bitmap mBitmap;
    /**
     * When non-null, rendererAction keeps the picture size already stored in the PictureInfo, and
     * EXIF is read from these bytes instead of from mJpegPath.
     */
    protected byte[] mJpegByte;
    protected String mJpegPath;
    protected CropRendererMethodForPictureInfoEx.RendererActionListener mListener;

    public CropRendererMethodForBigPictureInfo(Context context) {
        mContext = context;
    }

    public void setExif(byte[] exif) {
        mExif = exif;
    }

    public void setInputPictureInfo(PictureInfo pictureInfo, String jpegPath,
                                    CropRendererMethodForPictureInfoEx.RendererActionListener listener) {
        setInputPictureInfoEx(pictureInfo, null, jpegPath, listener);
    }

    public void setInputPictureInfo(PictureInfo pictureInfo, Bitmap bitmap,
                                    CropRendererMethodForPictureInfoEx.RendererActionListener listener) {
        setInputPictureInfoEx(pictureInfo, bitmap, null, listener);
    }

    /**
     * Replaces every stored input at once, so calling it again between renders swaps the whole
     * job. The PictureInfo must be non-null and have a cut rect, because getCutRect is read
     * immediately.
     */
    private void setInputPictureInfoEx(PictureInfo pictureInfo, Bitmap bitmap, String jpegPath,
                                       CropRendererMethodForPictureInfoEx.RendererActionListener listener) {
        mPictureInfo = pictureInfo;
        RectF rectF = mPictureInfo.getCutRect();
        float left = rectF.left;
        float right = rectF.right;
        float top = rectF.top;
        float bottom = rectF.bottom;

        mPGRect = new PGRect(left, top, right, bottom);
        BSLog.ds("pictureInfo rectF:" + rectF);

        mBitmap = bitmap;
        mJpegPath = jpegPath;
        mListener = listener;
    }

    // Corners of the source image (width scaled by aspect ratio), rotated around the cut center,
    // with x mapped back to normalized coordinates
    private float[] getRotatedImageCorners() {
        // Width is scaled by the aspect ratio so the rotation runs in a space where x and y units
        // are equal; rotating normalized coordinates directly would shear the image. Example:
        // aspect 1.5 and no rotation give corners (0,0),(1.5,0),(0,1),(1.5,1), and dividing x by
        // 1.5 at the end yields the unit square again.
        float fW = mPictureInfo.getSrcAspectRatio();
        float[] src = new float[] {0, 0, fW, 0, 0, 1, fW, 1};
        float[] dst = new float[8];
        RectF rect = mPictureInfo.getCutRect();
        Matrix matrix = new Matrix();
        float angle = -mPictureInfo.getCutRotation();
        // A horizontal mirror reverses the visible direction of rotation, so the angle's sign
        // flips.
        if (mPictureInfo.isMirrorH()) {
            angle = -angle;
        }
        // The pivot is the cut rect's center in the same scaled space, so a cut centered on the
        // image leaves the image center where it was.
        matrix.setRotate(angle, rect.centerX() * fW, rect.centerY());
        matrix.mapPoints(dst, 0, src, 0, 4);
        // Output holds x,y pairs for the source's top-left, top-right, bottom-left and
        // bottom-right corners, in that order.
        for (int i = 0; i < 4; ++i) {
            dst[2 * i] = dst[2 * i] / mPictureInfo.getSrcAspectRatio();
        }
        return dst;
    }

    /**
     * Returns the cut center minus the rotated image's center, in normalized units; pairs 0,1 and
     * 6,7 are opposite corners, so their midpoint is that center. Example: no rotation and cut
     * rect (0,0,0.5,0.5) give an image center of (0.5,0.5) and a delta of (-0.25,-0.25).
     */
    private float[] getCropImageCenterPointDelta() {
        float[] dst = getRotatedImageCorners();
        float centerX = (dst[0] + dst[6]) / 2;
        float centerY = (dst[1] + dst[7]) / 2;
        RectF rect = mPictureInfo.getCutRect();
        return new float[] {rect.centerX() - centerX, rect.centerY() - centerY};
    }

    /**
     * Size of the axis-aligned box around the four rotated corners, in units of the source width
     * and height. Example: aspect 2 turned 90 degrees gives a box 1 wide and 2 tall in scaled
     * units, which becomes 0.5 by 2 after x is divided by 2.
     */
    private float[] calcRotatedImageSize() {
        float[] dst = getRotatedImageCorners();
        float minX = dst[0], maxX = dst[0], minY = dst[1], maxY = dst[1];
        for (int i = 1; i < 4; ++i) {
            minX = Math.min(dst[2 * i], minX);
            maxX = Math.max(dst[2 * i], maxX);
            minY = Math.min(dst[2 * i + 1], minY);
            maxY = Math.max(dst[2 * i + 1], maxY);
        }
        return new float[] {maxX - minX, maxY - minY};
    }

    /**
     * A null fileUri takes the previous render result as input. Returns the rotated pixel size, or
     * null on any failure. The listener is not told here; the caller reports every failure.
     */
    private int[] rotateFileUseSdk(String fileUri, float angle) {
        if (fileUri == null) {
            if (!setResultImageToInput(0)) {
                return null;
            }
        } else {
            if (!setImageFromPath(0, fileUri)) {
                return null;
            }
        }

        if (!setEffect("Effect=Normal")) {
            BSLog.w("set effect fail");
            return null;
        }

        int[] rotated_sz = adjustImageMIX(0, angle, false);
        if (rotated_sz == null || rotated_sz[0] == 0 || rotated_sz[1] == 0) {
            BSLog.ws("cropRect, adjustImage failed...");
            return null;
        }
        // make renders the rotation, and its result is what the following crop reads as input.
        if (!make()) {
            BSLog.ws("cropRect, make failed...");
            return null;
        }
        return rotated_sz;
    }

    /**
     * Picks its input the same way as rotateFileUseSdk and returns false at the first SDK step
     * that fails, leaving the listener report to the caller. The rect is in normalized coordinates
     * of the input image, and the horizontal mirror is applied here together with the crop.
     */
    private boolean cropRectEx(String fileUri, RectF rect) {
        if (fileUri == null) {
            if (!setResultImageToInput(0)) {
                return false;
            }
        } else {
            if (!setImageFromPath(0, fileUri)) {
                return false;
            }
        }
        if (!setEffect("Effect=Normal")) {
            BSLog.ws("set effect fail");
            return false;
        }

        PGRect pgRect = new PGRect(rect.left, rect.top, rect.right, rect.bottom);
        if (!adjustImage(0, false, 0, pgRect, mPictureInfo.isMirrorH(), false, 0, true)) {
            BSLog.ws("cropRect, adjustImage failed...");
            return false;
        }
        if (!make()) {
            BSLog.ws("cropRect, make failed...");
            return false;
        }
        return true;
    }

    /**
     * rendererAction passes no path, so this crop always chains on the rotation that was just
     * made.
     */
    private boolean cropRectFromPrevRenderResult(RectF rect) {
        return cropRectEx(null, rect);
    }

    /**
     * Places a window of the cut size, in pixels, centered on the cut center inside the rotated
     * image's bounding box, then normalizes it by that box. Example: a 1000x1000 picture with
     * aspect 1, no rotation and cut rect (0.25,0.25,0.75,0.75) gives a 1000x1000 box and a 500x500
     * window with left = 0 + 500 - 250 = 250, so the crop rect is (0.25,0.25,0.75,0.75).
     */
    protected boolean calcRectF2CropInRotatedFile(int rotated_w, int rotated_h, RectF rectF2crop) {
        int w = mPictureInfo.getPicSize().getWidth();
        int h = mPictureInfo.getPicSize().getHeight();
        float[] delta_values = getCropImageCenterPointDelta();
        float deltaX = delta_values[0] * w;
        float deltaY = delta_values[1] * h;
        float[] rotated_size = calcRotatedImageSize();
        float rotated_w2 = rotated_size[0] * w;
        float rotated_h2 = rotated_size[1] * h;
        BSLog.is(String.format(Locale.US, "rot_w = %d, rot_h = %d\n", rotated_w, rotated_h));
        BSLog.is(String.format(Locale.US, "rot_w2 = %d, rot_h2 = %d\n", Math.round(rotated_w2),
                Math.round(rotated_h2)));
        RectF rectF = mPictureInfo.getCutRect();
        int cut_w = Math.round(rectF.width() * w);
        int cut_h = Math.round(rectF.height() * h);
        Rect rect = new Rect();
        rect.left = Math.round(deltaX + rotated_w2 / 2 - cut_w / 2.0f);
        rect.top = Math.round(deltaY + rotated_h2 / 2 - cut_h / 2.0f);
        // Only left and top are clamped; right and bottom follow from the cut size, so a clamped
        // window keeps its full width and height.
        rect.left = Math.max(0, rect.left);
        rect.top = Math.max(0, rect.top);
        rect.right = rect.left + cut_w;
        rect.bottom = rect.top + cut_h;

        // Dividing by the float box size turns the window into fractions of the rotated image,
        // which is the form cropRectEx expects.
        rectF2crop.left = rect.left / rotated_w2;
        rectF2crop.top = rect.top / rotated_h2;
        rectF2crop.right = rect.right / rotated_w2;
        rectF2crop.bottom = rect.bottom / rotated_h2;

        return true;
    }

    /**
     * Writes the render result as a quality-99 JPEG to a cache file, then decodes only its bounds
     * to get the real cropped size for EXIF. If the EXIF step throws IOException, the file is
     * copied without EXIF; a failed copy is logged and false is returned. The temp file
     * is deleted either way.
     */
    private boolean getMakedImage2JpegAndSaveExif() {
        String tmpJpegFile = ToolUtils.getCompositeDiskCachePath(mContext, "tmp_crop");
        File fBase = new File(tmpJpegFile).getParentFile();
        // The cache directory may not exist yet, and the JPEG writer needs it before it can write
        // there.
        if (!fBase.exists()) {
            fBase.mkdirs();
        }
        boolean success = getMakedImage2JpegFile(tmpJpegFile, 99);
        if (!success) {
            BSLog.e("getMakedImage2JpegFile fail:" + mPictureInfo.getFileSavePath());
            return false;
        }

        // Decoding bounds only reads the width and height without allocating pixels.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(tmpJpegFile, opts);
        int cropW = opts.outWidth;
        int cropH = opts.outHeight;
        BSLog.is(String.format(Locale.US, "After crop, cropW = %d, cropH = %d\n", cropW, cropH));

        try {
            byte[] src_exif = mJpegByte == null ? Exif.getExifData(mJpegPath) : Exif.getExifData(mJpegByte);
            // Copy the source EXIF with the cropped size and a reset orientation
            PGExifInfo exifInfo = new PGExifInfo(src_exif);
            exifInfo.setSize(cropW, cropH);
            exifInfo.setOrientation(0);
            Exif.exifToJpegFile(tmpJpegFile, mPictureInfo.getFileSavePath(), exifInfo.getExifData());
        } catch (IOException e) {
            e.printStackTrace();
            try {
                FileUtils.copyFileByPath(tmpJpegFile, mPictureInfo.getFileSavePath());
            } catch (IOException e1) {
                e1.printStackTrace();
                success = false;
            }
        }
        File f = new File(tmpJpegFile);
        if (f.exists()) {
            f.delete();
        }
        return success;
    }

    @Override
    public void rendererAction() {
        long startTime = System.currentTimeMillis();
        long curTime = startTime;
        renderType(EM_MAKE_TYPE.RENDER_NORMAL);
        clearImage(0);

        // Without JPEG bytes, the picture size is taken from the current render buffer, which is
        // the image the rotation below reads; the geometry helpers scale by this size.
        if (mJpegByte == null) {
            mPictureInfo.setPicSize(new SizeInfo(getMakedImage2BufferWidth(), getMakedImage2BufferHeight()));
        }

        float cutRotation = mPictureInfo.getCutRotation();

        boolean bSuccess = false;
        boolean bCancel = false;

        boolean bOutputJpeg = true;
        // Only the input path's suffix, checked in lower case, selects PNG output; a bitmap input
        // has a null path and so always yields a JPEG.
        if (mJpegPath != null && mJpegPath.toLowerCase().endsWith(".png")) {
            bOutputJpeg = false;
        }

        long new_time = System.currentTimeMillis();
        BSLog.is(String.format(Locale.US, "1) check if it's jpeg file, time used = %d\n", new_time - curTime));
        curTime = new_time;

        // The single-pass loop lets each failing step break straight to the one listener report
        // below.
        do {
            if (!needCancel()) {
                // Example: a cut rotation of 10 and an orientation of 90 give 80, or -80 when
                // mirrored, before normalizing.
                float angle = -cutRotation + mPictureInfo.getRotateOrientation();
                if (mPictureInfo.isMirrorH()) {
                    angle = -angle;
                }
                BSLog.is("before rotate, width = " + mPictureInfo.getPicSize().getWidth() + ",height = "
                        + mPictureInfo.getPicSize().getHeight());
                angle = MathUtils.normalizeAngle(angle);

                // A null path makes the rotation read the previous render result rather than a
                // file.
                String fileUri = null;
                BSLog.is(String.format(Locale.US, "rotate jpeg file, angle = %.2f\n", angle));
                int[] rotated_sz = rotateFileUseSdk(fileUri, angle);
                if (rotated_sz == null) {
                    BSLog.e(String.format(Locale.US, "rotatingJpegAndSave failed, angle = %.2f\n", angle));
                    break;
                }
                BSLog.is("after rotate, width = " + rotated_sz[0] + ", height = " + rotated_sz[1]);

                new_time = System.currentTimeMillis();
                BSLog.is(String.format(Locale.US, "2) Rotate jpg time used = %d\n", new_time - curTime));
                curTime = new_time;

                // Cancellation is checked between stages; bCancel separates a cancel from a
                // failure so the listener gets cancelled() instead of fail().
                if (needCancel()) {
                    BSLog.e("cancelled...");
                    bCancel = true;
                    break;
                }

                RectF crop_rect = new RectF();
                if (!calcRectF2CropInRotatedFile(rotated_sz[0], rotated_sz[1], crop_rect)) {
                    break;
                }

                if (!cropRectFromPrevRenderResult(crop_rect)) {
                    break;
                }

                new_time = System.currentTimeMillis();
                BSLog.is(String.format(Locale.US, "3) Crop from jpg time used = %d\n", new_time - curTime));
                curTime = new_time;

                if (needCancel()) {
                    BSLog.e("cancelled...");
                    bCancel = true;
                    break;
                }

                if (bOutputJpeg)
                {
                    if (!getMakedImage2JpegAndSaveExif()) {
                        BSLog.ws("getMakedImage2JpegFile fail:" + mPictureInfo.getFileSavePath());
                        break;
                    }

                    new_time = System.currentTimeMillis();
                    BSLog.is(String.format(Locale.US, "4) get maked image to file time used = %d\n", new_time - curTime));
                    curTime = new_time;
                    bSuccess = true;
                }
                else
                {
                    // The PNG is written straight to the save path, with no EXIF step.
                    if (!getMakedImage2PngFile(mPictureInfo.getFileSavePath(), true)) {
                        BSLog.ws("getMakedImage2PngFile fail:" + mPictureInfo.getFileSavePath());
                        break;
                    }

                    new_time = System.currentTimeMillis();
                    BSLog.is(String.format(Locale.US, "4) get maked image to file time used = %d\n", new_time - curTime));
                    curTime = new_time;

                    bSuccess = true;
                }
            } else {
                BSLog.e("cancelled...");
                bCancel = true;
            }
        } while (false);

        // One callback runs per call, chosen in the order success, cancelled, fail; with a null
        // listener nothing is reported.
        if (mListener != null) {
            if (bSuccess) {
                mListener.success(mPictureInfo.getFileSavePath(), mPictureInfo);
            } else if (bCancel) {
                mListener.cancelled();
            } else {
                mListener.fail();
            }
        }

        long endTime = System.currentTimeMillis();
        BSLog.is(String.format(Locale.US, "Time used = %d\n", endTime - startTime));
    }
}
