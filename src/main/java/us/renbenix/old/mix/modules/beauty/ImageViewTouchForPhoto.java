/*
 * Shows the photo under a crop mask and turns touches into moves and zooms of the crop region
 * rather than of the image. handleTouch sends one-finger drags to translateCrop and two-finger
 * pinches to scaleCropAt, and both rewrite the CropTable held by cropMask. FlingGestureListener
 * keeps the crop gliding after a fast swipe. When a gesture or fling ends, animateCropBack
 * animates the crop corners to a clamped, rescaled target while touchMode blocks new drags.
 * layoutImage, setImageTransform and rotateImage set the image matrix that scaleCropAt inverts to
 * find the zoom centre in bitmap pixels.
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

import logging.Logger2;
import us.renbenix.framework.ui.imageloader.ImageLoaderView;
import us.renbenix.mix.modules.beauty.CropTable;
import us.renbenix.mix.modules.beauty.QuadPoints;
import us.renbenix.mix.modules.beauty.Vector2;

public class ImageViewTouchForPhoto extends ImageLoaderView implements Animator.AnimatorListener {

    /**
     * Offsets and scale of the fitted image, set by layoutImage; setImageTransform also overwrites
     * currentScale, and scaleCropAt reads it for its lower limit.
     */
    private float translateX;
    private float translateY;
    private float currentScale;
    /**
     * View and bitmap sizes recorded by setBitmapInternal; scaleCropAt divides mapped bitmap
     * pixels by the bitmap size to get 0..1 image coordinates.
     */
    private int viewWidth;
    private int viewHeight;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Insets that layoutImage keeps the fitted image away from; they take effect only at the next
     * layoutImage call.
     */
    private float paddingLeft;
    private float paddingTop;
    private float paddingRight;
    private float paddingBottom;
    /**
     * Finger distance at the previous pinch step; each MOVE divides the new distance by it to get
     * that step's scale.
     */
    private float lastPinchSpacing;
    /**
     * Zoom centre in view pixels, fixed when the second finger lands and not updated while the
     * fingers move.
     */
    private final PointF pinchCenter = new PointF();
    /**
     * Previous finger position for drags; the fling also shifts it by each step it applies.
     */
    private final PointF lastTouchPoint = new PointF();
    private CropMaskForPhoto cropMask;
    private CropImageViewForPhoto cropImageView;
    /**
     * Current gesture state; animateCropBack sets TOUCH_MODE_CROP_ANIMATE, and only animatingCount
     * reaching zero clears it.
     */
    private int touchMode = TOUCH_MODE_NONE;

    /**
     * True from an accepted fling until its reset, so the ACTION_UP handler skips its own
     * snap-back and leaves it to the fling's end listener.
     */
    private boolean flingInProgress = false;

    private static final int TOUCH_MODE_NONE = 0;
    private static final int TOUCH_MODE_TRANSLATE_CROP = 1;
    private static final int TOUCH_MODE_PINCH_CROP = 2;
    private static final int TOUCH_MODE_CROP_ANIMATE = 3;
    /**
     * Snap-back animator from animateCropBack; this view is its listener, so its start, end and
     * cancel adjust animatingCount.
     */
    private ValueAnimator animator;
    /**
     * Number of running animations; cropImageView.startUpdate runs at the first start and
     * endUpdate when the count drops back to zero.
     */
    private int animatingCount;

    /**
     * Shared scratch point: scaleCropAt stores the normalized zoom centre here, and
     * animateCropBack later resizes the crop around that same point.
     */
    Vector2 tempPoint = new Vector2(); // temp points for all use
    private final FlingGestureListener gestureListener = new FlingGestureListener();

    /**
     * Turns a fast swipe into a decaying movement of the crop, applied one frame at a time from
     * inside a custom interpolator.
     */
    private class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Distance in pixels that the finger must travel on either axis between the down and up
         * events for a swipe to count as a fling.
         */
        private final int minFlingDistance = 20;
        private ValueAnimator flingAnimator;

        /**
         * True when any crop corner's normalized x lies outside 0..1, meaning the crop already
         * reaches past the image's left or right side.
         */
        private boolean isOutOfHorizontalBounds(QuadPoints quad) {
            return quad.topLeft.x < 0 || quad.topRight.x < 0 || quad.bottomRight.x < 0 || quad.bottomLeft.x < 0
                    || quad.topLeft.x > 1 || quad.topRight.x > 1 || quad.bottomRight.x > 1 || quad.bottomLeft.x > 1;
        }

        /**
         * The same test on the y coordinates, for the top and bottom sides.
         */
        private boolean isOutOfVerticalBounds(QuadPoints quad) {
            return quad.topLeft.y < 0 || quad.topRight.y < 0 || quad.bottomRight.y < 0 || quad.bottomLeft.y < 0
                    || quad.topLeft.y > 1 || quad.topRight.y > 1 || quad.bottomRight.y > 1 || quad.bottomLeft.y > 1;
        }

        /**
         * Stops a running fling; nothing happens if no fling has been started yet.
         */
        public void cancelFling() {
            if (flingAnimator != null) {
                flingAnimator.cancel();
            }
        }

        public void stopFling() {
            if (flingAnimator != null) {
                flingAnimator.cancel();
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Any fling or snap-back still running is stopped first, so only one animation moves
            // the crop at a time.
            resetAnimations();
            flingInProgress = true;
            float distanceSpeedX = e1.getX();
            float distanceSpeedY = e2.getX();
            float distanceSpeedX2 = e1.getY();
            float distanceSpeedY2 = e2.getY();
            // Compares the down and up positions; a swipe from x=100 to x=150 moves 50 px and
            // passes the 20 px threshold.
            if (Math.abs(distanceSpeedY - distanceSpeedX) > minFlingDistance || Math.abs(distanceSpeedY2 - distanceSpeedX2) > minFlingDistance) {
                QuadPoints cropRectInImageSpace = cropMask.getCropRectInImageSpace();
                // Velocity is divided by 100, squared and halved with its sign kept: 2000 px/s
                // gives 20, then 200, and -2000 px/s gives -200. An axis on which the crop already
                // lies outside the image gets no fling.
                float distanceSpeedX3 = velocityX / 100.0f;
                final float flingDx = (isOutOfHorizontalBounds(cropRectInImageSpace) ? 0.0f : 1.0f * (distanceSpeedX3 * distanceSpeedX3 / 2.0f * (velocityX < 0.0f ? -1 : 1)));
                float distanceSpeedX4 = velocityY / 100.0f;
                final float flingDy = (isOutOfVerticalBounds(cropRectInImageSpace) ? 0.0f : 1.0f * (distanceSpeedX4 * distanceSpeedX4 / 2.0f * (velocityY < 0.0f ? -1 : 1)));

                // The animated value is never read; all movement happens in getInterpolation,
                // which the animator calls each frame with the elapsed fraction.
                flingAnimator = ValueAnimator.ofFloat(flingDy).setDuration(1000);
                flingAnimator.setInterpolator(new TimeInterpolator() {
                    // Per-axis state: total is the step size captured at the first frame,
                    // remaining is the last step applied, last is the previous
                    // fling-times-fraction product, and done marks that the crop has crossed the
                    // image edge.
                    private float remainingY = 2.0f;
                    private float remainingX = 2.0f;
                    private float totalX = 0;
                    private float totalY = 0;
                    private float lastX;
                    private float lastY;
                    private boolean verticalDone;
                    private boolean horizontalDone;

                    @Override
                    public float getInterpolation(float input) {

                        // The starting frame, at fraction zero, moves nothing and leaves the
                        // totals at zero.
                        if (input == 0) {
                            return input;
                        }

                        final QuadPoints rect = cropMask.getCropRectInImageSpace();
                        float desieredX = 0f;
                        float desieredY = 0f;
                        if (!horizontalDone) {
                            // The step size is captured once, at the first nonzero frame while
                            // lastX is still zero; with flingDx 200 and a first fraction of 0.016,
                            // totalX is 3.2.
                            if (totalX == 0f) {
                                remainingX = totalX = (flingDx * input) - lastX;
                            }
                            horizontalDone = isOutOfHorizontalBounds(rect);
                            // The step then shrinks linearly with time, for example 3.2 * (1 -
                            // 0.5) = 1.6 px at the halfway point.
                            desieredX = (float) (totalX * (1d - input));
                        } else if (remainingX > 1) {
                            // After the edge is crossed, each frame moves half of the previous
                            // step while that step is above 1 px; a step of 1 or less, including a
                            // negative one, leaves that axis still.
                            desieredX = remainingX / 2f;
                            remainingX = desieredX;
                        }

                        if (!verticalDone) {
                            if (totalY == 0f) {
                                remainingY = totalY = (flingDy * input) - lastY;
                            }
                            verticalDone = isOutOfVerticalBounds(rect);
                            desieredY = (float) (totalY * (1d - input));
                        } else if (remainingY > 1) {
                            desieredY = remainingY / 2f;
                            remainingY = desieredY;
                        }
                        // Once both steps are below 1 px the fling is cancelled; in the 3.2 px
                        // example that happens after about 69% of the run.
                        if (Math.abs(desieredX) < 1 && Math.abs(desieredY) < 1) {
                            flingAnimator.cancel();
                        } else {
                            // As in translateCrop, the stored pre-rotation crop and the rotation
                            // snapshot are dropped, then the shown rect is shifted against the
                            // swipe.
                            cropMask.setCropTableBeforeRotate(null);
                            cropMask.clearRotationSnapshot();
                            RectF currentShownRect = cropMask.getCropShownRect();
                            currentShownRect.left += -desieredX;
                            currentShownRect.right += -desieredX;
                            currentShownRect.top += -desieredY;
                            currentShownRect.bottom += -desieredY;


                            // The step is rejected, and the fling ended, if the shifted crop's
                            // centre would land outside the image.
                            float[] pinchPointInShownRect = new float[] { (currentShownRect.left + currentShownRect.right) / 2,
                                    (currentShownRect.top + currentShownRect.bottom) / 2 };

                            float[] pinchPointInImage = new float[2];
                            cropImageView.mapToImageNormalized(pinchPointInShownRect, pinchPointInImage, 1);

                            Vector2 pinchPointInImageNormalized = new Vector2();
                            pinchPointInImageNormalized.x = pinchPointInImage[0];
                            pinchPointInImageNormalized.y = pinchPointInImage[1];
                            if (CropTable.isPointOutside(pinchPointInImageNormalized)) {
                                flingAnimator.cancel();
                            } else {

                                // lastTouchPoint follows the fling so that a later drag measures
                                // from the moved position.
                                lastTouchPoint.set(lastTouchPoint.x + desieredX, lastTouchPoint.y + desieredY);
                                QuadPoints newCornerPoints = cropImageView.toImageQuad(currentShownRect);
                                CropTable cropTable = cropMask.getCropTable();
                                // 只是移动位置，不改纸角度
                                cropTable.setStateKeepFlip(newCornerPoints, cropTable.getAngle(), cropTable.getAspect());
                                cropImageView.applyCurrentScale();
                            }
                        }

                        // Bookkeeping for the next frame; remainingX and remainingY now hold the
                        // step just applied, which the halving branches read.
                        lastX = (flingDx * input);
                        lastY = (flingDy * input);
                        remainingX = desieredX;
                        remainingY = desieredY;

                        return input;
                    }
                });
                flingAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // A cancel is followed by this call too, so both a cut-short fling and a
                        // finished one snap the crop back inside the image.
                        animateCropBack();
                        ImageViewTouchForPhoto.this.onAnimationEnd();
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        ImageViewTouchForPhoto.this.onAnimationStart();
                    }
                });
                // When both axes were blocked at the edge, nothing is animated and the crop snaps
                // back at once.
                if (Math.abs(flingDy) > 0 || Math.abs(flingDx) > 0) {
                    flingAnimator.start();
                } else {
                    animateCropBack();
                }

            } else {
                // Too short to be a fling, so the flag is cleared and the normal ACTION_UP
                // snap-back runs.
                flingInProgress = false;
            }
            // Returns false in every case, so the event is reported as not consumed.
            return false;
        }
    }

    /**
     * In the layout editor the constructor stops early; otherwise the MATRIX scale type makes the
     * view draw with the matrices set below as given.
     */
    public ImageViewTouchForPhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode())
            return;
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    /**
     * Builds the target on a copy of the crop, so clamping and resizing never touch the live crop;
     * the animator's frames then move the live corners from where they are to that target.
     */
    private void animateCropBack() {
        // get crop1Points
        QuadPoints crop1Points = cropMask.getCropTable().copyPoints();
        // get crop2Points
        CropTable crop2 = cropMask.getCropTable();
        CropTable toCrop = new CropTable(crop2);
        toCrop.clampToBounds();

        //need to scale to big enough.
        RectF shownRect = cropMask.getCropShownRect();
        // calcScale receives the shown size, the maximum image scale and the layout size, and
        // returns the factor used to resize the clamped target around tempPoint.
        float[] canvasSize = cropMask.getPhotoLayoutSize();
        float imageMaxScale = cropMask.getImageMaxScale();

        float scale2enlarge = CropTable.calcScale(toCrop, shownRect.width(), shownRect.height(),
                imageMaxScale, canvasSize[0], canvasSize[1]);
        Logger2.debug("KAI", "scale2enlarge=" + scale2enlarge);

        // A factor within 0.000001 of 1 counts as no change, so no resize is done.
        if (Math.abs(scale2enlarge - 1f) > 0.000001) {
            toCrop = CropTable.shrinkTowards(toCrop, tempPoint, scale2enlarge);
        }

        QuadPoints crop2Points = toCrop.copyPoints();
        // calc animation distance
        float[] buf1 = crop1Points.toFloatArray();
        float[] buf2 = crop2Points.toFloatArray();

        // Eight deltas, x then y for top-left, top-right, bottom-right and bottom-left, in the
        // order that applyAnimationFrame reads them back.
        float distances[] = new float[] { buf2[0] - buf1[0],
                buf2[1] - buf1[1], buf2[2] - buf1[2], buf2[3] - buf1[3],
                buf2[4] - buf1[4], buf2[5] - buf1[5], buf2[6] - buf1[6],
                buf2[7] - buf1[7] };
        Logger2.debug("KAI", buf2[0] + " " + buf2[1] + " " + buf2[2] + " " + buf2[3] + " " + buf2[4] + " " + buf2[5] + " " + buf2[6] + " " + buf2[7]);
        Logger2.debug("KAI", buf1[0] + " " + buf1[1] + " " + buf1[2] + " " + buf1[3] + " " + buf1[4] + " " + buf1[5] + " " + buf1[6] + " " + buf1[7]);

        // maxDistance tracks the largest absolute delta; the loop also records whether any delta
        // is nonzero.
        float maxDistance = Math.abs(distances[0]);
        boolean withoutDistance = true;
        for (int i = 0; i < 8; ++i) {
            if (distances[i] != 0)
                withoutDistance = false;
            if (maxDistance < Math.abs(distances[i])) {
                maxDistance = Math.abs(distances[i]);
            }
        }
        // When the crop is already at its target, no animator starts and touchMode keeps its
        // current value.
        if (withoutDistance)
            return;

        // The previous snap-back is cancelled and its update listeners removed, so its frames can
        // no longer overwrite the new target.
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
        }
        // From here until every animation has ended, handleTouch refuses ACTION_DOWN.
        touchMode = TOUCH_MODE_CROP_ANIMATE;
        animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyAnimationFrame(buf1, distances, animation);
            }
        });
        animator.addListener(this);
        animator.setDuration(1000);

        // A decelerate curve with factor 4 does most of the movement early in the one-second run.
        DecelerateInterpolator interpolator = new DecelerateInterpolator(4f);
        animator.setInterpolator(interpolator);

        animator.start();
    }

    /**
     * turn animation value into crop change
     */
    private void applyAnimationFrame(float[] buf1, float[] distances, ValueAnimator animation) {

        // Each coordinate is its start plus its delta times the animated value: a start x of 0.1,
        // a delta of 0.2 and a value of 0.5 put the corner at 0.2. Angle, aspect and flip carry
        // over from the current crop, then the crop view redraws.
        float value = (float) animation.getAnimatedValue();
        QuadPoints tempPoints = new QuadPoints();
        tempPoints.topLeft.x = buf1[0] + distances[0] * value;
        tempPoints.topLeft.y = buf1[1] + distances[1] * value;
        tempPoints.topRight.x = buf1[2] + distances[2] * value;
        tempPoints.topRight.y = buf1[3] + distances[3] * value;
        tempPoints.bottomRight.x = buf1[4] + distances[4] * value;
        tempPoints.bottomRight.y = buf1[5] + distances[5] * value;
        tempPoints.bottomLeft.x = buf1[6] + distances[6] * value;
        tempPoints.bottomLeft.y = buf1[7] + distances[7] * value;

        CropTable crop2 = cropMask.getCropTable();
        crop2.setStateKeepFlip(tempPoints, crop2.getAngle(), crop2.getAspect());
        cropImageView.reapplyCrop();

        // Reaching 1 cancels the animator, which sends this view its cancel callback.
        if (value == 1) {
            animator.cancel();
        }
    }

    /**
     * Callback for setBitmapWithCallback, called after the bitmap has been laid out.
     */
    public interface BitmapLoadedListener {
        void onBitmapLoaded();
    }

    /**
     * Shows the bitmap, records the view and bitmap sizes and fits the image before telling the
     * listener; bitmap must not be null because its size is read.
     */
    private void setBitmapInternal(final Bitmap bitmap, BitmapLoadedListener listener) {
        setImageBitmap(bitmap);
        this.viewWidth = getMeasuredWidth();
        this.viewHeight = getMeasuredHeight();
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
        layoutImage();
        if (listener != null) {
            listener.onBitmapLoaded();
        }
    }

    /**
     * Midpoint of the first two pointers; the event must carry at least two pointers.
     */
    private void computeMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Straight-line distance between the first two pointers; (0,0) and (30,40) give 50.
     */
    private float getPinchSpacing(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 缩放裁剪区域：改变CropPoints<br>
     *
     * @param screenX scale中心点的x，View坐标系
     * @param screenY scale中心点的y，View坐标系
     */
    public void scaleCropAt(CropMaskForPhoto cropMask, float scale, float screenX, float screenY, boolean force) {
        // Clearing these matches translateCrop and the fling, before the crop is changed.
        cropMask.setCropTableBeforeRotate(null);
        cropMask.clearRotationSnapshot();
        CropTable crop = cropMask.getCropTable();
        // A step is skipped if currentScale times scale falls below 0.4, unless force is set;
        // handleTouch sets force only for fingers moving apart. With currentScale 0.36, an
        // unforced step of 0.9 gives 0.324 and is dropped.
        float totalScale = getCurrentScale() * scale;
        if (!force && totalScale < 0.4f) {
            return;
        }

        float[] centerPointInShownRect = new float[] { screenX, screenY };
        float[] imageTargetArray = new float[2];
        Matrix matrix = new Matrix();
        // The inverted image matrix turns the view-pixel centre into bitmap pixels, and dividing
        // by the bitmap size gives 0..1 coordinates: (500, 200) in a 1000x800 bitmap becomes (0.5,
        // 0.25), which is also kept in tempPoint.
        getImageMatrix().invert(matrix);
        matrix.mapPoints(imageTargetArray, centerPointInShownRect);
        crop.scale(scale, tempPoint.x = imageTargetArray[0] / bitmapWidth, tempPoint.y = imageTargetArray[1] / bitmapHeight);
    }

    public float getCurrentScale() {
        return currentScale;
    }

    /**
     * Removes the image through the superclass; the recorded sizes and the matrix are left as they
     * were.
     */
    public void clearBitmap() {
        super.setImageBitmap(null);
    }

    /**
     * Image matrix rebuilt by layoutImage and setImageTransform.
     */
    private final Matrix drawMatrix = new Matrix();

    /**
     * Fits the whole bitmap into the padded area with its aspect ratio kept, centring it on the
     * axis with room to spare. A 1080x1920 view with no padding and a 3000x4000 bitmap first tries
     * 1920/4000 = 0.48, which is 1440 px wide and too wide, so it uses 1080/3000 = 0.36 with
     * translateY = (1920 - 1440) / 2 = 240.
     */
    public void layoutImage() {
        //bitmap滑动padding
        float drawWidth = viewWidth - (paddingLeft + paddingRight);
        float drawHeight = viewHeight - (paddingTop + paddingBottom);
        if (bitmapHeight > bitmapWidth) {
            currentScale = drawHeight / (float) bitmapHeight;
            translateY = paddingTop;
            translateX = (drawWidth - bitmapWidth * currentScale) / 2 + paddingLeft;
            if (currentScale * bitmapWidth > drawWidth) {
                currentScale = drawWidth / (float) bitmapWidth;
                translateX = paddingLeft;
                translateY = (drawHeight - bitmapHeight * currentScale) / 2 + paddingTop;
            }
        } else {
            // Landscape and square bitmaps are fitted to the padded width and centered
            // vertically, falling back to the padded height if they would be too tall.
            currentScale = drawWidth / (float) bitmapWidth;
            translateX = paddingLeft;
            translateY = (drawHeight - bitmapHeight * currentScale) / 2 + paddingTop;
            if (currentScale * bitmapHeight > drawHeight) {
                currentScale = drawHeight / (float) bitmapHeight;
                translateX = (drawWidth - bitmapWidth * currentScale) / 2 + paddingLeft;
                translateY = paddingTop;
            }
        }

        // Scaling comes first and translation after, so the offsets are in view pixels.
        drawMatrix.setScale(currentScale, currentScale);
        drawMatrix.postTranslate(translateX, translateY);

        setImageMatrix(drawMatrix);
    }

    /**
     * Reports only the snap-back animator; a running fling is not counted.
     */
    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    /**
     * Stays true from animateCropBack until animatingCount reaches zero, so it can outlast the
     * animator itself.
     */
    public boolean isCropAnimating() {
        return touchMode == TOUCH_MODE_CROP_ANIMATE;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // A count below zero is raised back to zero first, so this start always calls startUpdate.
        animatingCount = Math.max(animatingCount, 0);
        if (animatingCount == 0) {
            cropImageView.startUpdate();
        }
        animatingCount += 1;

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // End and cancel both count down; at zero they end the update and leave
        // TOUCH_MODE_CROP_ANIMATE.
        animatingCount -= 1;
        if (animatingCount == 0) {
            touchMode = TOUCH_MODE_NONE;
            cropImageView.endUpdate();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        animatingCount -= 1;
        if (animatingCount == 0) {
            touchMode = TOUCH_MODE_NONE;
            cropImageView.endUpdate();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Each pre call runs before those already set, so a point is flipped first, then scaled about
     * (centerX, centerY), rotated by imageRotate degrees about the pivot and finally translated.
     * currentScale takes imageScale, so scaleCropAt's limit follows this transform.
     */
    public void setImageTransform(boolean flip, float transX, float transY,
                                  float trnasRotatePivotX, float transRotatePivotY, float imageRotate, float centerX, float centerY, float imageScale) {
        currentScale = imageScale;
        drawMatrix.set(new Matrix());
        drawMatrix.preTranslate(transX, transY);
        drawMatrix.preRotate(imageRotate, trnasRotatePivotX, transRotatePivotY);
        drawMatrix.preScale(imageScale, imageScale, centerX, centerY);
        if (flip){
            // The flip maps x to 2 * pivotX - x, mirroring about the vertical line through the
            // rotation pivot; with pivot 100, x 30 goes to 170.
            Matrix flipMatrix = new Matrix();
            flipMatrix.setScale(-1, 1);
            flipMatrix.postTranslate(trnasRotatePivotX * 2, 0);
            drawMatrix.preConcat(flipMatrix);
        }
        setScaleType(ImageView.ScaleType.MATRIX);

        setImageMatrix(drawMatrix);
    }

    /**
     * 移动裁剪区域。<br>
     * 移动的距离受到限制：
     * 方法：如果裁剪区域的中心点被平移到Image外，则移动丢弃。
     * @param dx 正右方向为正方向
     * @param dy 正下方向为正方向
     */
    public void translateCrop(CropMaskForPhoto cropMask, float dx, float dy) {
        cropMask.setCropTableBeforeRotate(null);
        cropMask.clearRotationSnapshot();
        // The rect moves in view pixels and its centre is mapped to 0..1 image coordinates for the
        // bounds test; only if that test passes are its corners turned back into an image quad for
        // the crop table.
        RectF currentShownRect = cropMask.getCropShownRect();
        currentShownRect.left += dx;
        currentShownRect.right += dx;
        currentShownRect.top += dy;
        currentShownRect.bottom += dy;

        float[] pinchPointInShownRect = new float[] { (currentShownRect.left + currentShownRect.right) / 2,
                (currentShownRect.top + currentShownRect.bottom) / 2 };

        float[] pinchPointInImage = new float[2];
        cropImageView.mapToImageNormalized(pinchPointInShownRect, pinchPointInImage, 1);

        Vector2 pinchPointInImageNormalized = new Vector2();
        pinchPointInImageNormalized.x = pinchPointInImage[0];
        pinchPointInImageNormalized.y = pinchPointInImage[1];
        if (CropTable.isPointOutside(pinchPointInImageNormalized))
            return;

        QuadPoints newCornerPoints = cropImageView.toImageQuad(currentShownRect);
        CropTable cropTable = cropMask.getCropTable();
        // 只是移动位置，不改纸角度
        cropTable.setStateKeepFlip(newCornerPoints, cropTable.getAngle(), cropTable.getAspect());
    }

    /**
     * Must run before any touch or crop method, because those use cropMask, which is looked up by
     * id inside the given crop view.
     */
    public void setCropImageView(CropImageViewForPhoto cropImageView) {
        this.cropImageView = cropImageView;
        this.cropMask = cropImageView.findViewById(cropImageView.cropMaskResId);
    }

    /**
     * Stops the fling and the snap-back and clears flingInProgress, so the next ACTION_UP runs its
     * own snap-back.
     */
    public void resetAnimations() {
        if(gestureListener!=null){
            gestureListener.stopFling();
        }
        if (animator != null) {
            animator.cancel();
        }
        flingInProgress = false;
    }
    /**
     * Returns true for every event except an ACTION_DOWN during a snap-back, which is refused so
     * the animation can finish.
     */
    public boolean handleTouch(MotionEvent event) {

        switch (event.getActionMasked()) {
            // single finger operation
            case MotionEvent.ACTION_DOWN:
                if (touchMode == TOUCH_MODE_CROP_ANIMATE) {
                    return false;
                }

                // start one finger translate
                touchMode = TOUCH_MODE_TRANSLATE_CROP;
                lastTouchPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Finger movement since the last event; the crop moves by its negation, so the
                // image appears to follow the finger.
                float dx = event.getX() - lastTouchPoint.x;
                float dy = event.getY() - lastTouchPoint.y;
                lastTouchPoint.set(lastTouchPoint.x + dx, lastTouchPoint.y + dy);
                // continue one finger translate
                if (touchMode == TOUCH_MODE_TRANSLATE_CROP) {
                    if (cropImageView != null) {
                        translateCrop(cropMask, -dx, -dy);
                        cropImageView.applyCurrentScale();
                    }

                    // continue two finger scale
                } else if (touchMode == TOUCH_MODE_PINCH_CROP) {
                    // Spacing of 10 px or less is skipped, keeping the ratio away from tiny
                    // denominators. Spreading from 200 to 220 px gives scale 1.1 with force set;
                    // pinching back gives 200/220 and may be refused by the 0.4 limit.
                    if (getPinchSpacing(event) > 10f) {
                        float newSpacing = getPinchSpacing(event);
                        float scale = newSpacing / lastPinchSpacing;
                        scaleCropAt(cropMask, scale, pinchCenter.x, pinchCenter.y, (newSpacing - lastPinchSpacing) > 0);
                        cropImageView.reapplyCrop();
                        lastPinchSpacing = newSpacing;
                    }
                }
                break;
            // end any edit operations
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the pinch; the remaining finger does not resume a
                // drag until a new ACTION_DOWN.
                touchMode = TOUCH_MODE_NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch starts only when the two fingers are more than 10 px apart.
                lastPinchSpacing = getPinchSpacing(event);
                if (lastPinchSpacing > 10) {
                    computeMidPoint(pinchCenter, event);
                    // start two finger scale
                    touchMode = TOUCH_MODE_PINCH_CROP;
                }
                break;
        }

        // At the end of any gesture the crop snaps back into the image, unless a fling is under
        // way and will do that when it ends.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (!flingInProgress) {
                animateCropBack();
            }
        }
        return true;
    }

    /**
     * Like resetAnimations, but leaves flingInProgress as it is.
     */
    public void cancelAnimations() {
        gestureListener.cancelFling();
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Rotates the current image matrix by angleInc degrees about view point (x, y); currentScale
     * and the crop stay unchanged.
     */
    public void rotateImage(int angleInc, float x, float y) {
        Matrix mat = new Matrix();
        mat.set(getImageMatrix());
        mat.postRotate(angleInc, x, y);
        setImageMatrix(mat);
    }

    /**
     * post queues the setup on the view's message queue, so the measured size is read when it runs
     * rather than at call time.
     */
    public void setBitmapWithCallback(final Bitmap bitmap, final BitmapLoadedListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                setBitmapInternal(bitmap, listener);
            }
        });
    }

    /**
     * Only stores the insets; the next layoutImage applies them.
     */
    public void setCropPadding(float paddingLeft, float paddingTop, float paddingRight, float paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    /**
     * Bitmap size in pixels as floats, zero before any bitmap has been set.
     */
    public float[] getBitmapWidthHeight() {
        return new float[] { bitmapWidth, bitmapHeight };
    }
}
