/*
 * Turns an edited photo into a saved file in two stages. First, saveBigPhoto or saveTempBigPhoto
 * configures an EffectGroupSavePathRendererMethod to render the source into a cache file and hands
 * it to the SDK manager. Later, a MyRenderActionListener receives the renderer's result, copies
 * the cache file to its destination (grafting the source's EXIF onto JPEG output), optionally
 * registers it with the media store, and reports through SaveCallback on the activity's UI thread.
 * savePhoto performs the same copy-and-register step synchronously and returns success as a
 * boolean.
 */
package us.renbenix.old.mix.modules.saveshare;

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

import us.renbenix.old.mix.toolkit.utils.BitmapUtils;
import us.renbenix.old.mix.modules.camera.entity.PictureInfo;
import us.renbenix.mix.modules.camera.util.Exif;
import us.renbenix.mix.modules.camera.util.PGExifInfo;
import us.renbenix.old.mix.renderer.EffectGroupRendererMethod;
import us.renbenix.old.mix.renderer.SDKManagerNew;
import us.renbenix.old.mix.renderer.model.EffectGroupSavePathRendererMethod;
import us.renbenix.old.mix.renderer.model.MakePhotoModel;
import us.renbenix.mix.toolkit.utils.ImageManager;
import us.renbenix.old.mix.toolkit.utils.StorUtils;
import us.renbenix.old.mix.toolkit.utils.ToastUtils;
import us.renbenix.old.mix.toolkit.utils.ToolUtils;
import us.renbenix.pat360.obverio.MainApplication;
import us.renbenix.pat360.obverio.mix.R;

public class PhotoSaveController {
    /**
     * Default longest-side cap that saveBigPhoto passes to the renderer; it is public and
     * non-final, so a change made anywhere applies to every later saveBigPhoto call.
     */
    public static int MIX_EDIT_MAX_LENGTH = 1080;

    /**
     * The listener posts these to the UI thread, but the early-return paths of saveBigPhoto and
     * saveTempBigPhoto invoke them directly on the caller's thread.
     */
    public interface SaveCallback {
        void onSaveFinished(String path);
        void onSaveFailed();
    }

    /**
     * Holds the activity weakly so a pending render does not keep a closed screen in memory; once
     * the reference is cleared both callbacks do nothing, and subclasses act through the
     * two-argument hooks.
     */
    public static class DefSaveCallback<T extends Activity> implements SaveCallback {
        private WeakReference<T> mActivity;
        
        protected DefSaveCallback(T activity) {
            mActivity = new WeakReference<T>(activity);
        }
        
        @Override
        public void onSaveFinished(String path) {
            if (mActivity != null && mActivity.get() != null) {
                onSaveFinished(mActivity.get(), path);
            }
        }
        
        /**
         * Empty by default, so a successful save is silent unless a subclass overrides this.
         */
        protected void onSaveFinished(T activity, String path) {
        }

        @Override
        public void onSaveFailed() {
            if (mActivity == null) {
                return;
            }
            T activity = mActivity.get();
            if (activity != null) {
                onSaveFailed(activity);
            }
        }

