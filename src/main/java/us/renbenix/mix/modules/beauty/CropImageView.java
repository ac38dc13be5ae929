/*
 * Hosts a touchable image view (mSrcImg) and a crop mask (mMask), routes each gesture to whichever
 * of the two claims it, and keeps the image's transform matched to the mask's CropTable.
 * setImagePath reads the photo's bounds and rotation, decodes a reduced bitmap on a single-thread
 * executor, and gives it to mSrcImg; the mask is sized once that view reports loading has ended.
 * Rotation, quarter turns, mirroring and aspect presets change the CropTable, then
 * updateViewByCropTable works out the translate, rotate and scale that put the crop centre on the
 * mask's shown rect. A counter pairs onStartUpdate and onEndUpdate so the OnUpdateListener sees
 * one start and one end per run of updates. Point-mapping helpers convert between bitmap,
 * normalized and on-screen crop space through the image matrix.
 */
package us.renbenix.mix.modules.beauty;

import android.animation.Animator;
import us.renbenix.old.mix.modules.beauty.PgCropState;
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

import us.renbenix.mix.toolkit.utils.MathUtils;
import us.renbenix.mix.toolkit.utils.SharedPreferencesUtils;
import us.renbenix.mix.toolkit.utils.ToolUtils;
import us.renbenix.mix.toolkit.utils.UiUtils;
import us.renbenix.old.mix.modules.camera.entity.SizeInfo;
import us.renbenix.pat360.obverio.mix.R;
import us.renbenix.old.mix.modules.beauty.CropTable;
import us.renbenix.old.mix.modules.beauty.PgCropComm;

/**
 * Implements ImageLoadingListener so that image-loader events are passed on to the OnLoadListener
 * as onStart and onEnd.
 */
public class CropImageView extends RelativeLayout implements ImageLoadingListener {
    private ImageViewTouch mSrcImg;
    private CropMask mMask;
    /**
     * Width divided by height of the decoded bitmap, set when mSrcImg finishes loading; init
     * passes it to the mask again.
     */
    private float mImageAspect;
    /**
     * Quarter-turn rotation in degrees, kept normalized by setRotationAndScale90 and added to the
     * fine angle in setRotationAndScale2Step.
     */
    private int mAngle90;
    /**
     * Cleared when the photo is more than twice as long on one axis as on the other.
     */
    private boolean mIsCropSupport = true;

    /**
     * Records which child owns the current gesture. It is set on ACTION_DOWN and cleared on UP or
     * CANCEL, and the mask wins if both could take the touch.
     */
    private boolean mIsTouchMask;
    private boolean mIsTouchSrc;
    private OnUpdateListener mListener;
    /**
     * Depth of nested update runs. Only the transitions to 1 and back to 0 reach the listener.
     */
    private int mOnUpdateCount;
    private OnLoadListener mLoadingListener;
    /**
     * While false, every touch is consumed and ignored; hideView clears it for the length of its
     * fade.
     */
    private boolean mCanUpdate = true;
    private DisplayMetrics mDisplayMetrics;
    /**
     * Inset in dp, converted to pixels in the constructor for the left, right and top edges.
     */
    final private static int PADDING = 10;
    private float mLeftPadding;
    private float mRightPadding;
    private float mTopPadding;
    private float mBottomPadding;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        mDisplayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(mDisplayMetrics);

        mLeftPadding = UiUtils.dpToPixel(context, PADDING);
        mRightPadding = mLeftPadding;
        mTopPadding = mLeftPadding;
        // The bottom inset adds the crop_bottom_padding dimension on top of the dp padding.
        mBottomPadding = context.getResources().getDimension(R.dimen.crop_bottom_padding) + UiUtils.dpToPixel(context, PADDING);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSrcImg = (ImageViewTouch)findViewById(R.id.src_img);
        mMask = (CropMask)findViewById(R.id.crop_mask);
        mSrcImg.setCropImageView(this);
        mMask.setCropImageView(this);

