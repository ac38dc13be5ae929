/*
 * Hosts a touchable photo view and a crop-mask overlay in one layout, and keeps the photo's
 * transform in step with the crop parameters (a CropTable) that the mask owns. Touch gestures go
 * to whichever child claims the ACTION_DOWN. Photos load either from a file path, decoded at
 * reduced size on a background task, or from a ready bitmap. Rotation has two parts: quarter turns
 * kept in mAngle90 and a fine angle from a slider. setRotationAndScale2Step combines them, and
 * updateViewByCropTable turns the table into a move, rotate and scale of the photo.
 * onFinishInflate must run before anything else, because every other method uses the two children
 * it looks up.
 */
package us.renbenix.old.mix.modules.beauty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import us.renbenix.old.mix.modules.camera.entity.PictureInfo;
import us.renbenix.old.mix.modules.camera.entity.SizeInfo;
import us.renbenix.old.mix.toolkit.utils.MathUtils;
import us.renbenix.old.mix.toolkit.utils.ToolUtils;
import us.renbenix.old.mix.toolkit.utils.UiUtils;
import us.renbenix.pat360.basemodule.utils.BSLog;
import us.renbenix.pat360.obverio.mix.R;

public class CropImageViewNew extends RelativeLayout implements ImageLoadingListener {
    /**
     * Padding in dp, converted to pixels in the constructor. Left, top and right use it as is;
     * bottom adds the crop_bottom_padding dimension to it.
     */
    private final static int PADDING = 10;

    /**
     * Photo size in display orientation. setImagePath swaps width and height for 90/270 EXIF
     * rotation. It is used for the crop-support check and for the original-ratio crop.
     */
    private int mPhotoWidth;
    private int mPhotoHeight;
    /**
     * False when one side is more than twice the other. Both load methods recompute it on every
     * load.
     */
    private boolean mIsCropSupport = true;
    private OnUpdateListener mListener;
    private OnLoadListener mLoadingListener;
    private ImageViewTouchNew mSrcImg;
    /**
     * Owner flags for the current gesture. At most one is set on ACTION_DOWN, with the mask
     * checked first. Both are cleared on UP or CANCEL.
     */
    private boolean mIsTouchMask;
    private boolean mIsTouchSrc;
    private CropMaskNew mMask;
    private DisplayMetrics mDisplayMetrics;
    /**
     * Nesting count that pairs onStartUpdate and onEndUpdate. The listener hears a start only on 0
     * to 1 and an end only on the return to 0.
     */
    private int mOnUpdateCount;

    /**
     * While false, onTouchEvent consumes events without acting on them. hideView clears it for the
     * length of its fade.
     */
    private boolean mCanUpdate = true;
    /**
     * Sum of quarter turns, normalized by MathUtils.normalizeAngle in setRotationAndScale90.
     * setRotation90 stores its value without normalizing. The slider angle is added to it in
     * setRotationAndScale2Step and setDegrees.
     */
    private int mAngle90;

    public float mCutRotation = 0.0f;
    /**
     * Passed to the photo view with every touch event. init loads it from PictureInfo, and
     * emptyCutRotationData clears it.
     */
    public float mCutRotationData = 0.0f;

    /**
     * Width/height of the last loaded bitmap, set in the load callbacks. init reuses it, so a load
     * must have finished before init is called.
     */
    private float mImageAspect;

    private float mLeftPadding;
    private float mRightPadding;
    private float mTopPadding;
    private float mBottomPadding;

