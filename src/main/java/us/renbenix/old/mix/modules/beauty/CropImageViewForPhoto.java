/*
 * Hosts a zoomable image view and a crop-mask overlay, looked up by ids read from XML attributes,
 * and keeps the image's transform in step with the CropTable that the mask holds. An image arrives
 * either as a bitmap or as a file path that is decoded on a worker thread at a size derived from
 * the screen. Once the image view reports the bitmap is placed, the mask is laid out for the
 * bitmap's aspect and load listeners get onEnd. Touches go to the mask first and then to the
 * image, and startUpdate/endUpdate bracket each claimed gesture so update listeners see one start
 * and one end per outer block. Most rotation, flip and restore requests change the CropTable and
 * push it onto the image, while helper methods convert points between view coordinates, bitmap
 * pixels and coordinates normalized by bitmap width and height.
 */
package us.renbenix.old.mix.modules.beauty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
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

import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import us.renbenix.old.mix.toolkit.utils.UiUtils;
import app.bitmap.EffectBitmapUtils;
import app.bitmap.FloatMath;
import app.logging.AppLogger;
import app.picture.IntSize;
import app.picture.PictureInfo;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import us.renbenix.mix.modules.beauty.CropTable;
import crop.CropUtils;
import us.renbenix.mix.modules.beauty.QuadPoints;
import us.renbenix.pat360.obverio.mix.R;

public class CropImageViewForPhoto extends RelativeLayout implements ImageLoadingListener {
    /**
     * Child view ids read from the CropImageViewNew styleable; both default to 0 when the
     * attribute is absent and are resolved in onFinishInflate.
     */
    public final int srcImageResId;
    public final int cropMaskResId;
    /**
     * Width over height of the bitmap actually placed in the image view, which may be a sampled
     * decode; it stays 0 until a bitmap has been placed and is what the mask layout receives.
     */
    private float bitmapAspect;
    private ImageViewTouchForPhoto imageView;
    private CropMaskForPhoto cropMask;
    /**
     * Picture dimensions. For a file path they come from the file header, with width and height
     * swapped for a 90 or 270 degree EXIF rotation so they describe the upright picture.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Accumulated quarter-turn rotation in degrees, normalized after each turn;
     * setRotationAndScale2Step adds it to the free angle.
     */
    private int rotation90;
    /**
     * Cleared when one side is more than twice the other; nothing in this class sets it back to
     * true.
     */
    private boolean validSize = true;
    /**
     * While false, onTouchEvent consumes every event without acting on it, apart from the
     * ACTION_DOWN animation reset; animateHide clears it and hideRunnable restores it.
     */
    private boolean canUpdate = true;
    /**
     * Free rotation angle taken from PictureInfo in applyPictureInfo or set through
     * setCutRotation.
     */
    public float cutRotation = 0;

    private final DisplayMetrics metrics;
    /**
     * A 10 dp inset handed to both the image view and the mask so they share one content area; the
     * bottom inset also adds the crop_bottom_padding dimension.
     */
    private final float edgePadding;
    private final float edgePaddingX;
    private final float edgePaddingY;
    private final float bottomPadding;
    /**
     * Which child claimed the current gesture on ACTION_DOWN. At most one is set, and both clear
     * on UP or CANCEL, so pointer and move events reach only the owner.
     */
    private boolean touchingCrop;
    private boolean touchingImage;
    private UpdateListener updateListener;
    private LoadListener loadListener;
    /**
     * Nesting count of startUpdate/endUpdate calls; listeners are notified only on the outermost
     * start and end.
     */
    private int updateDepth;

