package crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import java.io.File;
import java.util.UUID;

import app.bitmap.BitmapUtils;
import app.bitmap.FloatMath;
import app.bitmap.MixPrefs;
import app.logging.AppLogger;
import app.photo4.CropRendererMethod;
import app.picture.IntSize;
import app.picture.PictureInfo;

import us.renbenix.mix.modules.beauty.CropTable;
import us.renbenix.mix.modules.beauty.PointPair;
import us.renbenix.mix.modules.beauty.QuadPoints;
import us.renbenix.mix.renderer.SDKManager;
import us.renbenix.mix.toolkit.utils.MathUtils;

/**
 * The photo page's crop: the crop table the crop editor saved, the picture info built from it, and
 * the crop of an already corrected bitmap on the render SDK.
 */
public class CropUtils {
    private static final String TAG = "CropUtils";

    public interface CropListener {
        void onSuccess(Bitmap bitmap, PictureInfo pictureInfo);

        void onFail();

        void onCancel();
    }

    private final Context mContext;
    private final SDKManager mSDKManager;

    public CropUtils(Context context, SDKManager sdkManager) {
        mContext = context;
        mSDKManager = sdkManager;
    }

    /**
     * Null when the crop editor saved nothing since its last reset. The angle is the quarter-turn
     * rotation less the straighten value, as the crop editor saves them.
     */
    public static CropTable currentCropTable(Context context) {
        if (!MixPrefs.isCropUpdate(context)) {
            return null;
        }
        CropTable stored = MixPrefs.getCropTable(context);
        if (stored == null) {
            return null;
        }
        float angle = FloatMath.normalizeDegrees(MixPrefs.getCrop90Rotation(context) - MixPrefs.getCropRotation(context));
        return new CropTable(stored.copyPoints(), MixPrefs.isCropMirror(context), angle, stored.getAspect());
    }

    /**
     * A null table gives the whole picture with no edits. Otherwise the cut rectangle, rotation,
     * mirror and aspect come from the table and the distortion values from the crop editor's.
     */
    public static PictureInfo createPictureInfo(Context context, String path, CropTable cropTable, String savePath) {
        PictureInfo pictureInfo = new PictureInfo();
        pictureInfo.setOrgFilePath(path);
        pictureInfo.setFileSavePath(savePath);
        pictureInfo.setTakenTime(System.currentTimeMillis());
        if (cropTable == null) {
            pictureInfo.setCutRect(new RectF(0, 0, 1, 1));
            return pictureInfo;
        }
        pictureInfo.setCutRect(getCropRectF(cropTable));
        pictureInfo.setCutRotation(cropTable.getAngle());
        pictureInfo.setMirrorH(cropTable.isFlipped());
        pictureInfo.setWhAspectRatio(cropTable.getAspect());
        pictureInfo.setDistortionLeft(MixPrefs.getCropDistortionLeftValue(context));
        pictureInfo.setDistortionUp(MixPrefs.getCropDistortionUpValue(context));
        pictureInfo.setDistortionTraction(MixPrefs.getCropDistortionTractionValue(context));
        return pictureInfo;
    }

    /**
     * Null gives false. Otherwise true for a nonzero angle, a mirror, or a selection other than the
     * whole picture.
     */
    public static boolean hasAdjustedCrop(CropTable cropTable) {
        if (cropTable == null) {
            return false;
        }
        if (!MathUtils.isZero(cropTable.getAngle()) || cropTable.isFlipped()) {
            return true;
        }
        QuadPoints points = cropTable.copyPoints();
        // Corners of the whole picture in the table's layout: topRight (1,0), bottomRight (0,1),
        // bottomLeft (1,1).
        return !(MathUtils.isZero(points.topLeft.x) && MathUtils.isZero(points.topLeft.y)
                && MathUtils.isZero(1 - points.topRight.x) && MathUtils.isZero(points.topRight.y)
                && MathUtils.isZero(points.bottomRight.x) && MathUtils.isZero(1 - points.bottomRight.y)
                && MathUtils.isZero(1 - points.bottomLeft.x) && MathUtils.isZero(1 - points.bottomLeft.y));
    }

    /**
     * The selection as fractions of the picture, around its centre; the horizontal size is divided by
     * the table's aspect (the crop view's getCropRectF reads its mask's table through this).
     */
    public static RectF getCropRectF(CropTable cropTable) {
        double width = cropTable.getTopEdgeLength();
        double height = cropTable.getLeftEdgeLength();
        PointPair sides = cropTable.getSelectionRect();
        double centerX = 0.5f * (sides.first.x + sides.second.x);
        double centerY = 0.5f * (sides.first.y + sides.second.y);
        return new RectF((float) (centerX - (width * 0.5) / cropTable.getAspect()), (float) (centerY - height * 0.5),
                (float) (centerX + (width * 0.5) / cropTable.getAspect()), (float) (centerY + height * 0.5));
    }

    /**
     * Crops the bitmap with the table on the render thread and writes the result as a JPEG in
     * outputDir. The listener hears the cropped bitmap and its picture info, or the failure.
     */
    public void crop(Bitmap bitmap, CropTable cropTable, String outputDir, final CropListener listener) {
        File dir = new File(outputDir);
        if (!dir.exists() && !dir.mkdirs()) {
            listener.onFail();
            return;
        }
        final String savePath = outputDir + File.separator + UUID.randomUUID() + ".jpg";
        final PictureInfo pictureInfo = createPictureInfo(mContext, null, cropTable, savePath);
        pictureInfo.setBitmap(bitmap);
        pictureInfo.setPicSize(new IntSize(bitmap.getWidth(), bitmap.getHeight()));
        CropRendererMethod method = new CropRendererMethod();
        method.setSource(pictureInfo, savePath);
        method.setResultCallback(result -> {
            if (result == null) {
                AppLogger.error(TAG, "crop failed");
                listener.onFail();
            } else if (!BitmapUtils.INSTANCE.saveJpegHighQuality(result, savePath)) {
                AppLogger.error(TAG, "save crop failed: " + savePath);
                listener.onFail();
            } else {
                pictureInfo.setBitmap(result);
                listener.onSuccess(result, pictureInfo);
            }
            return kotlin.Unit.INSTANCE;
        });
        mSDKManager.renderAction(method);
    }
}
