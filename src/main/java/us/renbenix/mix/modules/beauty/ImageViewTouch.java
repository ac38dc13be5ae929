/*
 * Fits a bitmap into the padded view area, then turns one-finger drags, two-finger pinches and
 * flings into edits of the crop table owned by the linked CropMask, and asks the CropImageView to
 * redraw after each edit. setCropImageView must be called before touches arrive, because onTouch,
 * moveRect, zoomRect and clipToBounds all read mCropMask and mCropImageView. When a finger lifts
 * and no fling has been started, clipToBounds animates the crop corners from where they are to a
 * force-fitted and possibly enlarged position. mMode is shared by touch handling and the
 * animators: a clip animation sets it to MODE_CLIPING, which rejects new touches until the
 * animation-count bookkeeping resets it to 0.
 */
package us.renbenix.mix.modules.beauty;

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
import us.renbenix.old.mix.modules.beauty.CropTable;
import us.renbenix.old.mix.modules.beauty.PgCropComm;

public class ImageViewTouch extends ImageLoaderView implements Animator.AnimatorListener {

    private static final int MODE_SINGLE = 1;
    private static final int MODE_MULTI = 2;
    private static final int MODE_CLIPING = 3;

    private static final int CLIP_ANIMATION_DURATION = 250;

    private float mLeftPadding;
    private float mRightPadding;
    private float mTopPadding;
    private float mBottomPadding;

    public interface OnAnimatorListener {
        void onAnimationStart();
        void onAnimationEnd();
    }

    private int mViewWidth;
    private int mViewHeight;

    private int mShowWidth;
    private int mShowHeight;

    /**
     * Pivot in normalized bitmap coordinates (0..1 per axis) written by zoomRect and reused by
     * clipToBounds as the centre for ScaleAndFit, so the settle-zoom grows around the last pinch
     * point.
     */
    PgCropComm.CornerPoint mScalePivot = new PgCropComm.CornerPoint();

    private PointF mStartPoint = new PointF();
    /**
     * 0 means idle; otherwise one of the MODE_ constants above.
     */
    private int mMode = 0;
    private Matrix mBaseMatrix = new Matrix();
    private float mOldDist;
    private PointF mScaleMid = new PointF();

    /**
     * Offsets that centre the fitted bitmap inside the padded area, computed by initSize.
     */
    private float mInitTransX;
    private float mInitTransY;
    /**
     * Scale of the bitmap on screen, set by initSize and moveAndRotateAndScaleBitmap; zoomRect
     * reads it for its minimum-scale check but does not update it.
     */
    private float mCurrScale;



    /**
     * Set when onFling starts handling a fling so the touch release does not also snap the crop;
     * cleared by onAnimationCancel() or by a fling below the distance threshold.
     */
    private boolean mIsFling = false;
    private MyOnGestureListener mMyOnGestureListener = new MyOnGestureListener();
    private GestureDetector mGestureDetector = new GestureDetector(mMyOnGestureListener);

    private CropImageView mCropImageView;
    private CropMask mCropMask;

    private ValueAnimator mClipToBoundsAnimator;