        /**
         * Picks one of three messages: no storage present, low free space, or generic failure. The
         * free size is integer-divided by 1024 twice, so a value of 5,242,879 becomes 4 and
         * selects the low-storage message, while 5,242,880 becomes 5 and selects the generic one.
         */
        protected void onSaveFailed(T activity) {
            if (ToolUtils.hasSD()) {
                if (ToolUtils.getSDFreeSize() / 1024 / 1024 < 5) {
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
     * Handles the outcome of one render, whose output is already in mTempPath. Create one listener
     * per save and call init before the renderer starts, because every callback reads the fields
     * that init sets.
     */
    public static class MyRenderActionListener implements EffectGroupRendererMethod.RendererMethodActionListener {

        private WeakReference<Activity> mActivityWptr;
        /**
         * Fallback EXIF source, used when mOrgPath is empty.
         */
        private String mBigPhoto;
        /**
         * Original image; in replace mode it is the file that gets overwritten.
         */
        private String mOrgPath;
        /**
         * Destination; success may change its extension before registering and reporting it.
         */
        private String mSavePath;
        private String mTempPath;
        private boolean mIsReplace;
        private long mTakenTime;
        private SaveCallback mSaveCallback;
        private EffectGroupSavePathRendererMethod mSavePathRendererMethod;
        /**
         * Set only by the temporary-save init; when true, the media-store insert and updateBitmap
         * are skipped.
         */
        private boolean mIsNotAddAlbum;

        /**
         * Used by saveBigPhoto; leaves mIsNotAddAlbum false, so the result is added to the album
         * unless mIsReplace sends it down the replace path.
         */
        public void init(Activity activity, String bigPhoto, String orgPath, String savePath, String tempPath,
                boolean isReplace, long takenTime, EffectGroupSavePathRendererMethod savePathRendererMethod, SaveCallback callback) {
            mActivityWptr = new WeakReference<>(activity);
            mBigPhoto = bigPhoto;
            mOrgPath = orgPath;
            mSavePath = savePath;
            mTempPath = tempPath;
            mIsReplace = isReplace;
            mTakenTime = takenTime;
            mSavePathRendererMethod = savePathRendererMethod;
            mSaveCallback = callback;
        }

        // Temporary save: the result is not added to the album
        public void init(Activity activity, String bigPhoto, String savePath, String tempPath, EffectGroupSavePathRendererMethod savePathRendererMethod, SaveCallback callback) {
            // On a fresh listener this leaves mOrgPath null, mIsReplace false and mTakenTime 0, so
            // success takes the normal path and reads EXIF from mBigPhoto.
            mSavePath = savePath;
            mIsNotAddAlbum = true;
            mActivityWptr = new WeakReference<>(activity);
            mBigPhoto = bigPhoto;
            mTempPath = tempPath;
            mSavePathRendererMethod = savePathRendererMethod;
            mSaveCallback = callback;
        }

        @Override
        public void success(Bitmap bmp) {
            // Replace mode writes over the original file and never inserts a new album entry.
            if (mIsReplace) {
                replaceBitmap();
                return;
            }

            String mimeType;
            // The orientation tag is reset to 0 so viewers show the rendered pixels as written,
            // instead of rotating them again by the source's tag.
            if (mSavePathRendererMethod.isJpegFile()) {
                try {
                    byte[] jpegExif;
                    if (!TextUtils.isEmpty(mOrgPath)) {
                        jpegExif = Exif.getExifData(mOrgPath);
                    } else {
                        jpegExif = Exif.getExifData(mBigPhoto);
                    }
                    PGExifInfo exif = new PGExifInfo(jpegExif);
                    exif.setOrientation(0);
                    Exif.exifToJpegFile(mTempPath, mSavePath, exif.getExifData());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        FileUtils.copyFileByPath(mTempPath, mSavePath);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        final Activity activity = mActivityWptr.get();
                        if (activity != null && !activity.isFinishing()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mSaveCallback != null) {
                                        mSaveCallback.onSaveFailed();
                                    }
                                }
                            });
                        }
                        return;
                    }
                }
                // Reached once either the EXIF write or the fallback copy has succeeded.
                mimeType = "image/jpeg";
            } else {
                // Output that is not JPEG is treated as PNG. A ".jpg" suffix is swapped, so
                // "a/b.jpg" becomes "a/b.png", but ".JPG" or ".jpeg" stays as it is; the rewritten
                // path is what gets registered and reported.
                if (mSavePath.endsWith(".jpg")) {
                    mSavePath = mSavePath.substring(0, mSavePath.length() - 4) + ".png";
                }
                try {
                    FileUtils.copyFileByPath(mTempPath, mSavePath);
                    mimeType = "image/png";
                } catch (IOException e) {
                    e.printStackTrace();
                    final Activity activity = mActivityWptr.get();
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mSaveCallback != null) {
                                    mSaveCallback.onSaveFailed();
                                }
                            }
                        });
                    }
                    return;
                }
            }
            if (!mIsNotAddAlbum) {
	            ImageManager.addImage(MainApplication.Companion.getAppContext().getContentResolver(), mSavePath, mTakenTime, mimeType, 0,new File(mSavePath), null);
	            ImageManager.updateBitmap(mSavePath);
            }

            // The finish callback is posted only while the activity exists and is not finishing;
            // otherwise the file stays saved but no callback runs.
            final Activity activity = mActivityWptr.get();
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mSaveCallback != null) {
                            mSaveCallback.onSaveFinished(mSavePath);
                        }
                    }
                });
            }

        }

        @Override
        public void fail() {
            final Activity activity = mActivityWptr.get();
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mSaveCallback != null) {
                            mSaveCallback.onSaveFailed();
                        }
                    }
                });
            }
        }

        @Override
        public void successForGLSurfaceView() {

        }

        /**
         * Uses the same EXIF-then-copy strategy as success, but always reads EXIF from mOrgPath
         * and writes back to it. Non-JPEG output keeps the original name without a PNG rename, and
         * no album entry is added; only updateBitmap runs.
         */
        private void replaceBitmap() {
            if (mSavePathRendererMethod.isJpegFile()) {
                try {
                    byte[] jpegExif = Exif.getExifData(mOrgPath);
                    PGExifInfo exif = new PGExifInfo(jpegExif);
                    exif.setOrientation(0);
                    Exif.exifToJpegFile(mTempPath, mOrgPath, exif.getExifData());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        FileUtils.copyFileByPath(mTempPath, mOrgPath);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        final Activity activity = mActivityWptr.get();
                        if (activity != null && !activity.isFinishing()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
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
                } catch (IOException e) {
                    e.printStackTrace();
                    final Activity activity = mActivityWptr.get();
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mSaveCallback != null) {
                                    mSaveCallback.onSaveFailed();
                                }
                            }
                        });
                    }
                    return;
                }
            }
            ImageManager.updateBitmap(mOrgPath);
            
            // On success the reported path is the original's, because that is where the new pixels
            // now live.
            final Activity activity = mActivityWptr.get();
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mSaveCallback != null) {
                            mSaveCallback.onSaveFinished(mOrgPath);
                        }
                    }
                });
            }

        }

        @Override
        public void aiFixFaceRate(Float faceRate) {

        }
    }
    
    /**
     * When models is null or empty, the callback receives the unchanged input path synchronously
     * and nothing is rendered. Otherwise the method checks storage, configures a render into the
     * "tmp_save" cache file capped at MIX_EDIT_MAX_LENGTH, and returns; the result arrives later
     * through MyRenderActionListener.
     */
    public static void saveBigPhoto(Activity activity, String bigPhotoPath, String orgPath, String savePath, boolean isReplace, SDKManagerNew sdkManager, 
            MakePhotoModel[] models, SaveCallback callback) {
        if (models == null || models.length == 0) {
            if (callback != null) {
                callback.onSaveFinished(bigPhotoPath);
            }
            return;
        }
        PictureInfo info = new PictureInfo();
        // This timestamp becomes the taken time given to the media-store insert.
        info.setTakenTime(System.currentTimeMillis());
        info.generateAndSetFileSavePath(orgPath);

        // Checked before any cache path is requested; on failure the toast and onSaveFailed run
        // synchronously.
        if (!StorUtils.hasEnoughStorageInSavePathSetting()) {
            Toast toast = ToastUtils.makeText(activity, R.string.composite_sdk_no_storage, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            if (callback != null) {
                callback.onSaveFailed();
            }
            return;
        }
        // The renderer writes here, and the listener copies from here to the final path.
        final String tempPath = ToolUtils.getCompositeDiskCachePath(activity.getApplicationContext(), "tmp_save");

        final EffectGroupSavePathRendererMethod savePathRendererMethod = new EffectGroupSavePathRendererMethod();
        savePathRendererMethod.setFilterKey(bigPhotoPath);
        savePathRendererMethod.setSavePath(tempPath);
        savePathRendererMethod.setMaxLength(MIX_EDIT_MAX_LENGTH);

        // When the filter returns null the caller's models are rendered as given; otherwise the
        // filtered array is set on the renderer first and clearDefEffect runs on that same array
        // afterwards.
        MakePhotoModel[] newModels = MakePhotoModel.getNewMakePhotoModelArrayWithFilter(models, new HashSet<Integer>());
        if (newModels == null) {
            savePathRendererMethod.setEffectModeArray(models);
        } else {
            savePathRendererMethod.setEffectModeArray(newModels);
            ToolUtils.clearDefEffect(newModels);
        }

        MyRenderActionListener listener = new MyRenderActionListener();
        listener.init(activity, bigPhotoPath, orgPath, savePath, tempPath, isReplace,
                info.getTakenTime(), savePathRendererMethod, callback);
        savePathRendererMethod.setRendererMethodActionListener(listener);
        // Starts the render; this method returns before any callback fires.
        sdkManager.makePhoto(savePathRendererMethod);
    }

    /**
     * Same as the full overload with isRenderTiltshiftAsLastStep set to false.
     */
    public static void saveTempBigPhoto(Activity activity, String bigPhotoPath, SDKManagerNew sdkManager, MakePhotoModel[] models, String savePath, 
        int maxLength, int maxShortSide, int maxPixels, SaveCallback callback) {
        saveTempBigPhoto(activity, bigPhotoPath, sdkManager, models, savePath, maxLength, maxShortSide, maxPixels, false, callback);
    }

    /**
     * Folds maxPixels and maxShortSide into one long-side limit, skips the render when nothing
     * would change, then renders with the source's rotation into the cache and finishes as a
     * temporary save that never reaches the album.
     */
    public static void saveTempBigPhoto(Activity activity, String bigPhotoPath, SDKManagerNew sdkManager, MakePhotoModel[] models, String savePath, 
            int maxLength, int maxShortSide, int maxPixels, boolean isRenderTiltshiftAsLastStep, SaveCallback callback) {

	    // Index 0 and index 1 are multiplied as width and height; if either is not positive, both
	    // extra limits are ignored.
	    int[] imgBound = BitmapUtils.getImgBound(bigPhotoPath);

	    // The scale is the square root of the pixel budget over the current area, capped at 1, and
	    // is applied to the long side. For 4000x3000 with maxPixels 3,000,000 the scale is
	    // sqrt(0.25)=0.5, giving 2000; a maxLength of 1080 then wins, and a maxLength of 0 yields
	    // 2000.
	    if (maxPixels > 0 && imgBound[0] > 0 && imgBound[1] > 0) {
		    float squareMax = (float)maxPixels;
		    float squareCur = (float)(imgBound[0]*imgBound[1]);
		    float scale = Math.min(1f, (float) Math.sqrt(squareMax / squareCur));
		    final int outLength = Math.round(scale * Math.max(imgBound[0], imgBound[1]));
		    maxLength = maxLength > 0 ? Math.min (outLength, maxLength) : outLength;
	    }

	    // Converts the short-side limit into a long-side limit through the aspect ratio. For
	    // 4000x3000 with maxShortSide 720 the ratio is 1.333…, so round(960.0)=960, which is then
	    // the minimum against the 2000 from the pixel budget.
	    if (maxShortSide > 0 && imgBound[0] > 0 && imgBound[1] > 0) {
		    final float outRatio = (float)Math.max(imgBound[0], imgBound[1]) / Math.min(imgBound[0], imgBound[1]);
		    final int outLength = Math.round(outRatio * maxShortSide);
		    maxLength = maxLength > 0 ? Math.min (maxLength, outLength) : outLength;
	    } 
        GLogger.e("BAI", "saveTempPhoto, maxLength = " + maxLength);

        // With no models and a long side that already fits, the original path is returned
        // synchronously. When maxLength is still 0 or less, any positive long side fails this
        // test, so rendering proceeds.
        if ((models == null || models.length == 0) && Math.max(imgBound[0], imgBound[1]) <= maxLength ) {
            if (callback != null) {
                callback.onSaveFinished(bigPhotoPath);
            }
            return;
        }
        if (!StorUtils.hasEnoughStorageInSavePathSetting()) {
            Toast toast = ToastUtils.makeText(activity, R.string.composite_sdk_no_storage, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            if (callback != null) {
                callback.onSaveFailed();
            }
            return;
        }
        // The source's rotation is applied by the renderer, which matches the listener resetting
        // the EXIF orientation to 0.
        int rotatedDegree = ToolUtils.getRotatedDegree(bigPhotoPath);
        final String tempPath = ToolUtils.getCompositeDiskCachePath(activity.getApplicationContext(), "tmp_save");
        final EffectGroupSavePathRendererMethod savePathRendererMethod = new EffectGroupSavePathRendererMethod();
        savePathRendererMethod.setFilterKey(bigPhotoPath);
        savePathRendererMethod.setRotateAngle(rotatedDegree);
        savePathRendererMethod.setSavePath(tempPath);
        // A non-positive result leaves the renderer's length limit unset here.
        if (maxLength > 0) {
            savePathRendererMethod.setMaxLength(maxLength);
        }
        savePathRendererMethod.setRenderTiltshiftAsLastStep(isRenderTiltshiftAsLastStep);

        MakePhotoModel[] newModels = MakePhotoModel.getNewMakePhotoModelArrayWithFilter(models, new HashSet<Integer>());
        if (newModels == null) {
            savePathRendererMethod.setEffectModeArray(models);
        } else {
            savePathRendererMethod.setEffectModeArray(newModels);
            ToolUtils.clearDefEffect(newModels);
        }
        MyRenderActionListener listener = new MyRenderActionListener();
        // Uses the temporary init, so EXIF comes from bigPhotoPath and the album insert is
        // skipped.
        listener.init(activity, bigPhotoPath, savePath, tempPath, savePathRendererMethod, callback);
        savePathRendererMethod.setRendererMethodActionListener(listener);
        sdkManager.makePhoto(savePathRendererMethod);
        
    }


    /**
     * Synchronous copy-and-register. It returns false only when the final copy fails, since an
     * EXIF failure falls back to copying. Unlike the listener, it writes the output's pixel size
     * into the EXIF and runs updateBitmap even when notAddToAlbum is true.
     */
    public static boolean savePhoto(boolean usingExif, boolean notAddToAlbum, String orgPath, String exifPath, String tempPath, long time) {
        String mimeType;
        if (usingExif) {
            try {
                byte[] jpegExif = Exif.getExifData(orgPath);
                PGExifInfo exif = new PGExifInfo(jpegExif);
                // inJustDecodeBounds reads only the header dimensions, so the EXIF size matches
                // the rendered file without decoding its pixels.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(tempPath, options);
                exif.setSize(options.outWidth, options.outHeight);
                exif.setOrientation(0);
                Exif.exifToJpegFile(tempPath, exifPath, exif.getExifData());
            } catch (Exception e1) {
                e1.printStackTrace();
                try {
                    FileUtils.copyFileByPath(tempPath, exifPath);
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            mimeType = "image/jpeg";
        } else {
            // Same ".jpg" to ".png" rewrite as the listener; the new name is used for the copy and
            // for registration, but the caller does not see it.
            if (exifPath.endsWith(".jpg")) {
                exifPath = exifPath.substring(0, exifPath.length() - 4) + ".png";
            }
            try {
                FileUtils.copyFileByPath(tempPath, exifPath);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            mimeType = "image/png";
        }
        // The album entry uses the caller's time and the mime type chosen above.
        if (!notAddToAlbum) {
	        ImageManager.addImage(MainApplication.Companion.getAppContext().getContentResolver(), exifPath, time, mimeType, 0, new File(exifPath), null);
        }
        ImageManager.updateBitmap(exifPath);
        return true;
    }
}
