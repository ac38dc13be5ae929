/*
 * Lets a user pan, pinch-zoom and rotate a crop region over a bitmap drawn through an image
 * matrix, with inertial flings and an animated snap-back. setImageBitmap waits for layout, then
 * initSize fits the bitmap into the padded view. setCropImageView must run before any touch
 * handling, because onTouch, the fling listener and clipToBounds all read mCropMask and
 * mCropImageView. onTouch turns one-finger drags into crop-rect moves or a rotation dial position
 * (mX), and turns two-finger spreads into zoomRect calls. On lift without a fling, clipToBounds
 * animates the crop corners into a fitted state, and the Animator callbacks count running
 * animations so the crop view gets one onStartUpdate/onEndUpdate pair around them.
 */
package us.renbenix.old.mix.modules.beauty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.renbenix.Camera360Lib.log.GLogger;

import us.renbenix.framework.ui.imageloader.ImageLoaderView;
import us.renbenix.pat360.obverio.mix.R;

/**
 * 实现图片的平移和缩放
 *
 */
public class ImageViewTouchNew extends ImageLoaderView implements ValueAnimator.AnimatorListener {

    private static final int CLIP_ANIMATION_DURATION = 250;

    /**
     * Finger spacing at the previous pinch step, so each ACTION_MOVE applies only the ratio since
     * the last event rather than since the pinch began.
     */
    private float mOldDist;

    /**
     * Zoom pivot in normalized image space (0..1 on each axis), written by zoomRect and reused by
     * clipToBounds when it rescales the fitted crop table.
     */
    PgCropComm.CornerPoint mScalePivot = new PgCropComm.CornerPoint();

    private int mViewWidth;//View宽
    private int mViewHeight;//View高

    private int mShowHeight;//显示的图片的高度
    private int mShowWidth;//显示的图片的宽度

    private float mInitTransX;
    private float mInitTransY;

    /**
     * Image-to-view scale last applied by initSize or moveAndRotateAndScaleBitmap; zoomRect reads
     * it for its minimum-scale guard.
     */
    private float mCurrScale;

    /**
     * Insets set through setPadding; initSize fits the bitmap inside the view minus these, so they
     * must be set before the bitmap is posted.
     */
    private float mLeftPadding;
    private float mTopPadding;
    private float mRightPadding;
    private float mBottomPadding;

    private ValueAnimator mClipToBoundsAnimator;

    private CropImageViewNew mCropImageView;
    /**
     * One of 0 (idle), MODE_SINGLE, MODE_MULTI or MODE_CLIPING; while clipping, ACTION_DOWN is
     * refused and isUpdateAnim reports true.
     */
    private int mMode = 0;
    private PointF mStartPoint = new PointF();

    private Matrix mBaseMatrix = new Matrix();
    private CropMaskNew mCropMask;
    private PointF mScaleMid = new PointF();

    private static final int MODE_SINGLE = 1;
    private static final int MODE_MULTI = 2;
    private static final int MODE_CLIPING = 3;

    /**
     * Set while a fling is handled, so the ACTION_UP that ends the fling gesture does not also
     * start a snap-back; the fling animator's end callback runs clipToBounds instead.
     */
    private boolean mIsFling = false;

    private float mX = 0;//水平指针距离左边的距离

