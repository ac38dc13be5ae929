/*
 * Receives the result of a large-picture crop and moves the saving work onto the UI thread of the
 * activity that started it. The public constructor sets up a save to the album, with the original
 * album path and a replace flag. The package-private constructor sets mIsNotAddAlbum and a
 * short-edge limit for a temporary large photo instead. The activity is held by a WeakReference,
 * so a result that arrives after the activity is gone or finishing is dropped. In that case the
 * save callback is never called, whether the crop succeeded or failed.
 */
package us.renbenix.mix.modules.beauty;

import android.app.Activity;

import java.lang.ref.WeakReference;

import us.renbenix.mix.modules.saveshare.CropBigPictureController;
import us.renbenix.mix.modules.saveshare.PhotoSaveController;
import us.renbenix.mix.renderer.SDKManager;
import us.renbenix.mix.renderer.model.MakePhotoModel;
import us.renbenix.old.mix.modules.camera.entity.PictureInfo;

public class CropBigPictureListener implements CropBigPictureController.CropListener {

    private boolean mIsNotAddAlbum;

    private WeakReference<Activity> mActivity;
    private String mAlbumOrgPath;
    private boolean mIsReplace;
    private SDKManager mSdkManager;
    private MakePhotoModel[] mMakePhotoModelArray;
    private PhotoSaveController.SaveCallback mSaveCallback;
    private String mSavePath;
    private int mMaxLongEdge;
    private int mMaxShortEdge;
    private int mMaxPixels;

    public CropBigPictureListener(Activity activity, String albumOrgPath, String path, boolean isReplace, SDKManager sdkManager,
            MakePhotoModel[] makePhotoModelArray, PhotoSaveController.SaveCallback saveCallback) {
        this.mActivity = new WeakReference<Activity>(activity);
        this.mAlbumOrgPath = albumOrgPath;
        this.mIsReplace = isReplace;
        this.mSdkManager = sdkManager;
        this.mMakePhotoModelArray = makePhotoModelArray;
        this.mSaveCallback = saveCallback;
        this.mSavePath = path;
    }

    CropBigPictureListener(Activity activity, SDKManager sdkManager,
            MakePhotoModel[] makePhotoModelArray, String savePath, int bigMaxShortEdge, PhotoSaveController.SaveCallback saveCallback) {
        mActivity = new WeakReference<Activity>(activity);
        mIsNotAddAlbum = true;
        mSdkManager = sdkManager;
        mMakePhotoModelArray = makePhotoModelArray;
        mSavePath = savePath;
        mMaxShortEdge = bigMaxShortEdge;
        mSaveCallback = saveCallback;
    }

    @Override
    public void onSuccess(final String path, PictureInfo pictureInfo) {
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
                    // mMaxLongEdge and mMaxPixels are set by neither constructor, so they are
                    // passed as their default of zero; only the short-edge limit comes from the
                    // caller.
                    PhotoSaveController.saveTempBigPhoto(activity, path, mSdkManager, mMakePhotoModelArray, mSavePath,
                            mMaxLongEdge, mMaxShortEdge, mMaxPixels, mSaveCallback);
                } else {
                    PhotoSaveController.saveBigPhoto(activity, path, mAlbumOrgPath, mSavePath, mIsReplace, mSdkManager,
                            mMakePhotoModelArray, mSaveCallback);
                }
            }
        });
    }

    @Override
    public void onFail() {

        // If the activity is gone or finishing, the failure is not reported to mSaveCallback.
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
