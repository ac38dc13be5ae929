/*
 * Displays a photo under a crop frame and keeps the two aligned while the user drags, rotates,
 * mirrors or picks an aspect ratio. The photo is an ImageViewTouch and the frame is a CropMask.
 * Touches go to whichever child claims the first finger. Every edit changes the mask's CropTable,
 * and updateViewByCropTable then turns the table's corners and angle into a move, rotate and scale
 * of the photo. Images come from a file path, decoded on a worker thread at a size bounded by the
 * screen, or from a Bitmap. Nested start and end update calls are counted so the listener hears
 * one start and one end per burst.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import us.renbenix.old.mix.modules.camera.entity.SizeInfo;
import us.renbenix.old.mix.toolkit.utils.MathUtils;
import us.renbenix.old.mix.toolkit.utils.SharedPreferencesUtils;
import us.renbenix.old.mix.toolkit.utils.ToolUtils;
import us.renbenix.old.mix.toolkit.utils.UiUtils;
import us.renbenix.pat360.obverio.mix.R;

public class CropImageView extends RelativeLayout implements ImageLoadingListener {

    /**
     * Inset in dp on each side of both children; the constructor converts it to pixels.
     */
    private static final int PADDING = 10;

    /**
     * Both children are found in onFinishInflate and stay null until then, so no other method may
     * run before inflation.
     */
    private ImageViewTouch mSrcImg;
    private CropMask mMask;

    private OnUpdateListener mListener;

    /**
     * Which child owns the current gesture. They are set on ACTION_DOWN and cleared on ACTION_UP
     * or ACTION_CANCEL, and at most one is true because the mask is tried first.
     */
    private boolean mIsTouchMask;
    private boolean mIsTouchSrc;

    /**
     * Quarter-turn rotation in degrees. It is added to the fine rotation in
     * setRotationAndScale2Step, so it must be restored before that step runs.
     */
    private int mAngle90;

    private float mLeftPadding;
    private float mRightPadding;
    private float mTopPadding;
    private float mBottomPadding;

    /**
     * Width over height of the last bitmap shown, passed to the mask whenever it is resized; it is
     * 0 until a bitmap has finished loading.
     */
    private float mImageAspect;
    private DisplayMetrics mDisplayMetrics;

    /** 照片高度 */
    private int mPhotoHeight;
    /** 照片宽度 */
    private int mPhotoWidth;

    private OnLoadListener mLoadingListener;

    /**
     * Depth of unmatched onStartUpdate calls; the listener is told only on the 0 to 1 and 1 to 0
     * edges.
     */
    private int mOnUpdateCount;
    /**
     * False when one side of the photo is more than twice the other.
     */
    private boolean mIsCropSupport = true;
    /**
     * Cleared while hideView fades the view out; while false, touch events are consumed and
     * ignored.
     */
    private boolean mCanUpdate = true;

    /**
     * Receives update bursts from touch handling and the start and end of the mask's recentring
     * animation.
     */
    public interface OnUpdateListener {
        void onStartUpdate();

        void onUpdate(boolean fromUser);

        void onEndUpdate();

        void onCenterAnimStart();

        void onCenterAnimEnd();
    }

    public float mCutRotation = 0;
    public float mCutRotationData = 0;


    /**
     * Reads the display metrics used later to bound the decoded bitmap size.
     */
    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        mDisplayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);

        mLeftPadding = UiUtils.dpToPixel(context, PADDING);
        mRightPadding = mLeftPadding;
        mTopPadding = mLeftPadding;
        // The bottom inset adds the crop_bottom_padding dimension to the same 10dp used on the
        // other sides.
        mBottomPadding = context.getResources().getDimension(R.dimen.crop_bottom_padding) + UiUtils.dpToPixel(context, PADDING);

    }

    /**
     * Needs children with ids src_img and crop_mask of the cast types. Both get the same insets so
     * that they share one layout area.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mSrcImg = (ImageViewTouch) findViewById(R.id.src_img);
        mMask = (CropMask) findViewById(R.id.crop_mask);
        mSrcImg.setCropImageView(this);
        mMask.setCropImageView(this);

        mSrcImg.setPadding(mLeftPadding, mTopPadding, mRightPadding, mBottomPadding);
        mMask.setPadding(mLeftPadding, mTopPadding, mRightPadding, mBottomPadding);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs before the mCanUpdate check, so a press stops the photo's running animation even
        // while updates are blocked.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mSrcImg.onAnimationCancel();
        }
        if (!mCanUpdate) {
            return true;
        }

        // A gesture whose ACTION_DOWN lands here claims neither child, so its later moves do
        // nothing.
        if (mSrcImg.isUpdateAnim() || mMask.isCenterAnim()) {
            return true;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The mask gets the first chance; the photo is asked only when the mask declines.
                if (mMask.onTouch(event)) {
                    mMask.startAlphaAnim();
                    mMask.removeCenterAnim();
                    mIsTouchMask = true;
                    onStartUpdate();
                } else if (mSrcImg.onTouch(event)) {
                    mMask.startAlphaAnim();
                    mMask.removeCenterAnim();
                    mIsTouchSrc = true;
                    onStartUpdate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsTouchMask) {
                    mMask.onTouch(event);

                    if (mListener != null) {
                        onUpdate(true);
                    }
                } else if (mIsTouchSrc) {
                    mSrcImg.onTouch(event);

                    if (mListener != null) {
                        onUpdate(true);
                    }
                }
                break;
            // Both children get the release whoever owned the gesture, and onEndUpdate runs even
            // if no child claimed the press. From a count of 0 that leaves -1 with no callback;
            // the next onStartUpdate clamps it back to 0.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsTouchMask = false;
                mIsTouchSrc = false;
                mMask.stopAlphaAnim();
                mMask.onTouch(event);
                mSrcImg.onTouch(event);
                onEndUpdate();
                // The frame recentres only after a delay, so a quick new press can cancel it
                // through removeCenterAnim on ACTION_DOWN.
                mMask.startCenterAnimDelayed();
                break;
            // Extra fingers go only to the child that owns the gesture, so a pinch on the photo
            // never reaches the mask.
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mIsTouchMask) {
                    mMask.onTouch(event);
                } else if (mIsTouchSrc) {
                    mSrcImg.onTouch(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mIsTouchMask) {
                    mMask.onTouch(event);
                } else if (mIsTouchSrc) {
                    mSrcImg.onTouch(event);
                }
                break;
        }
        return true;
    }

    /**
     * Clamping first makes a stray earlier end harmless. From -1 it becomes 0, fires onStartUpdate
     * and leaves the count at 1.
     */
    public void onStartUpdate() {
        mOnUpdateCount = Math.max(mOnUpdateCount, 0);
        if (mOnUpdateCount == 0 && mListener != null) {
            mListener.onStartUpdate();
        }
        mOnUpdateCount++;
    }

    public void onUpdate(boolean fromUser) {
        if (mListener != null) {
            mListener.onUpdate(fromUser);
        }
    }

    /**
     * Only the end that returns the count to exactly 0 notifies the listener; inner pairs stay
     * silent.
     */
    public void onEndUpdate() {
        mOnUpdateCount--;
        if (mOnUpdateCount == 0 && mListener != null) {
            mListener.onEndUpdate();
        }
    }

    public void onCenterAnimStart() {
        if (mListener != null) {
            mListener.onCenterAnimStart();
        }
    }

    public void onCenterAnimEnd() {
        if (mListener != null) {
            mListener.onCenterAnimEnd();
        }
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        mListener = listener;
    }

    public boolean isCropSupport() {
        return mIsCropSupport;
    }

    public void setImagePath(final String path) {

        // A new single-thread executor per call; shutdown right after submitting lets the queued
        // task finish and then frees the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path.replaceFirst("file:/", ""), options);

        int degree = ToolUtils.getRotatedDegree(path.replaceFirst("file:/", ""));

        // A 90 or 270 degree rotation swaps the sides so that mPhotoWidth and mPhotoHeight match
        // the photo as it is seen.
        if (degree == 90 || degree == 270) {
            mPhotoWidth = options.outHeight;
            mPhotoHeight = options.outWidth;
        } else {
            mPhotoWidth = options.outWidth;
            mPhotoHeight = options.outHeight;
        }

        // A photo more than twice as long on one side as on the other, such as 2000x900, turns
        // crop support off; any other photo turns it back on.
        mIsCropSupport = true;
        if ((float) mPhotoWidth / mPhotoHeight > 2 || (float) mPhotoHeight / mPhotoWidth > 2) {
            mIsCropSupport = false;
        }

        // doInBackground runs on the executor thread and onPostExecute on the main thread, where
        // touching the child views is allowed.
        AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected void onPostExecute(final Bitmap bitmap) {
                // A missing file or failed decode ends the load as failed, and the current image
                // stays in place.
                if (bitmap == null) {
                    if (mLoadingListener != null) {
                        mLoadingListener.onEnd(false);
                    }
                    return;
                }
                mSrcImg.setImageBitmap(bitmap, new ImageViewTouch.OnLoadingBitmapListener() {

                    @Override
                    public void onLoadingEnd() {
                        // The aspect comes from the decoded bitmap, not from mPhotoWidth, so it
                        // reflects whatever orientation the decoder produced.
                        mImageAspect = bitmap.getWidth() / (float) bitmap.getHeight();
                        mMask.setWidthHeight(getWidth(), getHeight(), getResources().getDisplayMetrics(), mImageAspect);
                        // A fresh image always starts in free crop.
                        mMask.showCropFree(0);

                        if (mLoadingListener != null) {
                            mLoadingListener.onEnd(true);
                        }
                    }
                });
            }

            @Override
            protected Bitmap doInBackground(Void... params) {
                String path1 = path.replaceFirst("file:/", "");
                File file = new File(path1);
                if (!file.exists()) {
                    return null;
                }

                // For a 1080x1920 screen and a 4000x3000 photo: minSize 1080, then
                // round(1080*4000/3000)=1440; 4000 > 1440 keeps 1440, which is under the cap of
                // 2160. An 800x600 photo keeps 800, and a 5000x1000 photo gives 5400, then 5000,
                // then the cap 2160.
                int minSize = Math.min(mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels);

                int maxSize = Math.round((float) minSize * Math.max(options.outWidth, options.outHeight)
                        / Math.min(options.outWidth, options.outHeight));
                // Never asks for more than the photo's own longest side.
                maxSize = Math.max(options.outWidth, options.outHeight) > maxSize ? maxSize : Math.max(
                        options.outWidth, options.outHeight);
                maxSize = maxSize > minSize * 2 ? minSize * 2 : maxSize;

                // The path is stripped again here because only the original string is captured by
                // the task.
                return ToolUtils.getBitmapForSmall(path.replaceFirst("file:/", ""), maxSize);
            }
        };
        task.executeOnExecutor(executor);
        executor.shutdown();
        // When called on the main thread this runs before onPostExecute can, so onStart precedes
        // onEnd.
        if (mLoadingListener != null) {
            mLoadingListener.onStart();
        }
    }

    /**
     * Uses the bitmap's own size with no rotation swap. Unlike setImagePath, the mask is resized
     * but not reset to free crop.
     */
    public void setImageBitmap(final Bitmap bitmap) {
        mPhotoWidth = bitmap.getWidth();
        mPhotoHeight = bitmap.getHeight();
        mIsCropSupport = true;
        if ((float) mPhotoWidth / mPhotoHeight > 2 || (float) mPhotoHeight / mPhotoWidth > 2) {
            mIsCropSupport = false;
        }

        mSrcImg.setImageBitmap(bitmap, new ImageViewTouch.OnLoadingBitmapListener() {

            @Override
            public void onLoadingEnd() {
                mImageAspect = bitmap.getWidth() / (float) bitmap.getHeight();
                mMask.setWidthHeight(getWidth(), getHeight(), getResources().getDisplayMetrics(), mImageAspect);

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
     * Clears the quarter turn and animations, then sizes the mask from the last known aspect,
     * rebuilds its crop table and returns to free crop.
     */
    public void init() {
        mSrcImg.removeAnim();
        mMask.removeCenterAnim();
        mAngle90 = 0;
        mSrcImg.initSize();
        mMask.setWidthHeight(getWidth(), getHeight(), getResources().getDisplayMetrics(), mImageAspect);
        mMask.initCropTable();
        mMask.showCropFree(0);
    }

    /**
     * Order matters here. The quarter turn is set first because setRotationAndScale2Step adds it.
     * The table and frame are set next, and mirroring skips the redraw because the final rotation
     * step redraws the view. With nothing saved, the view is only redrawn from the current table.
     */
    public void restoreLastState() {
        Context ctx = getContext();
        if (SharedPreferencesUtils.isUpdateCrop(ctx)) {
            int angle90 = SharedPreferencesUtils.getCrop90Rotation(ctx);
            setRotation90(angle90);

            CropTable cropTable = SharedPreferencesUtils.getCropTable(ctx);
            setCropTable(cropTable);

            RectF cropFrame = SharedPreferencesUtils.getCropFrame(ctx);
            float cropScale = SharedPreferencesUtils.getCropScale(ctx);
            setCropFrameRect(cropFrame, cropScale);

            boolean mirrorState = SharedPreferencesUtils.getCropMirror(ctx);
            if (mirrorState) {
                mirrorHWithoutUpdateUI();
            }
            float levelSeekbarVal = SharedPreferencesUtils.getCropRotationSeekBarValue(ctx);
            float degree = MathUtils.convertCropSeekbarVal2Degree(levelSeekbarVal);
            setRotationAndScale2Step(degree);
        } else {
            updateView();
        }
    }

    /**
     * Follows the same order as restoreLastState, but takes the values from the given state
     * object. The frame rectangle is copied, so later changes to the view do not write back into
     * the state.
     */
    public void restoreFromState(PgCropState state) {
        if (state == null) {
            updateView();
            return;
        }

        setRotation90(state.rotate90);
        CropTable cropTable = new CropTable(state.noRatateCropTable);
        setCropTable(cropTable);
        setCropFrameRect(new RectF(state.frameRect), state.scale);
        if (state.isMirror) {
            mirrorHWithoutUpdateUI();
        }
        float degree = MathUtils.convertCropSeekbarVal2Degree(state.levelSeekbarVal);
        // mMask is null only before inflation.
        CropMask maskBefore = mMask;
        if (maskBefore != null) {
            // drop the saved crop table so the restored one is used for the rotation
            maskBefore.setCropTableBeforeRotate(null);
        }
        setRotationAndScale2Step(degree);
        CropMask maskAfter = mMask;
        if (maskAfter != null) {
            // Recentres at once instead of after the usual delay.
            maskAfter.startCenterAnimNoTime();
        }
    }

    /**
     * Gives the rotation-adjusted size from setImagePath, or the raw size from setImageBitmap.
     */
    public SizeInfo getCropPictureSize() {
        return new SizeInfo(mPhotoWidth, mPhotoHeight);
    }

    /**
     * These four callbacks are the image-loader hooks; they only report progress to the load
     * listener.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (mLoadingListener != null) {
            mLoadingListener.onStart();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (mLoadingListener != null) {
            mLoadingListener.onEnd(false);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {
        mSrcImg.initSize();

        if (mLoadingListener != null) {
            mLoadingListener.onEnd(true);
        }
    }

    /**
     * A cancelled load still counts as success if a live bitmap is already on screen.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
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

    public void clearPhoto() {
        mSrcImg.clearImageBitmap();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mLoadingListener = listener;
    }

    /**
     * @param degree
     *            new crop angle
     * @param isPushAngle
     *            whether to keep the crop table from before the rotation
     */
    private void setRotationAndScale(float degree, boolean isPushAngle) {
        // Fine rotation angles are absolute. Moving the slider to 5 and then to 10 restores the
        // saved table before the second call, so the result is 10 degrees, not 15.
        CropTable cropTable = mMask.getCropTable();
        if (isPushAngle) {
            // save current crop table before rotate
            CropTable cropTableBeforeRot = mMask.getCropTableBeforeRotate();
            if (cropTableBeforeRot == null) {
                mMask.setCropTableBeforeRotate(cropTable);
            } else {
                // start again from the saved crop table
                cropTable.setValue(cropTableBeforeRot);
            }
        }
        cropTable.setNewAngle(degree);
        updateViewByCropTable(cropTable);
    }

    /**
     * Corners are fractions of the bitmap, so multiplying by its size gives pixel positions. The
     * midpoint of the tl-br diagonal is the crop centre; dx and dy carry it to the frame centre,
     * and the photo turns by -angle around it. For a 900px wide frame, a tl-tr distance of 0.5 and
     * a 1200px high bitmap, scale = 900/600 = 1.5.
     */
    private void updateViewByCropTable(CropTable cropTable) {
        float[] srcImgSize = mSrcImg.getBitmapWidthHeight();

        // calc param for moveAndRotate..
        float angle = cropTable.getAngle();
        RectF rcFrame = mMask.getCropShownRect();
        float scale = rcFrame.width() / (cropTable.getTlTrCornersDistance() * srcImgSize[1]);

        PgCropComm.CornerPoints cornerPts = cropTable.getCorners();
        float antiRotateX = (cornerPts.tl.x + cornerPts.br.x) / 2 * srcImgSize[0];
        float antiRotateY = (cornerPts.tl.y + cornerPts.br.y) / 2 * srcImgSize[1];

        float dx = rcFrame.centerX() - antiRotateX;
        float dy = rcFrame.centerY() - antiRotateY;
        mSrcImg.moveAndRotateAndScaleBitmap(cropTable.isMirror(), dx, dy, antiRotateX, antiRotateY, -angle,
                antiRotateX, antiRotateY, scale);

    }

    /**
     * Rebuilds the photo's placement from the mask's current table, scale included.
     */
    public void updateView() {
        // convert crop table to photo matrix .
        CropTable cropTable = mMask.getCropTable();
        updateViewByCropTable(cropTable);
    }

    /**
     * Same placement as updateViewByCropTable but keeps the photo's current scale, so a drag does
     * not zoom.
     */
    public void updateViewByMove() {
        CropTable cropTable = mMask.getCropTable();

        float angle = cropTable.getAngle();
        float[] srcImgSize = mSrcImg.getBitmapWidthHeight();
        RectF rcFrame = mMask.getCropShownRect();

        PgCropComm.CornerPoints cornerPts = cropTable.getCorners();
        float antiRotateX = (cornerPts.tl.x + cornerPts.br.x) / 2 * srcImgSize[0];
        float antiRotateY = (cornerPts.tl.y + cornerPts.br.y) / 2 * srcImgSize[1];

        float dx = rcFrame.centerX() - antiRotateX;
        float dy = rcFrame.centerY() - antiRotateY;
        mSrcImg.moveAndRotateAndScaleBitmap(cropTable.isMirror(), dx, dy, antiRotateX, antiRotateY, -angle,
                antiRotateX, antiRotateY, mSrcImg.getCurrentScale());
    }

    public void updateViewByScale() {
        updateView();
    }

    public void setCanUpdate(boolean canUpdate) {
        mCanUpdate = canUpdate;
    }

    public void setPhotoRotation(boolean isRotate) {
        mMask.setPhotoRotation(isRotate);
    }

    /**
     * With mAngle90 at 90 and cut at 10, the angle is normalizeAngle(80). The slider value is
     * negated before the quarter turn is added.
     */
    public void setRotationAndScale2Step(float cut) {
        mMask.resetMatrixAndRectBeforeChangeCropScale();
        setRotationAndScale(MathUtils.normalizeAngle(-cut + mAngle90), true);
    }

    /**
     * src and dst hold numPts x,y pairs back to back, so each needs at least 2*numPts entries.
     */
    public void mapPointsFromImage2CropSpace(float[] src, float[] dst, int numPts) {
        mSrcImg.getImageMatrix().mapPoints(dst, 0, src, 0, numPts);
    }

    /**
     * Scales normalized points by the bitmap size first. For example, (0.5, 0.5) on a 1000x800
     * bitmap becomes (500, 400) before the image matrix maps it into the view.
     */
    public void mapPointsFromNormalizedImage2CropSpace(float[] src, float[] dst, int numPts) {
        float[] arySrc = new float[numPts * 2];
        float[] imageWidthHeight = mSrcImg.getBitmapWidthHeight();
        for (int i = 0; i < numPts; ++i) {
            arySrc[i * 2] = src[i * 2] * imageWidthHeight[0];
            arySrc[i * 2 + 1] = src[i * 2 + 1] * imageWidthHeight[1];
        }
        this.mapPointsFromImage2CropSpace(arySrc, dst, numPts);
    }

    /**
     * Maps view points back to bitmap pixels through the inverse of the live image matrix.
     */
    public void mapPointsFromCrop2ImageSpace(float[] src, float[] dst, int numPts) {
        Matrix imgMat = mSrcImg.getImageMatrix();
        Matrix resInvert = new Matrix();
        imgMat.invert(resInvert);
        resInvert.mapPoints(dst, 0, src, 0, numPts);
    }

    /**
     * Dividing by the bitmap size reverses the scaling done in
     * mapPointsFromNormalizedImage2CropSpace.
     */
    public void mapPointsFromCrop2NormalizedImageSpace(float[] src, float[] dst, int numPts) {
        this.mapPointsFromCrop2ImageSpace(src, dst, numPts);
        // convert to normalized space
        float[] imageWidthHeight = mSrcImg.getBitmapWidthHeight();
        for (int i = 0; i < numPts; ++i) {
            dst[i * 2] /= imageWidthHeight[0];
            dst[i * 2 + 1] /= imageWidthHeight[1];
        }
    }

    /**
     * Same as mapPointsFromCrop2ImageSpace, but with a matrix the caller supplies instead of the
     * live one.
     */
    public void mapPointsFromCrop2ImageSpaceByMatrix(Matrix matImg, float[] src, float[] dst, int numPts) {
        Matrix resInvert = new Matrix();
        matImg.invert(resInvert);
        resInvert.mapPoints(dst, 0, src, 0, numPts);
    }

    public void mapPointsFromCrop2NormalizedImageSpaceByMatrix(Matrix matImg, float[] src, float[] dst, int numPts) {
        this.mapPointsFromCrop2ImageSpaceByMatrix(matImg, src, dst, numPts);
        // convert to normalized space
        float[] imageWidthHeight = mSrcImg.getBitmapWidthHeight();
        for (int i = 0; i < numPts; ++i) {
            dst[i * 2] /= imageWidthHeight[0];
            dst[i * 2 + 1] /= imageWidthHeight[1];
        }
    }

    /**
     * The four corners are packed into the arrays in TL, TR, BL, BR order and unpacked in that
     * same order.
     */
    public PgCropComm.CornerPoints getNormalizedCornersByCropSpaceRect(RectF rcSrc) {
        final int N_PTS = 4;
        float[] src = new float[N_PTS * 2];
        float[] dst = new float[N_PTS * 2];
        src[0 * 2] = rcSrc.left;
        src[0 * 2 + 1] = rcSrc.top; // TL
        src[1 * 2] = rcSrc.right;
        src[1 * 2 + 1] = rcSrc.top; // TR
        src[2 * 2] = rcSrc.left;
        src[2 * 2 + 1] = rcSrc.bottom; // BL
        src[3 * 2] = rcSrc.right;
        src[3 * 2 + 1] = rcSrc.bottom; // BR
        this.mapPointsFromCrop2NormalizedImageSpace(src, dst, N_PTS);

        PgCropComm.CornerPoints normalizedCornersInCrop = new PgCropComm.CornerPoints();
        normalizedCornersInCrop.tl.x = dst[0 * 2];
        normalizedCornersInCrop.tl.y = dst[0 * 2 + 1]; // TL
        normalizedCornersInCrop.tr.x = dst[1 * 2];
        normalizedCornersInCrop.tr.y = dst[1 * 2 + 1]; // TR
        normalizedCornersInCrop.bl.x = dst[2 * 2];
        normalizedCornersInCrop.bl.y = dst[2 * 2 + 1]; // BL
        normalizedCornersInCrop.br.x = dst[3 * 2];
        normalizedCornersInCrop.br.y = dst[3 * 2 + 1]; // BR
        return normalizedCornersInCrop;
    }

    /**
     * Overload that inverts a matrix the caller supplies instead of the photo's live matrix.
     */
    public PgCropComm.CornerPoints getNormalizedCornersByCropSpaceRect(Matrix matImg, RectF rcSrc) {
        final int N_PTS = 4;
        float[] src = new float[N_PTS * 2];
        float[] dst = new float[N_PTS * 2];
        src[0 * 2] = rcSrc.left;
        src[0 * 2 + 1] = rcSrc.top; // TL
        src[1 * 2] = rcSrc.right;
        src[1 * 2 + 1] = rcSrc.top; // TR
        src[2 * 2] = rcSrc.left;
        src[2 * 2 + 1] = rcSrc.bottom; // BL
        src[3 * 2] = rcSrc.right;
        src[3 * 2 + 1] = rcSrc.bottom; // BR
        this.mapPointsFromCrop2NormalizedImageSpaceByMatrix(matImg, src, dst, N_PTS);

        PgCropComm.CornerPoints normalizedCornersInCrop = new PgCropComm.CornerPoints();
        normalizedCornersInCrop.tl.x = dst[0 * 2];
        normalizedCornersInCrop.tl.y = dst[0 * 2 + 1]; // TL
        normalizedCornersInCrop.tr.x = dst[1 * 2];
        normalizedCornersInCrop.tr.y = dst[1 * 2 + 1]; // TR
        normalizedCornersInCrop.bl.x = dst[2 * 2];
        normalizedCornersInCrop.bl.y = dst[2 * 2 + 1]; // BL
        normalizedCornersInCrop.br.x = dst[3 * 2];
        normalizedCornersInCrop.br.y = dst[3 * 2 + 1]; // BR
        return normalizedCornersInCrop;
    }

    /**
     * Clockwise lowers mAngle90 by 90 but turns the photo by +90 around the frame centre, and the
     * table angle drops by the same 90. For example, a table angle of 10 becomes
     * normalizeAngle(-80). The mask is turned before its centre is read, so the photo pivots about
     * the new frame.
     */
    public void setRotationAndScale90(boolean isClockwise) {
        mMask.removeCenterAnim();

        if (isClockwise) {
            mAngle90 -= 90;
        } else {
            mAngle90 += 90;
        }
        mAngle90 = MathUtils.normalizeAngle(mAngle90);

        mMask.rotate90CenterRect();

        // rotate the photo around the crop rect's center
        RectF rcFrame = mMask.getCropShownRect();
        float centerX = (rcFrame.left + rcFrame.right) / 2;
        float centerY = (rcFrame.top + rcFrame.bottom) / 2;

        int angle = 90;
        if (!isClockwise) {
            angle = -90;
        }
        mSrcImg.rotateFromCurrentState(angle, centerX, centerY);

        CropTable cropTable = mMask.getCropTable();
        // The table is rebuilt from the mask's crop rectangle in image space, so it matches the
        // photo's new matrix.
        cropTable.setValue(mMask.getCropRectInImageSpace(), MathUtils.normalizeAngle(cropTable.getAngle() - angle),
                cropTable.getImageAspect());
        mMask.startCenterAnim();
    }

    public void mirrorHWithoutUpdateUI() {
        mirrorH_inner(false);
    }

    public void mirrorH() {
        mirrorH_inner(true);
    }

    /**
     * The saved pre-rotation table is mirrored as well. Otherwise the next fine rotation, which
     * starts from that table, would undo the mirror.
     */
    public void mirrorH_inner(boolean needUpdateUI) {
        CropTable cropTable = mMask.getCropTable();
        cropTable.mirrorH();

        CropTable cropTableBeforeRot = mMask.getCropTableBeforeRotate();
        if (cropTableBeforeRot != null) {
            cropTableBeforeRot.mirrorH();
        }

        if (needUpdateUI) {
            updateView();
        }
    }

    public Matrix getImageTouchViewMatrix() {
        return mSrcImg.getImageMatrix();
    }

    /**
     * Unlike the ratio presets, free crop recentres at once.
     */
    public void showCropFree() {
        mMask.removeCenterAnim();
        mMask.showCropFree();
        mMask.startCenterAnimNoTime();
    }

    public void showCrop11() {
        mMask.removeCenterAnim();
        mMask.showCrop(1);
    }

    /**
     * Each preset passes the second number of its name over the first. For example, 3:2 passes 2/3
     * and 16:9 passes 9/16.
     */
    public void showCrop32() {
        mMask.removeCenterAnim();
        mMask.showCrop(2 / 3F);
    }

    public void showCrop23() {
        mMask.removeCenterAnim();
        mMask.showCrop(3 / 2F);
    }

    public void showCrop43() {
        mMask.removeCenterAnim();
        mMask.showCrop(3 / 4F);
    }

    public void showCrop34() {
        mMask.removeCenterAnim();
        mMask.showCrop(4 / 3F);
    }

    public void showCrop169() {
        mMask.removeCenterAnim();
        mMask.showCrop(9 / 16F);
    }

    public void showCrop916() {
        mMask.removeCenterAnim();
        mMask.showCrop(16 / 9F);
    }

    public void showCrop75() {
        mMask.removeCenterAnim();
        mMask.showCrop(5 / 7F);
    }

    public void showCrop57() {
        mMask.removeCenterAnim();
        mMask.showCrop(7 / 5F);
    }

    public void showCrop54() {
        mMask.removeCenterAnim();
        mMask.showCrop(4 / 5F);
    }

    public void showCrop45() {
        mMask.removeCenterAnim();
        mMask.showCrop(5 / 4F);
    }

    public void showCrop2351() {
        mMask.removeCenterAnim();
        // Passes 1/2.35, about 0.4255.
        mMask.showCrop(1 / 2.35F);
    }

    /**
     * Uses the midpoint of the tl-br diagonal as the centre; the half width is half the tl-tr
     * distance divided by the image aspect. With centre (0.5, 0.5), distance 0.6, aspect 1.5 and
     * tr-br distance 0.4, the result is (0.3, 0.3, 0.7, 0.7). The rectangle ignores the table's
     * angle.
     */
    public RectF getCropRectF() {
        CropTable cropTable = mMask.getCropTable();
        double minDistance = cropTable.getTlTrCornersDistance();
        double minHeightDistance = cropTable.getTrBrCornersDistance();
        PgCropComm.TlBrCorners xtlbr = cropTable.getTlBrCorners();
        double centerX = (xtlbr.tl.x + xtlbr.br.x) / 2;
        double centerY = (xtlbr.tl.y + xtlbr.br.y) / 2;
        float left = (float) (centerX - (minDistance / 2) / cropTable.getImageAspect());
        float top = (float) (centerY - minHeightDistance / 2);
        float right = (float) (centerX + (minDistance / 2) / cropTable.getImageAspect());
        float bottom = (float) (centerY + minHeightDistance / 2);

        return new RectF(left, top, right, bottom);
    }

    /**
     * Rounds the table angle to the nearest whole degree.
     */
    public int getCropRotation() {
        return Math.round(mMask.getCropTable().getAngle());
    }

    public float getSrcImageAspectRatio() {
        return mMask.getCropTable().getImageAspect();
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

    public void setCropFrameRect(RectF rcFrame, float cropScale) {
        mMask.setCropFrameRect(rcFrame, cropScale);
    }

    public int getRotation90() {
        return mAngle90;
    }

    /**
     * Stores the value as given, without normalizing it or redrawing.
     */
    public void setRotation90(int rotate90) {
        mAngle90 = rotate90;
    }

    public float getCropRectScale() {
        return mMask.getCropRectScale();
    }

    public boolean isCropCenter() {
        return mMask.isCenterCrop();
    }

    /**
     * Fades this view from 1 to 0.2 in 300 ms with touches blocked. Ending and cancelling do the
     * same cleanup: restore the given view, drop the photo, and post the switch to GONE so it runs
     * after the animator callback.
     */
    public void hideView(final View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1, 0.2F);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setAlpha(1);
                clearPhoto();
                post(new Runnable() {

                    @Override
                    public void run() {
                        setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(CropImageView.this,View.GONE);
                        setCanUpdate(true);
                    }
                });
                if (mLoadingListener != null) {
                    mLoadingListener.onAnimHide();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setAlpha(1);
                clearPhoto();
                post(new Runnable() {

                    @Override
                    public void run() {
                        setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(CropImageView.this,View.GONE);
                        setCanUpdate(true);
                    }
                });

                if (mLoadingListener != null) {
                    mLoadingListener.onAnimHide();
                }
            }
        });
        setCanUpdate(false);
        animator.start();
    }

    /**
     * Makes the given view transparent and fades this view in from 0.2. The given view's alpha is
     * not restored here.
     */
    public void showView(View view) {
        view.setAlpha(0);
        setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(this,View.VISIBLE);
        setAlpha(0.2F);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 0.2F, 1);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateInterpolator(2));
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mLoadingListener != null) {
                    mLoadingListener.onAnimShow();
                }
            }
        });
        animator.start();
    }

    /**
     * onStart and onEnd bracket image loading, with onEnd reporting success; onAnimHide and
     * onAnimShow follow the fades in hideView and showView.
     */
    public interface OnLoadListener {
        void onStart();

        void onEnd(boolean isSuccess);

        void onAnimHide();

        void onAnimShow();
    }

}