    /**
     * Reads the default display's metrics once. setImagePath uses them later to choose the decode
     * size.
     */
    public CropImageViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDisplayMetrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(mDisplayMetrics);
        mLeftPadding = UiUtils.dpToPixel(context, PADDING);
        mRightPadding = mLeftPadding;
        mTopPadding = mRightPadding;
        // The bottom inset is the resource dimension plus the same 10 dp used on the other sides.
        mBottomPadding = context.getResources().getDimension(R.dimen.crop_bottom_padding) + UiUtils.dpToPixel(context, PADDING);

    }

    /**
     * Looks up both children, gives each a back-reference to this view, and gives both the same
     * padding so their coordinate spaces line up. Mask movement is relayed to the update listener.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSrcImg = (ImageViewTouchNew) findViewById(R.id.src_img_new);

        mMask = (CropMaskNew) findViewById(R.id.crop_mask_new);

        mSrcImg.setCropImageView(this);
        mMask.setCropImageView(this);

        mSrcImg.setPadding(mLeftPadding, mTopPadding, mRightPadding, mBottomPadding);
        mMask.setPadding(mLeftPadding, mTopPadding, mRightPadding, mBottomPadding);

        mMask.setOnCropMaskMoveListener(new CropMaskNew.onCropMaskMoveListener() {
            @Override
            public void onMove(boolean isMoveing) {
                mListener.onMove(isMoveing);
            }
        });


    }

    /**
     * Reports "moving" to the update listener for callers outside the touch path.
     */
    public void moveState() {
        mListener.onMove(true);
    }

    /**
     * Always returns true, so this view keeps receiving the rest of any gesture it was sent.
     * Animation on the photo is cancelled on every ACTION_DOWN, even when the gate below then
     * swallows the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mSrcImg.onAnimationCancel();
        }

        // While updates are disabled or a photo or centering animation is running, events are
        // consumed and ignored.
        if (!mCanUpdate || mSrcImg.isUpdateAnim() || mMask.isCenterAnim()) {
            return true;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                // The mask gets the first chance at the touch, and the photo only gets it if the
                // mask declines. Either way the fade animation starts, pending re-centering is
                // dropped, and the update counter is raised.
                if (mMask.onTouch(event)) {
                    mMask.startAlphaAnim();
                    mMask.removeCenterAnim();
                    mIsTouchMask = true;
                    onStartUpdate();
                } else if (mSrcImg.onTouch(event, mCutRotationData)) {
                    mMask.startAlphaAnim();
                    mMask.removeCenterAnim();
                    mIsTouchSrc = true;
                    onStartUpdate();
                }
                break;
            // Extra fingers are forwarded only to the child that owns the gesture. If neither owns
            // it, they are dropped.
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mIsTouchMask) {
                    mMask.onTouch(event);
                } else if (mIsTouchSrc) {
                    mSrcImg.onTouch(event, mCutRotationData);

                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsTouchMask) {
                    mMask.onTouch(event);
                    // onUpdate already checks the listener for null, so this check only skips the
                    // call.
                    if (mListener != null) {
                        onUpdate(true);

                    }
                } else if (mIsTouchSrc) {
                    mSrcImg.onTouch(event, mCutRotationData);
                    if (mListener != null) {
                        onUpdate(true);
                    }
                }
                break;
            // Both children receive UP/CANCEL whoever owned the gesture, so each can close its own
            // state. After that, the mask schedules a delayed re-centering.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsTouchMask = false;
                mIsTouchSrc = false;
                mMask.stopAlphaAnim();
                mMask.onTouch(event);
                mSrcImg.onTouch(event, mCutRotationData);
                // Runs even when no child claimed the DOWN. In that case the count drops below
                // zero, and onStartUpdate repairs it.
                onEndUpdate();
                mMask.startCenterAnimDelayed();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mIsTouchMask) {
                    mMask.onTouch(event);
                } else if (mIsTouchSrc) {
                    mSrcImg.onTouch(event, mCutRotationData);
                }
                break;
            default:
        }

        return true;

    }

    public void onReset() {
        mSrcImg.resetStare();
        mMask.setResetStare();
    }

    public void onStartUpdate() {
        // Clamping a negative count back to 0 lets the next start notify again. For example, an
        // unclaimed gesture leaves -1; the next start resets it to 0, notifies, and raises it to
        // 1.
        mOnUpdateCount = mOnUpdateCount < 0 ? 0 : mOnUpdateCount;
        if (mOnUpdateCount == 0 && null != mListener) {
            mListener.onStartUpdate();
        }
        mOnUpdateCount++;
    }

    public void onUpdate(boolean isUpdate) {
        if (null != mListener) {
            mListener.onUpdate(isUpdate);
        }
    }

    public void onEndUpdate() {
        // Example: two starts give 2; the first end gives 1 with no call; the second end gives 0
        // and notifies. The decrement is not clamped, so an end at 0 gives -1 with no call.
        mOnUpdateCount--;
        if (mOnUpdateCount == 0 && null != mListener) {
            mListener.onEndUpdate();
        }
    }

    public void onCenterAnimStart() {
        if (null != mListener) mListener.onCenterAnimStart();
    }

    public void onCenterAnimEnd() {
        if (null != mListener) mListener.onCenterAnimEnd();
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        mListener = listener;
    }

    public boolean isCropSupport() {
        return mIsCropSupport;
    }

    public void emptyCutRotationData() {
        if (mCutRotationData != 0) {
            mCutRotationData = 0;
        }
    }

    /**
     * Reads only the image bounds, synchronously on the caller's thread. It then decodes a scaled
     * bitmap on a new single-thread executor. onStart fires after the task is queued, and onEnd
     * fires from the task's result.
     */
    public void setImagePath(final String path) {
        ExecutorService es = Executors.newSingleThreadExecutor();
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        // replaceFirst removes only the first "file:/" so the string can be opened as a plain file
        // path. The same stripping is repeated wherever the path is opened.
        BitmapFactory.decodeFile(path.replaceFirst("file:/", ""), opt);


        int degree = ToolUtils.getRotatedDegree(path.replaceFirst("file:/", ""));
        // The EXIF rotation is applied only to the stored size. opt keeps the raw decoded bounds.
        if (degree == 90 || degree == 270) {
            mPhotoHeight = opt.outWidth;
            mPhotoWidth = opt.outHeight;
        } else {
            mPhotoWidth = opt.outWidth;
            mPhotoHeight = opt.outHeight;
        }

        // Crop is turned off when either side is more than twice the other, e.g. 3000x1400 (ratio
        // 2.14), and turned back on for any other photo.
        mIsCropSupport = true;
        if ((float) mPhotoWidth / (float) mPhotoHeight > 2 || (float) mPhotoHeight / (float) mPhotoWidth > 2) {
            mIsCropSupport = false;
        }

        // onPostExecute runs on the main thread. A null bitmap, such as when the file is missing,
        // reports onEnd(false). Otherwise the mask is sized from this view's current size and the
        // image aspect, free crop is shown, and onEnd(true) follows.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected void onPostExecute(final Bitmap bitmap) {
                if (bitmap == null) {
                    if (mLoadingListener != null) {
                        mLoadingListener.onEnd(false);
                    }
                    return;
                }

                mSrcImg.setImageBitmap(bitmap, new ImageViewTouchNew.OnLoadingBitmapListener() {
                    @Override
                    public void onLoadingEnd() {

                        mImageAspect = (float) bitmap.getWidth() / (float) bitmap.getHeight();

                        mMask.setWidthHeight(
                                CropImageViewNew.this.getWidth(),
                                CropImageViewNew.this.getHeight(),
                                CropImageViewNew.this.getResources().getDisplayMetrics(),
                                mImageAspect
                        );

                        mMask.showCropFree(0);

                        if (mLoadingListener != null) {
                            mLoadingListener.onEnd(true);
                        }
                    }
                });
            }

            @Override
            protected Bitmap doInBackground(Void... params) {
                String photopath = path.replaceFirst("file:/", "");
                File file = new File(photopath);
                if (!file.exists()) {
                    return null;
                }
                // Target long side = short screen side times the photo's long/short ratio. The
                // result is capped at the photo's own long side and at twice the short screen
                // side. Example on a 1080x1920 screen: a 4000x3000 photo gives 1080*4000/3000 =
                // 1440, which both caps leave unchanged. A 4000x1000 photo gives 4320, which is
                // capped to 2160.
                int minWH = Math.min(mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels);
                // Using max and min makes the raw, unswapped bounds safe to use here, whatever the
                // EXIF rotation.
                int outW = Math.round((float) minWH * (float) Math.max(opt.outWidth, opt.outHeight) / (float) Math.min(opt.outWidth, opt.outHeight));

                int maxW = Math.max(opt.outWidth, opt.outHeight);
                outW = outW <= maxW ? outW : maxW;// 不超过原图片尺寸
                outW = outW <= 2 * minWH ? outW : 2 * minWH;// 最大不超过屏幕短边的2倍

                return ToolUtils.getBitmapForSmall(path.replaceFirst("file:/", ""), outW);
            }
        }.executeOnExecutor(es);
        // shutdown still lets the one queued task run, and then the executor's thread ends.
        es.shutdown();
        if (mLoadingListener != null) {
            mLoadingListener.onStart();
        }
    }

    /**
     * Synchronous version for a bitmap already in memory. The size comes from the bitmap itself
     * and no EXIF swap is done. Unlike setImagePath, it does not call showCropFree.
     */
    public void setImageBitmap(final Bitmap bitmap) {
        mPhotoWidth = bitmap.getWidth();
        mPhotoHeight = bitmap.getHeight();
        mIsCropSupport = true;
        if ((float) mPhotoWidth / (float) mPhotoHeight > 2 || (float) mPhotoHeight / (float) mPhotoWidth > 2) {
            mIsCropSupport = false;
        }
        mSrcImg.setImageBitmap(bitmap, new ImageViewTouchNew.OnLoadingBitmapListener() {
            @Override
            public void onLoadingEnd() {

                mImageAspect = (float) bitmap.getWidth() / (float) bitmap.getHeight();

                mMask.setWidthHeight(
                        CropImageViewNew.this.getWidth(),
                        CropImageViewNew.this.getHeight(),
                        CropImageViewNew.this.getResources().getDisplayMetrics(),
                        mImageAspect
                );

                if (mLoadingListener != null) {
                    mLoadingListener.onEnd(true);
                }
            }
        });
        if (mLoadingListener != null) {
            mLoadingListener.onStart();
        }
    }

    /**
     * Resets to a fresh crop. Animations are cancelled, quarter turns are zeroed, and the fine
     * rotation is reloaded from info (kept as before when info is null). Then the photo and mask
     * are resized and the crop table is rebuilt.
     */
    public void init(PictureInfo info) {
        mSrcImg.removeAnim();
        mMask.removeCenterAnim();

        if (null != info) {
            mCutRotationData = info.getCutRotation();
        }

        mAngle90 = 0;
        mSrcImg.initSize();

        mMask.setWidthHeight(
                this.getWidth(),
                this.getHeight(),
                this.getResources().getDisplayMetrics(),
                mImageAspect
        );

        mMask.initCropTable();

        mMask.showCropFree(0);
    }

    /**
     * A null or all-zero frame only redraws from the current table. Otherwise info must be
     * non-null, and the order matters. Quarter turns come first because setRotationAndScale2Step
     * adds mAngle90. The table and frame come before mirroring, which skips redrawing because the
     * final rotation step redraws.
     */
    public void restoreLastState(RectF frameRect, PictureInfo info) {
        BSLog.is("restoreLastState : " + info + " rectF: " + frameRect);
        if (null == frameRect) {
            updateView();
            return;
        } else if (frameRect.left == 0 && frameRect.right == 0 && frameRect.top == 0 && frameRect.bottom == 0) {
            updateView();
        } else {
            setRotation90(info.getRotateOrientation());
            // CropTable takes top, left, bottom, right in that order, not the RectF field order.
            setCropTable(new CropTable(info.getCutRect().top, info.getCutRect().left, info.getCutRect().bottom, info.getCutRect().right, info.getSrcAspectRatio()));
            setCropFrameRect(frameRect, info.getPicScale());
            if (info.isMirrorH()) {
                mirrorHWithoutUpdateUI();
            }
            float rotation = info.getCutRotation();
            setDegrees(rotation);
            setRotationAndScale2Step(rotation);
        }

    }

    /**
     * Same restore as restoreLastState, but from a saved crop state. Clearing the pre-rotation
     * table means the rotation step stores the restored table as its new base, instead of
     * reapplying an earlier base.
     */
    public void restoreFromState(PgCropState state) {
        if (null == state) {
            updateView();
            return;
        }

        setRotation90(state.rotate90);
        setCropTable(new CropTable(state.noRatateCropTable));
        setCropFrameRect(new RectF(state.frameRect), state.scale);
        if (state.isMirror) {
            mirrorHWithoutUpdateUI();
        }
        // The saved state holds the slider position, so it is converted to degrees before
        // rotating.
        float degree = MathUtils.convertCropSeekbarVal2Degree(state.levelSeekbarVal);
        if (mMask != null) {
            mMask.setCropTableBeforeRotate(null);
        }
        setRotationAndScale2Step(degree);
        if (mMask != null) {
            mMask.startCenterAnimNoTime();
        }
    }

    /**
     * Width and height here come after any EXIF swap done in setImagePath.
     */
    public SizeInfo getCropPictureSize() {
        return new SizeInfo(mPhotoWidth, mPhotoHeight);
    }

    /**
     * The ImageLoadingListener callbacks only relay results to the load listener.
     * onLoadingComplete re-measures the photo view first.
     */
    @Override
    public void onLoadingStarted(String s, View view) {
        if (mLoadingListener != null) {
            mLoadingListener.onStart();
        }
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        if (mLoadingListener != null) {
            mLoadingListener.onEnd(false);
        }
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        mSrcImg.initSize();
        if (mLoadingListener != null) {
            mLoadingListener.onEnd(true);
        }
    }

    /**
     * A cancelled load still counts as success if the photo view shows a bitmap that has not been
     * recycled.
     */
    @Override
    public void onLoadingCancelled(String s, View view) {
        Drawable drawable = mSrcImg.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                if (mLoadingListener != null) {
                    mLoadingListener.onEnd(true);
                }
                return;
            }
        }
        if (mLoadingListener != null) {
            mLoadingListener.onEnd(false);
        }
    }

    /**
     * onStartUpdate and onEndUpdate bracket a run of touches, counted through mOnUpdateCount.
     * onUpdate fires on each move. The center-animation calls and onMove are relayed from the
     * mask.
     */
    public interface OnUpdateListener {
        void onUpdate(boolean isUpdate);

        void onStartUpdate();

        void onEndUpdate();

        void onCenterAnimStart();

        void onCenterAnimEnd();

        void onMove(boolean isMove);

    }

    public void clearPhoto() {
        mSrcImg.clearImageBitmap();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.mLoadingListener = listener;
    }

    /**
     * onStart and onEnd report load start and result. onAnimShow and onAnimHide fire when the
     * showView and hideView fades finish.
     */
    public interface OnLoadListener {
        void onStart();

        void onEnd(boolean isStartRun);

        void onAnimShow();

        void onAnimHide();
    }

    // ----------------------------------
    // 通过整个图片的旋转实现图片的旋转，剪切框的角度是固定的，全是直角
    // ----------------------------------

    /**
     * 按新的角度设置裁剪参数并更新图片, 需要时先记录或恢复旋转前的裁剪参数.
     */
    private void setRotationAndScale(float cropTableAngle, boolean recordCropTableBeforeRotate) {

        CropTable cropTable = mMask.getCropTable();

        // The first recorded rotation stores the current table as the base. Each later one copies
        // that base back with setValue before the new angle is set, so slider angles replace each
        // other instead of adding up.
        if (recordCropTableBeforeRotate) {
            CropTable cropTableBeforeRotate = mMask.getCropTableBeforeRotate();
            if (cropTableBeforeRotate == null) {
                mMask.setCropTableBeforeRotate(cropTable);
            } else {
                cropTable.setValue(cropTableBeforeRotate);
            }
        }

        cropTable.setNewAngle(cropTableAngle);

        updateViewByCropTable(cropTable);
    }

    /**
     * 根据裁剪参数去旋转缩放裁剪框内的图片
     *
     * @param cropTable 裁剪框参数(这边的值不是指最初的值哦, 比如imageaspect, 是可能会发生变化的)
     */
    private void updateViewByCropTable(CropTable cropTable) {

        float[] viewMapedSize = mSrcImg.getBitmapWidthHeight();
        RectF cropShowRect = mMask.getCropShownRect();

        //计算最终的需要的放大倍数, 以裁剪框中间为基准的
        float trueScale = cropShowRect.width() / (viewMapedSize[1] * cropTable.getTlTrCornersDistance());

        PgCropComm.CornerPoints dstCorners = cropTable.getCorners();

        //根据裁剪框内的4个角点求裁剪框的中点
        float anchorXPercent = (dstCorners.tl.x + dstCorners.br.x) / 2;
        float anchorYPercent = (dstCorners.tl.y + dstCorners.br.y) / 2;
        float anchorX = anchorXPercent * viewMapedSize[0];
        float anchorY = anchorYPercent * viewMapedSize[1];

        //求出将裁剪框内的图片移到需要的地方, 还是以裁剪框中间为基准的
        float targetX = cropShowRect.centerX() - anchorX;
        float targetY = cropShowRect.centerY() - anchorY;

        //左右镜像
        boolean isMirror = cropTable.isMirror();

        //根据上面计算所的参数进行旋转,缩放, 移动
        mSrcImg.moveAndRotateAndScaleBitmap(isMirror, targetX, targetY, anchorX, anchorY, -cropTable.getAngle(), anchorX, anchorY, trueScale);

    }

    /**
     * 按当前的裁剪参数刷新图片
     */
    public void updateView() {
        CropTable cropTable = mMask.getCropTable();
        updateViewByCropTable(cropTable);
    }

    /**
     * Same placement as updateViewByCropTable, but it keeps the photo's current scale instead of
     * deriving it from the table, so dragging never changes the zoom.
     */
    public void updateViewByMove() {
        CropTable cropTable = mMask.getCropTable();

        float cropTableAngle = cropTable.getAngle();
        float[] viewMappedSize = mSrcImg.getBitmapWidthHeight();
        RectF cropShowRect = mMask.getCropShownRect();

        PgCropComm.CornerPoints dstCorners = cropTable.getCorners();

        //根据裁剪框内的4个角点求裁剪框的中点
        float anchorXPercent = (dstCorners.tl.x + dstCorners.br.x) / 2;
        float anchorYPercent = (dstCorners.tl.y + dstCorners.br.y) / 2;
        float anchorX = anchorXPercent * viewMappedSize[0];
        float anchorY = anchorYPercent * viewMappedSize[1];

        //求出将裁剪框内的图片移到需要的地方, 还是以裁剪框中间为基准的
        float targetX = cropShowRect.centerX() - anchorX;
        float targetY = cropShowRect.centerY() - anchorY;

        //移动和旋转, 保持当前的缩放
        mSrcImg.moveAndRotateAndScaleBitmap(cropTable.isMirror(), targetX, targetY, anchorX, anchorY, -cropTableAngle, anchorX, anchorY, mSrcImg.getCurrentScale());

    }

    public void updateViewByScale() {
        updateView();
    }

    public void setCanUpdate(boolean canUpdate) {
        mCanUpdate = canUpdate;
    }


    // ----------------------------------
    // 通过整个图片的旋转实现图片的旋转，剪切框的角度是固定的，全是直角
    // ----------------------------------
    public void setPhotoRotation(boolean isRotate) {
        mMask.setPhotoRotation(isRotate);
    }

    //设置旋转之后的度数
    public void setDegrees(float cutRotation) {
        // The float's shortest decimal form is used, and UP rounds away from zero: 5.25
        // gives "5.3", -5.25 gives "-5.3".
        BigDecimal bigDecimal = new BigDecimal(Float.toString(cutRotation));
        // The mask receives the same combined angle that setRotationAndScale2Step builds. Example:
        // a cutRotation of 5.25 with mAngle90 = 90 gives 84.75 before normalizing, with the label
        // "5.3".
        String value = bigDecimal.setScale(1, RoundingMode.UP).toString();
        float invalidAngle =  -cutRotation + mAngle90;
        invalidAngle = MathUtils.normalizeAngle(invalidAngle);
        mMask.invalidates(invalidAngle, value);
    }

    public void setCutRotation(float cutRotation) {
        this.mCutRotation = cutRotation;
    }

    //设置旋转角度全部通过图片的大小来变化，只需要传递改变的角度
    //从滚动条调用旋转和缩放的标准方法，不包含mAngle90
    public void setRotationAndScale2Step(float cropTableAngle) {
        // The slider angle is negated and the quarter turns are added. Example: 10 degrees with
        // mAngle90 = -90 gives -100 before normalizing. Passing true makes the slider always
        // rotate from the stored base.
        mMask.resetMatrixAndRectBeforeChangeCropScale();
        cropTableAngle = -cropTableAngle + mAngle90;
        //TODO 确认cropTableBeforeRotate 需要重新初始化吗
        setRotationAndScale(MathUtils.normalizeAngle(cropTableAngle), true);
    }

    /**
     * 将点坐标从图像原始空间转换到剪切框空间
     *
     * @param src   输入的点，2*count，成对出现
     * @param dst   输出的点，2*count，成对出现
     * @param count 点个数
     */
    public void mapPointsFromImage2CropSpace(float[] src, float[] dst, int count) {
        Matrix matrix = mSrcImg.getImageMatrix();
        // The image matrix maps bitmap pixel coordinates into this view's coordinates.
        matrix.mapPoints(dst, 0, src, 0, count);
    }

    /**
     * 将点坐标从归一化[0~1]图像空间转换到剪切框空间
     *
     * @param src   输入的点，2*count，成对出现
     * @param dst   输出的点，2*count，成对出现
     * @param count 点个数
     */
    public void mapPointsFromNormalizedImage2CropSpace(float[] src, float[] dst, int count) {
        float[] tmp = new float[count * 2];
        float[] viewMapedSize = mSrcImg.getBitmapWidthHeight();
        for (int i = 0; i < count; ++i) {
            // Normalized coordinates become pixels by scaling with the mapped bitmap size, for
            // example (0.5,0.5) on 1000x800 gives (500,400).
            tmp[i * 2] = src[i * 2] * viewMapedSize[0];
            tmp[i * 2 + 1] = src[i * 2 + 1] * viewMapedSize[1];
        }
        mapPointsFromImage2CropSpace(tmp, dst, count);
    }

    /**
     * 将点坐标从剪切框空间转换到图像原始空间
     *
     * @param src   输入的点，2*count，成对出现
     * @param dst   输出的点，2*count，成对出现
     * @param count 点个数
     */
    public void mapPointsFromCrop2ImageSpace(float[] src, float[] dst, int count) {
        Matrix srcImgMatrix = mSrcImg.getImageMatrix();
        Matrix matrix = new Matrix();
        // If the matrix cannot be inverted, invert returns false and leaves the new matrix as
        // identity, so the points come back unchanged.
        srcImgMatrix.invert(matrix);
        matrix.mapPoints(dst, 0, src, 0, count);
    }

    /**
     * 将点坐标从剪切框空间转换到归一化[0~1]图像空间
     *
     * @param src   输入的点，2*count，成对出现
     * @param dst   输出的点，2*count，成对出现
     * @param count 点个数
     */
    public void mapPointsFromCrop2NormalizedImageSpace(float[] src, float[] dst, int count) {

        mapPointsFromCrop2ImageSpace(src, dst, count);
        float[] viewMapedSize = mSrcImg.getBitmapWidthHeight();
        for (int i = 0; i < count; ++i) {
            dst[i * 2] /= viewMapedSize[0];
            dst[i * 2 + 1] /= viewMapedSize[1];
        }
    }

    /**
     * 根据matrix将点坐标从剪切框空间转换到图像原始空间
     *
     * @param matrix 根据预览界面获取的matrix
     * @param src    输入的点，2*count，成对出现
     * @param dst    输出的点，2*count，成对出现
     * @param count  点个数
     */
    public void mapPointsFromCrop2ImageSpaceByMatrix(Matrix matrix, float[] src, float[] dst, int count) {
        // The matrix is supplied by the caller, for example one saved earlier from
        // getImageTouchViewMatrix. The same identity result applies when it cannot be inverted.
        Matrix matrix1 = new Matrix();
        matrix.invert(matrix1);
        matrix1.mapPoints(dst, 0, src, 0, count);
    }

    /**
     * 根据matrix将点坐标从剪切框空间转换到归一化[0~1]图像空间
     *
     * @param matrix 根据预览界面获取的matrix
     * @param src    输入的点，2*count，成对出现
     * @param dst    输出的点，2*count，成对出现
     * @param count  点个数
     */
    public void mapPointsFromCrop2NormalizedImageSpaceByMatrix(Matrix matrix, float[] src, float[] dst, int count) {
        mapPointsFromCrop2ImageSpaceByMatrix(matrix, src, dst, count);
        float[] viewMapedSize = mSrcImg.getBitmapWidthHeight();
        for (int i = 0; i < count; ++i) {
            dst[i * 2] /= viewMapedSize[0];
            dst[i * 2 + 1] /= viewMapedSize[1];
        }
    }

    /**
     * 根据剪切框空间的rectF计算在归一化图像空间里的的四个顶点
     *
     * @param rectF rectF
     */
    public PgCropComm.CornerPoints getNormalizedCornersByCropSpaceRect(RectF rectF) {
        // The corners are packed as x,y pairs in tl, tr, bl, br order, and the dst indices below
        // read them back in that order.
        float[] src = new float[8];
        float[] dst = new float[8];
        src[0] = rectF.left;
        src[1] = rectF.top;
        src[2] = rectF.right;
        src[3] = rectF.top;
        src[4] = rectF.left;
        src[5] = rectF.bottom;
        src[6] = rectF.right;
        src[7] = rectF.bottom;

        mapPointsFromCrop2NormalizedImageSpace(src, dst, 4);
        PgCropComm.CornerPoints corners = new PgCropComm.CornerPoints();
        corners.tl.x = dst[0];
        corners.tl.y = dst[1];
        corners.tr.x = dst[2];
        corners.tr.y = dst[3];
        corners.bl.x = dst[4];
        corners.bl.y = dst[5];
        corners.br.x = dst[6];
        corners.br.y = dst[7];
        return corners;
    }

    /**
     * 根据剪切框空间的rectF结合预览界面获取的matrix计算在归一化[0-1]图像空间里的的四个顶点
     *
     * @param matrix 根据预览界面获取的matrix
     * @param rectF  剪切框空间的rectF
     */
    public PgCropComm.CornerPoints getNormalizedCornersByCropSpaceRect(Matrix matrix, RectF rectF) {
        float[] src = new float[8];
        float[] dst = new float[8];
        src[0] = rectF.left;
        src[1] = rectF.top;
        src[2] = rectF.right;
        src[3] = rectF.top;
        src[4] = rectF.left;
        src[5] = rectF.bottom;
        src[6] = rectF.right;
        src[7] = rectF.bottom;

        mapPointsFromCrop2NormalizedImageSpaceByMatrix(matrix, src, dst, 4);
        PgCropComm.CornerPoints corners = new PgCropComm.CornerPoints();
        corners.tl.x = dst[0];
        corners.tl.y = dst[1];
        corners.tr.x = dst[2];
        corners.tr.y = dst[3];
        corners.bl.x = dst[4];
        corners.bl.y = dst[5];
        corners.br.x = dst[6];
        corners.br.y = dst[7];
        return corners;
    }

    /**
     * Left turns subtract 90 from mAngle90 and from the table angle, while the photo itself turns
     * +90, since the table angle is drawn negated. Right turns do the opposite.
     */
    public void setRotationAndScale90(boolean isLeft) {
        mMask.removeCenterAnim();
        //图片旋转90度
        if (isLeft) {
            mAngle90 -= 90;
        } else {
            mAngle90 += 90;
        }
        mAngle90 = MathUtils.normalizeAngle(mAngle90);

        //裁剪框居中旋转90度
        mMask.rotate90CenterRect();

        //获取剪切框的在屏幕上的中点的坐标
        RectF cropRect = mMask.getCropShownRect();
        float[] center = new float[2];
        center[0] = (cropRect.left + cropRect.right) / 2;
        center[1] = (cropRect.top + cropRect.bottom) / 2;
        //图片居中旋转90度
        mSrcImg.rotateFromCurrentState(isLeft ? 90 : -90, center[0], center[1]);

        //更新裁剪框信息
        CropTable cropTable = mMask.getCropTable();
        cropTable.setValue(mMask.getCropRectInImageSpace(), MathUtils.normalizeAngle(cropTable.getAngle() - (isLeft ? 90 : -90)), cropTable.getImageAspect());

        mMask.startCenterAnim();

    }

    //水平翻转
    public void mirrorHWithoutUpdateUI() {
        mirrorH_inner(false);
    }

    public void mirrorH() {
        mirrorH_inner(true);
    }

    /**
     * The stored pre-rotation base is flipped too. Otherwise the next slider rotation would
     * restore an unflipped base and lose the mirror. The restore paths pass false because a later
     * step redraws.
     */
    public void mirrorH_inner(boolean callUpdateView) {

        //获取剪切框的参数
        CropTable cropTable = mMask.getCropTable();
        cropTable.mirrorH();

        CropTable cropTableBeforeRotate = mMask.getCropTableBeforeRotate();
        if (cropTableBeforeRotate != null) {
            cropTableBeforeRotate.mirrorH();
        }

        if (callUpdateView) {
            updateView();
        }
    }

    public Matrix getImageTouchViewMatrix() {
        return mSrcImg.getImageMatrix();
    }

    public void showCropCustom() {// 自定义比例
        mMask.removeCenterAnim();
        mMask.showCropFree();
        mMask.startCenterAnimNoTime();
    }

    public void showCropWidthArtwork() {// 按照原图比例
        mMask.removeCenterAnim();
        // The argument is height/width, like the other ratio methods; the /100 factors cancel.
        // Example: a 4000x3000 photo gives 0.75.
        mMask.showCrop(mPhotoHeight / 100.0F / (mPhotoWidth / 100.0F));
    }

    public void showCrop11() {//1:1
        mMask.removeCenterAnim();
        mMask.showCrop(1);
    }

    public void showCrop32() {//3:2   width:height   ->  2:3
        mMask.removeCenterAnim();
        mMask.showCrop(2f / 3);
    }

    public void showCrop23() {//2:3   width:height   ->  3:2
        mMask.removeCenterAnim();
        mMask.showCrop(3f / 2);
    }

    public void showCrop43() {//4:3   width:height   ->  3:4
        mMask.removeCenterAnim();
        mMask.showCrop(3f / 4);
    }

    public void showCrop34() {//3:4   width:height   ->  4:3
        mMask.removeCenterAnim();
        mMask.showCrop(4f / 3);
    }


    public void showCrop169() {//16:9   width:height ->  9:16
        mMask.removeCenterAnim();
        mMask.showCrop(9f / 16f);
    }

    public void showCrop916() {//9:16   width:height ->  16:9
        mMask.removeCenterAnim();
        mMask.showCrop(16f / 9f);
    }

    public void showCrop75() {//7:5   width:height   ->  5:7
        mMask.removeCenterAnim();
        mMask.showCrop(5f / 7f);
    }

    public void showCrop57() {//5:7   width:height   ->  7:5
        mMask.removeCenterAnim();
        mMask.showCrop(7f / 5f);
    }

    public void showCrop54() {//5:4   width:height   -> 4:5
        mMask.removeCenterAnim();
        mMask.showCrop(4f / 5f);
    }

    public void showCrop45() {//4:5   width:height   ->  5:4
        mMask.removeCenterAnim();
        mMask.showCrop(5f / 4f);
    }

    public void showCrop2351() {
        mMask.removeCenterAnim();
        mMask.showCrop(0.4255319F);
    }

    /**
     * Builds an axis-aligned rect around the tl-br midpoint. Its width is the top-edge distance
     * divided by the image aspect, and its height is the right-edge distance. Example: center
     * (0.4,0.5), distance 0.6, aspect 1.5 and right edge 0.4 give the rect 0.2, 0.3, 0.6, 0.7.
     */
    public RectF getCropRectF() {
        CropTable cropTable = mMask.getCropTable();
        double topLeftAndTopRightDistance = cropTable.getTlTrCornersDistance();
        double topRightAndBottomRightDistance = cropTable.getTrBrCornersDistance();
        PgCropComm.TlBrCorners rect = cropTable.getTlBrCorners();
        double centerX = (rect.tl.x + rect.br.x) / 2;
        double centerY = (rect.tl.y + rect.br.y) / 2;
        double leftRect;
        double topRect;
        double rightRect;
        double bottomRect;
        leftRect = centerX - (topLeftAndTopRightDistance / 2) / cropTable.getImageAspect();
        topRect = centerY - (topRightAndBottomRightDistance / 2);
        rightRect = centerX + (topLeftAndTopRightDistance / 2) / cropTable.getImageAspect();
        bottomRect = centerY + (topRightAndBottomRightDistance / 2);
        return new RectF((float) leftRect, (float) topRect, (float) rightRect, (float) bottomRect);
    }

    public int getCropRotation() {
        CropTable cropTable = mMask.getCropTable();
        // Math.round rounds halves upward, so 2.5 gives 3 and -2.5 gives -2.
        return Math.round(cropTable.getAngle());
    }

    public float getSrcImageAspectRatio() {
        CropTable cropTable = mMask.getCropTable();
        return cropTable.getImageAspect();
    }

    public CropTable getCropTable() {
        return mMask.getCropTable();
    }

    public void setCropTable(CropTable cropTable) {
        mMask.setCropTable(cropTable);
    }

    public RectF getCropFrameRect() {
        return mMask.getCropShownRect();
    }

    public void setCropFrameRect(RectF rectF, float scale) {
        mMask.setCropFrameRect(rectF, scale);
    }


    public int getRotation90() {
        return mAngle90;
    }

    public void setRotation90(int angle90) {
        // The value is stored as given, without normalizing. The next setDegrees or
        // setRotationAndScale2Step adds it to the slider angle.
        mAngle90 = angle90;
    }

    public float getCropRectScale() {
        return mMask.getCropRectScale();
    }

    public boolean isCropCenter() {
        return mMask.isCenterCrop();
    }


    /**
     * Fades this view from 1 to 0.2 over 300 ms, with touch updates disabled. On end or cancel,
     * the share image alpha is restored, the photo is cleared, and hiding plus re-enabling is
     * posted to run after the current callback.
     */
    public void hideView(final View mShareImage) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.2f);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mShareImage.setAlpha(1f);
                clearPhoto();
                post(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(GONE);
                        // Reports the visibility change to the VdsAgent tracker alongside the real
                        // setVisibility call.
                        VdsAgent.onSetViewVisibility(CropImageViewNew.this, GONE);
                        setCanUpdate(true);
                    }
                });
                if (null != mLoadingListener) {
                    mLoadingListener.onAnimHide();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mShareImage.setAlpha(1f);
                clearPhoto();
                post(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(GONE);
                        VdsAgent.onSetViewVisibility(CropImageViewNew.this, GONE);
                        setCanUpdate(true);
                    }
                });
                if (null != mLoadingListener) {
                    mLoadingListener.onAnimHide();
                }
            }
        });
        setCanUpdate(false);
        animator.start();
    }


    /**
     * Hides the share image at once, then fades this view from 0.2 to 1 over 300 ms with an
     * accelerating curve. onAnimShow fires when the fade ends.
     */
    public void showView(View shareImage) {

        shareImage.setAlpha(0);
        setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(this, VISIBLE);
        setAlpha(0.2F);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 0.2f, 1f);
        animator.setDuration(300);
        AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(2f);
        animator.setInterpolator(accelerateInterpolator);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != mLoadingListener) {
                    mLoadingListener.onAnimShow();
                }
            }
        });
        animator.start();
    }

}
