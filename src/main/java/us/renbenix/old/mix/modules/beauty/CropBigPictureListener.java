/*
 * Receives the result of a big-picture crop and passes the cropped file path to a
 * PhotoSaveController save routine on the UI thread. The public constructor sets up a save with
 * the album's original path and a replace flag, which leads to saveBigPhoto. The package
 * constructor sets mIsNotAddAlbum and a maximum short edge, which leads to saveTempBigPhoto. The
 * activity is held weakly, and both callbacks do nothing once it is gone or finishing.
 */
package us.renbenix.old.mix.modules.beauty;

import android.app.Activity;

import java.lang.ref.WeakReference;

import us.renbenix.old.mix.modules.camera.entity.PictureInfo;
import us.renbenix.old.mix.modules.saveshare.CropBigPictureController;
import us.renbenix.old.mix.modules.saveshare.PhotoSaveController;
import us.renbenix.old.mix.renderer.SDKManagerNew;
import us.renbenix.old.mix.renderer.model.MakePhotoModel;

public class CropBigPictureListener implements CropBigPictureController.CropListener {
    /**
     * Weak, so a pending crop does not keep the activity alive.
     */
    private WeakReference<Activity> mActivity;
    private String mAlbumOrgPath; //import 相册的原始路径
    private boolean mIsReplace;
    private MakePhotoModel[] mMakePhotoModelArray;
    private SDKManagerNew mSdkManager;
    private String mSavePath;
    private int mMaxPixels;
    private int mMaxLongEdge;
    private int mMaxShortEdge;
    private PhotoSaveController.SaveCallback mSaveCallback;
    private boolean mIsNotAddAlbum;

    public CropBigPictureListener(Activity activity, String
            picOriPath, String picSavePath, boolean isReplace,
                                  SDKManagerNew sdkManager, MakePhotoModel[] models, PhotoSaveController.SaveCallback saveCallback) {
        mActivity = new WeakReference<>(activity);
        mAlbumOrgPath = picOriPath;
        mIsReplace = isReplace;
        mSdkManager = sdkManager;
        mMakePhotoModelArray = models;
        mSaveCallback = saveCallback;
        mSavePath = picSavePath;

    }

    CropBigPictureListener(Activity activity, SDKManagerNew sdkManager, MakePhotoModel[] models, String savePath, int maxShortEdge, PhotoSaveController.SaveCallback saveCallback) {
        mActivity = new WeakReference<>(activity);
        // This constructor leaves mAlbumOrgPath null and mIsReplace false; neither is read on the
        // saveTempBigPhoto path.
        mIsNotAddAlbum = true;
        mSdkManager = sdkManager;
        mMakePhotoModelArray = models;
        mSavePath = savePath;
        mMaxShortEdge = maxShortEdge;
        mSaveCallback = saveCallback;

    }

    /**
     * May be called off the UI thread, so the save is posted with runOnUiThread; the saver chosen
     * depends on which constructor built this listener.
     */
    @Override
    public void onSuccess(final String path, PictureInfo info) {


        if (mActivity == null || mActivity.get() == null) {
            return;
        }
        final Activity activity = mActivity.get();
        if (activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mIsNotAddAlbum) {
                    PhotoSaveController.saveTempBigPhoto(activity, path, mSdkManager, mMakePhotoModelArray, mSavePath, mMaxLongEdge, mMaxShortEdge, mMaxPixels, mSaveCallback);
                } else {
                    PhotoSaveController.saveBigPhoto(activity, path, mAlbumOrgPath, mSavePath, mIsReplace, mSdkManager, mMakePhotoModelArray, mSaveCallback);
                }

            }
        });

    }


    /**
     * A failure reaches the callback only while the activity is alive and a callback was supplied;
     * otherwise it is dropped.
     */
    @Override
    public void onFail() {
        if (mActivity == null) {
            return;
        }
        Activity activity = mActivity.get();

        if (activity == null || activity.isFinishing()) {
            return;
        }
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
