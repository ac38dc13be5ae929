/*
 * Builds the crop parameters for a photo and hands a crop job to the rendering SDK.
 * getCropPicureInfo turns a CropTable, a source bitmap or file path and an output path into a
 * PictureInfo: normalized cut rectangle, rotation, mirroring, source size, output long edge and
 * EXIF orientation. getCropRenderMethod wraps that PictureInfo in a renderer method and adapts its
 * callbacks to CropActionListener. doCrop cancels any pending render and submits the new one
 * through the shared SDKManager. Static helpers rebuild a CropTable from saved preferences, test
 * whether a table changes the image, and print its corners as a fixed-format string.
 */
package us.renbenix.mix.modules.beauty.presenter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.renbenix.Camera360Lib.log.GLogger;

import java.util.Locale;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.old.mix.modules.beauty.CropTable;
import us.renbenix.old.mix.modules.beauty.PgCropComm;
import us.renbenix.mix.modules.camera.util.Exif;
import us.renbenix.mix.modules.saveshare.CropBigPictureController;
import us.renbenix.mix.renderer.SDKManager;
import us.renbenix.old.mix.renderer.model.CropRendererMethodForLittlePictureInfo;
import us.renbenix.mix.renderer.model.CropRendererMethodForPictureInfoEx;
import us.renbenix.mix.toolkit.utils.MathUtils;
import us.renbenix.mix.toolkit.utils.SharedPreferencesUtils;
import us.renbenix.mix.toolkit.utils.ToolUtils;
import us.renbenix.old.mix.modules.camera.entity.PictureInfo;
import us.renbenix.old.mix.modules.camera.entity.SizeInfo;

public class CropController {
    private static final String TAG = CropController.class.getSimpleName();

    /**
     * Shared renderer queue: every crop first cancels the pending render on it, then submits its
     * own job.
     */
    private SDKManager mSdkManager;
    private Context mContext;

    public CropController(Context context, SDKManager sdkManager) {
        mContext = context;
        mSdkManager = sdkManager;
    }

    /**
     * Crops an in-memory bitmap: the input path passed down is null, and path here becomes the
     * output (save) path of the PictureInfo. The result arrives on listener through
     * getCropRenderMethod's callback.
     */
    public void doCrop(Bitmap src, CropTable cropTable, String path, CropActionListener listener) {
        doCropInner(src, null, cropTable, path, listener);
    }

    /**
     * Builds the save-time crop info from the file alone, with no bitmap, so the size comes from
     * the file header with rotation applied; the long edge computed inside is then overwritten
     * with 0.
     */
    public static PictureInfo getCropPictureInfoForSave(Context cxt, String path, CropTable cropTable, String savePath) {
        PictureInfo pictureInfo = getCropPicureInfo(cxt, null, path, cropTable, savePath);
        pictureInfo.setCutLongEdge(0);
        return pictureInfo;
    }