    /**
     * Number of running clip animations that have reported a start but not yet an end or cancel;
     * onStartUpdate and onEndUpdate are only sent on its 0 transitions.
     */
    private int mAnimationCount;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);
    }


    public interface OnLoadingBitmapListener {
        void onLoadingEnd();
    }
    public void setImageBitmap(final Bitmap bm, final OnLoadingBitmapListener listener) {
        // Deferred so that the view has been measured
        post(new Runnable() {
            @Override
            public void run() {
                // Calls the one-argument overload, then records the bitmap size before initSize,
                // which needs both the view and bitmap sizes; the listener fires only after the
                // fitted matrix is applied.
                setImageBitmap(bm);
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
     * Stores the insets for initSize only; it does not change the view's real padding and takes
     * effect on the next initSize call.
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
     * Builds the target corners on a copy so forceFit does not touch the live table, which still
     * supplies the start corners for the animation.
     */
    private void clipToBounds() {
        CropTable table = mCropMask.getCropTable();
        CropTable table2 = new CropTable(table);
        table2.forceFit();
        PgCropComm.CornerPoints firstOut = table.getCorners();

        float scale2enlarge = CropTable.calcScaleToFitMinThreshold(table2,
                mCropMask.getCropShownRect().width(),
                mCropMask.getCropShownRect().height(), mCropMask.getImageMaxScale(),
                mCropMask.getPhotoLayoutSize()[0],
                mCropMask.getPhotoLayoutSize()[1]);
        GLogger.d("KAI", "scale2enlarge=" + scale2enlarge);
        PgCropComm.CornerPoints enlargedOut;
        // A factor within 1e-6 of 1 is treated as no enlargement, so the fitted copy is used as
        // is.
        if (Math.abs(scale2enlarge - 1.0f) > 0.000001) {
            CropTable table3 = CropTable.ScaleAndFit(table2, mScalePivot, scale2enlarge);
            enlargedOut = table3.getCorners();
        } else {
            enlargedOut = table2.getCorners();
        }

        final float[] firstOutArray2Float = firstOut.getCornerPoints2Float();
        final float[] enlargedOutArray2Float = enlargedOut.getCornerPoints2Float();
        // Per-coordinate distance from start to target, in the order tl.x, tl.y, tr.x, tr.y, bl.x,
        // bl.y, br.x, br.y used by the update listener.
        final float[] deltaValue = {
                enlargedOutArray2Float[0] - firstOutArray2Float[0],
                enlargedOutArray2Float[1] - firstOutArray2Float[1],
                enlargedOutArray2Float[2] - firstOutArray2Float[2],
                enlargedOutArray2Float[3] - firstOutArray2Float[3],
                enlargedOutArray2Float[4] - firstOutArray2Float[4],
                enlargedOutArray2Float[5] - firstOutArray2Float[5],
                enlargedOutArray2Float[6] - firstOutArray2Float[6],
                enlargedOutArray2Float[7] - firstOutArray2Float[7],
        };
        GLogger.d("KAI", enlargedOutArray2Float[0] + " " +enlargedOutArray2Float[1] + " " +
        enlargedOutArray2Float[2] + " " +
        enlargedOutArray2Float[3] + " " +
        enlargedOutArray2Float[4] + " " +
        enlargedOutArray2Float[5] + " " +
        enlargedOutArray2Float[6] + " " +
        enlargedOutArray2Float[7] );
        GLogger.d("KAI", firstOutArray2Float[0] + " " +firstOutArray2Float[1] + " " +
                firstOutArray2Float[2] + " " +
                firstOutArray2Float[3] + " " +
                firstOutArray2Float[4] + " " +
                firstOutArray2Float[5] + " " +
                firstOutArray2Float[6] + " " +
                firstOutArray2Float[7] );
        float max = Math.abs(deltaValue[0]);
        // stays true only when every delta is zero
        boolean hasDelta = true;
        for (int i = 0; i < deltaValue.length; i++) {
            if(deltaValue[i] != 0) {
                hasDelta = false;
            }
            if (max < Math.abs(deltaValue[i])) {
                max = Math.abs(deltaValue[i]);
            }
        }
        // Crop already sits at its fitted position: no animation, and mMode is left as it is.
        if (hasDelta) {
            return;
        }

        // A still-running clip animation is cancelled first; its cancel callback decrements
        // mAnimationCount before the new one starts.
        if (mClipToBoundsAnimator != null) {
            mClipToBoundsAnimator.cancel();
        }

        // Blocks ACTION_DOWN in onTouch until the animation's end or cancel callback returns mMode
        // to 0.
        mMode = MODE_CLIPING;

        mClipToBoundsAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        mClipToBoundsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                GLogger.d("KAI", "ffffffffffffffffff");
                float value = (Float) animation.getAnimatedValue();
                PgCropComm.CornerPoints pointsRel = new PgCropComm.CornerPoints();
                // Each coordinate moves linearly with the animated value; for example a tl.x going
                // from 0.2 to 0.1 is 0.15 at value 0.5.
                pointsRel.tl.x = firstOutArray2Float[0] + deltaValue[0] * value;
                pointsRel.tl.y = firstOutArray2Float[1] + deltaValue[1] * value;
                pointsRel.tr.x = firstOutArray2Float[2] + deltaValue[2] * value;
                pointsRel.tr.y = firstOutArray2Float[3] + deltaValue[3] * value;
                pointsRel.bl.x = firstOutArray2Float[4] + deltaValue[4] * value;
                pointsRel.bl.y = firstOutArray2Float[5] + deltaValue[5] * value;
                pointsRel.br.x = firstOutArray2Float[6] + deltaValue[6] * value;
                pointsRel.br.y = firstOutArray2Float[7] + deltaValue[7] * value;


                CropTable table = mCropMask.getCropTable();
                // Only the corners change; the table keeps its current angle and image aspect.
                table.setValue(pointsRel, table.getAngle(), table.getImageAspect());
                mCropImageView.updateViewByScale();
                if (value == 1.0f) {
                    mClipToBoundsAnimator.cancel();
                }
            }
        });

        // Registers this view's counting callbacks, which bracket the animation with onStartUpdate
        // and onEndUpdate.
        mClipToBoundsAnimator.addListener(this);
        mClipToBoundsAnimator.setDuration(1000);
        // A factor of 4 makes most of the movement happen early in the 1000 ms run.
        mClipToBoundsAnimator.setInterpolator(new DecelerateInterpolator(4));
        mClipToBoundsAnimator.start();
    }

    /**
     * Fits the bitmap inside the view minus padding with the aspect kept, touching one pair of
     * edges and centring along the other axis. Example, 1080x1920 view with no padding and a
     * 3000x4000 bitmap: the height fit gives 1920/4000 = 0.48, but 3000*0.48 = 1440 exceeds 1080,
     * so the scale becomes 1080/3000 = 0.36 with transX 0 and transY (1920-1440)/2 = 240. A zero
     * bitmap size gives an infinite or NaN scale through float division.
     */
    public void initSize() {
        float viewWidth = mViewWidth - (mLeftPadding + mRightPadding);
        float viewHeight = mViewHeight - (mTopPadding + mBottomPadding);

        float scale;
        // Portrait bitmaps try fitting the height first; landscape and square ones try the width
        // first, and each falls back to the other axis when the first fit overflows.
        if (mShowHeight > mShowWidth) {
            scale = viewHeight / mShowHeight;
            mInitTransX = (viewWidth - mShowWidth * scale) / 2 + mLeftPadding;
            mInitTransY = mTopPadding;
            if ((mShowWidth * scale) > viewWidth) {
                scale = viewWidth / mShowWidth;
                mInitTransX = mLeftPadding;
                mInitTransY = (viewHeight - mShowHeight * scale) / 2 + mTopPadding;
            }
        } else {
            scale = viewWidth / mShowWidth;
            mInitTransX = mLeftPadding;
            mInitTransY = (viewHeight - mShowHeight * scale) / 2 + mTopPadding;
            if ((mShowHeight * scale) > viewHeight) {
                scale = viewHeight / mShowHeight;
                mInitTransX = (viewWidth - mShowWidth * scale) / 2 + mLeftPadding;
                mInitTransY = mTopPadding;
            }
        }

        mCurrScale = scale;
        mBaseMatrix.setScale(scale, scale);
        mBaseMatrix.postTranslate(mInitTransX, mInitTransY);
        setImageMatrix(mBaseMatrix);
    }

    /**
     * The fling animator is cancelled before the clip animator; if the fling was running, its end
     * listener may start a clip animation, which the next step then cancels.
     */
    public void removeAnim() {
        mMyOnGestureListener.cancel();
        if (mClipToBoundsAnimator != null) {
            mClipToBoundsAnimator.cancel();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // A count below zero is clamped back to zero, so this start still triggers onStartUpdate.
        if (mAnimationCount < 0) {
            mAnimationCount = 0;
        }
        if (mAnimationCount == 0) {
            mCropImageView.onStartUpdate();
        }
        mAnimationCount++;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        mAnimationCount--;
        // Only the last overlapping animation to finish clears mMode, which lifts the touch lock
        // set by clipToBounds.
        if (mAnimationCount == 0) {
            mMode = 0;
            mCropImageView.onEndUpdate();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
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
     * Looks up the mask as a child of the given view by id; must run before any touch or clip
     * call.
     */
    public void setCropImageView(CropImageView view) {
        mCropImageView = view;
        mCropMask = (CropMask) mCropImageView.findViewById(R.id.crop_mask);
    }

    public boolean isUpdateAnim() {
        return mMode == MODE_CLIPING;
    }

    /**
     * Returns false on ACTION_DOWN while a clip animation runs, so that gesture is ignored; every
     * other event returns true.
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
            case MotionEvent.ACTION_POINTER_DOWN:
                mOldDist = spacing(event);
                // Pinch mode starts only when the fingers are more than 10 px apart, which keeps
                // the ratio in ACTION_MOVE away from a near-zero divisor.
                if (mOldDist > 10f) {
                    midPoint(mScaleMid, event);
                    mMode = MODE_MULTI;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger of a pinch leaves the mode idle, so the remaining finger does
                // not drag until a new ACTION_DOWN.
                mMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_SINGLE) {
                    float xDiff = event.getX() - mStartPoint.x;
                    float yDiff = event.getY() - mStartPoint.y;
                    // The anchor moves to the current point, so each move event applies only its
                    // own increment.
                    mStartPoint.set(mStartPoint.x + xDiff, mStartPoint.y + yDiff);
                    if (mCropImageView != null) {
                        // The crop rect moves opposite to the finger so the image appears to
                        // follow it.
                        moveRect(mCropMask, -xDiff, -yDiff);
                        mCropImageView.updateViewByMove();
                    }
                } else if (mMode == MODE_MULTI) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        // Ratio against the previous event, not the pinch start; spreading from
                        // 200 px to 220 px gives 1.1 with the zoom-in flag set.
                        float scale = newDist / mOldDist;
                        if (newDist - mOldDist > 0) {
                            zoomRect(mCropMask, scale, mScaleMid.x, mScaleMid.y, true);
                        } else {
                            zoomRect(mCropMask, scale, mScaleMid.x, mScaleMid.y, false);
                        }
                        mCropImageView.updateViewByScale();
                        mOldDist = newDist;
                    }
                }
                break;
            default:
                break;
        }

        // Only single-finger gestures reach the detector, so flings are recognized only for
        // one-finger drags; ACTION_DOWN reaches it because the mode is already set above.
        if (mMode == MODE_SINGLE) {
            mGestureDetector.onTouchEvent(event);
        }

        final int action = event.getActionMasked();
        // GestureDetector reports onFling while handling ACTION_UP, so mIsFling is already set
        // here for a fling and the snap is left to the fling's end listener; moving this block
        // above the detector call would snap the crop while the fling starts.
        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_CANCEL) {
            if (!mIsFling) {
                clipToBounds();
            }
        }
        return true;
    }

    /**
     * Reads pointer indexes 0 and 1, so it must only be called with at least two pointers down;
     * the same holds for midPoint.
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

    public float getCurrentScale() {
        return mCurrScale;
    }

    /**
     * Rebuilds the matrix from identity with pre-operations, so a bitmap point is mirrored first,
     * then scaled about the scale centre, rotated about the rotation centre and finally
     * translated.
     */
    public void moveAndRotateAndScaleBitmap(final boolean isHoirzontal,
                                            float movedDx, float movedDy,
                                            float rotatedCenterX, float rotatedCenterY,
                                            float angle,
                                            float scaledCenterX, float scaledCenterY,
                                            float scale) {
        mCurrScale = scale;
        Matrix m = new Matrix();
        mBaseMatrix.set(m);
        mBaseMatrix.preTranslate(movedDx, movedDy);
        mBaseMatrix.preRotate(angle, rotatedCenterX, rotatedCenterY);
        mBaseMatrix.preScale(scale, scale, scaledCenterX, scaledCenterY);

        if (isHoirzontal) {
            Matrix mirrorMatrix = new Matrix();
            mirrorMatrix.setScale(-1, 1);
            // The mirror maps x to 2*cx - x, reflecting across the vertical line through the
            // rotation centre; with cx = 500, x = 300 becomes 700.
            mirrorMatrix.postTranslate(2*rotatedCenterX, 0);
            mBaseMatrix.preConcat(mirrorMatrix);
        }

        setScaleType(ImageView.ScaleType.MATRIX);
        setImageMatrix(mBaseMatrix);
    }

    /**
     * Offsets the shown crop rect by the given screen delta and writes it back to the crop table,
     * unless the rect centre would fall outside the normalized image; in that case the table is
     * left unchanged.
     */
    public void moveRect(CropMask cropMask, float orgDx, float orgDy) {
        // The mask is reset this same way before every crop edit in this view: drag, zoom and each
        // fling step.
        cropMask.setCropTableBeforeRotate(null);
        cropMask.resetMatrixAndRectBeforeChangeCropScale();

        RectF rectF = cropMask.getCropShownRect();

        rectF.left += orgDx;
        rectF.right += orgDx;
        rectF.top += orgDy;
        rectF.bottom += orgDy;


        float[] cropRectCenter = new float[]{
                (rectF.left + rectF.right) / 2,
                (rectF.top + rectF.bottom) / 2,
        };

        float[] normalizedPointsCenter = new float[2];
        mCropImageView.mapPointsFromCrop2NormalizedImageSpace(cropRectCenter, normalizedPointsCenter, 1);

        PgCropComm.CornerPoint normalizedCropRectCenter = new PgCropComm.CornerPoint();
        normalizedCropRectCenter.x = normalizedPointsCenter[0];
        normalizedCropRectCenter.y = normalizedPointsCenter[1];

        if (CropTable.pointIsOutOfRange(normalizedCropRectCenter)) {
            return;
        }

        // Converts the moved rect's corners into normalized image space for the table.
        PgCropComm.CornerPoints pointsRel = mCropImageView.getNormalizedCornersByCropSpaceRect(rectF);

        CropTable table = cropMask.getCropTable();
        table.setValue(pointsRel, table.getAngle(), table.getImageAspect());
    }

    /**
     * scaleSpeed is the per-event pinch ratio and (x, y) the pinch midpoint in view coordinates.
     */
    public void zoomRect(CropMask cropMask, float scaleSpeed
            , float x, float y, boolean zooAdd) {

        cropMask.setCropTableBeforeRotate(null);
        cropMask.resetMatrixAndRectBeforeChangeCropScale();

        CropTable table = cropMask.getCropTable();

        boolean tooSmall = false;
        if (!zooAdd) {
            // Zoom-out is refused when the stored scale times the ratio drops below 0.4; for
            // example 0.36 * 0.95 = 0.342 skips the step. Zoom-in is never refused here.
            if (getCurrentScale() * scaleSpeed < 0.4f) {
                tooSmall = true;
            }
        }

        if (!tooSmall) {
            float[] canvasPos = new float[]{x, y};
            float[] originalPos = new float[2];
            Matrix m = new Matrix();
            // The inverted image matrix maps the midpoint back to bitmap pixels; dividing by the
            // bitmap size normalizes it, so pixel (1500, 2000) of a 3000x4000 bitmap becomes pivot
            // (0.5, 0.5).
            getImageMatrix().invert(m);
            m.mapPoints(originalPos, canvasPos);
            mScalePivot.x = originalPos[0] / mShowWidth;
            mScalePivot.y = originalPos[1] / mShowHeight;
            table.scale(scaleSpeed, mScalePivot.x, mScalePivot.y);
        }
    }

    /**
     * Rotates the displayed image on top of its current matrix without updating mBaseMatrix or
     * mCurrScale.
     */
    public void rotateFromCurrentState(int angle, float pivotX, float pivotY) {
        Matrix m = new Matrix();
        m.set(getImageMatrix());
        m.postRotate(angle, pivotX, pivotY);
        setImageMatrix(m);
    }

    public float[] getBitmapWidthHeight() {
        return new float[]{
                mShowWidth,
                mShowHeight,
        };
    }

    /**
     * Stops both the fling and the clip animations and clears the fling flag; onFling calls it
     * before starting each new fling.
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

    private class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        private ValueAnimator mAnimator;
        /**
         * Minimum travel in pixels, on either axis, between the fling's down and up events.
         */
        private int minThreshold = 20;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            onAnimationCancel();
            mIsFling = true;

            float start_x = e1.getX();
            float end_x = e2.getX();
            float start_y = e1.getY();
            float end_y = e2.getY();

            // Flings shorter than 20px on both axes do nothing; the release settles the crop.
            if (Math.abs(end_x - start_x) > minThreshold || Math.abs(end_y - start_y) > minThreshold) {

                PgCropComm.CornerPoints normalizedCrop = mCropMask.getCropRectInImageSpace();

                // Each axis gets a signed distance of (v/100)^2/2, or 0 if the crop already
                // crosses that axis's image bounds; velocityX = -2000 gives xs = -20 and a factor
                // of -200.
                final float xs = velocityX / 100;
                final float t = 1;
                float xSpeedFactory = (xPointOutOfRange(normalizedCrop)? 0 : velocityX < 0? -1: 1) * xs * xs / 2 * t;

                final float ys = velocityY / 100;
                final float ty = 1;
                float ySpeedFactory = (yPointOutOfRange(normalizedCrop)? 0 : velocityY < 0? -1: 1) * ys * ys / 2 * ty;

                final float xSpeedFactoryFinal = xSpeedFactory;
                final float ySpeedFactoryFinal = ySpeedFactory;

                // The animated value is not used; the interpolator below runs once per frame with
                // the elapsed fraction, moves the crop itself and returns that fraction unchanged.
                mAnimator = ValueAnimator.ofFloat(ySpeedFactoryFinal).setDuration(1000);
                mAnimator.setInterpolator(new TimeInterpolator() {
                    private float xOldSpeed = 2.f;
                    private float xFirstSpeed = 0;
                    private float yOldSpeed = 2.f ;
                    private float yFirstSpeed = 0;
                    private float xOldInput;
                    private float yOldInput;
                    private boolean xIsOut;
                    private boolean yIsOut;
                    @Override
                    public float getInterpolation(float input) {

                        // The first frame has input 0 and moves nothing.
                        if (input == 0) {
                            return input;
                        }
                        PgCropComm.CornerPoints normalizedCrop = mCropMask.getCropRectInImageSpace();

                        float xMoveValue = 0;
                        float yMoveValue = 0;

                        if(!xIsOut) {
                            if (xFirstSpeed == 0) {
                                // The first non-zero frame fixes the step size, for example -200 *
                                // 0.016 = -3.2 px, and later frames shrink it linearly as (1 -
                                // input). A zero factor recomputes 0 each frame, so that axis
                                // never moves.
                                xOldSpeed = xFirstSpeed = xSpeedFactoryFinal * input - xOldInput;
                            }
                            xIsOut = xPointOutOfRange(normalizedCrop);

                            xMoveValue = (float) (xFirstSpeed * (1.0 - input));

                        } else {
                            // After an axis crosses the image bounds, its step is half the
                            // previous frame's step while that step exceeds 1, otherwise 0.
                            if (xOldSpeed > 1) {
                                xOldSpeed /= 2;
                                xMoveValue = xOldSpeed;
                            }
                        }

                        if(!yIsOut) {

                            if (yFirstSpeed == 0) {
                                yOldSpeed = yFirstSpeed = ySpeedFactoryFinal * input - yOldInput;
                            }
                            yIsOut = yPointOutOfRange(normalizedCrop);
                            yMoveValue = (float) (yFirstSpeed * (1.0 - input));

                        } else {
                            if (yOldSpeed > 1) {
                                yOldSpeed /= 2;
                                yMoveValue = yOldSpeed;
                            }
                        }

                        // Stops once both steps fall below one pixel.
                        if(Math.abs(xMoveValue) < 1 && Math.abs(yMoveValue) < 1) {
                            mAnimator.cancel();

                        } else {
                            mCropMask.setCropTableBeforeRotate(null);
                            mCropMask.resetMatrixAndRectBeforeChangeCropScale();

                            RectF rectF = mCropMask.getCropShownRect();

                            rectF.left += -xMoveValue;
                            rectF.right += -xMoveValue;
                            rectF.top += -yMoveValue;
                            rectF.bottom += -yMoveValue;


                            float[] cropRectCenter = new float[]{
                                    (rectF.left + rectF.right) / 2,
                                    (rectF.top + rectF.bottom) / 2,
                            };

                            float[] normalizedPointsCenter = new float[2];
                            mCropImageView.mapPointsFromCrop2NormalizedImageSpace(cropRectCenter, normalizedPointsCenter, 1);
                            PgCropComm.CornerPoint normalizedCropRectCenter = new PgCropComm.CornerPoint();
                            normalizedCropRectCenter.x = normalizedPointsCenter[0];
                            normalizedCropRectCenter.y = normalizedPointsCenter[1];

                            // A step that would put the crop centre outside the normalized image
                            // stops the fling instead of applying it.
                            if (CropTable.pointIsOutOfRange(normalizedCropRectCenter)) {
                                mAnimator.cancel();
                            } else {

                                // Keeps the drag anchor in step with the fling movement.
                                mStartPoint.set(mStartPoint.x + xMoveValue, mStartPoint.y + yMoveValue);

                                PgCropComm.CornerPoints pointsRel = mCropImageView.getNormalizedCornersByCropSpaceRect(rectF);

                                CropTable table = mCropMask.getCropTable();
                                table.setValue(pointsRel, table.getAngle(), table.getImageAspect());

                                mCropImageView.updateViewByMove();
                            }
                        }

                        xOldInput = xSpeedFactoryFinal * input;
                        yOldInput = ySpeedFactoryFinal * input;

                        xOldSpeed = xMoveValue;
                        yOldSpeed = yMoveValue;
                        return input;
                    }
                });
                mAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Calls the view's own no-argument animation hooks, not the counting
                        // Animator callbacks, so the fling does not change mAnimationCount.
                        ImageViewTouch.this.onAnimationStart();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Every fling, whether finished or cancelled, settles the crop through
                        // clipToBounds.
                        clipToBounds();
                        ImageViewTouch.this.onAnimationEnd();
                    }

                    // A cancel is followed by onAnimationEnd, which settles the crop.
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });

                // With both speed factors zero there is nothing to animate, so the crop is settled
                // at once.
                if (Math.abs(ySpeedFactoryFinal) > 0 || Math.abs(xSpeedFactoryFinal) > 0) {
                    mAnimator.start();
                } else {
                    clipToBounds();
                }
            } else {
                mIsFling = false;
            }


            // Returning false reports the fling as unconsumed to the detector; onTouch ignores
            // that result.
            return false;
        }

        /**
         * True when any corner's x lies outside [0, 1], that is, the crop crosses the left or
         * right image edge in normalized space.
         */
        private boolean xPointOutOfRange(PgCropComm.CornerPoints normalizedCrop) {
            return normalizedCrop.tl.x < 0 ||
                    normalizedCrop.tr.x < 0 ||
                    normalizedCrop.bl.x < 0 ||
                    normalizedCrop.br.x < 0 ||
                    normalizedCrop.tl.x > 1 ||
                    normalizedCrop.tr.x > 1 ||
                    normalizedCrop.bl.x > 1 ||
                    normalizedCrop.br.x > 1;

        }

        /**
         * The same test on y for the top and bottom edges.
         */
        private boolean yPointOutOfRange(PgCropComm.CornerPoints normalizedCrop) {
            return normalizedCrop.tl.y < 0 ||
                    normalizedCrop.tr.y < 0 ||
                    normalizedCrop.bl.y < 0 ||
                    normalizedCrop.br.y < 0 ||
                    normalizedCrop.tl.y > 1 ||
                    normalizedCrop.tr.y > 1 ||
                    normalizedCrop.bl.y > 1 ||
                    normalizedCrop.br.y > 1;

        }

        /**
         * Cancelling triggers the fling listener's end callback, so a running fling still ends
         * with clipToBounds.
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
}
