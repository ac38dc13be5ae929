/*
 * Turns a photo plus a list of effect models into a rendered image file on disk and reports the
 * outcome through SaveCallback. saveBigPhoto and saveTempBigPhoto check their inputs and free
 * storage, set up an EffectGroupSavePathRendererMethod that renders into a temporary cache file,
 * and hand it to SDKManager with a MyRenderActionListener attached. When rendering succeeds, the
 * listener copies the temporary file to its final path, carrying EXIF over for JPEG output. It may
 * also overwrite the original file or register the result in the gallery, then calls the callback
 * on the UI thread. savePhoto does the same copy step as a single synchronous call and returns
 * true or false instead.
 */
package us.renbenix.mix.modules.saveshare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renbenix.Camera360Lib.log.GLogger;
import app.file.FileUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashSet;

import us.renbenix.mix.toolkit.utils.BitmapUtils;
import us.renbenix.mix.modules.camera.util.Exif;
import us.renbenix.mix.modules.camera.util.PGExifInfo;
import us.renbenix.mix.renderer.EffectGroupRendererMethod;
import us.renbenix.mix.renderer.SDKManager;
import us.renbenix.mix.renderer.model.EffectGroupSavePathRendererMethod;
import us.renbenix.mix.renderer.model.MakePhotoModel;
import us.renbenix.mix.toolkit.utils.ImageManager;
import us.renbenix.mix.toolkit.utils.StorUtils;
import us.renbenix.mix.toolkit.utils.ToastUtils;
import us.renbenix.mix.toolkit.utils.ToolUtils;
import us.renbenix.old.mix.modules.camera.entity.PictureInfo;
import us.renbenix.pat360.obverio.MainApplication;
import us.renbenix.pat360.obverio.mix.R;

/**
 * 图片保存处理
 * 
 */
public class PhotoSaveController {
    /**
     * Longest output side that saveBigPhoto always passes to the renderer; saveTempBigPhoto uses
     * its own maxLength instead. It is a mutable static, so changing it affects every later
     * saveBigPhoto call.
     */
    public static int MIX_EDIT_MAX_LENGTH = 1080; //最长边输出大小

    /**
     * Outcome of a save. The save methods call it directly, on the caller's thread, when they exit
     * early; MyRenderActionListener calls it through runOnUiThread after rendering.
     */
    public interface SaveCallback {

        /** 保存完成 */
        void onSaveFinished(String path);

        /** 保存失败 */
        void onSaveFailed();
    }

    /**
     * Callback that holds its activity weakly, so a pending save does not keep a closed screen in
     * memory; the activity-taking overloads are the ones to override.
     */
    public static class DefSaveCallback<T extends Activity> implements SaveCallback {

        private WeakReference<T> mActivity;

        protected DefSaveCallback(T activity) {
            mActivity = new WeakReference<T>(activity);
        }

        @Override public void onSaveFinished(String path) {
            // If the activity has already been collected, the result is dropped silently and the
            // subclass hook never runs.
            if (mActivity != null && mActivity.get() != null) {
                onSaveFinished(mActivity.get(), path);
            }
        }

        @Override public void onSaveFailed() {
            if (mActivity == null) return;

            T activity = mActivity.get();
            if (activity != null) {
                onSaveFailed(activity);
            }
        }

        /**
         * Does nothing by default; a subclass that needs the saved path must override this.
         */
        protected void onSaveFinished(T activity, String path) {
        }