    public ImageViewTouchNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);

    }

    /**
     * Posting defers the work until after layout, so getMeasuredWidth/Height return real sizes
     * instead of 0. The listener is told only after the base matrix is in place.
     */
    public void setImageBitmap(
            final Bitmap bitmap, final OnLoadingBitmapListener loadingBitmapListener) {

        post(new Runnable() {

            @Override
            public void run() {
                ImageViewTouchNew.this.setImageBitmap(bitmap);
                mViewWidth = getMeasuredWidth();
                mViewHeight = getMeasuredHeight();
                mShowHeight = bitmap.getHeight();
                mShowWidth = bitmap.getWidth();
                initSize();
                if (loadingBitmapListener != null) {
                    loadingBitmapListener.onLoadingEnd();
                }

            }

        });

    }

    /**
     * Stores the padding values only and does not re-run initSize, so a change takes effect at the
     * next bitmap load.
     */
    public void setPadding(float left, float top, float right, float bottom) {
        mLeftPadding = left;
        mTopPadding = top;
        mRightPadding = right;
        mBottomPadding = bottom;

    }

    public void clearImageBitmap() {
        super.setImageBitmap(null);
    }

    /**
     * 贴回边界
     */
    private void clipToBounds() {
        //得到现有裁剪参数
        final PgCropComm.CornerPoints start = mCropMask.getCropTable().getCorners();
        //得到裁剪上限struct
        CropTable cropTable = mCropMask.getCropTable();
        // forceFit and the rescale act on a new CropTable built from the live one, while `start`
        // keeps the live corners as the animation's origin.
        cropTable = new CropTable(cropTable);

        cropTable.forceFit();
        //得到目标裁剪框上限
        RectF cropShownRect = mCropMask.getCropShownRect();
        float[] point = mCropMask.getPhotoLayoutSize();
        float layoutWidth = point[0];
        float layoutHeight = point[1];
        // The fitting scale depends on the on-screen crop rect size, the photo layout size and the
        // mask's maximum image scale together.
        float maxScale = mCropMask.getImageMaxScale();
        //计算进度
        float scale = CropTable.calcScaleToFitMinThreshold(cropTable, cropShownRect.width(), cropShownRect
                .height(), maxScale, layoutWidth, layoutHeight);

        GLogger.d("KAI", "scale2enlarge=" + scale);
        //计算目标坐标
        if (scale != 1 && Math.abs(scale - 1) > 1e-6) {
            cropTable = CropTable.ScaleAndFit(cropTable, mScalePivot, scale);
        }
        final PgCropComm.CornerPoints end = cropTable.getCorners();

        //记录初始点
        final float[] src = start.getCornerPoints2Float();

        final float[] dst = end.getCornerPoints2Float();
        //计算出差值
        final float[] mid =
                new float[]{dst[0] - src[0], dst[1] - src[1], dst[2] - src[2], dst[3]
                        - src[3], dst[4] - src[4], dst[5] - src[5], dst[6] - src[6],
                    dst[7] - src[7]};
        GLogger.d("KAI", dst[0] + " " + dst[1] + " " + dst[2] + " " + dst[3] + " " + dst[4] + " "
                + dst[5] + " " + dst[6] + " " + dst[7]);
        GLogger.d("KAI", src[0] + " " + src[1] + " " + src[2] + " " + src[3] + " " + src[4] + " "
                + src[5] + " " + src[6] + " " + src[7]);

        // The snap-back runs only if at least one coordinate actually changes; if all eight deltas
        // are exactly zero, the method returns with mMode unchanged.
        boolean mZero = true;
        float largest = Math.abs(mid[0]);
        for (int i = 0; i < 8; i++) {

            mZero = mid[i] == 0 ? mZero : false;
            if (largest < Math.abs(mid[i])) {
                largest = Math.abs(mid[i]);
            }
        }
        if (mZero) {
            return;
        }
        // A running snap-back is cancelled first so two animators never write the crop table at
        // once.
        if (mClipToBoundsAnimator != null) {
            mClipToBoundsAnimator.cancel();
        }
        // MODE_CLIPING blocks new ACTION_DOWN handling in onTouch until the animation-count
        // callbacks reset mMode to 0.
        mMode = MODE_CLIPING;
        mClipToBoundsAnimator = ValueAnimator.ofFloat(0, 1);

        mClipToBoundsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                GLogger.d("KAI", "ffffffffffffffffff");
                // Each frame places every corner linearly between start and end, e.g. tl.x from
                // 0.10 toward 0.00 (delta -0.10) reads 0.05 at input 0.5, keeping the crop table's
                // angle and image aspect.
                float input = (Float) animation.getAnimatedValue();

                PgCropComm.CornerPoints p = new PgCropComm.CornerPoints();
                p.tl.x = src[0] + mid[0] * input;
                p.tl.y = src[1] + mid[1] * input;
                p.tr.x = src[2] + mid[2] * input;
                p.tr.y = src[3] + mid[3] * input;
                p.bl.x = src[4] + mid[4] * input;
                p.bl.y = src[5] + mid[5] * input;
                p.br.x = src[6] + mid[6] * input;
                p.br.y = src[7] + mid[7] * input;

                CropTable c = mCropMask.getCropTable();
                c.setValue(p, c.getAngle(), c.getImageAspect());
                mCropImageView.updateViewByScale();

                // Cancelling at the final value routes completion through onAnimationCancel as
                // well, so both paths decrement the shared animation count.
                if (input == 1) {
                    mClipToBoundsAnimator.cancel();
                }
            }
        });
        // Registering the view itself ties this animator into the mAnimationCount bookkeeping that
        // brackets updates with onStartUpdate/onEndUpdate.
        mClipToBoundsAnimator.addListener(this);
        mClipToBoundsAnimator.setDuration(1000);
        mClipToBoundsAnimator.setInterpolator(new DecelerateInterpolator(4));
        mClipToBoundsAnimator.start();

    }

    /**
     * Fits the bitmap inside the padded area and centres it along the other axis. Example with no
     * padding and a 1080x1920 view: a 1000x2000 bitmap gets scale 1920/2000 = 0.96, width 960, so
     * transX = (1080-960)/2 = 60. A 2000x1000 bitmap gets 1080/2000 = 0.54, height 540, so transY
     * = (1920-540)/2 = 690.
     */
    public void initSize() {
        float width = mViewWidth - mLeftPadding - mRightPadding;
        float device = mViewHeight - mTopPadding - mBottomPadding;
        float initScale = 1.0f;

        // Portrait bitmaps try fit-to-height first, and the inner check falls back to fit-to-width
        // if that would overflow horizontally. Square bitmaps take the else branch.
        if (mShowHeight > mShowWidth) {
            initScale = device / mShowHeight;
            mInitTransX = (width - mShowWidth * initScale) / 2 + mLeftPadding;
            mInitTransY = mTopPadding;

            if (mShowWidth * initScale > width) {
                initScale = width / mShowWidth;
                mInitTransX = mLeftPadding;
                mInitTransY = (device - mShowHeight * initScale) / 2 + mTopPadding;
            }

        } else {
            initScale = width / mShowWidth;
            mInitTransX = mLeftPadding;
            mInitTransY = (device - mShowHeight * initScale) / 2 + mTopPadding;

            if (mShowHeight * initScale > device) {
                initScale = device / mShowHeight;
                mInitTransX = (width - mShowWidth * initScale) / 2 + mLeftPadding;
                mInitTransY = mTopPadding;
            }
        }

        mCurrScale = initScale;

        // Scale is applied before translation, so mInitTransX/Y are offsets in view pixels, not
        // scaled bitmap pixels.
        mBaseMatrix.setScale(initScale, initScale);
        mBaseMatrix.postTranslate(mInitTransX, mInitTransY);
        setImageMatrix(mBaseMatrix);

    }

    /**
     * 停止贴回动画
     */
    public void removeAnim() {
        // Stops both the fling animator and the snap-back animator; the gesture listener is
        // created with the view, so it is never null here.
        mMyOnGestureListener.cancel();
        if (mClipToBoundsAnimator != null) {
            mClipToBoundsAnimator.cancel();
        }

    }

    /**
     * Number of animations between start and end or cancel callbacks; the crop view is notified
     * only on the 0-to-1 and 1-to-0 transitions.
     */
    private int mAnimationCount;

    public void onAnimationStart(Animator animation) {
        // A negative count is treated as zero, so the next start still triggers onStartUpdate.
        mAnimationCount = mAnimationCount < 0 ? 0 : mAnimationCount;
        if (mAnimationCount == 0) {
            mCropImageView.onStartUpdate();
        }
        mAnimationCount = mAnimationCount + 1;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // When the last animation finishes, mMode returns to idle, which lets ACTION_DOWN be
        // handled again.
        mAnimationCount = mAnimationCount - 1;
        if (mAnimationCount == 0) {
            mMode = 0;
            mCropImageView.onEndUpdate();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

        mAnimationCount = mAnimationCount - 1;
        if (mAnimationCount == 0) {
            mMode = 0;
            mCropImageView.onEndUpdate();
        }

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    public interface OnAnimatorListener {
        public void onAnimationStart();

        public void onAnimationEnd();
    }

    /**
     * Looks up the crop mask by id inside the given view, so that view must already contain a
     * CropMaskNew with that id.
     */
    public void setCropImageView(CropImageViewNew cropImageView) {
        mCropImageView = cropImageView;
        mCropMask = (CropMaskNew) mCropImageView.findViewById(R.id.crop_mask_new);
        // mX is only seeded when unset. Half the width reads as 0 degrees in the onTouch mapping.
        if (mX == 0) {
            mX = mCropMask.getWidePx() / 2;
        }

    }

    /**
     * True only while the snap-back animation holds MODE_CLIPING.
     */
    public boolean isUpdateAnim() {
        return mMode == MODE_CLIPING;
    }

    /**
     * mWhetherRotate records that the dial has been dragged, which stops ACTION_DOWN from
     * re-seeding mX; mTouchMove allows degreesK to seed mX only once.
     */
    private boolean mWhetherRotate = false;
    private boolean mTouchMove = true;

    /**
     * 重置水平指针位置
     */
    public void resetStare() {

        // With mX at 0 and mWhetherRotate false, the next ACTION_DOWN puts the dial back at half
        // the mask width, which is 0 degrees.
        mX = 0;
        mWhetherRotate = false;
        mTouchMove = true;
    }

    /**
     * Returns false only for an ACTION_DOWN during the snap-back; every other event is consumed.
     * degreesK is the current rotation in degrees, used once to place the dial.
     */
    public boolean onTouch(MotionEvent event, float degreesK) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mMode == MODE_CLIPING) {
                    return false;
                }

                if (mX == 0 && mWhetherRotate == false) {

                    mX = mCropMask.getWidePx() / 2;
                }
                mMode = MODE_SINGLE;
                mStartPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:

                mOldDist = spacing(event);

                if (mOldDist > 10f) {
                    midPoint(mScaleMid, event);
                    mMode = MODE_MULTI;
                }
                break;
            case MotionEvent.ACTION_MOVE:

                float moveX = event.getX() - mStartPoint.x;
                float moveY = event.getY() - mStartPoint.y;
                // Equivalent to moving the start point to the current position, so moveX/moveY are
                // deltas since the previous event, not since the finger went down.
                mStartPoint.set(mStartPoint.x + moveX, mStartPoint.y + moveY);

                if (mMode == MODE_SINGLE) {

                    if (mCropImageView != null) {

                        if (mCropMask.cropCoordStare()) {
                            // The crop rect moves opposite to the finger, so the image appears to
                            // follow the drag.
                            moveRect(mCropMask, -moveX, -moveY);
                            mCropImageView.updateViewByMove();

                        } else {

                            if (degreesK != 0 && mTouchMove) {
                                //根据角度计算横坐标宽度
                                mX = (degreesK + 45) * (mCropMask.getWidePx() / 90);
                                mTouchMove = false;
                            }

                            if (mX >= 0 && mX <= mCropMask.getWidePx()) {
                                mWhetherRotate = true;
                                // Left of centre the dial is clamped to [0, width/2], so a drag
                                // from the left half stops at 0 degrees. From the right half, only
                                // the upper end (width) is clamped.
                                if (mX < mCropMask.getWidePx() / 2) {
                                    mX += moveX;
                                    if (mX > mCropMask.getWidePx() / 2) {
                                        mX = mCropMask.getWidePx() / 2;
                                    } else if (mX < 0) {
                                        mX = 0;
                                    }

                                } else {
                                    mX += moveX;
                                    if (mX > mCropMask.getWidePx()) {
                                        mX = mCropMask.getWidePx();
                                    }
                                }

                                // Maps the dial to -45..45 degrees: 0 px gives -45, half width
                                // gives 0, full width gives 45. For example, mX = 600 on a 900 px
                                // mask gives 600/10 - 45 = 15 degrees.
                                float degree = mX / (mCropMask.getWidePx() / 90) - 45;
                                mCropImageView.mCutRotation = degree;
                                mCropImageView.setDegrees(degree);
                                mCropImageView.setRotationAndScale2Step(degree);
                                if (degree != 0) {
                                    mCropImageView.moveState();
                                }
                            }
                        }
                    }
                } else if (mMode == MODE_MULTI) {

                    // Distances of 10 px or less are ignored, both here and at pointer-down, so
                    // near-coincident fingers do not produce extreme ratios.
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        float scale = newDist / mOldDist;
                        if (newDist - mOldDist > 0) {
                            // The flag tells zoomRect whether this step enlarges; only shrinking
                            // steps are subject to its 0.4 minimum-scale guard.
                            zoomRect(mCropMask, scale, mScaleMid.x, mScaleMid.y, true);

                        } else {
                            zoomRect(mCropMask, scale, mScaleMid.x, mScaleMid.y, false);
                        }

                        mCropImageView.updateViewByScale();
                        mOldDist = newDist;

                    }

                }

                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers goes to idle, so the remaining finger does not pan
                // until a new ACTION_DOWN.
                mMode = 0;
                break;
            case MotionEvent.ACTION_UP:

            default:
                break;
        }

        // ACTION_CANCEL reaches this check through the default branch, so an interrupted gesture
        // also snaps back unless a fling owns the release.
        if ((event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() ==
                MotionEvent.ACTION_CANCEL) && !mIsFling) {
            clipToBounds();
        }
        return true;
    }

    /**
     * Uses pointers 0 and 1 only, so the caller must ensure at least two pointers are down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }


    /**
     * Handles flings by moving the crop rect each frame from inside a custom interpolator, with
     * speed decaying over one second.
     */
    private class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        private ValueAnimator mAnimator;
        /**
         * Minimum finger travel in px on either axis for a fling to count; shorter flings clear
         * mIsFling and do nothing else.
         */
        private int minThreshold = 20;

        /**
         * 快速滑动，惯性
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // Stops any running fling or snap-back first; that call also clears mIsFling, which is
            // then set again for this fling.
            onAnimationCancel();
            mIsFling = true;
            float sx = e1.getX();
            float ex = e2.getX();
            float sy = e1.getY();
            float ey = e2.getY();
            if (Math.abs(ex - sx) > minThreshold || Math.abs(ey - sy) > minThreshold) {

                final PgCropComm.CornerPoints rect1 = mCropMask.getCropRectInImageSpace();
                float power = 100f;
                float xDis = 0;
                if (!xPointOutOfRange(rect1)) {
                    // Distance per axis is (v/100)^2/2 with the sign of v; e.g. velocityX = 2000
                    // px/s gives 20^2/2 = 200. An axis whose corners are already outside [0,1]
                    // gets 0.
                    xDis = (velocityX / power) * (velocityX / power) / 2 * (velocityX < 0 ? -1 : 1) * 1;
                }
                float yDis = 0;
                if (!yPointOutOfRange(rect1)) {
                    yDis = (velocityY / power) * (velocityY / power) / 2 * (velocityY < 0 ? -1 : 1) * 1;
                }
                final float xs = xDis;
                final float ys = yDis;
                // The animated value is never read; the interpolator below does each frame's
                // movement and returns input unchanged.
                mAnimator = ValueAnimator.ofFloat(yDis).setDuration(1000);
                mAnimator.setInterpolator(new TimeInterpolator() {
                    private float xOldSpeed = 2;
                    private float yOldSpeed = 2;
                    private float xFirstSpeed = 0;
                    private float yFirstSpeed = 0;
                    private float xOldInput;
                    private float yOldInput;
                    private boolean xIsOut;
                    private boolean yIsOut;

                    @Override
                    public float getInterpolation(float input) {
                        // Skipping input 0 means the first speed comes from the first nonzero
                        // input, e.g. xs = 200 at input 0.016 gives 3.2 px per frame.
                        if (input == 0) {
                            return input;
                        }
                        float xSpeed = 0;
                        float ySpeed = 0;
                        final PgCropComm.CornerPoints rect1 = mCropMask.getCropRectInImageSpace();
                        if (!xIsOut) {
                            if (xFirstSpeed == 0) {
                                xFirstSpeed = xs * input - xOldInput;
                                xOldSpeed = xFirstSpeed;
                            }
                            xIsOut = xPointOutOfRange(rect1);
                            // Speed then decays linearly with time: the 3.2 px first speed becomes
                            // 1.6 px at input 0.5.
                            xSpeed = (float) (xFirstSpeed * (1.0 - input));

                        } else if (xOldSpeed > 1) {
                            // Once an axis has left [0,1], its speed halves each frame while the
                            // previous speed is above 1, otherwise it stays 0.
                            xSpeed = xOldSpeed / 2;
                            xOldSpeed = xSpeed;
                        }

                        if (!yIsOut) {
                            if (yFirstSpeed == 0) {
                                yFirstSpeed = ys * input - yOldInput;
                                yOldSpeed = yFirstSpeed;
                            }
                            yIsOut = yPointOutOfRange(rect1);
                            ySpeed = (float) (yFirstSpeed * (1.0 - input));

                        } else if (yOldSpeed > 1) {
                            ySpeed = yOldSpeed / 2;
                            yOldSpeed = ySpeed;
                        }


                        // The fling stops when both axes move less than 1 px per frame.
                        if (Math.abs(xSpeed) < 1 && Math.abs(ySpeed) < 1) {
                            mAnimator.cancel();

                        } else {

                            mCropMask.setCropTableBeforeRotate(null);
                            mCropMask.resetMatrixAndRectBeforeChangeCropScale();

                            RectF rect = mCropMask.getCropShownRect();
                            rect.left -= xSpeed;
                            rect.right -= xSpeed;

                            rect.top -= ySpeed;
                            rect.bottom -= ySpeed;


                            final float[] centerPoint = new float[]{(rect.left + rect.right) / 2f,
                                (rect.top + rect.bottom) / 2f};

                            float[] centerPointImageSpace = new float[2];

                            mCropImageView.mapPointsFromCrop2NormalizedImageSpace(centerPoint, centerPointImageSpace, 1);

                            PgCropComm.CornerPoint centerPointCorner = new PgCropComm.CornerPoint();

                            centerPointCorner.x = centerPointImageSpace[0];

                            centerPointCorner.y = centerPointImageSpace[1];

                            // A step whose new centre falls outside the normalized image cancels
                            // the fling instead of being applied.
                            if (CropTable.pointIsOutOfRange(centerPointCorner)) {

                                mAnimator.cancel();

                            } else {

                                // Keeps the drag origin in step with the fling's movement.
                                mStartPoint.set(mStartPoint.x + xSpeed, mStartPoint.y + ySpeed);

                                PgCropComm.CornerPoints cornerPoints = mCropImageView.getNormalizedCornersByCropSpaceRect(rect);

                                CropTable c = mCropMask.getCropTable();
                                c.setValue(cornerPoints, c.getAngle(), c.getImageAspect());
                                mCropImageView.updateViewByMove();
                            }

                        }
                        xOldInput = xs * input;
                        yOldInput = ys * input;
                        xOldSpeed = xSpeed;
                        yOldSpeed = ySpeed;

                        return input;
                    }
                });

                mAnimator.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        ImageViewTouchNew.this.onAnimationStart();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Every fling that started ends in a snap-back, whether it ran out or was
                        // cancelled.
                        clipToBounds();
                        ImageViewTouchNew.this.onAnimationEnd();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // onAnimationEnd also follows a cancel, so clipToBounds always follows a fling.
                    }

                });

                // If both axes were already out of range, nothing moves, so the snap-back runs
                // straight away.
                if (Math.abs(yDis) > 0 || Math.abs(xDis) > 0) {
                    mAnimator.start();

                } else {
                    clipToBounds();
                }

            } else {
                mIsFling = false;
            }

            // Returning false leaves the event unconsumed by the detector.
            return false;
        }

        /**
         * True when any corner's x lies outside the normalized image range [0,1].
         */
        private boolean xPointOutOfRange(PgCropComm.CornerPoints rect1) {
            return rect1.tl.x < 0 || rect1.tr.x < 0 || rect1.bl.x < 0 || rect1.br.x < 0
                    || rect1.tl.x > 1 || rect1.tr.x > 1 || rect1.bl.x > 1 || rect1.br.x >
                    1;
        }

        private boolean yPointOutOfRange(PgCropComm.CornerPoints rect1) {
            return rect1.tl.y < 0 || rect1.tr.y < 0 || rect1.bl.y < 0 || rect1.br.y < 0
                    || rect1.tl.y > 1 || rect1.tr.y > 1 || rect1.bl.y > 1 || rect1.br.y >
                    1;
        }

        public void onAnimationEnd() {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
        }

        public void cancel() {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
        }
    }

    private MyOnGestureListener mMyOnGestureListener = new MyOnGestureListener();

    private GestureDetector mGestureDetector = new GestureDetector(mMyOnGestureListener);

    public float getCurrentScale() {

        return mCurrScale;
    }

    /**
     * 移动、旋转、缩放图片变换。
     */
    public void moveAndRotateAndScaleBitmap(boolean whetherReverse, float movePivotX,
                                            float movePivotY, float rotateCenterX, float rotateCenterY, float rotation,
                                            float scalePivotX, float scalePivotY, float scale) {
        // Builds from identity with pre-operations, so image points are scaled first, then
        // rotated, then translated.
        mCurrScale = scale;
        mBaseMatrix.set(new Matrix());

        mBaseMatrix.preTranslate(movePivotX, movePivotY);

        mBaseMatrix.preRotate(rotation, rotateCenterX, rotateCenterY);

        mBaseMatrix.preScale(scale, scale, scalePivotX, scalePivotY);

        // The mirror is applied before everything else: x becomes 2*rotateCenterX - x, e.g. with
        // centre 100, x = 30 maps to 170.
        if (whetherReverse) {
            Matrix m = new Matrix();
            m.setScale(-1, 1);
            m.postTranslate(2 * rotateCenterX, 0);
            mBaseMatrix.preConcat(m);

        }
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(mBaseMatrix);

    }

    /**
     * dx/dy are in crop-shown-rect pixels. The move is rejected, with the crop table left
     * unchanged, if the shifted rect's centre lands outside the normalized image.
     */
    public void moveRect(CropMaskNew xpcm, float dx, float dy) {
        xpcm.setCropTableBeforeRotate(null);
        xpcm.resetMatrixAndRectBeforeChangeCropScale();

        RectF rect = xpcm.getCropShownRect();
        rect.left += dx;
        rect.right += dx;

        rect.top += dy;
        rect.bottom += dy;


        final float[] centerPoint = new float[]{(rect.left + rect.right) / 2f, (rect.top + rect.bottom) / 2f};
        float[] centerPointImageSpace = new float[2];

        mCropImageView.mapPointsFromCrop2NormalizedImageSpace(centerPoint, centerPointImageSpace, 1);

        PgCropComm.CornerPoint centerPointCorner = new PgCropComm.CornerPoint();

        centerPointCorner.x = centerPointImageSpace[0];

        centerPointCorner.y = centerPointImageSpace[1];

        if (CropTable.pointIsOutOfRange(centerPointCorner)) {
            return;
        }

        PgCropComm.CornerPoints cornerPoints = mCropImageView.getNormalizedCornersByCropSpaceRect(rect);
        CropTable c = xpcm.getCropTable();
        c.setValue(cornerPoints, c.getAngle(), c.getImageAspect());

    }

    /**
     * The crop table scales about the touch anchor converted to normalized image space. Example:
     * with scale 0.96 and translate (60,0) on a 1000x2000 bitmap, anchor (540,960) maps to
     * (500,1000), i.e. pivot (0.5,0.5).
     */
    public void zoomRect(CropMaskNew xpcm, float scale, float anchorX, float anchorY,
                         boolean scaleUp) {
        xpcm.setCropTableBeforeRotate(null);
        xpcm.resetMatrixAndRectBeforeChangeCropScale();

        final CropTable cropTable = xpcm.getCropTable();
        // Shrinking is refused once it would take the current scale below 0.4, but the two reset
        // calls above have already run.
        if (getCurrentScale() * scale < 0.4 && !scaleUp) {
            return;
        }
        float[] anchorP = new float[]{anchorX, anchorY};
        float[] pointInImageSpaceNormalized = new float[2];
        Matrix matrix = new Matrix();
        // The inverse image matrix maps view pixels back to bitmap pixels before normalizing by
        // the bitmap size.
        getImageMatrix().invert(matrix);
        matrix.mapPoints(pointInImageSpaceNormalized, anchorP);

        mScalePivot.x = pointInImageSpaceNormalized[0] / mShowWidth;

        mScalePivot.y = pointInImageSpaceNormalized[1] / mShowHeight;

        cropTable.scale(scale, mScalePivot.x, mScalePivot.y);

    }

    //在当前状态下旋转图片
    public void rotateFromCurrentState(int degrees, float rotateCenterX, float rotateCenterY) {

        Matrix cur = new Matrix();
        cur.set(getImageMatrix());
        // postRotate rotates the already-transformed image about a view-space point, without
        // rebuilding mBaseMatrix.
        cur.postRotate(degrees, rotateCenterX, rotateCenterY);
        setImageMatrix(cur);
    }


    /**
     * Bitmap pixel size recorded at the last setImageBitmap; both are 0 before any bitmap has
     * loaded.
     */
    public float[] getBitmapWidthHeight() {

        return new float[]{mShowWidth, mShowHeight};
    }

    /**
     * Stops both the fling and snap-back animators.
     */
    public void onAnimationCancel() {
        if (mMyOnGestureListener != null) {
            mMyOnGestureListener.onAnimationEnd();
        }
        if (mClipToBoundsAnimator != null) {
            mClipToBoundsAnimator.cancel();
        }
        // Clearing mIsFling (also done for a rejected fling) re-enables the snap-back on ACTION_UP.
        mIsFling = false;
    }


    public interface OnLoadingBitmapListener {
        void onLoadingEnd();
    }


}