    public CropImageViewForPhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Display metrics of the default display are kept for the sample-size calculation in
        // setImagePath.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        edgePadding = UiUtils.dpToPixel(context, 10f);
        edgePaddingX = edgePadding;
        edgePaddingY = edgePaddingX;
        bottomPadding = context.getResources().getDimension(R.dimen.crop_bottom_padding)
                + UiUtils.dpToPixel(context, 10f);
        // The styled attributes must be recycled once the two ids are read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CropImageViewNew);
        srcImageResId = a.getResourceId(R.styleable.CropImageViewNew_srcImgId, 0);
        cropMaskResId = a.getResourceId(R.styleable.CropImageViewNew_cropMaskId, 0);
        a.recycle();
    }

    private void notifyMove(boolean move) {
        updateListener.onMove(move);
    }

    /**
     * Callback for setImageBitmap once the image view has placed the bitmap. The aspect comes from
     * the bitmap itself, e.g. 1200x800 gives 1.5, and the mask is laid out over the current view
     * size before success is reported. Unlike the file-path load, it does not call initCropState.
     */
    private void onBitmapLoaded(Bitmap bitmap) {
        bitmapAspect = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        cropMask.setupLayout(getWidth(), getHeight(), getResources().getDisplayMetrics(), bitmapAspect);
        if (loadListener != null) {
            loadListener.onEnd(true);
        }
    }

    /**
     * With backUpWHInfo set, the first call stores the current table as the mask's pre-rotation
     * table, and later calls copy that stored table back before setting the angle. Each angle
     * therefore starts from the pre-rotation state instead of stacking on earlier ones, and the
     * result is pushed to the image.
     */
    private void rotateCropTable(float angle, boolean backUpWHInfo) {
        CropTable cropTable = cropMask.getCropTable();
        if (backUpWHInfo) {
            CropTable temp = cropMask.getCropTableBeforeRotate();
            if (temp == null) {
                cropMask.setCropTableBeforeRotate(cropTable);
            } else {
                cropTable.copyFrom(temp);
            }
        }

        cropTable.setAngle(angle);

        applyCropTable(cropTable);
    }

    /**
     * Fits the image to the table. The scale makes the table's top edge length times the bitmap
     * height span the shown crop width: a 600 px crop rect, a top edge of 0.5 and a 2000 px high
     * bitmap give 600 / 1000 = 0.6. The image is turned by the negated table angle around a pivot,
     * and that pivot is moved to the crop rect centre.
     */
    private void applyCropTable(CropTable cropTable) {
        float[] bitmapWidthHeight = imageView.getBitmapWidthHeight();
        RectF newCropRect = cropMask.getCropShownRect();

        // set scale
        float newScale = newCropRect.width() / (cropTable.getTopEdgeLength() * bitmapWidthHeight[1]);

        // set center
        float imageCenterX;
        float imageCenterY;
        float newCenterX;
        float newCenterY;

        {
            QuadPoints quad = cropTable.copyPoints();
            // The pivot is the midpoint of the quad's left edge, between the top-left and
            // bottom-left corners, in normalized coordinates, then scaled to bitmap pixels.
            imageCenterX = 0.5f * (quad.topLeft.x + quad.bottomLeft.x);
            imageCenterY = 0.5f * (quad.topLeft.y + quad.bottomLeft.y);

            imageCenterX *= bitmapWidthHeight[0];
            imageCenterY *= bitmapWidthHeight[1];

            // The translation that carries the pivot onto the crop centre, e.g. a centre of 540
            // and a pivot of 300 give 240.
            newCenterX = newCropRect.centerX() - imageCenterX;
            newCenterY = newCropRect.centerY() - imageCenterY;
        }

        imageView.setImageTransform(cropTable.isFlipped(), newCenterX, newCenterY, imageCenterX, imageCenterY, -cropTable.getAngle(),
                imageCenterX, imageCenterY, newScale);
    }

    /**
     * Both entry points flip through resetCropTables; only this one pushes the result to the
     * image.
     */
    public void resetCropAndUpdate() {
        resetCropTables(true);
    }

    public void resetCrop() {
        resetCropTables(false);
    }

    /**
     * Flips the current crop table and its pre-rotation copy, optionally applying the result to the image.
     */
    public void resetCropTables(boolean applyToImage) {
        // The pre-rotation table is flipped too, so a later restore in rotateCropTable keeps the
        // same mirror state; it is null until the first backed-up rotation.
        cropMask.getCropTable().flip();
        CropTable cropTable = cropMask.getCropTableBeforeRotate();
        if (cropTable != null) {
            cropTable.flip();
        }

        if (applyToImage) {
            applyCropTableToImage();
        }
    }

    public void notifyCenterAnimEnd() {
        if (updateListener != null) {
            updateListener.onCenterAnimEnd();
        }
    }

    public void notifyCenterAnimStart() {
        if (updateListener != null) {
            updateListener.onCenterAnimStart();
        }
    }

    /**
     * Signals that a block of potential updates have finished.
     */
    public void endUpdate() {
        // onEndUpdate fires only when the count returns to zero, so nested start/end pairs produce
        // a single notification.
        --updateDepth;
        if (updateDepth == 0 && updateListener != null) {
            updateListener.onEndUpdate();
        }
    }

    /**
     * Signals that a block of updates has started.
     */
    public void startUpdate() {
        // Clamping first means a count driven negative by extra endUpdate calls is treated as
        // zero, so the next start still notifies.
        updateDepth = Math.max(updateDepth, 0);
        if (updateDepth == 0 && updateListener != null) {
            updateListener.onStartUpdate();
        }
        ++updateDepth;
    }

    public void notifyUpdate(boolean notify) {
        if (updateListener != null) {
            updateListener.onUpdate(notify);
        }
    }

    /**
     * A null or all-zero rect means there is no saved crop, so the current table is applied to the
     * image as it is. Otherwise the quarter turn, cut rectangle, crop frame and mirror state are
     * restored in that order, and the mask is redrawn. The saved free rotation is applied last
     * through setRotationAndScale2Step, which combines it with the rotation90 restored first.
     */
    public void restoreLastState(RectF rectF, PictureInfo pictureInfo) {
        AppLogger.info("CropImageViewForPhoto", "restoreLastState : " + pictureInfo + " rectF: " + rectF);

        if (rectF == null) {
            applyCropTableToImage();
            return;
        }

        if (rectF.left == 0 && rectF.right == 0 && rectF.top == 0 && rectF.bottom == 0) {
            applyCropTableToImage();
            return;
        }

        setRotation90(pictureInfo.getRotateOrientation());
        // The CropTable constructor takes the cut rect in top, left, bottom, right order, followed
        // by the width-to-height ratio.
        CropTable cropTable =
                new CropTable(pictureInfo.getCutRect().top, pictureInfo.getCutRect().left,
                        pictureInfo.getCutRect().bottom, pictureInfo.getCutRect().right, pictureInfo.getWhAspectRatio());

        setCropTable(cropTable);
        restoreCropRect(rectF, pictureInfo.getPicScale());
        // Mirroring is restored by flipping the new table once, without applying it to the image
        // yet; the final rotation step applies it.
        if (pictureInfo.isMirrorH()) {
            resetCrop();
        }
        float rotation = pictureInfo.getCutRotation();
        invalidateCrop();
        setRotationAndScale2Step(rotation);

    }

    public void restoreCropRect(RectF rectF, float scale) {
        cropMask.setCropShapeRect(rectF, scale);
    }

    public void invalidateCrop() {
        cropMask.invalidate();
    }

    /**
     * Each fixed-ratio setter cancels pending fit callbacks, then passes width over height, e.g.
     * 9x16 is 0.5625 and 16x9 is about 1.778.
     */
    public void setAspectSquare() {
        cropMask.cancelFitCallbacks();
        cropMask.setCropRatio(1.0f);
    }

    public void setAspect9x16() {
        cropMask.cancelFitCallbacks();
        cropMask.setCropRatio(0.5625f);
    }

    public void setAspect3x2() {
        cropMask.cancelFitCallbacks();
        cropMask.setCropRatio(1.5f);
    }

    public void setAspect2x3() {
        cropMask.cancelFitCallbacks();
        cropMask.setCropRatio(2f / 3f);
    }

    public void setAspect4x3() {
        cropMask.cancelFitCallbacks();
        cropMask.setCropRatio(4f / 3f);
    }

    public void setAspect3x4() {
        cropMask.cancelFitCallbacks();
        cropMask.setCropRatio(3f / 4f);
    }

    public void setAspect5x4() {
        cropMask.cancelFitCallbacks();
        cropMask.setCropRatio(5f / 4f);
    }

    public void setAspect4x5() {
        cropMask.cancelFitCallbacks();
        cropMask.setCropRatio(4f / 5f);
    }

    public void setAspect7x5() {
        cropMask.cancelFitCallbacks();
        cropMask.setCropRatio(7f / 5f);
    }

    public void setAspect5x7() {
        cropMask.cancelFitCallbacks();
        cropMask.setCropRatio(5f / 7f);
    }

    public void setAspect16x9() {
        cropMask.cancelFitCallbacks();
        cropMask.setCropRatio(16f / 9f);
    }

    /**
     * A free crop has no ratio to pass, so the mask is converted and fitted at once.
     */
    public void setFreeAspect() {
        cropMask.cancelFitCallbacks();
        cropMask.convertToFreeCrop();
        cropMask.fitCropNow();
    }

    /**
     * Passes width over height. The division by 100 cancels out, so 4000 x 3000 gives 1.333.
     */
    public void setAspectFromFrame() {
        cropMask.cancelFitCallbacks();
        float pictureWidth = imageWidth / 100f;
        float pictureHeight = imageHeight / 100f;
        cropMask.setCropRatio(pictureWidth / pictureHeight);
    }

    /**
     * Hides the bottom view and fades this view in from 0.2 to full alpha over 300 ms. Only
     * animateHide's listener sets the bottom view back to full alpha.
     */
    public void animateShow(final View bottomView) {
        bottomView.setAlpha(0);
        setVisibility(View.VISIBLE);
        setAlpha(0.2f);

        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "alpha", 0.2f, 1.0f);
        anim.setDuration(300);
        anim.setInterpolator(new AccelerateInterpolator(2f));
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (loadListener != null) {
                    loadListener.onAnimShow();
                }
            }
        });
        anim.start();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (loadListener != null) {
            loadListener.onEnd(false);
        }
    }

    /**
     * Pushes the mask's current table onto the image with the scale derived from the crop width.
     */
    public void applyCropTableToImage() {
        applyCropTable(cropMask.getCropTable());
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (loadListener != null) {
            loadListener.onStart();
        }
    }

    /**
     * Re-runs the image view layout before reporting success.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        imageView.layoutImage();
        if (loadListener != null) {
            loadListener.onEnd(true);
        }
    }

    /**
     * Same pivot and translation as applyCropTable, but it keeps the image view's current scale
     * instead of deriving one from the crop width, so only position, angle and flip follow the
     * table.
     */
    public void reapplyCrop() {
        CropTable cropTable = cropMask.getCropTable();

        float newAngle = cropTable.getAngle();

        float[] imageWidthHeight = imageView.getBitmapWidthHeight();
        RectF cropFrameRectF = cropMask.getCropShownRect();
        float imageCenterX;
        float imageCenterY;
        float newCenterX;
        float newCenterY;

        {
            QuadPoints quad = cropTable.copyPoints();
            imageCenterX = 0.5f * (quad.topLeft.x + quad.bottomLeft.x);
            imageCenterY = 0.5f * (quad.topLeft.y + quad.bottomLeft.y);
            imageCenterX *= imageWidthHeight[0];
            imageCenterY *= imageWidthHeight[1];
            newCenterX = cropFrameRectF.centerX() - imageCenterX;
            newCenterY = cropFrameRectF.centerY() - imageCenterY;
        }

        imageView.setImageTransform(cropTable.isFlipped(), newCenterX, newCenterY, imageCenterX, imageCenterY,
                -newAngle, imageCenterX, imageCenterY, imageView.getCurrentScale());
    }

    /**
     * A cancel still counts as success when the image view already shows a bitmap that is not
     * recycled; onEnd(false) goes out only when nothing usable is shown, so a listener gets
     * exactly one onEnd.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        boolean isDisplayed = false;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                isDisplayed = true;
                if (loadListener != null) {
                    loadListener.onEnd(true);
                }
            }
        }
        if (loadListener != null && !isDisplayed) {
            loadListener.onEnd(false);
        }
    }

    public void applyCurrentScale() {
        applyCropTableToImage();
    }

    public RectF getCropFrameRect() {
        return cropMask.getCropShownRect();
    }

    /**
     * Size recorded by setImageBitmap or setImagePath, which for a file is the full upright size
     * rather than the sampled bitmap.
     */
    public IntSize getCropPictureSize() {
        return new IntSize(imageWidth, imageHeight);
    }

    public RectF getCropRectF() {
        return CropUtils.getCropRectF(cropMask.getCropTable());
    }

    public float getCropRectScale() {
        return cropMask.getCropRectScale();
    }

    /**
     * Table angle rounded to whole degrees, e.g. 12.5 becomes 13.
     */
    public int getCropRotation() {
        return Math.round(cropMask.getCropTable().getAngle());
    }

    public CropTable getCropTable() {
        return cropMask.getCropTable();
    }

    public Matrix getImageTouchViewMatrix() {
        return imageView.getImageMatrix();
    }

    public int getRotation90() {
        return rotation90;
    }

    /**
     * Reads the aspect stored in the table rather than measuring the bitmap.
     */
    public float getSrcImageAspectRatio() {
        CropTable cropTable = cropMask.getCropTable();

        float imageAspect = cropTable.getAspect();

        return imageAspect;
    }

    public void refreshImage() {
        imageView.clearBitmap();
    }

    /**
     * Maps the rect's four corners through the inverse of the given matrix and divides by the
     * bitmap size. Where the rect lies over the image, this gives quad corners as fractions of the
     * bitmap.
     */
    public QuadPoints toImageQuadWithMatrix(Matrix matrix, RectF imageRelativeCropRect) {
        float[] temp = new float[8];
        final float LEFT = imageRelativeCropRect.left;
        final float TOP = imageRelativeCropRect.top;
        final float RIGHT = imageRelativeCropRect.right;
        final float FOOT = imageRelativeCropRect.bottom;
        float inputPoints[] = {LEFT, TOP, RIGHT, TOP, LEFT, FOOT, RIGHT, FOOT};
        mapPointsNormalized(matrix, inputPoints, temp, 4);
        final QuadPoints quadInfo = new QuadPoints();
        quadInfo.topLeft.x = temp[0];
        quadInfo.topLeft.y = temp[1];
        quadInfo.topRight.x = temp[2];
        quadInfo.topRight.y = temp[3];
        quadInfo.bottomRight.x = temp[4];
        quadInfo.bottomRight.y = temp[5];
        quadInfo.bottomLeft.x = temp[6];
        quadInfo.bottomLeft.y = temp[7];

        return quadInfo;
    }

    /**
     * Same as toImageQuadWithMatrix, but it uses the image view's own matrix, so a view-space crop
     * rect becomes a normalized quad on the bitmap. A rotated image gives a quad that is not
     * axis-aligned.
     */
    public QuadPoints toImageQuad(RectF clientRelativeCropRect) {
        float[] temp = new float[8];
        final float LEFT = clientRelativeCropRect.left;
        final float TOP = clientRelativeCropRect.top;
        final float RIGHT = clientRelativeCropRect.right;
        final float FOOT = clientRelativeCropRect.bottom;
        float inputPoints[] = {LEFT, TOP, RIGHT, TOP, LEFT, FOOT, RIGHT, FOOT};
        mapToImageNormalized(inputPoints, temp, 4);
        final QuadPoints quadInfo = new QuadPoints();
        quadInfo.topLeft.x = temp[0];
        quadInfo.topLeft.y = temp[1];
        quadInfo.topRight.x = temp[2];
        quadInfo.topRight.y = temp[3];
        quadInfo.bottomRight.x = temp[4];
        quadInfo.bottomRight.y = temp[5];
        quadInfo.bottomLeft.x = temp[6];
        quadInfo.bottomLeft.y = temp[7];

        return quadInfo;
    }

    /**
     * Children can be found only after inflation, so the two ids read in the constructor are
     * resolved here. Both children get a back reference and the same padding, and every method
     * that touches imageView or cropMask depends on this having run.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = findViewById(srcImageResId);
        cropMask = findViewById(cropMaskResId);
        imageView.setCropImageView(this);
        cropMask.setCropImageView(this);
        imageView.setCropPadding(edgePadding, edgePaddingY, edgePaddingX, bottomPadding);
        cropMask.setContentPadding(edgePadding, edgePaddingY, edgePaddingX, bottomPadding);

        // Mask movement is relayed to the update listener as onMove.
        cropMask.setOnCropMaskMoveListener(move -> notifyMove(move));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            imageView.resetAnimations();
        }

        if (!canUpdate) {
            return true;
        }

        if (!imageView.isCropAnimating() && !cropMask.isAnimating()) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // The mask gets the first chance, so touches on its frame edit the crop, and
                    // the image gets the gesture only if the mask declines. A claim shows the
                    // thirds grid, cancels pending fits and opens one update block.
                    if (cropMask.onCropTouch(event)) {
                        cropMask.showThirdsGrid();
                        cropMask.cancelFitCallbacks();
                        touchingCrop = true;
                        startUpdate();
                    } else if (imageView.handleTouch(event)) {
                        cropMask.showThirdsGrid();
                        cropMask.cancelFitCallbacks();
                        touchingImage = true;
                        startUpdate();
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Both children see the release so each can end its own gesture state; then
                    // the update block closes and a delayed fit is queued.
                    touchingCrop = false;
                    touchingImage = false;
                    cropMask.fadeOutGrids();
                    cropMask.onCropTouch(event);
                    imageView.handleTouch(event);
                    endUpdate();
                    cropMask.requestFitCropDelayed();
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // Additional pointers go only to the child that owns the gesture, or nowhere
                    // if neither claimed it.
                    if (touchingCrop) {
                        cropMask.onCropTouch(event);
                    } else if (touchingImage) {
                        imageView.handleTouch(event);
                    }
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    if (touchingCrop) {
                        cropMask.onCropTouch(event);
                    } else if (touchingImage) {
                        imageView.handleTouch(event);
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Forward the move to whichever target took the gesture.
                    if (touchingCrop) {
                        // Each forwarded move also reports onUpdate(true).
                        cropMask.onCropTouch(event);
                        if (updateListener != null) {
                            notifyUpdate(true);
                        }
                    } else if (touchingImage) {
                        imageView.handleTouch(event);
                        if (updateListener != null) {
                            notifyUpdate(true);
                        }
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Fades to 0.2 alpha and disables touch handling at once. On end or cancel it restores the
     * bottom view, clears the image bitmap and posts hideRunnable, which hides this view and
     * re-enables updates once it runs from the message queue.
     */
    public void animateHide(final View bottomView) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.2f);
        anim.setDuration(300);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                bottomView.setAlpha(1);
                refreshImage();
                post(hideRunnable);
                if (loadListener != null) {
                    loadListener.onAnimHide();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                bottomView.setAlpha(1);
                refreshImage();
                post(hideRunnable);
                if (loadListener != null) {
                    loadListener.onAnimHide();
                }
            }
        });
        setCanUpdate(false);
        anim.start();
    }

    private Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {
            setVisibility(View.GONE);
            setCanUpdate(true);
        }
    };

    /**
     * Resets the image and the crop mask to their initial layout, keeping the cut rotation of the given info.
     */
    public void applyPictureInfo(PictureInfo pictureInfo) {
        imageView.cancelAnimations();
        cropMask.cancelFitCallbacks();

        // A null info leaves cutRotation unchanged.
        if (pictureInfo != null) {
            cutRotation = pictureInfo.getCutRotation();
        }
        // Quarter turns are dropped, and the mask is laid out with the last known bitmap aspect
        // before the table and crop state are reinitialized.
        rotation90 = 0;
        imageView.layoutImage();
        cropMask.setupLayout(getWidth(), getHeight(), getResources().getDisplayMetrics(), bitmapAspect);
        cropMask.initCropTable();
        cropMask.initCropState(0);
    }

    public boolean isImageZoomed() {
        return imageView.isAnimating();
    }

    public void setCanUpdate(boolean update) {
        canUpdate = update;
    }

    public void setCropTable(CropTable cropTable) {
        cropMask.setCropTable(cropTable);
    }

    public void setCutRotation(float cutAngle) {
        cutRotation = cutAngle;
    }

    /**
     * Records the full bitmap size and flags an aspect beyond 2:1, e.g. 3000x1000 gives 3.0, so
     * validSize becomes false. onEnd is left to onBitmapLoaded through the image view callback.
     */
    public void setImageBitmap(final Bitmap bitmap) {
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();

        if (imageWidth / (float) imageHeight > 2.0f || imageHeight / (float) imageWidth > 2.0f) {
            validSize = false;
        }
        imageView.setBitmapWithCallback(bitmap, () -> CropImageViewForPhoto.this.onBitmapLoaded(bitmap));

        if (loadListener != null) {
            loadListener.onStart();
        }
    }

    public void setImagePath(final String path) {
        ExecutorService pool = Executors.newSingleThreadExecutor();

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path.replaceFirst("file:/", ""), options);

        int exifRotation = EffectBitmapUtils.readExifRotation(path.replaceFirst("file:/", ""));
        // A 4000x3000 file tagged 90 degrees is recorded as 3000 wide and 4000 high.
        if (exifRotation == 90 || exifRotation == 270) {
            imageHeight = options.outWidth;
            imageWidth = options.outHeight;
        } else {
            imageWidth = options.outWidth;
            imageHeight = options.outHeight;
        }

        if (imageWidth / (float) imageHeight > 2.0f || imageHeight / (float) imageWidth > 2.0f) {
            validSize = false;
        }

        // The task runs on a new single-thread executor that is shut down right after submission;
        // shutdown lets the queued task finish, after which the executor ends.
        AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... params) {
                String filePath = path.replaceFirst("file:/", "");
                File file = new File(filePath);
                if (!file.exists()) {
                    return null;
                } else {
                    int sample;
                    // The target is the screen's short side times the image's long-to-short ratio,
                    // capped at the image's long side and at twice the screen's short side. With a
                    // 1080 px short side and a 4000x3000 image, 1080 * 4000 / 3000 = 1440, which
                    // is below 4000 and 2160, so 1440 is passed to decodeScaled.
                    int min = Math.min(CropImageViewForPhoto.this.metrics.widthPixels, CropImageViewForPhoto.this.metrics.heightPixels);
                    float ratio = (float) min * (Math.max(options.outWidth, options.outHeight))
                            / (float) (Math.min(options.outWidth, options.outHeight));
                    sample = Math.round(ratio);
                    sample = sample > Math.max(options.outWidth, options.outHeight) ? Math.max(options.outWidth, options.outHeight)
                            : sample;
                    sample = sample > 2 * min ? 2 * min : sample;
                    return EffectBitmapUtils.decodeScaled(path.replaceFirst("file:/", ""), sample);
                }
            }

            @Override
            protected void onPostExecute(final Bitmap result) {
                // A null result, such as for a missing file, is reported as failure and nothing is
                // placed.
                if (result == null) {
                    if (loadListener != null) {
                        loadListener.onEnd(false);
                    }
                    return;
                }

                imageView.setBitmapWithCallback(result, new ImageViewTouchForPhoto.BitmapLoadedListener() {
                    @Override
                    public void onBitmapLoaded() {
                        // Unlike setImageBitmap, this path also calls initCropState(0) after
                        // laying out the mask.
                        bitmapAspect = (float) result.getWidth() / (float) result.getHeight();
                        cropMask.setupLayout(getWidth(), getHeight(), getResources().getDisplayMetrics(), bitmapAspect);
                        cropMask.initCropState(0.0f);

                        if (loadListener != null) {
                            loadListener.onEnd(true);
                        }
                    }
                });
            }

        };
        task.executeOnExecutor(pool);
        pool.shutdown();

        // onStart is sent from the caller's thread right after the task is queued.
        if (loadListener != null) {
            loadListener.onStart();
        }
    }

    public void setOnLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setOnUpdateListener(UpdateListener listener) {
        updateListener = listener;
    }

    public void setPhotoRotation(boolean change) {
        cropMask.setPhotoRotation(change);
    }

    public void setRotation90(int overlayRotation) {
        rotation90 = overlayRotation;
    }

    /**
     * Combines a free angle with the quarter turns: the angle is negated and rotation90 added,
     * e.g. a 10 degree cut with rotation90 of 90 gives 80 before normalization. The backed-up path
     * in rotateCropTable then applies this angle to the pre-rotation table and pushes the result
     * to the image.
     */
    public void setRotationAndScale2Step(float angleDegrees) {
        cropMask.clearRotationSnapshot();

        angleDegrees = -angleDegrees + rotation90;
        angleDegrees = FloatMath.normalizeDegrees(angleDegrees);

        // apply rotation
        rotateCropTable(angleDegrees, true);
    }

    /**
     * Turning left subtracts 90 from rotation90 while the image turns by +90; turning right does
     * the opposite. The crop shape is reset and the image turns around the centre of the shown
     * crop frame. The table is then rebuilt from the crop rect in image space, with its angle
     * moved by the opposite of ANGLE, its flip kept, and a fit requested.
     */
    public void setRotationAndScale90(boolean rotateLeft) {
        cropMask.cancelFitCallbacks();
        final int ANGLE = (rotateLeft ? 90 : -90);

        if (rotateLeft) {
            rotation90 = rotation90 - 90;
        } else {
            rotation90 = rotation90 + 90;
        }
        rotation90 = FloatMath.normalizeDegreesInt(rotation90);
        cropMask.resetCropShape();

        // Rotate the image around the center of the shown crop frame.
        RectF clientCropRect = cropMask.getCropShownRect();
        float[] clientRotationAnchor = new float[2];
        clientRotationAnchor[0] = (clientCropRect.left + clientCropRect.right) / 2f;
        clientRotationAnchor[1] = (clientCropRect.top + clientCropRect.bottom) / 2f;

        imageView.rotateImage(ANGLE, clientRotationAnchor[0], clientRotationAnchor[1]);

        CropTable cropTable = cropMask.getCropTable();
        cropTable.setStateKeepFlip(cropMask.getCropRectInImageSpace(),
                FloatMath.normalizeDegrees(cropTable.getAngle() - ANGLE), cropTable.getAspect());

        cropMask.requestFitCrop();
    }

    /**
     * Inverts the image view's matrix so view coordinates become bitmap pixels. If the matrix
     * cannot be inverted, invert returns false and the new identity matrix is used as is.
     */
    public void mapPointsToImage(final float[] inputPoints, final float[] outputPoints, int pointCount) {
        Matrix viewMatrixInverse = imageView.getImageMatrix();
        Matrix imageMatrixInverse = new Matrix();
        viewMatrixInverse.invert(imageMatrixInverse);

        imageMatrixInverse.mapPoints(outputPoints, 0, inputPoints, 0, pointCount);
    }

    /**
     * Same inversion as mapPointsToImage, for a caller-supplied matrix.
     */
    public void mapPointsInverse(final Matrix matrixInput, final float[] inputPoints, final float[] outputPoints,
                                        int pointCount) {
        Matrix matrix = new Matrix();
        matrixInput.invert(matrix);
        matrix.mapPoints(outputPoints, 0, inputPoints, 0, pointCount);
    }

    /**
     * Divides by bitmap width and height so each point becomes a fraction of the bitmap, e.g. x =
     * 500 on a 2000 px wide bitmap becomes 0.25.
     */
    public void mapToImageNormalized(final float[] inputPoints, final float[] outputPoints, int pointCount) {
        mapPointsToImage(inputPoints, outputPoints, pointCount);
        float[] imageWidthHeight = imageView.getBitmapWidthHeight();
        for (int i = 0; i < pointCount; ++i) {
            outputPoints[2 * i] = outputPoints[2 * i] / imageWidthHeight[0];
            outputPoints[1 + 2 * i] = outputPoints[1 + 2 * i] / imageWidthHeight[1];
        }
    }

    public void mapPointsNormalized(final Matrix matrix, final float[] inputPoints, final float[] outputPoints,
                                           int pointCount) {
        mapPointsInverse(matrix, inputPoints, outputPoints, pointCount);
        float[] imageWidthHeight = imageView.getBitmapWidthHeight();
        for (int i = 0; i < pointCount; ++i) {
            outputPoints[2 * i] = outputPoints[2 * i] / imageWidthHeight[0];
            outputPoints[1 + 2 * i] = outputPoints[1 + 2 * i] / imageWidthHeight[1];
        }
    }

    public void mapPointsToView(float[] inputPoints, float[] outputPoints, int pointCount) {
        imageView.getImageMatrix().mapPoints(outputPoints, 0, inputPoints, 0, pointCount);
    }

    /**
     * Reverse of mapToImageNormalized: fractions are scaled back to bitmap pixels, then sent
     * through the forward image matrix into view coordinates.
     */
    public void mapNormalizedToView(float[] inputPoints, float[] outputPoints, int pointCount) {
        float[] imagePoints = new float[pointCount * 2];
        float[] imageWidthHeight = imageView.getBitmapWidthHeight();
        for (int i = 0; i < pointCount; ++i) {
            imagePoints[2 * i] = inputPoints[2 * i] * imageWidthHeight[0];
            imagePoints[1 + 2 * i] = inputPoints[1 + 2 * i] * imageWidthHeight[1];
        }
        mapPointsToView(imagePoints, outputPoints, pointCount);
    }

    /**
     * Receives gesture progress from onTouchEvent and mask moves; onStartUpdate and onEndUpdate
     * pair up through the updateDepth count.
     */
    public interface UpdateListener {
        void onUpdate(boolean needApply);

        /**
         * Fed by the mask's move listener registered in onFinishInflate.
         */
        void onMove(boolean needApply);

        /**
         * Invoked just before an update starts.
         */
        void onStartUpdate();

        /**
         * Invoked when a block of updates ends.
         */
        void onEndUpdate();

        void onCenterAnimEnd();

        void onCenterAnimStart();
    }

    /**
     * onStart and onEnd bracket a load from a bitmap, a file path or the image-loader callbacks;
     * onAnimShow and onAnimHide follow the alpha animations.
     */
    public interface LoadListener {
        /**
         * Invoked when a load operation begins.
         */
        void onStart();

        /**
         * Invoked when the image loads or load task fails.
         *
         * @param success True if image loaded successfully.
         */
        void onEnd(boolean success);

        void onAnimShow();

        void onAnimHide();

    }
}