        // Image and mask receive identical insets, so both lay out inside the same area.
        mSrcImg.setPadding(mLeftPadding, mTopPadding, mRightPadding, mBottomPadding);
        mMask.setPadding(mLeftPadding, mTopPadding, mRightPadding, mBottomPadding);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A DOWN cancels the image's running animation even when the checks below then swallow the
        // event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mSrcImg.onAnimationCancel();
        }

        // While updates are disabled or an update or centering animation is running, the event is
        // consumed but not forwarded, so no gesture starts in the middle of an animation.
        if (!mCanUpdate || mSrcImg.isUpdateAnim() || mMask.isCenterAnim()) {
            return true;
        }

        // ACTION_MASK strips the pointer index, so POINTER_DOWN and POINTER_UP from any finger
        // reach their cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            // The mask is offered the touch first and the image only if the mask declines. The
            // flag that gets set decides where the rest of the gesture goes.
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
        // Both children get the ending event whatever the owner. If neither claimed the DOWN,
        // onEndUpdate still runs and takes the counter below zero, and onStartUpdate clamps it
        // back to zero. The mask then schedules its delayed centering.
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            mIsTouchMask = false;
            mIsTouchSrc = false;

            mMask.stopAlphaAnim();
            mMask.onTouch(event);

            mSrcImg.onTouch(event);
            onEndUpdate();
            mMask.startCenterAnimDelayed();
            break;
        // Each move during an owned gesture reports onUpdate(true). The null check repeats the one
        // inside onUpdate.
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
        default:
            break;
        }

        return true;
    }

    /**
     * Example: count 0 fires onStartUpdate and becomes 1; a nested call takes it to 2 without
     * firing anything. A negative count left by an unmatched end is reset to 0 first.
     */
    public void onStartUpdate() {
        mOnUpdateCount = mOnUpdateCount < 0 ? 0 : mOnUpdateCount;
        if (mOnUpdateCount == 0) {
            if (mListener != null) {
                mListener.onStartUpdate();
            }
        }
        mOnUpdateCount++;
    }

    public void onUpdate(boolean isTouch) {
        if (mListener != null) {
            mListener.onUpdate(isTouch);
        }

    }

    /**
     * Only reaching exactly zero fires onEndUpdate. For example 2→1 is silent and 1→0 fires; 0→-1
     * fires nothing.
     */
    public void onEndUpdate() {
        mOnUpdateCount--;
        if (mOnUpdateCount == 0) {
            if (mListener != null) {
                mListener.onEndUpdate();
            }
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

    public interface OnUpdateListener {
        void onUpdate(boolean isTouch);
        void onStartUpdate();
        void onEndUpdate();
        void onCenterAnimStart();
        void onCenterAnimEnd();
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        mListener = listener;
    }

    public boolean isCropSupport() {
        return mIsCropSupport;
    }

    /**
     * Photo size in display orientation, with width and height swapped for 90° or 270° rotation;
     * returned by getCropPictureSize.
     */
    private int mPhotoWidth;
    private int mPhotoHeight;

    /**
     * The path may carry a "file:/" prefix, which is removed before every file access. Bounds and
     * rotation are read on the calling thread, and only decoding happens in the background.
     */
    public void setImagePath(final String path) {
        final ExecutorService es = Executors.newSingleThreadExecutor();

        final BitmapFactory.Options ops = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without decoding pixels. These raw,
        // unrotated sizes are also read by the background task.
        ops.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path.replaceFirst("file:/", ""), ops);
        int degree = ToolUtils.getRotatedDegree(path.replaceFirst("file:/", ""));
        // Example: a file stored as 4000x3000 with a 90° rotation gives mPhotoWidth 3000 and
        // mPhotoHeight 4000.
        if (degree == 90 || degree == 270) {
            mPhotoHeight = ops.outWidth;
            mPhotoWidth = ops.outHeight;
        } else {
            mPhotoWidth = ops.outWidth;
            mPhotoHeight = ops.outHeight;
        }

        // Photos longer than 2:1 on either axis turn crop support off; any other photo turns it
        // back on, here and in setImageBitmap.
        mIsCropSupport = true;
        if ((float)mPhotoWidth / mPhotoHeight > 2 || (float)mPhotoHeight / mPhotoWidth > 2) {
            mIsCropSupport = false;
        }

        // The task runs on its own single-thread executor. shutdown() right after submitting lets
        // that thread end once the task finishes, and the queued task still runs.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                if (!new File(path.replaceFirst("file:/", "")).exists()) {
                    return null;
                }

                // The size argument is the shorter screen side scaled by the photo's long-to-short
                // ratio, capped at the photo's long side and at twice the shorter screen side.
                // Example: a 1080x1920 screen with a 4000x3000 photo gives 1080*4000/3000 = 1440;
                // neither cap (4000, 2160) applies, so 1440 is passed.
                int small = Math.min(mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels);
                int ration = Math.round(
                        (float) small * Math.max(ops.outWidth, ops.outHeight) / Math.min(ops.outWidth, ops.outHeight));
                int min = Math.max(ops.outWidth, ops.outHeight);
                ration = ration > min ? min : ration;
                int max = small * 2;
                ration = ration > max ? max : ration;
                return ToolUtils.getBitmapForSmall(path.replaceFirst("file:/", ""), ration);
            }

            @Override
            protected void onPostExecute(final Bitmap bitmap) {
                // A null result, from a missing file or a failed decode, is reported as
                // onEnd(false) and nothing is shown.
                if (bitmap == null) {
                    if (mLoadingListener != null) {
                        mLoadingListener.onEnd(false);
                    }
                    return;
                }

                mSrcImg.setImageBitmap(bitmap, new ImageViewTouch.OnLoadingBitmapListener() {
                    @Override
                    public void onLoadingEnd() {
                        // Aspect and mask sizing wait until mSrcImg signals that loading has
                        // ended. They use this view's current width and height, then reset the
                        // mask to a free crop.
                        mImageAspect = (float) bitmap.getWidth() / bitmap.getHeight();
                        DisplayMetrics metrics = getResources().getDisplayMetrics();
                        mMask.setWidthHeight(getWidth(), getHeight(), metrics, mImageAspect);
                        mMask.showCropFree(0);
                        if (mLoadingListener != null) {
                            mLoadingListener.onEnd(true);
                        }
                    }
                });

            }
        }.executeOnExecutor(es);
        es.shutdown();

        if (mLoadingListener != null) {
            mLoadingListener.onStart();
        }
    }

    /**
     * Applies the same 2:1 crop-support rule to an in-memory bitmap, without any rotation swap.
     * Unlike setImagePath, it does not call showCropFree after loading.
     */
    public void setImageBitmap(final Bitmap bitmap) {
        mPhotoWidth = bitmap.getWidth();
        mPhotoHeight = bitmap.getHeight();
        mIsCropSupport = true;
        if ((float)mPhotoWidth / mPhotoHeight > 2 || (float)mPhotoHeight / mPhotoWidth > 2) {
            mIsCropSupport = false;
        }

        mSrcImg.setImageBitmap(bitmap, new ImageViewTouch.OnLoadingBitmapListener() {
            @Override
            public void onLoadingEnd() {
                mImageAspect = (float) bitmap.getWidth() / bitmap.getHeight();
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                mMask.setWidthHeight(getWidth(), getHeight(), metrics, mImageAspect);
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
     * Returns to the unrotated default. It cancels both animations, zeroes the quarter turn,
     * resets the image size, resizes the mask with the stored aspect, builds a fresh crop table
     * and shows a free crop.
     */
    public void init() {
        mSrcImg.removeAnim();
        mMask.removeCenterAnim();
        mAngle90 = 0;
        mSrcImg.initSize();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mMask.setWidthHeight(getWidth(), getHeight(), metrics, mImageAspect);
        mMask.initCropTable();
        mMask.showCropFree(0);
    }

    /**
     * When the saved-crop flag is set, it reapplies the stored state in a fixed order: quarter
     * turn, crop table, frame rect and scale, mirror without a redraw, and last the fine angle,
     * whose call redraws the view. Otherwise it only redraws from the current table.
     */
    public void restoreLastState() {
        Context context = getContext();
        if (SharedPreferencesUtils.isUpdateCrop(context)) {
            setRotation90(SharedPreferencesUtils.getCrop90Rotation(context));
            CropTable cropTable = SharedPreferencesUtils.getCropTable(context);
            setCropTable(cropTable);
            RectF rectF = SharedPreferencesUtils.getCropFrame(context);
            float scale = SharedPreferencesUtils.getCropScale(context);
            setCropFrameRect(rectF, scale);
            boolean mirror = SharedPreferencesUtils.getCropMirror(context);
            if (mirror) {
                mirrorHWithoutUpdateUI();
            }
            // The stored seekbar value is converted to degrees before being applied.
            float angle = MathUtils.convertCropSeekbarVal2Degree(SharedPreferencesUtils.getCropRotationSeekBarValue(context));
            setRotationAndScale2Step(angle);
        } else {
            updateView();
        }
    }

    /**
     * Follows the same restore order as restoreLastState, but from a PgCropState. The table and
     * frame rect are built as new objects from the state's fields. A null state only redraws from
     * the current table.
     */
    public void restoreFromState(PgCropState state) {
        if (state == null) {
            updateView();
            return;
        }
        setRotation90(state.rotate90);
        CropTable cropTable = new CropTable(state.noRatateCropTable);
        setCropTable(cropTable);
        RectF rectF = new RectF(state.frameRect);
        setCropFrameRect(rectF, state.scale);
        if (state.isMirror) {
            mirrorHWithoutUpdateUI();
        }
        float angle = MathUtils.convertCropSeekbarVal2Degree(state.levelSeekbarVal);
        // Clearing the mask's pre-rotation table makes setRotationAndScale store the table just
        // restored as its baseline, instead of copying an older baseline over it.
        if (mMask != null) {
            mMask.setCropTableBeforeRotate(null);
        }
        setRotationAndScale2Step(angle);
        if (mMask != null) {
            // Centers the crop at once, with no animation time.
            mMask.startCenterAnimNoTime();
        }
    }

    public SizeInfo getCropPictureSize() {
        return new SizeInfo(mPhotoWidth, mPhotoHeight);
    }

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
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        mSrcImg.initSize();
        if (mLoadingListener != null) {
            mLoadingListener.onEnd(true);
        }
    }

    /**
     * A cancelled load still counts as success if the image view holds a non-recycled bitmap
     * through a BitmapDrawable; otherwise it reports failure.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        Drawable drawable = mSrcImg.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            if (bmp != null && !bmp.isRecycled()) {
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

    public interface OnLoadListener {
        void onStart();
        void onEnd(boolean isSuccess);
        void onAnimShow();
        void onAnimHide();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mLoadingListener = listener;
    }

    /**
     * With isRecord, the first call stores the current table as the mask's pre-rotation baseline.
     * Later calls copy that baseline back into the current table with setValue before the new
     * angle is set. Successive angles therefore replace each other rather than adding up, and then
     * the view is redrawn from the table.
     */
    private void setRotationAndScale(float angle, boolean isRecord) {
        CropTable cropTable = mMask.getCropTable();
        if (isRecord) {
            CropTable cropTable2 = mMask.getCropTableBeforeRotate();
            if (cropTable2 == null) {
                mMask.setCropTableBeforeRotate(cropTable);
            } else {
                cropTable.setValue(cropTable2);
            }
        }

        cropTable.setNewAngle(angle);
        updateViewByCropTable(cropTable);
    }

    /**
     * scale = shown rect width / (TL-TR corner distance × bitmap height). Example: shown width
     * 900, distance 0.75, bitmap height 1200 gives 900/900 = 1.
     */
    private void updateViewByCropTable(CropTable cropTable) {
        float[] width_height = mSrcImg.getBitmapWidthHeight();
        RectF rectF = mMask.getCropShownRect();

        float scale = rectF.width() / (cropTable.getTlTrCornersDistance() * width_height[1]);
        // 计算当前中点在图片上的位置
        PgCropComm.CornerPoints corners = cropTable.getCorners();
        // The midpoint of the tl-br diagonal is the crop centre. Example: tl (0.2,0.1) and br
        // (0.8,0.9) give (0.5,0.5), which is (500,400) on a 1000x800 bitmap. With a shown rect
        // centred at (540,700), the translation is (40,300).
        float centetX = (corners.tl.x + corners.br.x) / 2;
        float centerY = (corners.tl.y + corners.br.y) / 2;

        float imgCenterX = centetX * width_height[0];
        float imgCenterY = centerY * width_height[1];

        float transX = rectF.centerX() - imgCenterX;
        float transY = rectF.centerY() - imgCenterY;

        // The image is rotated by the negated table angle about the crop centre, so the crop frame
        // stays upright on screen. The mirror flag comes from the table.
        mSrcImg.moveAndRotateAndScaleBitmap(cropTable.isMirror(), transX, transY, imgCenterX, imgCenterY, -cropTable.getAngle(), imgCenterX, imgCenterY, scale);
    }

    public void updateView() {
        CropTable cropTable = mMask.getCropTable();
        updateViewByCropTable(cropTable);
    }

    /**
     * Same placement as updateViewByCropTable, but keeps the image's current scale, so only
     * position and rotation follow the table.
     */
    public void updateViewByMove() {
        CropTable cropTable = mMask.getCropTable();
        float angle = cropTable.getAngle();
        float[] width_height = mSrcImg.getBitmapWidthHeight();
        RectF rectF = mMask.getCropShownRect();
        // 计算当前中点在图片上的位置
        PgCropComm.CornerPoints corners = cropTable.getCorners();
        float centetX = (corners.tl.x + corners.br.x) / 2;
        float centerY = (corners.tl.y + corners.br.y) / 2;

        float imgCenterX = centetX * width_height[0];
        float imgCenterY = centerY * width_height[1];

        float transX = rectF.centerX() - imgCenterX;
        float transY = rectF.centerY() - imgCenterY;
        mSrcImg.moveAndRotateAndScaleBitmap(cropTable.isMirror(), transX, transY, imgCenterX, imgCenterY, -angle, imgCenterX, imgCenterY, mSrcImg.getCurrentScale());
    }

    public void updateViewByScale() {
        updateView();
    }

    public void setCanUpdate(boolean can) {
        mCanUpdate = can;
    }

    public void setPhotoRotation(boolean bPhotoRotation) {
        mMask.setPhotoRotation(bPhotoRotation);
    }

    /**
     * The combined angle is the quarter turn minus the slider degrees, normalized. Example:
     * mAngle90 90 and degrees 10 give 80. The mask resets its matrix and rect before the recorded
     * rotation is applied.
     */
    public void setRotationAndScale2Step(float degrees) {
        mMask.resetMatrixAndRectBeforeChangeCropScale();
        setRotationAndScale(MathUtils.normalizeAngle(-degrees + mAngle90), true);
    }

    /**
     * Maps bitmap-pixel points to view coordinates with the current image matrix. Arrays are
     * interleaved x,y, and pointsCount counts pairs.
     */
    public void mapPointsFromImage2CropSpace(float[] src, float[] dst, int pointsCount) {
        Matrix matrix = mSrcImg.getImageMatrix();
        matrix.mapPoints(dst, 0, src, 0, pointsCount);
    }

    // 点是归一化的坐标，即在[0,1]范围
    public void mapPointsFromNormalizedImage2CropSpace(float[] src, float[] dst, int pointsCount) {
        // Each pair is scaled by the bitmap size. Example: (0.5,0.25) on a 1000x800 bitmap becomes
        // (500,200).
        float[] unnormalizedPoints = new float[pointsCount * 2];
        float[] width_height = mSrcImg.getBitmapWidthHeight();
        int i;
        for (i = 0; i < pointsCount; ++i) {
            unnormalizedPoints[i * 2] = src[i * 2] * width_height[0];
            unnormalizedPoints[i * 2 + 1] = src[i * 2 + 1] * width_height[1];
        }

        mapPointsFromImage2CropSpace(unnormalizedPoints, dst, pointsCount);
    }

    /**
     * Uses the inverse of the image matrix. If the matrix cannot be inverted, invert leaves
     * inverseMatrix as identity and the points are copied unchanged.
     */
    public void mapPointsFromCrop2ImageSpace(float[] src, float[] dst, int pointsCount) {
        Matrix matrix = mSrcImg.getImageMatrix();
        Matrix inverseMatrix = new Matrix();
        matrix.invert(inverseMatrix);
        inverseMatrix.mapPoints(dst, 0, src, 0, pointsCount);
    }

    /**
     * After the inverse mapping, dst is divided in place by the bitmap size to bring it back into
     * the 0..1 range.
     */
    public void mapPointsFromCrop2NormalizedImageSpace(float[] src, float[] dst, int pointsCount) {
        mapPointsFromCrop2ImageSpace(src, dst, pointsCount);
        float[] width_height = mSrcImg.getBitmapWidthHeight();
        int i;
        for (i = 0; i < pointsCount; ++i) {
            dst[i * 2] /= width_height[0];
            dst[i * 2 + 1] /= width_height[1];
        }
    }

    /**
     * Same as mapPointsFromCrop2ImageSpace, but with a matrix supplied by the caller instead of
     * the image view's current one.
     */
    public void mapPointsFromCrop2ImageSpaceByMatrix(Matrix matrix, float[] src, float[] dst, int pointsCount) {
        Matrix inverseMatrix = new Matrix();
        matrix.invert(inverseMatrix);
        inverseMatrix.mapPoints(dst, 0, src, 0, pointsCount);
    }

    public void mapPointsFromCrop2NormalizedImageSpaceByMatrix(Matrix matrix, float[] src, float[] dst, int pointsCount) {
        mapPointsFromCrop2ImageSpaceByMatrix(matrix, src, dst, pointsCount);
        float[] width_height = mSrcImg.getBitmapWidthHeight();
        int i;
        for (i = 0; i < pointsCount; ++i) {
            dst[i * 2] /= width_height[0];
            dst[i * 2 + 1] /= width_height[1];
        }
    }

    /**
     * The rect's four corners go in as pairs in the order tl, tr, bl, br and come back in that
     * order. After the inverse rotation they need not be axis-aligned in image space.
     */
    public PgCropComm.CornerPoints getNormalizedCornersByCropSpaceRect(RectF r) {
        int pointsCount = 4;
        float[] src = new float[pointsCount * 2];
        float[] dst = new float[pointsCount * 2];
        src[0] = r.left;
        src[1] = r.top;

        src[2] = r.right;
        src[3] = r.top;

        src[4] = r.left;
        src[5] = r.bottom;
        
        src[6] = r.right;
        src[7] = r.bottom;

        mapPointsFromCrop2NormalizedImageSpace(src, dst, 4);

        PgCropComm.CornerPoints ret = new PgCropComm.CornerPoints();
        ret.tl.x = dst[0];
        ret.tl.y = dst[1];

        ret.tr.x = dst[2];
        ret.tr.y = dst[3];

        ret.bl.x = dst[4];
        ret.bl.y = dst[5];

        ret.br.x = dst[6];
        ret.br.y = dst[7];

        return ret;
    }

    /**
     * Same as the overload above, but mapped through the given matrix instead of the current image
     * matrix.
     */
    public PgCropComm.CornerPoints getNormalizedCornersByCropSpaceRect(Matrix matrix, RectF r) {
        int pointsCount = 4;
        float[] src = new float[pointsCount * 2];
        float[] dst = new float[pointsCount * 2];
        src[0] = r.left;
        src[1] = r.top;

        src[2] = r.right;
        src[3] = r.top;

        src[4] = r.left;
        src[5] = r.bottom;

        src[6] = r.right;
        src[7] = r.bottom;

        mapPointsFromCrop2NormalizedImageSpaceByMatrix(matrix, src, dst, 4);

        PgCropComm.CornerPoints ret = new PgCropComm.CornerPoints();
        ret.tl.x = dst[0];
        ret.tl.y = dst[1];

        ret.tr.x = dst[2];
        ret.tr.y = dst[3];

        ret.bl.x = dst[4];
        ret.bl.y = dst[5];

        ret.br.x = dst[6];
        ret.br.y = dst[7];

        return ret;
    }

    /**
     * A left turn subtracts 90 from mAngle90 and a right turn adds 90. The image is rotated about
     * the shown rect centre by +90 for left and -90 for right, the opposite sign. The table is
     * then rebuilt from the mask's crop rect in image space, and centering is started.
     */
    public void setRotationAndScale90(boolean isLeft) {
        mMask.removeCenterAnim();
        if (isLeft) {
            mAngle90 -= 90;
        } else {
            mAngle90 += 90;
        }

        mAngle90 = MathUtils.normalizeAngle(mAngle90);

        mMask.rotate90CenterRect();

        RectF rectF = mMask.getCropShownRect();
        float[] mImgCenter = new float[2];
        mImgCenter[0] = (rectF.left + rectF.right) / 2;
        mImgCenter[1] = (rectF.top + rectF.bottom) / 2;

        int angle = isLeft ? 90 : -90;
        mSrcImg.rotateFromCurrentState(angle, mImgCenter[0], mImgCenter[1]);

        CropTable cropTable = mMask.getCropTable();
        PgCropComm.CornerPoints r = mMask.getCropRectInImageSpace();
        // The table angle shifts by the turn and the image aspect is kept. Example: a left turn
        // (angle 90) with a table angle of 10 gives normalizeAngle(-80).
        cropTable.setValue(r, MathUtils.normalizeAngle(cropTable.getAngle() - angle), cropTable.getImageAspect());
        mMask.startCenterAnim();
    }

    /**
     * Used by the restore paths, where a later setRotationAndScale2Step redraws the view.
     */
    public void mirrorHWithoutUpdateUI() {
        mirrorH_inner(false);
    }

    public void mirrorH() {
        mirrorH_inner(true);
    }

    /**
     * Mirrors the baseline table as well as the current one. Without that, the next recorded
     * rotation would copy the unmirrored baseline back and undo the flip.
     */
    public void mirrorH_inner(boolean isNeedUpdateUI) {
        CropTable cropTable = mMask.getCropTable();
        cropTable.mirrorH();
        CropTable cropTable2 = mMask.getCropTableBeforeRotate();
        if (cropTable2 != null) {
            cropTable2.mirrorH();
        }
        if (isNeedUpdateUI) {
            updateView();
        }
    }

    public Matrix getImageTouchViewMatrix() {
        return mSrcImg.getImageMatrix();
    }

    /**
     * Free crop recenters with no animation time, while the fixed-ratio presets below do not start
     * centering.
     */
    public void showCropFree() {
        mMask.removeCenterAnim();
        mMask.showCropFree();
        mMask.startCenterAnimNoTime();
    }

    /**
     * Each preset passes the second number of its name divided by the first. Examples: showCrop169
     * passes 9/16 = 0.5625 and showCrop2351 passes 1/2.35 ≈ 0.4255.
     */
    public void showCrop11() {
        mMask.removeCenterAnim();
        mMask.showCrop(1);
    }

    public void showCrop32() {
        mMask.removeCenterAnim();
        mMask.showCrop((float) 2 / (float) 3);
    }

    public void showCrop23() {
        mMask.removeCenterAnim();
        mMask.showCrop((float) 3 / (float) 2);
    }

    public void showCrop43() {
        mMask.removeCenterAnim();
        mMask.showCrop((float) 3 / (float) 4);
    }

    public void showCrop34() {
        mMask.removeCenterAnim();
        mMask.showCrop((float) 4 / (float) 3);
    }

    public void showCrop169() {
        mMask.removeCenterAnim();
        mMask.showCrop((float) 9 / (float) 16);
    }

    public void showCrop916() {
        mMask.removeCenterAnim();
        mMask.showCrop((float) 16 / (float) 9);
    }

    public void showCrop75() {
        mMask.removeCenterAnim();
        mMask.showCrop((float) 5 / (float) 7);
    }

    public void showCrop57() {
        mMask.removeCenterAnim();
        mMask.showCrop((float) 7 / (float) 5);
    }

    public void showCrop54() {
        mMask.removeCenterAnim();
        mMask.showCrop((float) 4 / (float) 5);
    }

    public void showCrop45() {
        mMask.removeCenterAnim();
        mMask.showCrop((float) 5 / (float) 4);
    }

    public void showCrop2351() {
        mMask.removeCenterAnim();
        mMask.showCrop((float) 1 / (float) 2.35);
    }

    /**
     * Builds an axis-aligned rect around the tl-br midpoint and ignores the table angle. The
     * horizontal half-extent divides by the image aspect. Example: centre (0.5,0.5), width 0.6,
     * height 0.4 and aspect 1.5 give left 0.3, right 0.7, top 0.3 and bottom 0.7.
     */
    public RectF getCropRectF() {
        CropTable cropTable = mMask.getCropTable();

        double width = cropTable.getTlTrCornersDistance();
        double height = cropTable.getTrBrCornersDistance();
        PgCropComm.TlBrCorners corners = cropTable.getTlBrCorners();
        double center_x = (corners.tl.x + corners.br.x) / 2;
        double center_y = (corners.tl.y + corners.br.y) / 2;

        return new RectF((float)(center_x - width / 2 / cropTable.getImageAspect()), (float)(center_y - height / 2),
                (float)(center_x + width / 2 / cropTable.getImageAspect()), (float)(center_y + height / 2));
    }

    /**
     * The table angle rounded to the nearest whole degree.
     */
    public int getCropRotation() {
        CropTable cropTable = mMask.getCropTable();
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

    /**
     * Stores the value as given, without normalizing it or redrawing the view.
     */
    public void setRotation90(int angle) {
        mAngle90 = angle;
    }

    public float getCropRectScale() {
        return mMask.getCropRectScale();
    }

    public boolean isCropCenter() {
        return mMask.isCenterCrop();
    }

    /**
     * Fades this view from 1 to 0.2 over 300 ms with touch disabled. On end or cancel, it restores
     * the given view's alpha, clears the photo, and posts the switch to GONE together with
     * re-enabling updates. onAnimHide fires before that posted step runs.
     */
    public void hideView(final View view) {
        ObjectAnimator a = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.2f);
        a.setDuration(300);
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setAlpha(1f);
                clearPhoto();
                post(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(GONE);
                        VdsAgent.onSetViewVisibility((View) CropImageView.this, GONE);
                        setCanUpdate(true);
                    }
                });
                if (mLoadingListener != null) {
                    mLoadingListener.onAnimHide();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setAlpha(1f);
                clearPhoto();
                post(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(GONE);
                        VdsAgent.onSetViewVisibility((View) CropImageView.this, GONE);
                        setCanUpdate(true);
                    }
                });
                if (mLoadingListener != null) {
                    mLoadingListener.onAnimHide();
                }
            }
        });

        setCanUpdate(false);
        a.start();
    }

    /**
     * Hides the given view at once, makes this view visible at alpha 0.2, and fades it to 1 over
     * 300 ms with an accelerating curve. onAnimShow fires only when the animation ends, with no
     * cancel handler.
     */
    public void showView(final View view) {
        view.setAlpha(0f);
        setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility((View) this, VISIBLE);
        setAlpha(0.2f);
        ObjectAnimator a = ObjectAnimator.ofFloat(this, "alpha", 0.2f, 1f);
        a.setDuration(300);
        a.setInterpolator(new AccelerateInterpolator(2.0f));
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mLoadingListener != null) {
                    mLoadingListener.onAnimShow();
                }
            }
        });
        a.start();
    }
}
