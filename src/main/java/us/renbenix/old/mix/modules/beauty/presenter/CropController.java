/*
 * Builds a PictureInfo that describes a crop (source size, normalized cut rectangle, rotation,
 * mirror, output long edge, EXIF orientation) from a CropTable and either a bitmap or a file. It
 * then wraps that PictureInfo in a renderer method and queues it on the SDK manager. doCrop
 * cancels pending image render actions before queuing, and results come back through
 * CropActionListener. Static helpers rebuild a CropTable from shared preferences, test whether a
 * table changes the image at all, and format its corners as text with the angle fixed at zero.
 */
package us.renbenix.old.mix.modules.beauty.presenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.renbenix.Camera360Lib.log.GLogger;

import java.util.Locale;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.old.mix.modules.beauty.CropTable;
import us.renbenix.old.mix.modules.beauty.PgCropComm;
import us.renbenix.old.mix.modules.camera.entity.PictureInfo;
import us.renbenix.old.mix.modules.camera.entity.SizeInfo;
import us.renbenix.mix.modules.camera.util.Exif;
import us.renbenix.old.mix.modules.saveshare.CropBigPictureController;
import us.renbenix.old.mix.renderer.SDKManagerNew;
import us.renbenix.old.mix.renderer.model.CropRendererMethodForLittlePictureInfo;
import us.renbenix.old.mix.renderer.model.CropRendererMethodForPictureInfoEx;
import us.renbenix.old.mix.toolkit.utils.MathUtils;
import us.renbenix.old.mix.toolkit.utils.SharedPreferencesUtils;
import us.renbenix.old.mix.toolkit.utils.ToolUtils;

public class CropController {

    private static final String TAG = CropController.class.getSimpleName();
    private SDKManagerNew mSdkManager;

    private Context mContext;

    public CropController(Context context , SDKManagerNew sdkManager) {
        mContext = context;
        mSdkManager = sdkManager;
    }

    /**
     * Passes a null file path, so the size comes from the bitmap; with a non-null bitmap,
     * getCropRenderMethod always picks the little-picture renderer.
     */
    public void doCrop(Bitmap input  , CropTable cropTable,String picPath ,  final CropActionListener listener){
        doCropInner(input,null,cropTable,picPath, listener);
    }

    /**
     * No bitmap is passed, so the size is read from the file; the computed long edge (1080-based
     * or screen-based) is then overwritten with 0.
     */
    public static PictureInfo getCropPictureInfoForSave(Context context , String filePath , CropTable cropTable, String savePath){
        PictureInfo pictureInfo = getCropPicureInfo(context,null,filePath,cropTable,savePath);
        pictureInfo.setCutLongEdge(0);
        return  pictureInfo;
    }