        protected void onSaveFailed(T activity) {
            if (ToolUtils.hasSD()) {
                // Free space is divided by 1024 twice and compared with 5. For example, 4,194,304
                // becomes 4, which is below 5 and shows the low-storage message; 10,485,760
                // becomes 10 and shows the generic failure message.
                long size = ToolUtils.getSDFreeSize() / 1024 / 1024;
                if (size < 5) {
                    Toast toast = ToastUtils.makeText(activity, R.string.localedit_no_enough_storage, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                } else {
                    Toast toast = ToastUtils.makeText(activity, R.string.localedit_brush_make_fail, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            } else {
                Toast toast = ToastUtils.makeText(activity, R.string.pg_sdk_edit_no_storage, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        }
    }

    /**
     * 把做完效果处理的图片生成到指定图片路径上
     */
    public static void saveBigPhoto(Activity activity, String bigPhotoPath, String savePath, String orgPath,
            boolean isReplace, SDKManager sdkManager, MakePhotoModel[] models, SaveCallback saveCallback) {

        // With no effects there is nothing to render, so the input path itself is reported as the
        // result and no file is written.
        if (models == null || models.length == 0) {
            if (saveCallback != null) {
                saveCallback.onSaveFinished(bigPhotoPath);
            }
            return;
        }

        // Only the taken time of this object is used later, as the gallery timestamp passed to the
        // listener.
        PictureInfo mPictureInfo = new PictureInfo();
        mPictureInfo.setTakenTime(System.currentTimeMillis());
        mPictureInfo.generateAndSetFileSavePath(savePath);

        // Storage is checked before any render starts; on failure the toast is shown here and
        // onSaveFailed is also called, so a DefSaveCallback subclass may show a second message.
        if (!StorUtils.hasEnoughStorageInSavePathSetting()) {
            Toast toast = ToastUtils.makeText(activity, R.string.composite_sdk_no_storage, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);

            if (saveCallback != null) {
                saveCallback.onSaveFailed();
            }
            return;
        }

        // The renderer writes into this "tmp_save" cache file; the listener later copies it to the
        // final path, so the final file is never partly written by the renderer.
        String path = ToolUtils.getCompositeDiskCachePath(activity.getApplicationContext(), "tmp_save");
        EffectGroupSavePathRendererMethod rendererMethod = new EffectGroupSavePathRendererMethod();
        rendererMethod.setPath(bigPhotoPath);
        rendererMethod.setSavePath(path);
        rendererMethod.setPhotoMaxLength(MIX_EDIT_MAX_LENGTH);

        // check is limit pgeffect count
        MakePhotoModel[] effectModels = MakePhotoModel.getNewMakePhotoModelArrayWithFilter(models,
                new HashSet<Integer>());
        // A null result from the filter means the original models are rendered unchanged;
        // otherwise the filtered copy is rendered and clearDefEffect is applied to that copy.
        if (effectModels == null) {
            rendererMethod.setEffectModeArray(models);
        } else {
            rendererMethod.setEffectModeArray(effectModels);
            ToolUtils.clearDefEffect(effectModels);
        }

        MyRenderActionListener actionListener = new MyRenderActionListener();
        // init is positional: after bigPhotoPath, the values here fill its orgPath, path and
        // tmpPath parameters in that order, which decide the EXIF source and the file that success
        // writes.
        actionListener.init(activity, bigPhotoPath, savePath, orgPath, path, isReplace, mPictureInfo.getTakenTime(),
                rendererMethod, saveCallback);

        rendererMethod.setRendererMethodActionListener(actionListener);

        // The result arrives only through the listener's success or fail; this method itself
        // returns nothing about the outcome.
        sdkManager.renderAction(rendererMethod);
    }

    /**
     * 把做完效果处理的图片生成到指定图片路径上
     * maxLength: photo最大边长度，小于零则采取默认值
     */
    public static void saveTempBigPhoto(Activity activity, String bigPhotoPath, SDKManager sdkManager,
            MakePhotoModel[] models, String path, int maxLength, int maxWidth, int maxPixels, SaveCallback saveCallback) {
        // Same as the full overload, with tilt-shift left in its usual place in the render order.
        saveTempBigPhoto(activity, bigPhotoPath, sdkManager, models, path, maxLength, maxWidth, maxPixels, false, saveCallback);
    }

    /**
     * 把做完效果处理的图片生成到指定图片路径上
     * maxLength: photo最大边长度，小于零则采取默认值
     * maxPixels： 最大像素数
     * renderTiltshiftLast: 景深是最后一步
     */
    public static void saveTempBigPhoto(Activity activity, String bigPhotoPath, SDKManager sdkManager,
            MakePhotoModel[] models, String path, int maxLength, int maxWidth, int maxPixels, boolean renderTiltshiftLast, SaveCallback saveCallback) {

        // bound holds width and height from getImgBound; maxLength is narrowed by each positive
        // limit in turn, and later limits can only shrink it.
        int reviseLength = 0;
        // 图片规模
        int[] bound = BitmapUtils.getImgBound(bigPhotoPath);
        // 根据MaxPixels规划尺寸
        if (maxPixels > 0 && bound[0] > 0 && bound[1] > 0) {
            // The scale is clamped to 1, so this never enlarges. Example: a 4000x3000 image
            // (12,000,000 pixels) with maxPixels 3,000,000 gives sqrt(0.25) = 0.5 and 0.5 * 4000 =
            // 2000.
            reviseLength = Math.round(Math.min(1.0F, (float) Math.sqrt((float) maxPixels / (bound[0] * bound[1])))
                    * Math.max(bound[0], bound[1]));
            if (maxLength > 0) {
                maxLength = Math.min(reviseLength, maxLength);
            } else {
                maxLength = reviseLength;
            }
        }

        if (maxWidth > 0 && bound[0] > 0 && bound[1] > 0) {
            // maxWidth limits the short side, converted to a long-side length through the aspect
            // ratio. Example: 4000x3000 with maxWidth 1080 gives 1.333 * 1080 = 1440; combined
            // with the 2000 above, maxLength becomes 1440.
            reviseLength = Math.round((Math.max(bound[0], bound[1]) / (float) Math.min(bound[0], bound[1]))
                    * maxWidth);
            if (maxLength > 0) {
                maxLength = Math.min(maxLength, reviseLength);
            } else {
                maxLength = reviseLength;
            }
        }

        GLogger.e("BAI", "saveTempPhoto, maxLength = " + maxLength);

        // Skips rendering only when there are no effects and the image already fits. With
        // maxLength 0 or negative, any positive long side counts as larger, so the image is still
        // rendered. When both bounds are 0, a maxLength of 0 or more takes the early return.
        if ((models == null || models.length == 0) &&
                !(Math.max(bound[0], bound[1]) > maxLength)) {
            if (saveCallback != null) {
                saveCallback.onSaveFinished(bigPhotoPath);
            }
            return;
        }

        if (!StorUtils.hasEnoughStorageInSavePathSetting()) {
            Toast toast = ToastUtils.makeText(activity, R.string.composite_sdk_no_storage, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);

            if (saveCallback != null) {
                saveCallback.onSaveFailed();
            }
            return;
        }
        
        // The file's rotation is given to the renderer, which is why the listener later writes
        // EXIF orientation as 0.
        int angle = ToolUtils.getRotatedDegree(bigPhotoPath);

        String tmpPath = ToolUtils.getCompositeDiskCachePath(activity.getApplicationContext(), "tmp_save");
        EffectGroupSavePathRendererMethod rendererMethod = new EffectGroupSavePathRendererMethod();
        rendererMethod.setPath(bigPhotoPath);
        rendererMethod.setRotateAngle(angle);
        rendererMethod.setSavePath(tmpPath);
        // A non-positive maxLength leaves the renderer's own default size in place.
        if (maxLength > 0) {
            rendererMethod.setPhotoMaxLength(maxLength);
        }
        rendererMethod.setRenderTiltshiftAsLastStep(renderTiltshiftLast);

        // check is limit pgeffect count
        MakePhotoModel[] effectModels = MakePhotoModel.getNewMakePhotoModelArrayWithFilter(models,
                new HashSet<Integer>());
        if (effectModels == null) {
            rendererMethod.setEffectModeArray(models);
        } else {
            rendererMethod.setEffectModeArray(effectModels);
            ToolUtils.clearDefEffect(effectModels);
        }

        MyRenderActionListener actionListener = new MyRenderActionListener();
        // The six-argument init marks the result as not added to the gallery and leaves mOrgPath
        // null, so EXIF comes from bigPhotoPath and replace mode is off.
        actionListener.init(activity, bigPhotoPath, path, tmpPath, rendererMethod, saveCallback);

        rendererMethod.setRendererMethodActionListener(actionListener);

        sdkManager.renderAction(rendererMethod);
    }

    /**
     * Synchronous counterpart of the listener's success step: it copies tmpPath to path and
     * returns false only when even the plain copy fails. t is the gallery timestamp.
     */
    public static boolean savePhoto(boolean isJpeg, boolean isNoAddAlbum, String orgPath, String path, String tmpPath,
            long t) {
        String mimeType;
        if (isJpeg) {
            try {
                byte[] exif = Exif.getExifData(orgPath);
                PGExifInfo exifInfo = new PGExifInfo(exif);
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // Reads only the dimensions of the rendered file, without decoding pixels, so the
                // copied EXIF states the real output size.
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(tmpPath, opt);
                exifInfo.setSize(opt.outWidth, opt.outHeight);
                // The output pixels are written upright, so the orientation tag is set to 0 and
                // viewers will not rotate them again.
                exifInfo.setOrientation(0);
                Exif.exifToJpegFile(tmpPath, path, exifInfo.getExifData());
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    FileUtils.copyFileByPath(tmpPath, path);
                } catch (IOException ex) {
                    ex.printStackTrace();
                    return false;
                }
            }
            mimeType = "image/jpeg";
        } else {
            // A PNG result is renamed only when the name ends in lowercase ".jpg", e.g. "a.jpg"
            // becomes "a.png"; any other name keeps its suffix.
            if (path.endsWith(".jpg")) {
                path = path.substring(0, path.length() - 4) + ".png";
            }
            try {
                FileUtils.copyFileByPath(tmpPath, path);
                mimeType = "image/png";
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        // isNoAddAlbum true skips the MediaStore entry, but updateBitmap below still runs in both
        // cases.
        if (!isNoAddAlbum) {//Add the picture to the gallery
            ImageManager.addImage(MainApplication.Companion.getAppContext().getContentResolver(), path,
                    t, mimeType, 0, new File(path), null);
        }

        ImageManager.updateBitmap(path);
        return true;
    }

    /**
     * render后的处理
     */
    public static class MyRenderActionListener implements EffectGroupRendererMethod.RendererMethodActionListener {
        /**
         * Weak so that a render finishing after the screen closes does not keep it alive;
         * callbacks are skipped once it is gone or finishing.
         */
        private WeakReference<Activity> mActivityWptr;
        private String mTempPath;
        private String mBigPhoto;
        private String mSavePath;
        private long mTakenTime;
        private String mOrgPath;
        private EffectGroupSavePathRendererMethod mSavePathRendererMethod;
        private SaveCallback mSaveCallback;
        private boolean mIsReplace;
        /**
         * Stays false unless the six-argument init is used.
         */
        private boolean mIsNotAddAlbum;

        /**
         * Must be called before the listener is attached to a render; every field used in success,
         * fail and replaceBitmap comes from here.
         */
        public void init(Activity context, String bigPhotoPath, String orgPath, String path, String tmpPath,
                boolean isReplace, long t, EffectGroupSavePathRendererMethod renderRendererMethod,
                SaveCallback saveCallback) {
            mActivityWptr = new WeakReference<Activity>(context);

            mBigPhoto = bigPhotoPath;
            mOrgPath = orgPath;
            mSavePath = path;
            mTempPath = tmpPath;
            mIsReplace = isReplace;
            mTakenTime = t;
            mSavePathRendererMethod = renderRendererMethod;
            mSaveCallback = saveCallback;
        }

        // 不添加到相册 mIsNotAddAlbum = true
        public void init(Activity context, String bigPhotoPath, String path, String tmpPath,
                EffectGroupSavePathRendererMethod renderRendererMethod,
                SaveCallback saveCallback) {
            // This overload leaves mOrgPath null, mIsReplace false and mTakenTime 0, so success
            // never takes the replace branch here.
            mSavePath = path;
            mIsNotAddAlbum = true;

            mActivityWptr = new WeakReference<Activity>(context);

            mBigPhoto = bigPhotoPath;
            mTempPath = tmpPath;
            mSavePathRendererMethod = renderRendererMethod;
            mSaveCallback = saveCallback;
        }

        @Override public void successForGLSurfaceView() {
        }

        /**
         * Copies the temporary render to mSavePath, or to mOrgPath in replace mode. Failures
         * return early after posting onSaveFailed, and success posts onSaveFinished; the Bitmap
         * argument is not read.
         */
        @Override public void success(Bitmap b) {
            if (mIsReplace) {
                replaceBitmap();
                return;
            }

            String mimeType;

            if (mSavePathRendererMethod.isJpegFile()) {
                try {
                    byte[] exif;

                    // EXIF is taken from the original file when one was given; otherwise it comes
                    // from the rendered source photo.
                    if (!TextUtils.isEmpty(mOrgPath)) {
                        exif = Exif.getExifData(mOrgPath);
                    } else {
                        exif = Exif.getExifData(mBigPhoto);
                    }

                    PGExifInfo exifInfo = new PGExifInfo(exif);
                    exifInfo.setOrientation(0);
                    Exif.exifToJpegFile(mTempPath, mSavePath, exifInfo.getExifData());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        FileUtils.copyFileByPath(mTempPath, mSavePath);
                    } catch (IOException ex) {
                        ex.printStackTrace();

                        // Failure is reported only while the activity is alive and not finishing;
                        // otherwise the callback receives nothing.
                        Activity activity = mActivityWptr.get();
                        if (activity != null && !activity.isFinishing()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override public void run() {
                                    if (mSaveCallback != null) {
                                        mSaveCallback.onSaveFailed();
                                    }
                                }
                            });
                        }
                        return;
                    }
                }

                mimeType = "image/jpeg";
            } else {
                // mSavePath itself is changed, so the renamed ".png" path is the one later given
                // to onSaveFinished.
                if (mSavePath.endsWith(".jpg")) {
                    mSavePath = mSavePath.substring(0, mSavePath.length() - 4) + ".png";
                }
                try {
                    FileUtils.copyFileByPath(mTempPath, mSavePath);
                    mimeType = "image/png";
                } catch (IOException e) {
                    e.printStackTrace();

                    Activity activity = mActivityWptr.get();
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                if (mSaveCallback != null) {
                                    mSaveCallback.onSaveFailed();
                                }
                            }
                        });
                    }
                    return;
                }
            }

