/*
 * Lets the user drag, pinch and fling a picture behind a crop mask by changing the crop table that
 * CropMask holds, not this view's matrix, then animates the crop back into valid bounds. The owner
 * forwards touch events to onTouch: one finger shifts the crop rectangle against the finger
 * through moveRect, and two fingers scale it about their midpoint through zoomRect. A fling on
 * release hands over to an animator whose interpolator moves the rectangle frame by frame. When a
 * gesture or fling ends, clipToBounds fits a copy of the table and interpolates the corners toward
 * it. setCropImageView must run before any touch, and setPadding before setImageBitmap, because
 * initSize reads the paddings.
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
 * Acts as the listener for its own clip-to-bounds animator; those callbacks count running clips so
 * CropImageView's onStartUpdate and onEndUpdate bracket them once.
 */
public class ImageViewTouch extends ImageLoaderView implements Animator.AnimatorListener {
    /**
     * Insets in pixels, used only by initSize to shrink the area the bitmap is fitted into; they
     * do not change the view's own padding.
     */
    private float mLeftPadding, mTopPadding, mRightPadding, mBottomPadding;
    private CropImageView mCropImageView;
    private CropMask mCropMask;
    private ValueAnimator mClipToBoundsAnimator;
    private static final int CLIP_ANIMATION_DURATION = 250;
    /**
     * Number of clip animations started but not yet finished; see onAnimationStart.
     */
    private int mAnimationCount;
    private int mViewHeight, mViewWidth;
    /**
     * Pivot of the last pinch in normalized image coordinates (bitmap pixel divided by bitmap
     * size), written by zoomRect and reused by clipToBounds when it has to enlarge the crop.
     */
    PgCropComm.CornerPoint mScalePivot = new PgCropComm.CornerPoint();//缩放中心点

    private float mInitTransX;
    private float mInitTransY;
    /**
     * Scale last set by initSize or moveAndRotateAndScaleBitmap; pinch zooming reads it for its
     * lower limit but does not update it.
     */
    private float mCurrScale;

    /**
     * Pixel size of the bitmap passed to setImageBitmap, used to normalize pinch pivots.
     */
    private int mShowWidth;
    private int mShowHeight;

    /**
     * Last finger position in view pixels; each move computes its offset from here.
     */
    private PointF mStartPoint = new PointF();
    /**
     * 0 means idle, then single-finger drag, two-finger pinch, and clip animation running; while
     * clipping, a new ACTION_DOWN is refused.
     */
    private int mMode = 0;
    private static final int MODE_SINGLE = 1;
    private static final int MODE_MULTI = 2;
    private static final int MODE_CLIPING = 3;
    /**
     * Finger distance at the previous pinch step, so each move scales by the ratio since the last
     * move, not since the pinch began.
     */
    private float mOldDist;

    private Matrix mBaseMatrix = new Matrix();
    private PointF mScaleMid = new PointF();

    /**
     * Set while a fling owns the release, so ACTION_UP does not also start clipToBounds.
     */
    private boolean mIsFling = false;
    private MyOnGestureListener mMyOnGestureListener = new MyOnGestureListener();
    /**
     * Fed only in single-finger mode, so pinches never produce flings.
     */
    private GestureDetector mGestureDetector = new GestureDetector(mMyOnGestureListener);

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public interface OnAnimatorListener {
        public void onAnimationStart();

        public void onAnimationEnd();
    }

    //处理拖动后的惯性滑动
    private class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * The current fling animator, replaced on each fling and kept so cancel and onAnimationEnd
         * can stop it.
         */
        private ValueAnimator mAnimator;
        /**
         * Minimum finger travel in pixels on either axis for a release to count as a fling.
         */
        private int minThreshold = 20;