    /**
     * Fills a PictureInfo from whichever input is present. The bitmap's own size wins over the
     * file size; with neither, the size stays null and the long edge falls back to the screen
     * size.
     */
    private static PictureInfo getCropPicureInfo(final Context mContext, final Bitmap bmp,
                                                 String path, CropTable cropTable, String moutPath) {
        final PictureInfo pictureInfo = new PictureInfo();
        pictureInfo.setOrgFilePath(path);
        pictureInfo.setFileSavePath(moutPath);
        int orientation = 0;
        PackageManager manager = mContext.getPackageManager();

        try {
            // The crop size comes from the manifest meta-data key composite_sdk_photo_size; only
            // NameNotFoundException is caught, so a missing key or a non-integer value ends in a
            // runtime exception from toString or parseInt.
            Bundle meta = manager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = meta.get("composite_sdk_photo_size");
            pictureInfo.setCropSize(Integer.parseInt(value.toString()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SizeInfo sizeInfo = null;
        if (bmp != null) {
            sizeInfo = getBitmapSize(bmp);
        } else if (path != null) {
            sizeInfo = getPictureSizeConsiderRotation90(path);
        }
        pictureInfo.setPicSize(sizeInfo);
        pictureInfo.setTakenTime(System.currentTimeMillis());
        if (cropTable != null) {
            pictureInfo.setCutRect(getCropRectF(cropTable));
            pictureInfo.setCutRotation(cropTable.getAngle());
            pictureInfo.setSrcAspectRatio(cropTable.getImageAspect());
            pictureInfo.setMirrorH(cropTable.isMirror());
        } else {
            // Without a crop table the cut rectangle is the whole image in normalized 0..1
            // coordinates, and rotation, source aspect and mirroring are not set.
            pictureInfo.setCutRect(new RectF(0, 0, 1, 1));
        }
        if (sizeInfo != null) {
            float aspect = (float) sizeInfo.getWidth() / sizeInfo.getHeight();
            RectF rectF = pictureInfo.getCutRect();
            // Scales the cut so its shorter pixel side is 1080 and reports the longer side: a
            // 4000x3000 source (aspect 1.333) with the full rect gives max(1.333, 1) * 1080 /
            // min(1.333, 1) = 1440.
            float longEdge = Math.max(aspect * rectF.width(), rectF.height()) * 1080 / Math.min(aspect * rectF.width(), rectF.height());
            int finialValue = Math.round(longEdge);
            pictureInfo.setCutLongEdge(finialValue);
        } else {
            WindowManager localWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            localWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
            // Fallback is two thirds of the screen's longer side, e.g. a 1080x1920 display gives
            // 1920 * 2 / 3 = 1280.
            int baseRatio = Math.max(localDisplayMetrics.widthPixels, localDisplayMetrics.heightPixels);
            pictureInfo.setCutLongEdge(baseRatio * 2 / 3);
        }
        // EXIF orientation is read only for non-PNG files; a bitmap-only input keeps orientation
        // 0.
        if (path != null && !path.toLowerCase().endsWith(".png")) {
            orientation = Exif.getPhotoOrientation(path);

        }
        pictureInfo.setRotateOrientation(orientation);
        return pictureInfo;
    }

    /**
     * Order matters: the pending render is cancelled before the crop info and renderer method are
     * built and queued, so the previous request is dropped before this one is submitted.
     */
    private void doCropInner(final Bitmap bmp, final String path, final CropTable cropTable,
                             String moutPath, final CropActionListener listener) {
        //Cancel previous action
        mSdkManager.cancelRender();
        //Get crop info
        final PictureInfo pictureInfo = getCropPicureInfo(mContext, bmp, path, cropTable, moutPath);
        //Get renderer method
        final PGRendererMethod cropRenderMethod = getCropRenderMethod(mContext, pictureInfo, path, bmp, listener);
        //make photo
        mSdkManager.renderAction(cropRenderMethod);
    }

    /**
     * Picks the renderer for the crop and adapts its callback: only the bitmap success and fail
     * reach cropListener, while cancellation and the path-based success are ignored, so onCancel
     * is not called from here.
     */
    public static PGRendererMethod getCropRenderMethod(Context cxt, PictureInfo pictureInfo, String path, Bitmap bmp, final CropActionListener cropListener) {
        CropRendererMethodForPictureInfoEx.RendererActionListener cropClallback = new CropRendererMethodForPictureInfoEx.RendererActionListener() {
            @Override
            public void cancelled() {

            }

            @Override
            public void success(String path, PictureInfo pictureInfo) {
            }

            @Override
            public void success(Bitmap back, PictureInfo pictureInfo) {
                cropListener.onSuccess(back, pictureInfo);
            }

            @Override
            public void fail() {
                cropListener.onFail();
            }
        };
        PGRendererMethod r = null;
        // The file route (CropRendererMethodForPictureInfoEx) is used when there is no bitmap and
        // either CropBigPictureController says the picture need not be cropped by bitmap directly
        // or the path is empty; otherwise the little-picture method runs, fed the bitmap when one
        // exists, else the path.
        if (bmp == null && (!CropBigPictureController.needCropByBitmapDirectly(pictureInfo) || TextUtils.isEmpty(path))) {
            CropRendererMethodForPictureInfoEx cropForPictureInfoEx = new CropRendererMethodForPictureInfoEx(cxt);
            cropForPictureInfoEx.setInputPictureInfo(pictureInfo, path, cropClallback);
            r = cropForPictureInfoEx;
            GLogger.i(TAG, "get cropForPictureInfoEx method...");
        } else {
            CropRendererMethodForLittlePictureInfo method = new CropRendererMethodForLittlePictureInfo(cxt);
            if (bmp != null) {
                method.setInputPictureInfo(pictureInfo, bmp, cropClallback);
            } else {
                method.setInputPictureInfo(pictureInfo, path, cropClallback);
            }
            r = method;
            GLogger.i(TAG, "get little crop method...");
        }
        return r;
    }

    /**
     * Receives the crop outcome; onSuccess gets the rendered bitmap together with the PictureInfo
     * that drove it.
     */
    public static interface CropActionListener {
        void onSuccess(Bitmap src, PictureInfo pictureInfo);

        void onFail();

        void onCancel();
    }

    /**
     * Rebuilds the last saved crop, or returns null when the update flag is off or no table is
     * stored. Mirroring is applied first, then the angle is set from the saved quarter-turn minus
     * the seek bar's fine rotation, e.g. a quarter-turn of 90 and a 10-degree seek give
     * normalizeAngle(80).
     */
    public static CropTable getCropTableFromPreference(Context mContext) {
        if (!SharedPreferencesUtils.isUpdateCrop(mContext)) {
            return null;
        }

        CropTable cropTable = SharedPreferencesUtils.getCropTable(mContext);
        if (cropTable == null) {
            return null;
        }

        if (SharedPreferencesUtils.getCropMirror(mContext)) {
            cropTable.mirrorH();
        }
        int rotation90 = SharedPreferencesUtils.getCrop90Rotation(mContext);
        float rotationAngle = MathUtils.convertCropSeekbarVal2Degree(SharedPreferencesUtils.getCropRotationSeekBarValue(mContext));
        float angle = MathUtils.normalizeAngle(-rotationAngle + rotation90);
        cropTable.setNewAngle(angle);
        return cropTable;
    }

    /**
     * Reports whether a table changes the image: null means no, a nonzero angle or mirroring means
     * yes, otherwise yes unless all four corners match the unit square tl(0,0), tr(1,0), bl(0,1),
     * br(1,1) within MathUtils.isZero's tolerance.
     */
    public static boolean hasAdjustment(CropTable cropTable) {
        if (cropTable == null) {
            return false;
        } else if (!MathUtils.isZero(cropTable.getAngle())) {
            return true;
        } else if (cropTable.isMirror()) {
            return true;
        } else {
            PgCropComm.CornerPoints cornerPoints = cropTable.getCorners();
            return !(MathUtils.isZero(cornerPoints.tl.x) && MathUtils.isZero(cornerPoints.tl.y) &&
                    MathUtils.isZero(1.0f - cornerPoints.tr.x) && MathUtils.isZero(cornerPoints.tr.y) &&
                    MathUtils.isZero(cornerPoints.bl.x) && MathUtils.isZero(1.0f - cornerPoints.bl.y) &&
                    MathUtils.isZero(1.0f - cornerPoints.br.x) && MathUtils.isZero(1.0f - cornerPoints.br.y));
        }
    }

    /**
     * Gives the same string as the CropTable overload for the crop stored in preferences; when
     * that lookup returns null, the unit-square corners are printed.
     */
    public static String getCropTableStringExcludingAspect(Context mContext) {
        CropTable cropTable = CropController.getCropTableFromPreference(mContext);
        return getCropTableStringExcludingAspect(cropTable);
    }

    /**
     * The angle is always written as 0.00, so only the corners carry information; a null table
     * stands for the full image.
     */
    public static String getCropTableStringExcludingAspect(CropTable cropTable) {
        int precision = 5;
        final double angle = 0;
        PgCropComm.CornerPoints cornerPoints = null;
        if (cropTable == null) {
            cornerPoints = new PgCropComm.CornerPoints();
            cornerPoints.tl.x = 0.0f;
            cornerPoints.tl.y = 0.0f;
            cornerPoints.tr.x = 1.0f;
            cornerPoints.tr.y = 0.0f;
            cornerPoints.bl.x = 0.0f;
            cornerPoints.bl.y = 1.0f;
            cornerPoints.br.x = 1.0f;
            cornerPoints.br.y = 1.0f;
        } else {
            cornerPoints = cropTable.getCorners();
        }
        final String adjustStr = "Angle=%.2f|pts={%.5f:%.5f:%.5f:%.5f:%.5f:%.5f:%.5f:%.5f}";
        // Locale.ENGLISH keeps the decimal point a dot whatever the device locale, e.g.
        // Angle=0.00|pts={0.00000:0.00000:1.00000:0.00000:...}.
        String cropTableStr = String.format(Locale.ENGLISH, adjustStr, angle,
                roundup(cornerPoints.tl.x, precision), roundup(cornerPoints.tl.y, precision),
                roundup(cornerPoints.tr.x, precision), roundup(cornerPoints.tr.y, precision),
                roundup(cornerPoints.bl.x, precision), roundup(cornerPoints.bl.y, precision),
                roundup(cornerPoints.br.x, precision), roundup(cornerPoints.br.y, precision));
        return cropTableStr;
    }

    /**
     * Rounds to precision decimal places by scaling up, rounding to the nearest integer and
     * scaling back: 0.123456 with precision 5 becomes 12345.6, then 12346, then 0.12346, within
     * float precision.
     */
    private static float roundup(float f, int precision) {
        int b = precision;
        while (b > 0) {
            f *= 10.0f;
            b--;
        }
        f = Math.round(f);
        b = precision;
        while (b > 0) {
            f /= 10.0f;
            b--;
        }

        return f;
    }


    /**
     * Converts the table's corner geometry to a normalized, axis-aligned rect centred on the
     * midpoint of tl and br: width is the tl-tr distance divided by the image aspect, height is
     * the tr-br distance. E.g. centre (0.5, 0.5), tl-tr distance 1.5, aspect 1.5 and tr-br
     * distance 1 give (0, 0, 1, 1).
     */
    static RectF getCropRectF(CropTable cropTable) {
        final double tlTrDis = cropTable.getTlTrCornersDistance() / cropTable.getImageAspect();
        final double trBrDis = cropTable.getTrBrCornersDistance();

        PgCropComm.TlBrCorners tlBrCorners = cropTable.getTlBrCorners();
        final double cx = (tlBrCorners.tl.x + tlBrCorners.br.x) / 2;
        final double cy = (tlBrCorners.tl.y + tlBrCorners.br.y) / 2;


        final float left = (float) (cx - (tlTrDis / 2));
        final float right = (float) (cx + (tlTrDis / 2));
        final float top = (float) (cy - (trBrDis / 2));
        final float bottom = (float) (cy + (trBrDis / 2));

        return new RectF(left, top, right, bottom);
    }

    /**
     * Reads only the header (inJustDecodeBounds), so no pixels are allocated, after removing the
     * first file:/ from the path, and swaps width and height for 90 or 270 degrees, so a 4000x3000
     * file rotated 90 reports 3000x4000.
     */
    public static SizeInfo getPictureSizeConsiderRotation90(String path) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path.replaceFirst("file:/", ""), opt);
        int deg = ToolUtils.getRotatedDegree(path.replaceFirst("file:/", ""));
        int width = opt.outWidth;
        int height = opt.outHeight;
        if (deg == 90 || deg == 270) {
            width = opt.outHeight;
            height = opt.outWidth;
        }
        return new SizeInfo(width, height);
    }

    private static SizeInfo getBitmapSize(Bitmap bmp) {
        int width = bmp.getWidth();

        int height = bmp.getHeight();
        return new SizeInfo(width, height);
    }

}
