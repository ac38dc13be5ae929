/*
 * Turns a picture the renderer has already made into a rotated and cropped file. rendererAction
 * takes the made result as input and rotates it through rotateJpeg by the cut angle combined with
 * the picture orientation. computeCropRect then turns the cut rectangle into fractions of the
 * rotated image, using the corners from getRotatedCorners, getCenterOffset and getBoundingSize,
 * and cropFromInput crops the new result. The crop is written by saveCroppedJpeg as JPEG with
 * copied EXIF, or as PNG when the source path ends in .png, and the callback gets the file path, a
 * cancel or a failure. setBitmapSource or setPathSource must run first, because every step reads
 * the stored PictureInfo.
 */
package us.renbenix.mix.renderer.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import app.camera.ExifEditor;
import app.camera.ExifUtils;

import app.file.FileUtils;

import app.bitmap.EffectBitmapUtils;
import app.bitmap.FloatMath;

import app.logging.AppLogger;

import app.picture.IntSize;
import app.picture.PictureInfo;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;

/**
 * 裁切 makedImage2JpegFile的传值成功与否,完成的响应
 */
public class CropRendererMethodForBigPictureInfo extends PGRendererMethod {
    private PGRect cropRect;
    /**
     * Source bitmap from setBitmapSource, null for a path source; only the subclass crops it
     * directly.
     */
    protected Bitmap bitmap;
    /**
     * When non-null, EXIF is read from these bytes instead of sourcePath, and rendererAction keeps
     * the picture size already in params.
     */
    protected byte[] imageData;
    /**
     * Null for a bitmap source; a .png ending selects PNG output, and otherwise this file supplies
     * the EXIF when imageData is null.
     */
    protected String sourcePath;
    protected Context context;

    /**
     * Supplies the cut rectangle (fractions of picture width and height), cut rotation,
     * orientation, mirror flag, picture size and save path read by every step.
     */
    protected PictureInfo params;

    /**
     * May be null, in which case rendererAction only logs its outcome.
     */
    protected CropRendererMethodForPictureInfoEx.Callback callback;

    public CropRendererMethodForBigPictureInfo(Context context) {
        this.context = context;
    }

    /**
     * Width and height, as fractions of the unrotated picture, of the axis-aligned box around the
     * rotated corners. With aspect ratio 2 and a 90 degree cut rotation, the corners span 1 by 2
     * before x is divided by the ratio, giving 0.5 by 2; for a 2000 by 1000 picture,
     * computeCropRect then gets a 1000 by 2000 box.
     */
    private float[] getBoundingSize() {
        float[] corners = getRotatedCorners();
        float minx = corners[0];
        float maxx = corners[0];
        float miny = corners[1];
        float maxy = corners[1];
        // Corner 0 seeds the extremes, so the loop starts at corner 1.
        for (int i = 1; i < 4; i++) {
            minx = Math.min(corners[2 * i], minx);
            maxx = Math.max(corners[2 * i], maxx);
            miny = Math.min(corners[2 * i + 1], miny);
            maxy = Math.max(corners[2 * i + 1], maxy);
        }
        float width = maxx - minx;
        float height = maxy - miny;
        return new float[]{width, height};
    }

    /**
     * Crops the image in slot 0 to rect, given in units of that image's size. A null path reuses
     * the last made result as input, so this can follow rotateJpeg without writing a file. If
     * adjustImage or make fails, false is returned and the caller tells the callback.
     */
    private boolean cropFromPath(String path, RectF rect) {
        if (path == null) {
            if (!this.setResultImageToInput(0)) {
                return false;
            }
        } else {
            if (!this.setImageFromPath(0, path)) {
                return false;
            }
        }

        // A failed setEffectNormal aborts before any crop geometry is set.
        if (!super.setEffectNormal()) {
            AppLogger.warn("CropRendererMethodForBi", "set effect fail");
            return false;
        }

        // 设置裁切区域
        if (!this.adjustImage(0, false, 0, new PGRect(rect.left,
                        rect.top,
                        rect.right,
                        rect.bottom),
                params.isMirrorH(), false, 0, true)) {
            AppLogger.warn("CropRendererMethodForBi", "cropRect, adjustImage failed...");
            return false;
        }

        // make renders the crop into the result image, which saveCroppedJpeg or
        // getMakedImage2PngFile reads next.
        if (!this.make()) {
            AppLogger.warn("CropRendererMethodForBi", "cropRect, make failed...");
            return false;
        }

        return true;
    }