        /**
         * Runs during the ACTION_UP that onTouch forwards, before onTouch checks mIsFling, which
         * is why setting the flag here suppresses the immediate clip.
         */
        @Override
        public boolean onFling(MotionEvent e1, final MotionEvent e2, float velocityX, float velocityY) {
            // Cancelling earlier animations also clears mIsFling. It is set again straight after,
            // and cleared again if the fling is rejected below.
            onAnimationCancel();

            mIsFling = true;

            final float x1 = e1.getX();
            final float x2 = e2.getX();
            final float y1 = e1.getY();
            final float y2 = e2.getY();

            // Travel of 20 px or less on both axes is a tap-like release; clearing the flag lets
            // onTouch clip right away.
            if (Math.abs(x2 - x1) <= minThreshold && Math.abs(y2 - y1) <= minThreshold) {
                mIsFling = false;
                return false;
            }

            PgCropComm.CornerPoints cornerPoints = mCropMask.getCropRectInImageSpace();
            // Turns velocity into a travel budget in pixels: speed = velocity / 100, distance =
            // speed squared / 2 with the sign of the velocity. For velocityX = 2000 px/s the speed
            // is 20 and xs is 200; an axis whose crop corners already lie outside 0..1 gets 0.
            float xSpeed = velocityX / 100.0f;
            float ySpeed = velocityY / 100.0f;
            final float xs = xPointOutOfRange(cornerPoints) ? 0 : 1 * (velocityX < 0 ? -1 : 1) * xSpeed * xSpeed / 2;
            final float ys = yPointOutOfRange(cornerPoints) ? 0 : 1 * (velocityY < 0 ? -1 : 1) * ySpeed * ySpeed / 2;

            // No update listener reads the animated value; the interpolator below does the moving
            // and returns input unchanged, so the 1000 ms duration only sets how long the motion
            // can last.
            mAnimator = ValueAnimator.ofFloat(ys);
            mAnimator.setDuration(1000);
            mAnimator.setInterpolator(new TimeInterpolator() {
                // Per-axis state carried between frames: speeds in pixels per frame, whether the
                // axis has left range, and the travel reached at the previous frame.
                float xOldSpeed = 2;
                float yOldSpeed = 2;
                float xFirstSpeed = 0;
                float yFirstSpeed = 0;
                boolean xIsOut = false;
                boolean yIsOut = false;
                float xOldInput;
                float yOldInput;

                @Override
                public float getInterpolation(float input) {
                    // The frame at input 0 moves nothing.
                    if (input == 0) {
                        return input;
                    }
                    PgCropComm.CornerPoints cornerPoints = mCropMask.getCropRectInImageSpace();
                    float curXSpeed = 0;
                    float curYSpeed = 0;

                    // Inside range, the first frame's travel (xs times input minus travel so far)
                    // becomes the starting speed, which then falls linearly to zero as input
                    // reaches 1. With xs = 200 and a first input of 0.02 the speed is 4 px, and 2
                    // px at input 0.5.
                    if (!xIsOut) {
                        if (xFirstSpeed == 0) {
                            xOldSpeed = xFirstSpeed = (xs * input) - xOldInput;
                        }
                        xIsOut = xPointOutOfRange(cornerPoints);
                        curXSpeed = (float) (xFirstSpeed * (1.0 - input));
                    } else if (xOldSpeed > 1.0f) {
                        xOldSpeed = curXSpeed = xOldSpeed / 2.0f;
                    }

                    if (!yIsOut) {
                        if (yFirstSpeed == 0) {
                            yOldSpeed = yFirstSpeed = (ys * input) - yOldInput;
                        }
                        yIsOut = yPointOutOfRange(cornerPoints);
                        curYSpeed = (float) (yFirstSpeed * (1.0 - input));
                    } else if (yOldSpeed > 1.0f) {
                        yOldSpeed = curYSpeed = yOldSpeed / 2.0f;
                    }

                    // Below 1 px on both axes the fling ends; cancelling leads to the end
                    // callback, which clips to bounds.
                    if (Math.abs(curXSpeed) < 1.0f && Math.abs(curYSpeed) < 1.0f) {
                        mAnimator.cancel();//正常清空
                    } else {
                        // Same steps as moveRect, but the rectangle moves against the fling speed,
                        // and a center outside range ends the whole fling instead of skipping one
                        // step.
                        mCropMask.setCropTableBeforeRotate(null);
                        mCropMask.resetMatrixAndRectBeforeChangeCropScale();
                        RectF rect = mCropMask.getCropShownRect();

                        rect.left += (-curXSpeed);
                        rect.right += (-curXSpeed);
                        rect.top += (-curYSpeed);
                        rect.bottom += (-curYSpeed);

                        float[] centerPointOfCropRect = {(rect.left + rect.right) / 2.0f, (rect.top + rect.bottom) / 2.0f};
                        float[] outArrayOfPoint = new float[2];
                        mCropImageView.mapPointsFromCrop2NormalizedImageSpace(centerPointOfCropRect, outArrayOfPoint, 1);
                        PgCropComm.CornerPoint pointOfCropRect = new PgCropComm.CornerPoint();
                        pointOfCropRect.x = outArrayOfPoint[0];
                        pointOfCropRect.y = outArrayOfPoint[1];
                        if (CropTable.pointIsOutOfRange(pointOfCropRect)) {
                            mAnimator.cancel();//正常清空
                        } else {
                            mStartPoint.set(mStartPoint.x + curXSpeed, mStartPoint.y + curYSpeed);

                            PgCropComm.CornerPoints points = mCropImageView.getNormalizedCornersByCropSpaceRect(rect);
                            CropTable table = mCropMask.getCropTable();

                            table.setValue(points, table.getAngle(), table.getImageAspect());
                            mCropImageView.updateViewByMove();
                        }
                    }

                    // Remembers the travel reached so far and the speeds used this frame for the
                    // next call.
                    xOldInput = xs * input;//初始速度转化为加速度后再位移的比例
                    yOldInput = ys * input;
                    xOldSpeed = curXSpeed;
                    yOldSpeed = curYSpeed;
                    return input;
                }
            });

            // The end callback clips the crop into bounds once the fling stops, then calls the
            // view's no-argument onAnimationEnd.
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    ImageViewTouch.this.onAnimationStart();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    clipToBounds();
                    ImageViewTouch.this.onAnimationEnd();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // onAnimationEnd is also called after a cancel and does the clipping there.
                }
            });
            // With no travel on either axis there is nothing to animate, so clipping starts at
            // once.
            if (Math.abs(ys) > 0.0f || Math.abs(xs) > 0.0f) {
                mAnimator.start();
            } else {
                clipToBounds();
            }

            // The result is ignored by onTouch, which calls the detector without reading its
            // return value.
            return false;
        }

        /**
         * True when any corner's x in normalized image space lies outside 0..1; yPointOutOfRange
         * does the same for y.
         */
        private boolean xPointOutOfRange(PgCropComm.CornerPoints cornerPoints) {
            return (cornerPoints.tl.x < 0 || cornerPoints.tr.x < 0 || cornerPoints.bl.x < 0 || cornerPoints.br.x < 0
                    || cornerPoints.tl.x > 1 || cornerPoints.tr.x > 1 || cornerPoints.bl.x > 1 || cornerPoints.br.x > 1 );
        }

        private boolean yPointOutOfRange(PgCropComm.CornerPoints cornerPoints) {
            return (cornerPoints.tl.y < 0 || cornerPoints.tr.y < 0 || cornerPoints.bl.y < 0 || cornerPoints.br.y < 0
                    || cornerPoints.tl.y > 1 || cornerPoints.tr.y > 1 || cornerPoints.bl.y > 1 || cornerPoints.br.y > 1 );
        }

        /**
         * Stops the current fling; called from the outer onAnimationCancel.
         */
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

    /**
     * Deferred with post so it runs later on the view's message queue; the measured size read
     * there, with the bitmap's pixel size, drives initSize, and the listener fires only after the
     * matrix is set. bm must not be null.
     */
    public void setImageBitmap(final Bitmap bm, final OnLoadingBitmapListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                ImageViewTouch.this.setImageBitmap(bm);
                mViewWidth = getMeasuredWidth();
                mViewHeight = getMeasuredHeight();
                mShowHeight = bm.getHeight();
                mShowWidth = bm.getWidth();
                initSize();
                if (listener != null) {
                    listener.onLoadingEnd();
                }
            }
        });
    }

    /**
     * Takes float arguments, so it does not replace View.setPadding; the values take effect on the
     * next initSize.
     */
    public void setPadding(float left, float top, float right, float bottom) {
        mLeftPadding = left;
        mTopPadding = top;
        mRightPadding = right;
        mBottomPadding = bottom;
    }

    /**
     * Clears only the displayed bitmap; the stored bitmap sizes keep their values.
     */
    public void clearImageBitmap() {
        super.setImageBitmap(null);
    }

    /**
     * Animates the crop table from its current corners to a version fitted into the image,
     * enlarged when too small. Each frame writes interpolated corners back into the live table and
     * redraws through updateViewByScale.
     */
    private void clipToBounds() {
        final PgCropComm.CornerPoints startCornerPoints = mCropMask.getCropTable().getCorners();

        // forceFit works on a copy, so the live table keeps its start corners for the animation.
        final CropTable modifyTable = new CropTable(mCropMask.getCropTable());
        modifyTable.forceFit();

        RectF rect = mCropMask.getCropShownRect();
        float[] photoLayoutSize = mCropMask.getPhotoLayoutSize();
        float scale2enlarge = CropTable.calcScaleToFitMinThreshold(modifyTable, rect.width(), rect.height(),
                mCropMask.getImageMaxScale(), photoLayoutSize[0], photoLayoutSize[1]);
        GLogger.d("KAI", "scale2enlarge=" + scale2enlarge);

        // The 1e-6 tolerance treats float noise around 1 as no enlargement and keeps the plain
        // fitted copy; otherwise scaling uses the last pinch pivot.
        final CropTable endTable = Math.abs(scale2enlarge - 1.0f) > 0.000001//需要进行放大并且贴边的操作
                ? CropTable.ScaleAndFit(modifyTable, mScalePivot, scale2enlarge) : modifyTable;

        final PgCropComm.CornerPoints endCornerPoints = endTable.getCorners();

        // Both corner sets flatten to eight floats, read back below as tl, tr, bl, br x/y pairs;
        // subE2S holds each coordinate's total change.
        final float[] s = startCornerPoints.getCornerPoints2Float();
        final float[] e = endCornerPoints.getCornerPoints2Float();
        final float[] subE2S = new float[8];
        boolean nonMove = true;

        for (int i = 0; i < 8; i++) {
            subE2S[i] = e[i] - s[i];
        }

        GLogger.d("KAI", e[0] + " " + e[1] + " " + e[2] + " " + e[3] + " " + e[4] + " " + e[5] + " " + e[6] + " " + e[7]);
        GLogger.d("KAI", s[0] + " " + s[1] + " " + s[2] + " " + s[3] + " " + s[4] + " " + s[5] + " " + s[6] + " " + s[7]);

        {
            //确定此次移动的最大点
            float maxMove = Math.abs(subE2S[0]);
            for (int i = 0; i < 8; i++) {
                if (subE2S[i] != 0) {
                    nonMove = false;
                }
                if (maxMove < Math.abs(subE2S[i])) {
                    maxMove = Math.abs(subE2S[i]);
                }
            }
        }

        // If every coordinate already matches, no animation starts and mMode is left as it is.
        if (nonMove) {
            return;
        }
        // A running clip is cancelled first, so two clips never write the table at once.
        if (mClipToBoundsAnimator != null) {
            mClipToBoundsAnimator.cancel();
        }
        // MODE_CLIPING blocks new ACTION_DOWN in onTouch until the animation callbacks return the
        // mode to 0.
        mMode = MODE_CLIPING;
        mClipToBoundsAnimator = ValueAnimator.ofFloat(0f, 1);
        mClipToBoundsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                GLogger.d("KAI", "ffffffffffffffffff");
                float factor = (Float) animation.getAnimatedValue();

                // Linear blend, corner = start + change * factor: for s[0] = 0.1 and e[0] = 0.0,
                // factor 0.5 gives tl.x = 0.05.
                PgCropComm.CornerPoints cornerPoints = new PgCropComm.CornerPoints();

                //修正坐标
                cornerPoints.tl.x = s[0] + subE2S[0] * factor;
                cornerPoints.tl.y = s[1] + subE2S[1] * factor;

                cornerPoints.tr.x = s[2] + subE2S[2] * factor;
                cornerPoints.tr.y = s[3] + subE2S[3] * factor;

                cornerPoints.bl.x = s[4] + subE2S[4] * factor;
                cornerPoints.bl.y = s[5] + subE2S[5] * factor;

                cornerPoints.br.x = s[6] + subE2S[6] * factor;
                cornerPoints.br.y = s[7] + subE2S[7] * factor;

                CropTable table = mCropMask.getCropTable();

                table.setValue(cornerPoints, table.getAngle(), table.getImageAspect());
                mCropImageView.updateViewByScale();
                if (factor == 1) {
                    mClipToBoundsAnimator.cancel();
                }
            }
        });
        // Registers this view, whose callbacks count the clip and call onStartUpdate and
        // onEndUpdate.
        mClipToBoundsAnimator.addListener(this);
        mClipToBoundsAnimator.setDuration(1000);
        // Runs 1000 ms and decelerates strongly, so most of the correction happens in the early
        // frames.
        mClipToBoundsAnimator.setInterpolator(new DecelerateInterpolator(4f));
        mClipToBoundsAnimator.start();
    }

    /**
     * Fits the whole bitmap inside the padded view, centered on the other axis, and makes that the
     * image matrix. Portrait bitmaps try height first, landscape or square ones width first, each
     * switching axis if it overflows. For a 1080 x 1920 view without padding and a 3000 x 4000
     * bitmap, height gives 0.48 and 1440 px width, too wide, so scale becomes 0.36 with x at 0 and
     * y at 240.
     */
    public void initSize() {
        float viewRealWidth = mViewWidth - (mLeftPadding + mRightPadding);
        float viewRealHeight = mViewHeight - (mTopPadding + mBottomPadding);
        float scale = 1;
        if (mShowHeight > mShowWidth) {//竖直填充
            scale = viewRealHeight / mShowHeight;
            mInitTransX = mLeftPadding + (viewRealWidth - mShowWidth * scale) / 2.0f;
            mInitTransY = mTopPadding;
            if (mShowWidth * scale > viewRealWidth) {
                scale = viewRealWidth / mShowWidth;
                mInitTransX = mLeftPadding;
                mInitTransY = mTopPadding + (viewRealHeight - (mShowHeight * scale)) / 2.0f;
            }
        } else {//水平填充
            // Width-first images fall back to height fitting when they overflow vertically.
            scale = viewRealWidth / mShowWidth;
            mInitTransX = mLeftPadding;
            mInitTransY = mTopPadding + (viewRealHeight - (mShowHeight * scale)) / 2.0f;
            if (mShowHeight * scale > viewRealHeight) {
                scale = viewRealHeight / mShowHeight;
                mInitTransX = mLeftPadding + (viewRealWidth - (mShowWidth * scale)) / 2.0f;
                mInitTransY = mTopPadding;
            }
        }
        mCurrScale = scale;

        // Scale is applied before the translation, so a bitmap pixel maps to pixel * scale +
        // offset.
        mBaseMatrix.setScale(scale, scale);
        mBaseMatrix.postTranslate(mInitTransX, mInitTransY);
        setImageMatrix(mBaseMatrix);
    }

    /**
     * Stops the fling and the clip animation without touching mIsFling.
     */
    public void removeAnim() {
        mMyOnGestureListener.cancel();
        if (mClipToBoundsAnimator != null) {
            mClipToBoundsAnimator.cancel();
        }
    }

    /**
     * A negative count is reset to zero first; only the first of overlapping animations calls
     * onStartUpdate.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        mAnimationCount = mAnimationCount >= 0 ? mAnimationCount : 0;
        if (mAnimationCount == 0) {
            mCropImageView.onStartUpdate();
        }
        mAnimationCount++;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The last finishing animation returns the mode to idle and calls onEndUpdate.
        mAnimationCount--;
        if (mAnimationCount == 0) {
            mMode = 0;
            mCropImageView.onEndUpdate();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Counted the same way as an end.
        mAnimationCount--;
        if (mAnimationCount == 0) {
            mMode = 0;
            mCropImageView.onEndUpdate();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Must run before touches or animations, because every gesture path uses the crop view and the
     * mask found inside it.
     */
    public void setCropImageView(CropImageView cropImageView) {
        mCropImageView = cropImageView;
        mCropMask = (CropMask) cropImageView.findViewById(R.id.crop_mask);
    }

    /**
     * True while a clip-to-bounds animation holds the crop.
     */
    public boolean isUpdateAnim() {
        return mMode == MODE_CLIPING;
    }

    /**
     * Not an override: the owner forwards events here. It returns false only for an ACTION_DOWN
     * during clipping, telling the caller the gesture is declined; every other event is consumed.
     */
    public boolean onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mMode == MODE_CLIPING) {
                    return false;
                }
                mMode = MODE_SINGLE;
                mStartPoint.set(event.getX(), event.getY());
                break;
            // Lifting one of two fingers ends the pinch; the remaining finger does nothing until a
            // new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                mMode = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Fingers closer than 10 px do not start a pinch, which also keeps later ratios
                // away from a tiny divisor.
                mOldDist = spacing(event);
                if (mOldDist > 10f) {
                    midPoint(mScaleMid, event);
                    mMode = MODE_MULTI;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_SINGLE) {
                    // The offset is taken from the previous move, and mStartPoint then becomes the
                    // current point. The crop rectangle moves opposite to the finger, so the
                    // picture appears to follow it.
                    float offset_x = event.getX() - mStartPoint.x;
                    float offset_y = event.getY() - mStartPoint.y;
                    mStartPoint.set(mStartPoint.x + offset_x, mStartPoint.y + offset_y);
                    if (mCropImageView != null) {
                        moveRect(mCropMask, -offset_x, -offset_y);
                        mCropImageView.updateViewByMove();
                    }
                } else if (mMode == MODE_MULTI) {
                    if (spacing(event) > 10f) {
                        float newDist = spacing(event);
                        // Ratio against the previous step: fingers going from 200 to 220 px apart
                        // give 1.1; a smaller distance marks a shrink.
                        float sc = newDist / mOldDist;
                        if (newDist - mOldDist > 0) {
                            zoomRect(mCropMask, sc, mScaleMid.x, mScaleMid.y, true);
                        } else {
                            zoomRect(mCropMask, sc, mScaleMid.x, mScaleMid.y, false);
                        }
                        mCropImageView.updateViewByScale();
                        mOldDist = newDist;
                    }
                }
                break;
        }
        // The detector sees only single-finger events, including the ACTION_UP where a fling is
        // detected, and it runs before the release check below.
        if (mMode == MODE_SINGLE) {
            mGestureDetector.onTouchEvent(event);
        }
        // A release that the detector did not turn into a fling clips the crop at once; a fling
        // clips when its animator ends.
        if ((event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL)
                && !mIsFling) {
            clipToBounds();
        }
        return true;
    }

    /**
     * Distance between the first two pointers; it is called only once a second pointer is down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Midpoint of the first two pointers in view pixels, used as the pinch pivot.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    public float getCurrentScale() {
        return mCurrScale;
    }

    // 按平移、旋转、缩放（可选镜像）重建图片矩阵
    public void moveAndRotateAndScaleBitmap(boolean mirror, float transX, float transY, float pivotX, float pivotY, float rotate, float newPivotX, float newPivotY, float scale) {
        // Rebuilds the matrix from identity. Pre operations act on points in reverse order: a
        // bitmap point is first mirrored, then scaled about the new pivot, rotated about the
        // pivot, and finally translated.
        mCurrScale = scale;

        mBaseMatrix.set(new Matrix());
        mBaseMatrix.preTranslate(transX, transY);
        mBaseMatrix.preRotate(rotate, pivotX, pivotY);
        mBaseMatrix.preScale(scale, scale, newPivotX, newPivotY);

        if (mirror) {
            Matrix mirrorMatrix = new Matrix();
            // x' = 2 * pivotX - x flips about the vertical line through pivotX: with pivotX 500, x
            // = 100 maps to 900.
            mirrorMatrix.setScale(-1, 1);
            mirrorMatrix.postTranslate(pivotX * 2, 0);
            mBaseMatrix.preConcat(mirrorMatrix);
        }

        setScaleType(ScaleType.MATRIX);
        setImageMatrix(mBaseMatrix);
    }

    /**
     * Shifts the crop rectangle by dx, dy view pixels and writes it into the crop table, keeping
     * angle and image aspect. A move whose new center falls outside range is dropped whole. The
     * caller redraws afterwards, as onTouch does with updateViewByMove.
     */
    public void moveRect(CropMask cropMask, float dx, float dy) {
        //修正裁减框位置
        cropMask.setCropTableBeforeRotate(null);
        cropMask.resetMatrixAndRectBeforeChangeCropScale();

        RectF rect = cropMask.getCropShownRect();
        rect.left += dx;
        rect.right += dx;

        rect.top += dy;
        rect.bottom += dy;

        float[] centerPointOfCropRect = {(rect.left + rect.right) / 2.0f, (rect.top + rect.bottom) / 2.0f};
        float[] outArrayOfPoint = new float[2];
        mCropImageView.mapPointsFromCrop2NormalizedImageSpace(centerPointOfCropRect, outArrayOfPoint, 1);
        PgCropComm.CornerPoint pointOfCropRect = new PgCropComm.CornerPoint();
        pointOfCropRect.x = outArrayOfPoint[0];
        pointOfCropRect.y = outArrayOfPoint[1];
        //中心点超出截取范围，直接退出
        if (CropTable.pointIsOutOfRange(pointOfCropRect)) {
            return;
        }

        PgCropComm.CornerPoints points = mCropImageView.getNormalizedCornersByCropSpaceRect(rect);
        CropTable table = cropMask.getCropTable();

        table.setValue(points, table.getAngle(), table.getImageAspect());
    }

    /**
     * Scales the crop table by scaleFactor about the pinch point. Shrinking is refused when
     * scaleFactor times getCurrentScale is below 0.4: at a current scale of 0.5, 0.9 gives 0.45
     * and proceeds, while 0.75 gives 0.375 and is ignored. zoomOrShrink true means enlarging,
     * which is never limited.
     */
    public void zoomRect(CropMask cropMask, float scaleFactor, float fixedPivotX, float fixedPivotY, boolean zoomOrShrink) {
        //修正裁减框位置
        cropMask.setCropTableBeforeRotate(null);
        cropMask.resetMatrixAndRectBeforeChangeCropScale();

        CropTable table = cropMask.getCropTable();

        float totalScale = scaleFactor * getCurrentScale();

        if (!zoomOrShrink && totalScale < 0.4f) {
            return;
        } else {
            // The pivot goes from view pixels back to bitmap pixels through the inverse image
            // matrix, is divided by the bitmap size into the normalized space the table uses, and
            // is kept in mScalePivot for clipToBounds.
            float[] point = {fixedPivotX, fixedPivotY};
            float[] pointTransformed = new float[2];
            Matrix transformMatrix = new Matrix();
            getImageMatrix().invert(transformMatrix);
            transformMatrix.mapPoints(pointTransformed, point);
            mScalePivot.x = pointTransformed[0] / mShowWidth;
            mScalePivot.y = pointTransformed[1] / mShowHeight;

            table.scale(scaleFactor, mScalePivot.x, mScalePivot.y);
        }
    }

    /**
     * Rotates the shown image about px, py in view pixels on top of its current matrix;
     * mBaseMatrix and mCurrScale stay as they were.
     */
    public void rotateFromCurrentState(int degree, float px, float py) {
        Matrix matrix = new Matrix();
        matrix.set(getImageMatrix());
        matrix.postRotate(degree, px, py);
        setImageMatrix(matrix);
    }

    /**
     * Bitmap size from the last setImageBitmap, as floats.
     */
    public float[] getBitmapWidthHeight() {
        return new float[]{mShowWidth, mShowHeight};
    }

    /**
     * Stops both animators and clears mIsFling, so the next release can clip again.
     */
    public void onAnimationCancel() {
        if (mMyOnGestureListener != null) {
            mMyOnGestureListener.onAnimationEnd();
        }
        if (mClipToBoundsAnimator != null) {
            mClipToBoundsAnimator.cancel();
        }
        mIsFling = false;
    }

    /**
     * Called once the posted setImageBitmap work has set the bitmap and fitted it.
     */
    public interface OnLoadingBitmapListener {
        void onLoadingEnd();
    }
}