            // Unlike savePhoto, updateBitmap here runs only when the file is also added to the
            // gallery.
            if (!mIsNotAddAlbum){//Add the picture to the gallery
                ImageManager.addImage(MainApplication.Companion.getAppContext().getContentResolver(),
                        mSavePath,
                        mTakenTime, mimeType, 0, new File(mSavePath), null);
                ImageManager.updateBitmap(mSavePath);
            }

            // The runnable reads mSavePath when it runs, which already includes any ".png" rename.
            Activity activity = mActivityWptr.get();
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        if (mSaveCallback != null) {
                            mSaveCallback.onSaveFinished(mSavePath);
                        }
                    }
                });
            }
        }

        /**
         * Render failure is only forwarded; the temporary file is left where it is.
         */
        @Override public void fail() {
            Activity activity = mActivityWptr.get();
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        if (mSaveCallback != null) {
                            mSaveCallback.onSaveFailed();
                        }
                    }
                });
            }
        }

        /**
         * Overwrites the original file at mOrgPath with the render. EXIF is read from that same
         * file before it is replaced, and no new gallery entry is made.
         */
        private void replaceBitmap() {
            if (mSavePathRendererMethod.isJpegFile()) {
                try {
                    byte[] exif;
                    exif = Exif.getExifData(mOrgPath);
                    PGExifInfo exifInfo = new PGExifInfo(exif);
                    exifInfo.setOrientation(0);
                    Exif.exifToJpegFile(mTempPath, mOrgPath, exifInfo.getExifData());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        FileUtils.copyFileByPath(mTempPath, mOrgPath);
                    } catch (IOException ex) {
                        ex.printStackTrace();

                        Activity activity = mActivityWptr.get();
                        if (activity != null && !activity.isFinishing()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override public void run() {
                                    if (mSaveCallback != null) {
                                        mSaveCallback.onSaveFailed();
                                    }
                                }
                            });
                        }
                        return;
                    }
                }
            } else {
                try {
                    FileUtils.copyFileByPath(mTempPath, mOrgPath);
                } catch (IOException ex) {
                    ex.printStackTrace();

                    Activity activity = mActivityWptr.get();
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                if (mSaveCallback != null) {
                                    mSaveCallback.onSaveFailed();
                                }
                            }
                        });
                    }
                    return;
                }
            }

            // Refreshes the overwritten file before reporting mOrgPath as the saved path.
            ImageManager.updateBitmap(mOrgPath);
            Activity activity = mActivityWptr.get();
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        if (mSaveCallback != null) {
                            mSaveCallback.onSaveFinished(mOrgPath);
                        }
                    }
                });
            }
        }

    }
}