    /**
     * Crops whatever the previous make produced, which in rendererAction is the rotated image from
     * rotateJpeg; rect is in fractions of that rotated image.
     */
    private boolean cropFromInput(RectF rect) {
        return cropFromPath(null, rect);
    }

    /**
     * Corners 0 and 3 (entries 0,1 and 6,7) are opposite ends of a diagonal, so their midpoint is
     * the rotated picture's center. The result is the distance from that center to the cut center.
     * With no rotation and cut rect (0.1, 0.2, 0.6, 0.7), it is (0.35 - 0.5, 0.45 - 0.5) = (-0.15,
     * -0.05).
     */
    private float[] getCenterOffset() {
        float[] corners = getRotatedCorners();
        float x = (corners[0] + corners[6]) / 2.0f;
        float y = (corners[1] + corners[7]) / 2.0f;

        RectF rect = params.getCutRect();
        return new float[]{rect.centerX() - x, rect.centerY() - y};
    }

    /**
     * Writes the made image to a temporary JPEG at quality 99, then copies it to the save path
     * with the source EXIF. Returns false if the temporary file cannot be written or both copies
     * fail.
     */
    private boolean saveCroppedJpeg() {
        // The crop goes to a scratch file first so EXIF can be attached while copying to the save
        // path; the parent folder is created if it is missing.
        String path = EffectBitmapUtils.getCompositePath(context, "tmp_crop");
        File file = new File(path);
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (false == this.getMakedImage2JpegFile(path, 99)) {
            AppLogger.error("CropRendererMethodForBi", "getMakedImage2JpegFile fail:" + params.getFileSavePath());
            return false;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding bounds only reads the crop's pixel size, without loading pixels, for the EXIF
        // resolution.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        AppLogger.info("CropRendererMethodForBi", String.format(Locale.US,
                "After crop, cropW = %d, cropH = %d\n", options.outWidth, options.outHeight));

        // 复制图片,写exif
        boolean copied = true;
        try {
            byte[] exifData = this.imageData == null ? ExifUtils.readExifFromFile(sourcePath) : ExifUtils
                    .readExifFromBytes(this
                            .imageData);
            ExifEditor exifEditor = new ExifEditor(exifData);
            exifEditor.setResolution(options.outWidth, options.outHeight);
            // The rotation is already in the pixels, so the orientation tag is reset; otherwise
            // viewers would rotate the image a second time.
            exifEditor.setOrientation(0);
            ExifUtils.copyWithExif(path, params.getFileSavePath(), exifEditor.toBytes());
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException while handling EXIF falls back to a plain copy, so the file is still
            // saved, only without metadata.
            try {
                FileUtils.copyFileByPath(path, params.getFileSavePath());
            } catch (IOException e2) {
                e2.printStackTrace();
                copied = false;
            }
        }

        // The scratch file is removed whether or not the copy succeeded.
        File tmp = new File(path);
        if (tmp.exists()) {
            tmp.delete();
        }