    /**
     * When both are given, the bitmap takes precedence over filePath for the size; the PictureInfo
     * is also stamped with the current time as its taken time.
     */
    private static PictureInfo  getCropPicureInfo(Context context, Bitmap input, String filePath, CropTable cropTable, String fileSavePath){
        PictureInfo pictureInfo = new PictureInfo();
        pictureInfo.setOrgFilePath(filePath);
        pictureInfo.setFileSavePath(fileSavePath);

        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();

        try {

            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // The crop size is parsed as an int from the manifest meta-data key, and only
            // NameNotFoundException is caught here.
            pictureInfo.setCropSize(Integer.parseInt(appInfo.metaData.get("composite_sdk_photo_size").toString()));

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A file size has width and height swapped for 90 or 270 degree orientations; with neither
        // a bitmap nor a path, the size stays null.
        SizeInfo picSize = null;
        if (input != null) {
            picSize = getBitmapSize(input);
        } else if (filePath != null) {
            picSize = getPictureSizeConsiderRotation90(filePath);
        }
        pictureInfo.setPicSize(picSize);

        pictureInfo.setTakenTime(System.currentTimeMillis());

        if (cropTable != null) {

            pictureInfo.setCutRect(getCropRectF(cropTable));

            pictureInfo.setCutRotation(cropTable.getAngle());
            pictureInfo.setSrcAspectRatio(cropTable.getImageAspect());
            pictureInfo.setMirrorH(cropTable.isMirror());
        } else {
            // Without a crop table, the cut covers the whole normalized image, and rotation,
            // aspect and mirror keep PictureInfo's defaults.
            pictureInfo.setCutRect(new RectF(0, 0, 1, 1));
        }
        int cutLongEdge = 0;
        if (picSize != null) {
            // The cut width is scaled by the picture ratio so both sides are compared in pixel
            // proportion, and the short side is pinned to 1080. For a 4000x3000 picture with a
            // full cut: ratio 1.333, max 1.333, min 1, long edge round(1.333*1080)=1440.
            float picRatio = (float) picSize.getWidth() / (float) picSize.getHeight();
            cutLongEdge =
                    Math.round(Math.max(pictureInfo.getCutRect().width() * picRatio, pictureInfo.getCutRect().height())
                            * 1080.0f
                            / Math.min(pictureInfo.getCutRect().width() * picRatio, pictureInfo.getCutRect().height()));

            pictureInfo.setCutLongEdge(cutLongEdge);
        }else{
            //最长边适配手机显示尺寸
            WindowManager localWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            localWindowManager.getDefaultDisplay().getMetrics(metrics);
            // For example, a 1080x1920 screen gives 1920*2/3 = 1280.
            pictureInfo.setCutLongEdge(Math.max(metrics.widthPixels, metrics.heightPixels) * 2 / 3);
        }

        // The EXIF orientation is read only for paths not ending in .png (case-insensitive); PNG
        // files and a null path get 0.
        if (filePath != null && !filePath.toLowerCase().endsWith(".png")) {
            pictureInfo.setRotateOrientation(Exif.getPhotoOrientation(filePath));
        } else {
            pictureInfo.setRotateOrientation(0);
        }
        return pictureInfo;
    }

    private void doCropInner(Bitmap input, String inputFilePath, CropTable cropTable,String fileSavePath, final CropActionListener listener) {

        // Pending image SDK render actions are cancelled before the new crop method is built and
        // handed to makePhoto.
        mSdkManager.cancelImageSDKRenderActions();

        final PictureInfo pictureInfo = getCropPicureInfo(mContext,input,inputFilePath,cropTable,fileSavePath);

        PGRendererMethod cropRendererMethod = getCropRenderMethod(mContext,pictureInfo,inputFilePath,input ,listener);

        mSdkManager.makePhoto(cropRendererMethod);
    }


    /**
     * Adapts the caller's CropActionListener to the renderer listener and picks which renderer
     * class runs the crop. Only the bitmap success and fail callbacks are forwarded: path success
     * and cancellation do nothing, so onCancel is never reached from here.
     */
    public static PGRendererMethod getCropRenderMethod(Context context , PictureInfo pictureInfo,String inputFilePath , Bitmap input,
                                                           final CropActionListener cropListener) {
        PGRendererMethod method = null;

        final CropRendererMethodForPictureInfoEx.RendererActionListener rendererActionListener = new CropRendererMethodForPictureInfoEx.RendererActionListener() {


            @Override
            public void success(Bitmap bitmap, PictureInfo pictureInfo) {
                cropListener.onSuccess(bitmap, pictureInfo);
            }

            @Override
            public void success(String saveFilePath, PictureInfo pictureInfo) {

            }



            @Override
            public void fail() {
                cropListener.onFail();

            }

            @Override
            public void cancelled() {

            }


        };
        // A bitmap always selects the little-picture method with that bitmap. Without one, it is
        // used only when CropBigPictureController.needCropByBitmapDirectly agrees and the path is
        // non-empty; every other case uses the PictureInfoEx method with the path.
        if( input != null || ( CropBigPictureController.needCropByBitmapDirectly(pictureInfo) && (!TextUtils.isEmpty(inputFilePath)))){
            CropRendererMethodForLittlePictureInfo littleMethod = new CropRendererMethodForLittlePictureInfo(context);
            if(input != null ){
                littleMethod.setInputPictureInfo(pictureInfo,input,rendererActionListener);
            }else{
                littleMethod.setInputPictureInfo(pictureInfo,inputFilePath,rendererActionListener);
            }
            method = littleMethod;
            GLogger.i(TAG,"get little crop method...");
        }else{
            CropRendererMethodForPictureInfoEx pictureInfoMethod = new CropRendererMethodForPictureInfoEx(context);
            pictureInfoMethod.setInputPictureInfo(pictureInfo,inputFilePath,rendererActionListener);
            method = pictureInfoMethod;
            GLogger.i(TAG,"get cropForPictureInfoEx method...");
        }

        return method;
    }

    /**
     * Returns null when no table is stored. Otherwise the stored mirror flag flips the table, and
     * the angle becomes normalizeAngle of the negated seek-bar degrees plus the stored 90-step
     * rotation. For example, a seek bar that converts to 10 degrees with a stored 90 gives
     * normalizeAngle(80).
     */
    public static CropTable getCropTableFromPreference(Context context) {
        CropTable cropTable = SharedPreferencesUtils.getCropTable(context);
        if (cropTable == null) {
            return null;
        }
        boolean mirror = SharedPreferencesUtils.getCropMirror(context);
        if (mirror) {
            cropTable.mirrorH();
        }
        int val = SharedPreferencesUtils.getCrop90Rotation(context);
        float rotationVal = SharedPreferencesUtils.getCropRotationSeekBarValue(context);
        cropTable.setNewAngle(MathUtils.normalizeAngle(-MathUtils.convertCropSeekbarVal2Degree(rotationVal) + val));
        return cropTable;
    }


    /**
     * A null table counts as unadjusted. Any non-zero angle or a mirror counts as adjusted, as do
     * corners that differ, within MathUtils.isZero's tolerance, from the unit square tl(0,0)
     * tr(1,0) bl(0,1) br(1,1).
     */
    public static boolean hasAdjustment(CropTable cropTable) {
        if (cropTable == null) {
            return false;
        }
        if (!MathUtils.isZero(cropTable.getAngle())) {
            return true;
        }
        if (cropTable.isMirror()) {
            return true;
        }

        PgCropComm.CornerPoints cornerPoints = cropTable.getCorners();
        if (MathUtils.isZero(cornerPoints.tl.x) &&
                MathUtils.isZero(cornerPoints.tl.y) &&
                MathUtils.isZero(1 - cornerPoints.tr.x) &&
                MathUtils.isZero(cornerPoints.tr.y) &&
                MathUtils.isZero(cornerPoints.bl.x) &&
                MathUtils.isZero(1 - cornerPoints.bl.y) &&
                MathUtils.isZero(1 - cornerPoints.br.x) &&
                MathUtils.isZero(1 - cornerPoints.br.y)) {

            return false;

        }

        return true;
    }


    /**
     * Callback for doCrop results; onSuccess receives the cropped bitmap together with the
     * PictureInfo used to render it.
     */
    public static interface CropActionListener {

        public void onCancel();

        public void onFail();

        public void onSuccess(Bitmap outputImg, PictureInfo pictureInfo);
    }

    public static String getCropTableStringExcludingAspect(Context context) {
        CropTable cropTable = getCropTableFromPreference(context);
        return getCropTableStringExcludingAspect(cropTable);
    }

    /**
     * The angle is always written as 0.00, whatever the table holds, and Locale.ENGLISH keeps the
     * decimal point a dot. A null table yields
     * Angle=0.00|pts={0.00000:0.00000:1.00000:0.00000:0.00000:1.00000:1.00000:1.00000}.
     */
    public static String getCropTableStringExcludingAspect(CropTable cropTable) {
        //eg: "Angle=37.92|pts={0.21230:0.00107:0.86193:0.01224:0.23986:0.86018:0.88202:0.82297}";

        PgCropComm.CornerPoints cornerPoints;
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
        return String.format(Locale.ENGLISH,
                "Angle=%.2f" + "|pts=" + "{%.5f:%.5f:%.5f:%.5f:%.5f:%.5f:%.5f:%.5f}",
                0.0f,
                roundup(cornerPoints.tl.x, 5), roundup(cornerPoints.tl.y, 5),
                roundup(cornerPoints.tr.x, 5), roundup(cornerPoints.tr.y, 5),
                roundup(cornerPoints.bl.x, 5), roundup(cornerPoints.bl.y, 5),
                roundup(cornerPoints.br.x, 5), roundup(cornerPoints.br.y, 5));
    }

    /**
     * Shifts the value left by level decimal places, rounds with Math.round (half up), then shifts
     * back. For example, 0.212304 with level 5 becomes 21230.4, then 21230, then about 0.2123 in
     * float.
     */
    private static float roundup(float value, int level) {
        for (int i = 0; i < level; ++i) {
            value *= 10;
        }

        float newValue = Math.round(value);
        for (int i = 0; i < level; ++i) {
            newValue /= 10;
        }

        return newValue;
    }

    /**
     * Produces an axis-aligned rect centered on the midpoint of the tl and br corners. Its width
     * is the tl-tr distance divided by the image aspect, and its height is the tr-br distance.
     * With tl (0,0), br (1,1), both distances 1 and aspect 1, the result is (0,0,1,1).
     */
    static RectF getCropRectF(CropTable cropTable) {
        double tlTrDistance = cropTable.getTlTrCornersDistance();
        double trBrDistance = cropTable.getTrBrCornersDistance();

        PgCropComm.TlBrCorners corners = cropTable.getTlBrCorners();
        double centerX = (corners.tl.x + corners.br.x) / 2;
        double centerY = (corners.tl.y + corners.br.y) / 2;

        float left = (float) (centerX - (tlTrDistance / 2 / cropTable.getImageAspect()));
        float top = (float) (centerY - (trBrDistance / 2));
        float right = (float) (centerX + (tlTrDistance / 2 / cropTable.getImageAspect()));
        float bottom = (float) (centerY + (trBrDistance / 2));
        return new RectF(left, top, right, bottom);
    }


    public static SizeInfo getPictureSizeConsiderRotation90(String path) {
        BitmapFactory.Options bmInfoOpts = new BitmapFactory.Options();
        bmInfoOpts.inJustDecodeBounds = true;

        // Only the bounds are decoded, so no pixel memory is allocated; the first file:/ prefix is
        // stripped before both the decode and the rotation lookup. BitmapFactory sets outWidth and
        // outHeight to -1 when decoding fails.
        BitmapFactory.decodeFile(path.replaceFirst("file:/", ""), bmInfoOpts);
        int photoOrientation = ToolUtils.getRotatedDegree(path.replaceFirst("file:/", ""));
        int width;
        int height;
        if (photoOrientation == 90 || photoOrientation == 270) {
            width = bmInfoOpts.outHeight;
            height = bmInfoOpts.outWidth;
        } else {
            width = bmInfoOpts.outWidth;
            height = bmInfoOpts.outHeight;
        }

        return new SizeInfo(width, height);
    }

    private static SizeInfo getBitmapSize(Bitmap input) {
        return new SizeInfo(input.getWidth(), input.getHeight());
    }


}