        return copied;
    }

    /**
     * Rotates the picture's four corners about the cut rect center by the cut rotation, with the
     * sign flipped when mirrored, and returns them as x,y pairs in fractions of width and height.
     * x is scaled by the aspect ratio before rotating, so the turn happens in true proportions,
     * and is divided back afterwards; rotating raw fractions would skew the shape whenever width
     * and height differ.
     */
    private float[] getRotatedCorners() {
        float ratio = params.getWhAspectRatio();

        // (0, 0), (w, 0), (0, 1), (w, 1)
        float[] src = new float[]{0, 0, ratio, 0, 0, 1, ratio, 1};
        float[] dst = new float[8];
        RectF rect = params.getCutRect(); //取归一化坐标下的矩形位置

        // 原点与比较点重合,rect取归一化的中间点
        float px = rect.centerX() * ratio;
        float py = rect.centerY();
        float ang = -params.getCutRotation();

        Matrix matrix = new Matrix();
        if (params.isMirrorH()) {
            matrix.setRotate(-ang, px, py);
        } else {
            matrix.setRotate(ang, px, py);
        }
        matrix.mapPoints(dst, 0, src, 0, 4);
        for (int i = 0; i < 4; i++) {
            dst[2 * i] = dst[2 * i] / params.getWhAspectRatio();
        }

        return dst;
    }

    /**
     * Uses the same input choice as cropFromPath but applies only a rotation by angle degrees.
     * adjustImageMIX reports the rotated width and height, and any failure or a zero dimension
     * returns null, which rendererAction reports as fail.
     */
    private int[] rotateJpeg(String src, float angle) {

        if (src == null) {
            if (!this.setResultImageToInput(0)) {
                return null;
            }
        } else {
            if (!this.setImageFromPath(0, src)) {
                return null;
            }
        }

        if (!super.setEffectNormal()) {
            AppLogger.warn("CropRendererMethodForBi", "set effect fail");
            return null;
        }

        int[] rotWH = this.adjustImageMIX(0, angle, false);
        if (rotWH == null || rotWH[0] == 0 || rotWH[1] == 0) {
            AppLogger.warn("CropRendererMethodForBi", "cropRect, adjustImage failed...");
            return null;
        }

        if (!this.make()) {
            AppLogger.warn("CropRendererMethodForBi", "cropRect, make failed...");
            return null;
        }

        return rotWH;
    }

    /**
     * Stores the inputs for the next rendererAction; the public setters pass null for whichever of
     * bitmap and sourcePath they do not use.
     */
    private void setSource(final PictureInfo params, final Bitmap bitmap, final String sourcePath,
                           final CropRendererMethodForPictureInfoEx.Callback callback) {
        this.params = params;
        RectF rectF = params.getCutRect();
        cropRect = new PGRect(rectF.left, rectF.top, rectF.right, rectF.bottom);

        rectF.toString();

        this.bitmap = bitmap;
        this.sourcePath = sourcePath;
        this.callback = callback;
    }

    /**
     * Places the cut rectangle inside the rotated image and writes it to dstRect as fractions of
     * that image. The rotated size is rebuilt as the bounding box times the picture size; rot_w
     * and rot_h are only logged. The crop keeps the cut rect's pixel size, is centered at the box
     * center plus the cut-center offset, and the method always returns true.
     */
    protected boolean computeCropRect(int rot_w, int rot_h, RectF dstRect) {

        AppLogger.info("CropRendererMethodForBi", String.format(Locale.US, "rot_w = %d, rot_h = %d\n", rot_w, rot_h));

        int outputW = params.getPicSize().getWidth();
        int outputH = params.getPicSize().getHeight();

        float[] dif = getCenterOffset();
        float tx = dif[0] * outputW;
        float ty = dif[1] * outputH;

        float[] dim = getBoundingSize();
        float w = dim[0] * outputW;
        float h = dim[1] * outputH;

        int rot_w2 = Math.round(w);
        int rot_h2 = Math.round(h);

        AppLogger.info("CropRendererMethodForBi", String.format(Locale.US, "rot_w2 = %d, rot_h2 = %d\n", rot_w2, rot_h2));

        RectF cutRect = params.getCutRect();

        // 绘制裁切后图片的大小是由cutRect与原始的参数决定
        int cropW = Math.round(outputW * cutRect.width());
        int cropH = Math.round(outputH * cutRect.height());
        Rect rect = new Rect();
        // With no rotation, a 1000 by 800 picture and cut rect (0.1, 0.2, 0.6, 0.7): tx = -150, ty
        // = -40, cropW = 500 and cropH = 400. So left = -150 + 500 - 250 = 100 and top = -40 + 400
        // - 200 = 160, which gives back dstRect (0.1, 0.2, 0.6, 0.7).
        rect.left = Math.round(tx + w / 2 - cropW / 2.0f);
        rect.top = Math.round(ty + h / 2 - cropH / 2.0f);
        // Only left and top are clamped at 0; right and bottom keep the full crop size and can
        // exceed w or h.
        rect.left = Math.max(0, rect.left);
        rect.top = Math.max(0, rect.top);

        rect.right = rect.left + cropW;
        rect.bottom = rect.top + cropH;

        // Dividing by the unrounded box size yields fractions, which cropFromInput and the
        // subclass's cropBitmap scale to their own image size.
        dstRect.left = rect.left / w;
        dstRect.top = rect.top / h;
        dstRect.right = rect.right / w;
        dstRect.bottom = rect.bottom / h;

        return true;
    }

    public void setBitmapSource(PictureInfo params, Bitmap bitmap, CropRendererMethodForPictureInfoEx.Callback callback) {
        setSource(params, bitmap, null, callback);
    }

    public void setPathSource(PictureInfo params, String sourcePath, CropRendererMethodForPictureInfoEx.Callback callback) {
        setSource(params, null, sourcePath, callback);
    }

    @Override
    public void rendererAction() {
        long startTime = System.currentTimeMillis();
        renderType(EM_MAKE_TYPE.RENDER_NORMAL);

        // clear image of index(0), maybe used in old image or other image.
        this.clearImage(0);
        boolean bIsSave = false;
        boolean isJpgFile = true;
        boolean succ = true;
        if (imageData == null) {
            // Without imageData, the picture size is taken from the image last made, which
            // rotateJpeg then uses as input, so computeCropRect's pixel math matches that image.
            params.setPicSize(new IntSize(this.getMakedImage2BufferWidth(), this.getMakedImage2BufferHeight()));
        }

        float cutRotation = params.getCutRotation();
        if (sourcePath == null) {
            isJpgFile = true;
        } else {
            // Only a .png ending, in any letter case, selects PNG; a null path means JPEG.
            isJpgFile = !sourcePath.toLowerCase().endsWith(".png");
        }

        AppLogger.info("CropRendererMethodForBi", String.format(Locale.US, "1) check if it's jpeg file, time used = %d\n",
                System.currentTimeMillis() - startTime));

        if (needCancel()) {
            AppLogger.error("CropRendererMethodForBi", "cancelled...");
        } else {
            // The turn is the orientation minus the cut rotation, reversed when mirrored, as in
            // getRotatedCorners. For example, cut rotation 10 and orientation 90 give 80, or -80
            // when mirrored, before normalizeDegrees.
            float angle = -cutRotation + params.getRotateOrientation();
            if (params.isMirrorH()) {
                angle = -angle;
            }

            AppLogger.info("CropRendererMethodForBi", "before rotate, width = " + params.getPicSize().getWidth() + "," +
                    "height = " + params.getPicSize().getHeight());

            angle = FloatMath.normalizeDegrees(angle);
            AppLogger.info("CropRendererMethodForBi", String.format(Locale.US, "rotate jpeg file, angle = %.2f\n",
                    angle));
            long stepTime = System.currentTimeMillis();
            // rot_w, rot_h为旋转后图片的大小
            int[] rotWH = this.rotateJpeg(null, angle);
            if (rotWH != null) {
                int rot_w = rotWH[0];
                int rot_h = rotWH[1];

                AppLogger.info("CropRendererMethodForBi", "after rotate, width = " + rot_w + "," + " " +
                        "height = " + rot_h);

                AppLogger.info("CropRendererMethodForBi", String.format(Locale.US,
                        "2) Rotate jpg time used = %d\n", System.currentTimeMillis() - stepTime));
                stepTime = System.currentTimeMillis();

                // Cancellation is checked between steps; a cancelled run leaves succ true and
                // bIsSave false.
                if (needCancel()) {
                    AppLogger.error("CropRendererMethodForBi", "cancelled...");
                } else {
                    RectF dstRect = new RectF();
                    if (computeCropRect(rot_w, rot_h, dstRect)) {
                        if (cropFromInput(dstRect)) {
                            AppLogger.info("CropRendererMethodForBi", String.format(Locale.US, "3) Crop from jpg " +
                                    "time used = %d\n", System.currentTimeMillis() - stepTime));
                            stepTime = System.currentTimeMillis();
                            if (needCancel()) {
                                AppLogger.error("CropRendererMethodForBi", "cancelled...");
                            } else if (isJpgFile) {
                                if (false == saveCroppedJpeg()) {
                                    AppLogger.warn("CropRendererMethodForBi", "getMakedImage2JpegFile fail:" +
                                            params.getFileSavePath());
                                    succ = false;
                                } else {
                                    AppLogger.info("CropRendererMethodForBi", String.format(Locale.US,
                                            "4) get maked image to file time used = %d\n",
                                            System.currentTimeMillis() - stepTime));
                                    bIsSave = true;
                                }
                            } else {
                                if (false == this.getMakedImage2PngFile(params.getFileSavePath(), true)) {
                                    AppLogger.warn("CropRendererMethodForBi", "getMakedImage2PngFile fail:" +
                                            params.getFileSavePath());
                                    succ = false;
                                } else {
                                    AppLogger.info("CropRendererMethodForBi", String.format(Locale.US,
                                            "4) get maked image to file time used = %d\n",
                                            System.currentTimeMillis() - stepTime));
                                    bIsSave = true;
                                }
                            }

                        } else {
                            succ = false;
                        }

                    } else {
                        succ = false;
                    }
                }

            } else {
                succ = false;
                AppLogger.error("CropRendererMethodForBi", String.format(Locale.US,
                        "rotatingJpegAndSave failed, angle = %.2f\n", angle));
            }
        }

        if (callback != null) {
            if (bIsSave) {
                callback.onFileResult(params.getFileSavePath(), params);
            } else if (succ) {
                // reached only when the work was cancelled
                callback.onCancelled();
            } else {
                callback.fail();
            }
        }

        AppLogger.info("CropRendererMethodForBi", String.format(Locale.US, "Time used = %d\n", System
                .currentTimeMillis() - startTime));
    }

}
