/*
 * Draws a crop frame over a photo and lets the user resize it by dragging its corners and edges.
 * The frame is a dimmed mask, a border, handle bitmaps and an optional grid. onCropTouch picks a
 * drag mode on ACTION_DOWN and sends each move to the current CropShape, either FreeCropShape or
 * RatioCropShape. A drag edits cropRect in view coordinates and maps it into image space through
 * cropImageView. The step is undone if any mapped point falls outside, and otherwise written into
 * the shared cropTable. fitCropWithDuration re-centres the frame inside the padded area and scales
 * cropTable along with it. setCropImageView must be called before setupLayout, and setupLayout
 * before any shape is built, because shapes read imageBounds and handleSample.
 */
package us.renbenix.old.mix.modules.beauty;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatImageView;

import us.renbenix.mix.modules.beauty.CropTable;
import us.renbenix.mix.modules.beauty.QuadPoints;
import us.renbenix.pat360.obverio.mix.R;

/**
 * The inner CropShape classes are non-static and read and write this view's fields directly
 * (padding, minCropSize, touchDownX/Y, cropTable and the handle rects), so how a shape behaves
 * depends on this instance's current layout state.
 */
public class CropMaskForPhoto extends AppCompatImageView {
    /**
     * borderPaint draws the 1 px frame outline, highlightPaint the 6 px line on the edge being
     * dragged, gridPaint the grid lines whose alpha the Scroller fades, maskPaint the dim fill
     * outside the frame, and bitmapPaint the handle bitmaps.
     */
    private final Paint borderPaint = new Paint();
    private final Paint highlightPaint = new Paint();
    private final Paint gridPaint = new Paint();
    private final Paint maskPaint = new Paint();
    private final Paint textPaint = new Paint();
    private final Paint bitmapPaint = new Paint();
    /**
     * Corner hit areas for ACTION_DOWN, which also set where the corner bitmaps are drawn.
     * updateHandles recomputes them from cropRect and the handleSample size.
     */
    private final RectF leftTopCornerRect = new RectF();
    private final RectF rightTopCornerRect = new RectF();
    private final RectF leftBottomCornerRect = new RectF();
    private final RectF rightBottomCornerRect = new RectF();
    /**
     * These rects only position the edge handle bitmaps. Edge touches are hit-tested against the
     * side rects (topSideRect and the others) instead.
     */
    private final RectF topHandleRect = new RectF();
    private final RectF bottomHandleRect = new RectF();
    private final RectF leftHandleRect = new RectF();
    private final RectF rightHandleRect = new RectF();
    /**
     * The value -1 means no secondary pointer position is stored. ACTION_POINTER_UP sets these and
     * the next ACTION_MOVE consumes them.
     */
    private float pendingTouchX = -1;
    private float pendingTouchY = -1;
    /**
     * Smallest allowed crop width or height in pixels, set to 80 dp in setupLayout. Every
     * shrinking drag clamps to it or rejects the step.
     */
    private float minCropSize;
    /**
     * Passed as the scale argument whenever a new CropTable is built in initCropState or
     * initCropTable.
     */
    private float tableScale;
    /**
     * Position of the last processed touch event, not only the original down point.
     * recordTouchAndUpdate overwrites it after each drag step, so every offset is a per-event
     * delta.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Only one of these flags is set per gesture, because ACTION_DOWN returns after the first
     * matching area. ACTION_UP clears all of them.
     */
    private boolean leftTopDragging;
    private boolean rightTopDragging;
    private boolean leftBottomDragging;
    private boolean rightBottomDragging;
    private boolean topDragging;
    private boolean rightDragging;
    private boolean bottomDragging;
    private boolean leftDragging;
    /**
     * Current shape. applyCropRatio, convertToFreeCrop, initCropState and initCropTable replace
     * it.
     */
    private CropShape cropShape;
    /**
     * View size from setupLayout. It is used only to size the dim mask in drawOverlay.
     */
    private float viewWidth;
    private float viewHeight;
    /**
     * Crop state in image space. Every accepted drag step overwrites it with the mapped quad via
     * setStateKeepFlip.
     */
    private CropTable cropTable;
    /**
     * Copy taken by setCropTableBeforeRotate. It is kept until it is cleared by passing null.
     */
    private CropTable cropTableBeforeRotate;
    /**
     * View-space position of the photo. It is obtained in setupLayout by mapping the normalized
     * corners (0,0) and (1,1) through cropImageView.
     */
    private float photoLeft;
    private float photoTop;
    private float photoRight;
    private float photoBottom;
    private float photoWidth;
    private float photoHeight;
    /**
     * drawOverlay draws at most one grid, and the thirds grid wins if both flags are set.
     * showThirdsGrid and setPhotoRotation(true) each clear the other flag.
     */
    private boolean showThirdsGrid;
    private boolean showRotationGrid;
    /**
     * True from the start of animateCropRectTo's animator until it ends or is cancelled.
     */
    private boolean animating;
    /**
     * Tells CropTable.applyDrag which part is being dragged while a fit rescales the table. It is
     * reset to idle when an instant or animated fit finishes.
     */
    private CropTable.DragPlace dragPlace = CropTable.DragPlace.idle;
    /**
     * Multiplier applied to handleRadius when edges are hit-tested. The value 10 widens each side
     * area by ten times the radius.
     */
    int handleTouchScale = 10;
    /**
     * Upper bound passed to CropTable.calcScale: 3 × screen height / shorter photo side, computed
     * in setupLayout.
     */
    private float imageMaxScale;
    /**
     * Set by the first applyCropRatio call. Later ratio changes are then derived from the same
     * saved rect and matrix until ACTION_MOVE or resetCropShape clears it.
     */
    private RotationSnapshot rotationSnapshot;
    /**
     * Insets inside the view that the crop frame must stay within. Growing drags clamp or reject
     * at getWidth()/getHeight() minus these.
     */
    private float paddingLeft;
    private float paddingRight;
    private float paddingTop;
    private float paddingBottom;
    /**
     * Non-null only while a grid fade runs. Its X value goes from 0 to 255 over 200 ms and is read
     * as alpha in drawOverlay.
     */
    private Scroller scroller;
    /**
     * 0 means no fade, 1 fades the grid in and 2 fades it out. A finished fade-out also hides both
     * grids.
     */
    private int animMode = 0;
    /**
     * Message what == 1 runs an auto-duration fit on the looper of the thread that built this
     * view. requestFitCrop and requestFitCropDelayed post it, while cancelFitCallbacks and
     * setPhotoRotation(true) remove it.
     */
    private final Handler fitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages with any other value of what are ignored.
            if (msg.what == 1) {
                fitCropWithDuration(-1);
            }
        }
    };
    /**
     * Edge hit areas. They stay null until a shape constructor allocates them, and until then
     * ACTION_DOWN and updateHandles skip edges.
     */
    private RectF topSideRect;
    private RectF rightSideRect;
    private RectF bottomSideRect;
    private RectF leftSideRect;
    /**
     * Source of the view-to-image mappings and receiver of applyCropTableToImage. It must be set
     * before setupLayout or any drag.
     */
    private CropImageViewForPhoto cropImageView;
    private OnCropMoveListener moveListener;
    /**
     * Photo bounds copied in setupLayout. The no-argument FreeCropShape constructor starts the
     * frame at exactly this rect.
     */
    private RectF imageBounds;

    /**
     * Handle bitmaps. The constructor decodes and rescales them to dp-based sizes.
     */
    private Bitmap topLeftCornerBitmap;
    private Bitmap bottomLeftCornerBitmap;
    private Bitmap topRightCornerBitmap;
    private Bitmap bottomRightCornerBitmap;
    private Bitmap topEdgeHandleBitmap;
    private Bitmap bottomEdgeHandleBitmap;
    private Bitmap leftEdgeHandleBitmap;
    private Bitmap rightEdgeHandleBitmap;
    /**
     * Set to the top-left corner bitmap in setupLayout. Its width and height size every corner and
     * side hit rect, so updateHandles cannot run before setupLayout.
     */
    private Bitmap handleSample;
    /**
     * Base touch slop for edge hit-testing, taken from a dimension resource and multiplied by
     * handleTouchScale.
     */
    int handleRadius;

    public CropMaskForPhoto(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Paints are set up once here. Only gridPaint's alpha and color change later, during grid
        // fades.
        borderPaint.setColor(getResources().getColor(R.color.crop_mask));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1);

        highlightPaint.setColor(Color.WHITE);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(6);

        gridPaint.setColor(Color.WHITE);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1);

        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(30);

        handleRadius = getResources().getDimensionPixelSize(R.dimen.circle_radius);

        // Alpha 200 of 255 leaves the photo outside the frame visible but dimmed.
        maskPaint.setColor(Color.argb(200, 33, 33, 33));
        maskPaint.setStyle(Paint.Style.FILL);

        // 四个角
        topLeftCornerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_crop_top_left);
        // Each corner bitmap is replaced by a 10×10 dp copy. dpToPx rounds up, so at density 2.75
        // each side becomes 28 px.
        topLeftCornerBitmap = scaleBitmap(topLeftCornerBitmap, 10, 10);
        bottomLeftCornerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_crop_bottom_left);
        bottomLeftCornerBitmap = scaleBitmap(bottomLeftCornerBitmap, 10, 10);
        topRightCornerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_crop_top_right);
        topRightCornerBitmap = scaleBitmap(topRightCornerBitmap, 10, 10);
        bottomRightCornerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_crop_bottom_right);
        bottomRightCornerBitmap = scaleBitmap(bottomRightCornerBitmap, 10, 10);
        // 四条边
        topEdgeHandleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_crop_top_bottom);
        // Horizontal edge handles are 13×3 dp and vertical ones 3×13 dp. The top and bottom
        // handles decode the same resource into separate bitmaps.
        topEdgeHandleBitmap = scaleBitmap(topEdgeHandleBitmap, 13, 3);
        bottomEdgeHandleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_crop_top_bottom);
        bottomEdgeHandleBitmap = scaleBitmap(bottomEdgeHandleBitmap, 13, 3);
        leftEdgeHandleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_crop_left_right);
        leftEdgeHandleBitmap = scaleBitmap(leftEdgeHandleBitmap, 3, 13);
        rightEdgeHandleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_crop_left_right);
        rightEdgeHandleBitmap = scaleBitmap(rightEdgeHandleBitmap, 3, 13);
    }

    /**
     * Animate crop rect frame and table scale together.
     */
    private void animateCropRectFrame(
            final float startLeft, final float dLeft,
            final float startRight, final float dRight,
            final float startTop, final float dTop,
            final float startBottom, final float dBottom,
            final boolean scaling, final CropTable startTable,
            final float scale,
            final ValueAnimator va) {
        // The animated value k runs linearly from 0 to 1, and each edge moves the fraction k of
        // its total delta from the captured start. Example: startLeft 100 and dLeft 40 at k 0.5
        // give left 120.
        float k = (Float) va.getAnimatedValue();
        cropShape.cropRect.left = startLeft + dLeft * k;
        cropShape.cropRect.right = startRight + dRight * k;
        cropShape.cropRect.top = startTop + dTop * k;
        cropShape.cropRect.bottom = startBottom + dBottom * k;
        cropShape.updateHandles();

        // Scale is applied to the start table, never the current one, so frames do not compound.
        // It runs from 1 to the final scale: with scale 1.5 at k 0.5 the factor is 1.25.
        if (scaling) {
            CropTable tableTemp = CropTable.applyDrag(startTable, dragPlace, 1f + (scale - 1f) * k);
            cropTable.copyFrom(tableTemp);
        }
        postInvalidate();
        // Pushes the updated table to the image view each frame so the photo follows the frame.
        if (cropImageView != null) cropImageView.applyCropTableToImage();
    }

    /** Compute crop rect that fits width with given ratio. */
    private void computeFitRectByWidth(float ratio, RectF out) {
        // The ratio is height/width. The rect first spans the padded width and is centred
        // vertically, and it falls back to full padded height if that is too tall. Example:
        // 1080×1920 view, no padding, ratio 0.75 gives width 1080, height 810 and top (1920-810)/2
        // = 555.
        float availWidth = getWidth() - paddingLeft - paddingRight;
        float availHeight = getHeight() - paddingBottom - paddingTop;
        out.left = paddingLeft;
        out.right = getWidth() - paddingRight;
        float h = (out.right - out.left) * ratio;
        out.top = paddingTop + (availHeight - h) / 2;
        out.bottom = out.top + h;
        // Example of the fallback: a 1000×1000 area with ratio 2 gives h 2000, which exceeds 1000,
        // so w = 1000/2 = 500, left = 250 and the height fills the area.
        if (h > availHeight) {
            float w = availHeight / ratio;
            out.top = paddingTop;
            out.bottom = paddingTop + availHeight;
            out.left = paddingLeft + (availWidth - w) / 2;
            out.right = out.left + w;
        }
    }

    /** Compute crop rect that fits height with given ratio. */
    private void computeFitRectByHeight(float ratio, RectF out) {
        // Mirror of computeFitRectByWidth, starting from full padded height. Example: 1080×1920
        // with no padding and ratio 2 gives w 960 and left (1080-960)/2 = 60.
        float availWidth = getWidth() - paddingLeft - paddingRight;
        float availHeight = getHeight() - paddingBottom - paddingTop;
        out.top = paddingTop;
        out.bottom = getHeight() - paddingBottom;
        float w = (out.bottom - out.top) / ratio;
        out.left = paddingLeft + (availWidth - w) / 2;
        out.right = out.left + w;
        if (w > availWidth) {
            float h = availWidth * ratio;
            out.left = paddingLeft;
            out.right = paddingLeft + availWidth;
            out.top = paddingTop + (availHeight - h) / 2;
            out.bottom = out.top + h;
        }
    }

    /**
     * Animate crop rect to target bounds.
     * @param left target left in screen coords
     * @param top target top in screen coords
     * @param right target right in screen coords
     * @param bottom target bottom in screen coords
     * @param duration duration ms, 0 for instant, -1 for auto
     */
    private void animateCropRectTo(float left, float top, float right, float bottom, long duration) {
        // Deltas are target minus current edge. When all four are zero the method returns at once,
        // leaving dragPlace and the table untouched.
        float dLeft = left - cropShape.cropRect.left;
        float dRight = right - cropShape.cropRect.right;
        float dTop = top - cropShape.cropRect.top;
        float dBottom = bottom - cropShape.cropRect.bottom;
        if (dLeft == 0 && dRight == 0 && dTop == 0 && dBottom == 0) return;

        // Scale the table must take for the frame to reach the target size, computed from the
        // target width and height by CropTable.calcScale. Differences within 1e-6 of 1 count as no
        // scaling.
        float scale = computeTableScale(cropTable, right - left, bottom - top);
        boolean needScale = Math.abs(scale - 1f) > 1e-6;
        // Snapshot of the table before any change. Both paths scale this copy, so the result does
        // not depend on frame count.
        CropTable tableStart = new CropTable(cropTable);

        // Duration 0 applies the target rect and the scaled table in one step, with no animator
        // and no center-animation notifications.
        if (duration == 0) {
            cropShape.cropRect.left = left;
            cropShape.cropRect.right = right;
            cropShape.cropRect.top = top;
            cropShape.cropRect.bottom = bottom;
            cropShape.updateHandles();
            if (needScale) {
                CropTable tableTemp = CropTable.applyDrag(tableStart, dragPlace, scale);
                cropTable.copyFrom(tableTemp);
            }
            postInvalidate();
            if (cropImageView != null) cropImageView.applyCropTableToImage();
            dragPlace = CropTable.DragPlace.idle;
            return;
        }

        // The animated path calls cropImageView without a null check, so cropImageView must be set
        // before any non-instant fit.
        cropImageView.notifyCenterAnimStart();
        animating = true;
        boolean scaling = needScale;

        // Auto duration: the largest edge move, as a fraction of half the padded width (for left
        // and right) or half the padded height (for top and bottom), times 250 ms, clamped to
        // 100–250 ms. Example: a padded height of 1600 and dTop 400 give 400/800 = 0.5, which is
        // 125 ms.
        if (duration == -1) {
            float distMax;
            float maxDistPx = (getHeight() - paddingTop - paddingBottom) / 2.0f;
            float maxDistPx2 = (getWidth() - paddingLeft - paddingRight) / 2.0f;
            distMax = Math.abs(dLeft) / maxDistPx2;
            if (distMax < Math.abs(dRight) / maxDistPx2) distMax = Math.abs(dRight) / maxDistPx2;
            if (distMax < Math.abs(dTop) / maxDistPx) distMax = Math.abs(dTop) / maxDistPx;
            if (distMax < Math.abs(dBottom) / maxDistPx) distMax = Math.abs(dBottom) / maxDistPx;
            long dur = (long) (250 * distMax);
            duration = dur < 100 ? 100 : (dur > 250 ? 250 : dur);
        }

        // Start edges are captured as finals because the update lambda runs later, after cropRect
        // has already changed.
        final float startLeft = cropShape.cropRect.left;
        final float startRight = cropShape.cropRect.right;
        final float startTop = cropShape.cropRect.top;
        final float startBottom = cropShape.cropRect.bottom;
        final float fscale = scale;

        ValueAnimator va = ValueAnimator.ofFloat(0, 1);
        va.setDuration(duration);
        va.addUpdateListener(va1 -> animateCropRectFrame(startLeft, dLeft, startRight, dRight, startTop, dTop, startBottom, dBottom, scaling, tableStart, fscale, va1));
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // End and cancel both clear the flag, reset dragPlace and notify the image view,
                // so a cancelled fit leaves the same state as a finished one.
                animating = false;
                dragPlace = CropTable.DragPlace.idle;
                cropImageView.notifyCenterAnimEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
                dragPlace = CropTable.DragPlace.idle;
                cropImageView.notifyCenterAnimEnd();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        // Linear timing keeps edge motion and table scale in step, since both use the same k.
        va.setInterpolator(new LinearInterpolator());
        va.start();
    }

    private float computeTableScale(CropTable table, float newWidth, float newHeight) {
        // Delegates to CropTable.calcScale with the limits from setupLayout: imageMaxScale and the
        // photo's view size.
        return CropTable.calcScale(table, newWidth, newHeight, imageMaxScale, photoWidth, photoHeight);
    }

    /** Check if point (x, y) lies within the given rect expanded by handleRadius * scale on every side. */
    private Boolean isPointNearRect(RectF rect, float x, float y, int scale) {
        // Degenerate or inverted rects never match. Otherwise the rect is grown by handleRadius ×
        // scale on all four sides before the inclusive bounds test.
        if (rect.left >= rect.right || rect.top >= rect.bottom) return false;
        return (x >= rect.left - handleRadius * scale &&
                x <= rect.right + handleRadius * scale &&
                y >= rect.top - handleRadius * scale &&
                y <= rect.bottom + handleRadius * scale);
    }

    private void drawBitmapAtRect(Bitmap bitmap, RectF rect, Canvas canvas) {
        // The bitmap is drawn at its own size with its top-left at the rect's top-left. The rect's
        // right and bottom are not used.
        canvas.drawBitmap(bitmap, rect.left, rect.top, bitmapPaint);
    }

    private float getRectCenterX(RectF rect) {
        // These helpers return 0 for a null rect instead of throwing.
        return rect == null ? 0 : (rect.right + rect.left) / 2;
    }

    private float getRectCenterY(RectF rect) {
        return rect == null ? 0 : (rect.bottom + rect.top) / 2;
    }

    private float getRectHeight(RectF rect) {
        return rect == null ? 0 : rect.bottom - rect.top;
    }

    private float getRectWidth(RectF rect) {
        return rect == null ? 0 : rect.right - rect.left;
    }

    private void applyCropRatio(float r) {
        // Fits the current frame instantly first, so the rect saved below is already centred in
        // the padded area.
        fitCropWithDuration(0);
        RectF rect = new RectF();
        // Portrait photos (width/height < 1) get a screen frame of ratio r fitted by width, others
        // by height. r is height/width throughout.
        if (photoWidth / photoHeight < 1) {
            computeFitRectByWidth(r, rect);
        } else {
            computeFitRectByHeight(r, rect);
        }

        // Only the first call saves the rect and a copy of the image matrix. Repeated ratio
        // changes then start from that same state instead of from the previous ratio's result.
        if (rotationSnapshot == null) {
            rotationSnapshot = new RotationSnapshot();
            rotationSnapshot.savedRect = cropShape.cropRect;
            rotationSnapshot.savedMatrix = new Matrix(cropImageView.getImageTouchViewMatrix());
        }

        // Builds a rect of ratio r on the saved rect's centre whose longer side equals the saved
        // rect's longer side. Example: saved 600×400 with r 0.5 gives 600×300, and with r 2 gives
        // 300×600.
        RectF old = new RectF(rotationSnapshot.savedRect);
        float cx = old.centerX();
        float cy = old.centerY();
        float edge = Math.max(old.width(), old.height());
        float h;
        float w;
        if (r > 1) {
            w = edge / r;
            h = edge;
        } else {
            w = edge;
            h = edge * r;
        }
        old.left = cx - w / 2;
        old.right = old.left + w;
        old.top = cy - h / 2;
        old.bottom = old.top + h;

        // The image region is taken from this derived rect under the saved matrix, not from the
        // new screen frame. It is stored with the current angle and aspect, keeping flip, then
        // clamped by clampToBounds.
        QuadPoints oldQuad = cropImageView.toImageQuadWithMatrix(rotationSnapshot.savedMatrix, old);
        cropTable.setStateKeepFlip(oldQuad, cropTable.getAngle(), cropTable.getAspect());
        cropTable.clampToBounds();

        // The new shape copies the fitted screen rect and allocates side rects, so edges become
        // draggable. The table is then pushed to the image view.
        cropShape = new RatioCropShape(rect, r);
        setCropTableBeforeRotate(null);
        cropImageView.applyCropTableToImage();
    }

    /**
     * Main touch handler for crop mask.
     */
    public boolean onCropTouch(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Determine which area was touched and start the corresponding drag mode.
                float x = e.getX();
                float y = e.getY();
                touchDownX = e.getX();
                touchDownY = e.getY();
                // Corners are tested with exact contains before the widened edge areas. An edge
                // area grown by ten times handleRadius would otherwise capture touches on the
                // corners.
                if (leftTopCornerRect.contains(x, y)) {
                    leftTopDragging = true;
                    dragPlace = CropTable.DragPlace.leftTopPoint;
                    return true;
                }
                if (rightTopCornerRect.contains(x, y)) {
                    rightTopDragging = true;
                    dragPlace = CropTable.DragPlace.rightTopPoint;
                    return true;
                }
                if (leftBottomCornerRect.contains(x, y)) {
                    leftBottomDragging = true;
                    dragPlace = CropTable.DragPlace.leftBottomPoint;
                    return true;
                }
                if (rightBottomCornerRect.contains(x, y)) {
                    rightBottomDragging = true;
                    dragPlace = CropTable.DragPlace.rightBottomPoint;
                    return true;
                }
                if (topSideRect != null && isPointNearRect(topSideRect, x, y, handleTouchScale)) {
                    topDragging = true;
                    dragPlace = CropTable.DragPlace.topSide;
                    return true;
                }
                if (rightSideRect != null && isPointNearRect(rightSideRect, x, y, handleTouchScale)) {
                    rightDragging = true;
                    dragPlace = CropTable.DragPlace.rightSide;
                    return true;
                }
                if (bottomSideRect != null && isPointNearRect(bottomSideRect, x, y, handleTouchScale)) {
                    bottomDragging = true;
                    dragPlace = CropTable.DragPlace.bottomSide;
                    return true;
                }
                if (leftSideRect != null && isPointNearRect(leftSideRect, x, y, handleTouchScale)) {
                    leftDragging = true;
                    dragPlace = CropTable.DragPlace.leftSide;
                    return true;
                }
                // An ACTION_DOWN that hits no handle falls through to return false, so the caller
                // sees the gesture as not handled.
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Multi-pointer up: store secondary pointer position to cancel drag if needed.
                pendingTouchX = e.getX(1);
                pendingTouchY = e.getY(1);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Cancel drags when the move lies within touch slop of the stored secondary pointer position.
                if (pendingTouchX != -1 && pendingTouchY != -1) {
                    if (Math.abs(pendingTouchX - e.getX()) < ViewConfiguration.getTouchSlop() && Math.abs(pendingTouchY - e.getY()) < ViewConfiguration.getTouchSlop()) {
                        leftTopDragging = false;
                        rightTopDragging = false;
                        leftBottomDragging = false;
                        rightBottomDragging = false;
                        topDragging = false;
                        rightDragging = false;
                        bottomDragging = false;
                        leftDragging = false;
                    }
                    pendingTouchX = -1;
                    pendingTouchY = -1;
                }
                // Any move, with or without a drag, drops the before-rotate copy and the ratio
                // snapshot, so the next applyCropRatio saves a fresh one.
                setCropTableBeforeRotate(null);
                clearRotationSnapshot();

                if (leftTopDragging || rightTopDragging || leftBottomDragging ||
                    rightBottomDragging || topDragging || rightDragging ||
                    bottomDragging || leftDragging) {
                    // The listener is called without a null check, so it must be set before any
                    // handle can be dragged.
                    moveListener.onMove(true);
                }

                // The else-if chain sends the move to exactly one drag method. Moves with no
                // active flag fall through and return false.
                if (leftTopDragging) { cropShape.dragLeftTop(e); return true; }
                if (rightTopDragging) { cropShape.dragRightTop(e); return true; }
                if (leftBottomDragging) { cropShape.dragLeftBottom(e); return true; }
                if (rightBottomDragging) { cropShape.dragRightBottom(e); return true; }
                if (topDragging) { cropShape.dragTop(e); return true; }
                if (rightDragging) { cropShape.dragRight(e); return true; }
                if (bottomDragging) { cropShape.dragBottom(e); return true; }
                if (leftDragging) { cropShape.dragLeft(e); return true; }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // dragPlace is not reset here. An instant fit or the end of a fit animation resets
                // it.
                leftTopDragging = false;
                rightTopDragging = false;
                leftBottomDragging = false;
                rightBottomDragging = false;
                topDragging = false;
                rightDragging = false;
                bottomDragging = false;
                leftDragging = false;
                // Redrawing removes the edge highlight, which drawOverlay shows only while a side
                // flag is set.
                postInvalidate();
                break;
            }
        }
        return false;
    }

    public void cancelFitCallbacks() {
        // Drops any pending or delayed fit posted by requestFitCrop or requestFitCropDelayed.
        fitHandler.removeMessages(1);
    }

    public void clearRotationSnapshot() {
        rotationSnapshot = null;
    }

    public void resetCropShape() {
        // Clearing both saved states first means a later applyCropRatio starts from the swapped
        // rect. RatioCropShape also inverts its ratio in rotateCropRect.
        setCropTableBeforeRotate(null);
        clearRotationSnapshot();
        cropShape.rotateCropRect();
        invalidate();
    }

    /**
     * Directly set visual crop rect (screen coordinates).
     */
    public void setCropShapeRect(RectF rect, float aspectRatio) {
        // Stores the given RectF itself, so later drags change the caller's object. The ratio is
        // updated only for RatioCropShape, and FreeCropShape derives its ratio from the rect.
        cropShape.cropRect = rect;
        cropShape.updateHandles();
        if (cropShape instanceof RatioCropShape) {
            ((RatioCropShape) cropShape).setRatio(aspectRatio);
        }
        invalidate();
    }

    public void setContentPadding(float l, float t, float r, float b) {
        // Only stores the insets. They take effect at the next drag or fit.
        paddingLeft = l;
        paddingTop = t;
        paddingRight = r;
        paddingBottom = b;
    }

    public void setupLayout(int w, int h, DisplayMetrics dm, float tableScale) {
        // Calls cropImageView, so setCropImageView must come first. A shape built before this call
        // would find imageBounds and handleSample null.
        this.tableScale = tableScale;
        viewWidth = w;
        viewHeight = h;
        handleSample = topLeftCornerBitmap;
        float[] pt = new float[4];
        // Maps two points, (0,0) and (1,1) in normalized image space, to view coordinates, giving
        // the photo's on-screen corners.
        cropImageView.mapNormalizedToView(new float[]{0, 0, 1, 1}, pt, 2);
        photoLeft = pt[0];
        photoTop = pt[1];
        photoRight = pt[2];
        photoBottom = pt[3];
        photoHeight = photoBottom - photoTop;
        photoWidth = photoRight - photoLeft;
        // For example, density 3 gives a minimum side of 240 px.
        minCropSize = 80 * dm.density;
        imageBounds = new RectF();
        imageBounds.left = photoLeft;
        imageBounds.right = photoRight;
        imageBounds.top = photoTop;
        imageBounds.bottom = photoBottom;
        // Example: heightPixels 2400 and a 1000×800 photo on screen give 3 × 2400 / 800 = 9.
        imageMaxScale = 3 * dm.heightPixels / Math.min(photoWidth, photoHeight);
    }

    public void setCropRatio(float ratio) {
        // See applyCropRatio for how the screen frame and the image region are chosen.
        applyCropRatio(ratio);
    }

    /**
     * Switch to free crop shape.
     */
    public void convertToFreeCrop() {
        // With no shape yet, a full free-crop state is built at angle 0. Otherwise the current
        // rect is kept and only the drag behavior changes.
        if (cropShape == null) {
            initCropState(0);
            return;
        }
        cropShape = new FreeCropShape(cropShape.cropRect);
    }

    /**
     * Initialize crop state: create shape and table from current image rect.
     */
    public void initCropState(float angle) {
        // The new free shape covers the whole photo (imageBounds). The angle argument is used only
        // when the table is first created, while an existing table keeps its own angle, flip and
        // aspect.
        cropShape = new FreeCropShape();
        setCropTableBeforeRotate(null);
        QuadPoints tempQuad = getCropRectInImageSpace();
        if (cropTable == null) {
            cropTable = new CropTable(tempQuad, false, angle, tableScale);
        } else {
            cropTable.setState(tempQuad, cropTable.isFlipped(), cropTable.getAngle(), cropTable.getAspect());
        }
    }

    /**
     * Start showing thirds grid with fade-in.
     */
    public void showThirdsGrid() {
        // animMode is set to 1 even when the grid is already showing, and the early return then
        // skips restarting the fade.
        animMode = 1;
        showRotationGrid = false;
        if (showThirdsGrid) return;
        showThirdsGrid = true;
        gridPaint.setColor(Color.WHITE);
        startGridFade();
    }

    private void startGridFade() {
        // The Scroller's X runs linearly from 0 to 255 over 200 ms. invalidate starts the draw
        // loop in drawOverlay, which keeps invalidating until the Scroller finishes.
        LinearInterpolator interpolator = new LinearInterpolator();
        scroller = new Scroller(getContext(), interpolator);
        scroller.startScroll(0, 0, 255, 0, 200);
        invalidate();
    }

    public void requestFitCrop() {
        // The fit runs later on the handler's looper with auto duration, not inside this call.
        fitHandler.sendEmptyMessage(1);
    }

    public void requestFitCropDelayed() {
        // Delays the fit 500 ms. cancelFitCallbacks can drop it before then.
        fitHandler.sendEmptyMessageDelayed(1, 500);
    }

    public void fitCropNow() {
        // Instant fit with no animator and no center-animation notifications.
        fitCropWithDuration(0);
    }

    public void fadeOutGrids() {
        // Does nothing when neither grid is shown. Otherwise the grid fades to alpha 0 and both
        // flags are cleared when the fade ends.
        if (!showRotationGrid && !showThirdsGrid) return;
        animMode = 2;
        startGridFade();
    }

    public Bitmap scaleBitmap(Bitmap src, float dstWidth, float dstHeight) {
        // Scale factors are target pixels over source pixels per axis. Example: a 40 px source
        // with a 10 dp target at density 2.75 gives 28/40 = 0.7. The returned bitmap is new and
        // filtered.
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        float scaleWidth = (float) dpToPx(dstWidth) / srcWidth;
        float scaleHeight = (float) dpToPx(dstHeight) / srcHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(src, 0, 0, srcWidth, srcHeight, matrix, true);
    }

    public QuadPoints getCropRectInImageSpace() {
        // Maps a copy of the frame, so the mapping cannot change cropRect.
        RectF rectShown = getCropShownRect();
        return cropImageView.toImageQuad(rectShown);
    }

    public float getCropRectScale() {
        // Returns height/width: the fixed ratio for RatioCropShape, or measured from the rect for
        // FreeCropShape.
        return cropShape.getAspectRatio();
    }

    public RectF getCropShownRect() {
        // Returns a copy, so callers can change it freely.
        return new RectF(cropShape.cropRect);
    }

    public double[] getCropShownRectMidPoint() {
        // Frame centre as a fraction of the photo's on-screen size. Example: photoLeft 40,
        // photoWidth 1000 and a centre x of 540 give 0.5.
        RectF cropRectShown = cropShape.cropRect;
        return new double[]{
                ((cropRectShown.left + cropRectShown.right) / 2. - photoLeft) / photoWidth,
                ((cropRectShown.top + cropRectShown.bottom) / 2. - photoTop) / photoHeight
        };
    }

    public double getCropShownRectTlTrCornerDist() {
        // Frame width as a fraction of the photo width, times the table's aspect.
        return (double) (cropShape.cropRect.right - cropShape.cropRect.left) / photoWidth * cropTable.getAspect();
    }

    public CropTable getCropTable() {
        return cropTable;
    }

    public CropTable getCropTableBeforeRotate() {
        return cropTableBeforeRotate;
    }

    public float getImageMaxScale() {
        return imageMaxScale;
    }

    public float[] getPhotoLayoutCoordinates() {
        // The order is top, left, bottom, right, unlike RectF's left, top, right, bottom.
        return new float[]{photoTop, photoLeft, photoBottom, photoRight};
    }

    public float[] getPhotoLayoutSize() {
        return new float[]{photoWidth, photoHeight};
    }

    /**
     * Nothing beyond the base image is drawn until a crop shape exists.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropShape != null) {
            cropShape.drawOverlay(canvas);
        }
    }

    /**
     * Animate fit crop to center with ratio-preserving padding.
     * @param duration 0 for instant, positive ms, -1 for auto
     */
    public void fitCropWithDuration(long duration) {
        // Keeps the frame's height/width ratio and makes it as large as the padded area allows,
        // centred. Example: a 1080×1920 view with padding 40 and a 200×400 frame (ratio 2) give w
        // 920, l (1080-920)/2 = 80, t 40 and b 1880.
        float ratio = (cropShape.cropRect.bottom - cropShape.cropRect.top) / (cropShape.cropRect.right - cropShape.cropRect.left);
        float availWidth = getWidth() - paddingLeft - paddingRight;
        float availHeight = getHeight() - paddingBottom - paddingTop;
        float l, t, r, b;

        // Frames taller than wide try full padded height first. Horizontal centring uses the whole
        // view width, not the padded width.
        if (cropShape.cropRect.bottom - cropShape.cropRect.top > cropShape.cropRect.right - cropShape.cropRect.left) {
            float w = availHeight / ratio;
            l = (getWidth() - w) / 2;
            r = l + w;
            t = paddingTop;
            b = getHeight() - paddingBottom;
            if (w > availWidth) {
                w = getWidth() - paddingLeft - paddingRight;
                float h = w * ratio;
                l = paddingLeft;
                r = getWidth() - paddingRight;
                t = paddingTop + (availHeight - h) / 2;
                b = t + h;
            }
        } else {
            float h = availWidth * ratio;
            t = paddingTop + (availHeight - h) / 2;
            b = t + h;
            l = paddingLeft;
            r = getWidth() - paddingRight;
            if (h > availHeight) {
                h = getHeight() - paddingTop - paddingBottom;
                float w = h / ratio;
                l = (getWidth() - w) / 2;
                r = l + w;
                t = paddingTop;
                b = getHeight() - paddingBottom;
            }
        }
        animateCropRectTo(l, t, r, b, duration);
    }

    public int dpToPx(float dp) {
        // Rounds up, so any fractional pixel becomes a whole pixel: 3.2 becomes 4.
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    public void setCropImageView(CropImageViewForPhoto view) {
        cropImageView = view;
    }

    public void setCropTable(CropTable table) {
        this.cropTable = table;
    }

    public void setCropTableBeforeRotate(CropTable table) {
        // Null clears the copy. A non-null table is copied only when no copy exists, so the first
        // call after a clear wins.
        if (table == null) {
            cropTableBeforeRotate = null;
            return;
        }
        if (cropTableBeforeRotate != null) return;
        cropTableBeforeRotate = new CropTable(table);
    }

    public void setOnCropMaskMoveListener(OnCropMoveListener listener) {
        moveListener = listener;
    }

    public void setPhotoRotation(boolean isStart) {
        // Starting a rotation cancels pending fits and fades in the nine-by-nine grid in place of
        // the thirds grid. Ending it fades the grids out and refits with auto duration.
        if (isStart) {
            fitHandler.removeMessages(1);
            animMode = 1;
            showThirdsGrid = false;
            if (showRotationGrid) return;
            showRotationGrid = true;
            gridPaint.setColor(Color.WHITE);
            startGridFade();
        } else {
            fadeOutGrids();
            fitCropWithDuration(-1);
        }
    }

    public void initCropTable() {
        // Unlike initCropState, an existing shape is kept. The table is always rebuilt unflipped
        // at angle 0.
        if (cropShape == null) {
            cropShape = new FreeCropShape();
        }
        QuadPoints quadPoints = getCropRectInImageSpace();
        cropTable = new CropTable(quadPoints, false, 0.0f, tableScale);
    }

    public boolean isAnimating() {
        return animating;
    }

    public interface OnCropMoveListener {
        /** Called while a crop handle is being dragged. */
        void onMove(boolean isMoving);
    }

    /**
     * Base for the two drag behaviors. cropRect is in view coordinates, and each drag method
     * changes it, validates it in image space and records the touch.
     */
    public abstract class CropShape {
        public RectF cropRect;

        public abstract void dragBottom(MotionEvent event);

        public abstract void dragLeft(MotionEvent event);

        public abstract void dragRight(MotionEvent event);

        public abstract void dragTop(MotionEvent event);

        public abstract void dragLeftBottom(MotionEvent event);

        public abstract void dragLeftTop(MotionEvent event);

        public abstract void dragRightBottom(MotionEvent event);

        public abstract void dragRightTop(MotionEvent event);

        public abstract float getAspectRatio();

        /**
         * drawOverlay runs on every frame and is the only place that steps the grid fade.
         */
        public void drawOverlay(Canvas canvas) {
            // Draw semi-transparent masks outside the crop area.
            RectF leftRect = new RectF(0, 0, viewWidth, cropRect.top);
            // The four mask rects do not overlap. leftRect spans the full width above the frame,
            // rightRect the full width below it, topRect the strip left of the frame and
            // bottomRect the strip right of it.
            canvas.drawRect(leftRect, maskPaint);
            RectF rightRect = new RectF(0, cropRect.bottom, viewWidth, viewHeight);
            canvas.drawRect(rightRect, maskPaint);
            RectF topRect = new RectF(0, cropRect.top, cropRect.left, cropRect.bottom);
            canvas.drawRect(topRect, maskPaint);
            RectF bottomRect = new RectF(cropRect.right, cropRect.top, viewWidth, cropRect.bottom);
            canvas.drawRect(bottomRect, maskPaint);

            // Draw crop rect border.
            canvas.drawRect(cropShape.cropRect, borderPaint);

            // Draw edge highlight based on active drag handle.
            if (leftDragging) {
                canvas.drawLine(cropShape.cropRect.left, cropShape.cropRect.top, cropShape.cropRect.left, cropShape.cropRect.bottom, highlightPaint);
            } else if (rightDragging) {
                canvas.drawLine(cropShape.cropRect.right, cropShape.cropRect.top, cropShape.cropRect.right, cropShape.cropRect.bottom, highlightPaint);
            } else if (topDragging) {
                canvas.drawLine(cropShape.cropRect.left, cropShape.cropRect.top, cropShape.cropRect.right, cropShape.cropRect.top, highlightPaint);
            } else if (bottomDragging) {
                canvas.drawLine(cropShape.cropRect.left, cropShape.cropRect.bottom, cropShape.cropRect.right, cropShape.cropRect.bottom, highlightPaint);
            }

            // Draw resize handle bitmaps.
            drawBitmapAtRect(topLeftCornerBitmap, leftTopCornerRect, canvas);
            drawBitmapAtRect(bottomLeftCornerBitmap, leftBottomCornerRect, canvas);
            drawBitmapAtRect(topRightCornerBitmap, rightTopCornerRect, canvas);
            drawBitmapAtRect(bottomRightCornerBitmap, rightBottomCornerRect, canvas);
            drawBitmapAtRect(topEdgeHandleBitmap, topHandleRect, canvas);
            drawBitmapAtRect(bottomEdgeHandleBitmap, bottomHandleRect, canvas);
            drawBitmapAtRect(leftEdgeHandleBitmap, leftHandleRect, canvas);
            drawBitmapAtRect(rightEdgeHandleBitmap, rightHandleRect, canvas);

            // Animate grid fade-in/fade-out via Scroller.
            if (scroller != null && scroller.computeScrollOffset()) {
                if (animMode == 1) {
                    int alpha = scroller.getCurrX();
                    if (alpha >= 255) alpha = 255;
                    gridPaint.setAlpha(alpha);
                } else if (animMode == 2) {
                    int alpha = 255 - scroller.getCurrX();
                    if (alpha < 0) alpha = 0;
                    gridPaint.setAlpha(alpha);
                }
            }

            // Draw grid overlay.
            if (showThirdsGrid) {
                drawThirdsGrid(canvas);
            } else if (showRotationGrid) {
                drawInnerGrid(canvas);
            }

            // While a Scroller exists every frame schedules another, which drives the fade. On the
            // finishing frame a fade-out hides both grids and the Scroller is dropped.
            if (scroller != null) {
                if (scroller.isFinished()) {
                    if (animMode == 2) {
                        showThirdsGrid = false;
                        showRotationGrid = false;
                    }
                    scroller = null;
                    animMode = 0;
                }
                invalidate();
            }
        }

        private void drawThirdsGrid(Canvas canvas) {
            // Lines at one third and two thirds of the frame's width and height split it into nine
            // cells.
            float width = (cropRect.right - cropRect.left) / 3;
            float height = (cropRect.bottom - cropRect.top) / 3;
            Path path = new Path();
            path.moveTo(cropRect.left + width, cropRect.top);
            path.lineTo(cropRect.left + width, cropRect.bottom);
            canvas.drawPath(path, gridPaint);

            path = new Path();
            path.moveTo(cropRect.left + width * 2, cropRect.top);
            path.lineTo(cropRect.left + width * 2, cropRect.bottom);
            canvas.drawPath(path, gridPaint);

            path = new Path();
            path.moveTo(cropRect.left, cropRect.top + height);
            path.lineTo(cropRect.right, cropRect.top + height);
            canvas.drawPath(path, gridPaint);

            path = new Path();
            path.moveTo(cropRect.left, cropRect.top + height * 2);
            path.lineTo(cropRect.right, cropRect.top + height * 2);
            canvas.drawPath(path, gridPaint);
        }

        private void drawInnerGrid(Canvas canvas) {
            // Eight lines per axis at ninths of the frame give nine-by-nine cells.
            float width = (cropRect.right - cropRect.left) / 9;
            float height = (cropRect.bottom - cropRect.top) / 9;

            for (int i = 1; i < 9; i++) {
                Path path = new Path();
                path.moveTo(cropRect.left + width * i, cropRect.top);
                path.lineTo(cropRect.left + width * i, cropRect.bottom);
                canvas.drawPath(path, gridPaint);
            }
            for (int i = 1; i < 9; i++) {
                Path path = new Path();
                path.moveTo(cropRect.left, cropRect.top + height * i);
                path.lineTo(cropRect.right, cropRect.top + height * i);
                canvas.drawPath(path, gridPaint);
            }
        }

        public void recordTouchAndUpdate(MotionEvent e) {
            // Moving the reference point to this event makes the next offset relative to it. This
            // runs even when the step was rejected, so the rejected movement is not applied later.
            CropMaskForPhoto.this.touchDownX = e.getX();
            CropMaskForPhoto.this.touchDownY = e.getY();
            updateHandles();
            CropMaskForPhoto.this.invalidate();
        }

        /**
         * Swap the crop rect's width and height around its center.
         */
        public void rotateCropRect() {
            // Swaps width and height about the same centre. Example: 400×300 centred at (500,500)
            // becomes 300×400 with left 350 and top 300.
            RectF saved = new RectF(this.cropRect);
            this.cropRect.top = saved.centerY() - saved.width() / 2;
            this.cropRect.bottom = this.cropRect.top + saved.width();
            this.cropRect.left = saved.centerX() - saved.height() / 2;
            this.cropRect.right = this.cropRect.left + saved.height();
            updateHandles();
        }

        /**
         * r is height/width, and only the horizontal delta drives the drag. The bottom moves by
         * -r·dx, so height stays r × width: r 1.5 with dx 20 gives left +20 and bottom -30.
         */
        public void applyLeftBottomCorner(MotionEvent e, float r) {
            RectF origin = new RectF(this.cropRect);
            float dx = e.getX() - touchDownX;
            // A positive dx shrinks the frame. When shrinking would pass the limit, the clamp sets
            // the shorter side to minCropSize and the other to keep r.
            if (dx > 0) {
                if (r >= 1) {
                    if (this.cropRect.right - (this.cropRect.left + dx) > minCropSize) {
                        this.cropRect.left += dx;
                        this.cropRect.bottom -= r * dx;
                    } else {
                        this.cropRect.left = this.cropRect.right - minCropSize;
                        this.cropRect.bottom = this.cropRect.top + minCropSize * r;
                    }
                } else if (this.cropRect.bottom - (this.cropRect.top + dx) > minCropSize) {
                    this.cropRect.left += dx;
                    this.cropRect.bottom -= r * dx;
                } else {
                    this.cropRect.left = this.cropRect.right - (minCropSize / r);
                    this.cropRect.bottom = this.cropRect.top + minCropSize;
                }
            } else if (dx < 0) {
                if (this.cropRect.left + dx < paddingLeft) {
                    this.cropRect.left = paddingLeft;
                    float h = this.cropRect.width() * r;
                    this.cropRect.bottom = this.cropRect.top + h;
                } else if (this.cropRect.bottom - (r * dx) > getHeight() - paddingBottom) {
                    this.cropRect.bottom = getHeight() - paddingBottom;
                    float w = this.cropRect.height() / r;
                    this.cropRect.left = this.cropRect.right - w;
                } else {
                    this.cropRect.bottom -= r * dx;
                    this.cropRect.left += dx;
                }
            }
            // The whole step is undone if any mapped corner falls outside the image. Otherwise the
            // quad becomes the new table state.
            QuadPoints tempQuad = getCropRectInImageSpace();
            if (CropTable.hasPointOutside(tempQuad)) {
                this.cropRect = origin;
            } else {
                cropTable.setStateKeepFlip(tempQuad, cropTable.getAngle(), cropTable.getAspect());
            }
            recordTouchAndUpdate(e);
        }

        /**
         * Like applyLeftBottomCorner, but the top moves in the same direction as left, by r·dx, so
         * the bottom-right corner stays fixed.
         */
        public void applyLeftTopCorner(MotionEvent e, float r) {
            RectF origin = new RectF(this.cropRect);
            float dx = e.getX() - touchDownX;
            // Growing pins left at paddingLeft or top at paddingTop and derives the other from r.
            if (dx < 0) {
                if (this.cropRect.left + dx < paddingLeft) {
                    this.cropRect.left = paddingLeft;
                    float h = this.cropRect.width() * r;
                    this.cropRect.top = this.cropRect.bottom - h;
                } else if (this.cropRect.top + (r * dx) < paddingTop) {
                    this.cropRect.top = paddingTop;
                    float w = this.cropRect.height() / r;
                    this.cropRect.left = this.cropRect.right - w;
                } else {
                    this.cropRect.top += r * dx;
                    this.cropRect.left += dx;
                }
            } else if (dx > 0) {
                if (r > 1) {
                    if (this.cropRect.right - (this.cropRect.left + dx) > minCropSize) {
                        this.cropRect.left += dx;
                        this.cropRect.top += r * dx;
                    } else {
                        this.cropRect.left = this.cropRect.right - minCropSize;
                        this.cropRect.top = this.cropRect.bottom - minCropSize * r;
                    }
                } else if (this.cropRect.bottom - this.cropRect.top - dx > minCropSize) {
                    this.cropRect.left += dx;
                    this.cropRect.top += dx * r;
                } else {
                    this.cropRect.left = this.cropRect.right - (minCropSize / r);
                    this.cropRect.top = this.cropRect.bottom - minCropSize;
                }
            }
            QuadPoints tempQuad = getCropRectInImageSpace();
            if (CropTable.hasPointOutside(tempQuad)) {
                this.cropRect = origin;
            } else {
                cropTable.setStateKeepFlip(tempQuad, cropTable.getAngle(), cropTable.getAspect());
            }
            recordTouchAndUpdate(e);
        }

        /**
         * Top-left stays fixed. Positive dx grows right and bottom together, and zero or negative
         * dx shrinks them. r ≥ 1 clamps width to minCropSize, and r < 1 clamps height.
         */
        public void applyRightBottomCorner(MotionEvent e, float r) {
            RectF origin = new RectF(this.cropRect);
            float dx = e.getX() - touchDownX;
            if (dx > 0) {
                // If right would pass the right limit it is pinned there and height recomputed
                // from width. Otherwise a bottom overshoot pins bottom and recomputes right from
                // height.
                if (this.cropRect.right + dx > getWidth() - paddingRight) {
                    this.cropRect.right = getWidth() - paddingRight;
                    float h = this.cropRect.width() * r;
                    this.cropRect.bottom = this.cropRect.top + h;
                } else if (this.cropRect.bottom + dx * r > getHeight() - paddingBottom) {
                    this.cropRect.bottom = getHeight() - paddingBottom;
                    float w = this.cropRect.height() / r;
                    this.cropRect.right = this.cropRect.left + w;
                } else {
                    this.cropRect.bottom += dx * r;
                    this.cropRect.right += dx;
                }
            } else if (r >= 1) {
                if (this.cropRect.right + dx - this.cropRect.left > minCropSize) {
                    this.cropRect.right += dx;
                    this.cropRect.bottom += dx * r;
                } else {
                    this.cropRect.right = this.cropRect.left + minCropSize;
                    this.cropRect.bottom = this.cropRect.top + minCropSize * r;
                }
            } else if (this.cropRect.bottom - this.cropRect.top + dx > minCropSize) {
                this.cropRect.right += dx;
                this.cropRect.bottom += dx * r;
            } else {
                this.cropRect.right = this.cropRect.left + (minCropSize / r);
                this.cropRect.bottom = this.cropRect.top + minCropSize;
            }
            QuadPoints tempQuad = getCropRectInImageSpace();
            if (CropTable.hasPointOutside(tempQuad)) {
                this.cropRect = origin;
            } else {
                cropTable.setStateKeepFlip(tempQuad, cropTable.getAngle(), cropTable.getAspect());
            }
            recordTouchAndUpdate(e);
        }

        /**
         * Bottom-left stays fixed. Positive dx moves right out and top up by r·dx, with the same
         * pin-and-derive rules against the right and top limits.
         */
        public void applyRightTopCorner(MotionEvent e, float r) {
            RectF origin = new RectF(this.cropRect);
            float dx = e.getX() - touchDownX;
            if (dx > 0) {
                if (this.cropRect.right + dx > getWidth() - paddingRight) {
                    this.cropRect.right = getWidth() - paddingRight;
                    float h = this.cropRect.width() * r;
                    this.cropRect.top = this.cropRect.bottom - h;
                } else if (this.cropRect.top - (r * dx) < paddingTop) {
                    this.cropRect.top = paddingTop;
                    float w = this.cropRect.height() / r;
                    this.cropRect.right = this.cropRect.left + w;
                } else {
                    this.cropRect.top -= r * dx;
                    this.cropRect.right += dx;
                }
            } else if (dx < 0) {
                if (r >= 1) {
                    if (this.cropRect.right + dx - this.cropRect.left > minCropSize) {
                        this.cropRect.right += dx;
                        this.cropRect.top -= r * dx;
                    } else {
                        this.cropRect.right = this.cropRect.left + minCropSize;
                        this.cropRect.top = this.cropRect.bottom - minCropSize * r;
                    }
                } else if (this.cropRect.bottom - this.cropRect.top + dx > minCropSize) {
                    this.cropRect.right += dx;
                    this.cropRect.top -= r * dx;
                } else {
                    this.cropRect.right = this.cropRect.left + (minCropSize / r);
                    this.cropRect.top = this.cropRect.bottom - minCropSize;
                }
            }
            QuadPoints tempQuad = getCropRectInImageSpace();
            if (CropTable.hasPointOutside(tempQuad)) {
                this.cropRect = origin;
            } else {
                cropTable.setStateKeepFlip(tempQuad, cropTable.getAngle(), cropTable.getAspect());
            }
            recordTouchAndUpdate(e);
        }

        /**
         * Left corner rects extend 2 px past the frame's left and top, while right and bottom
         * corner rects sit flush inside the frame. All take handleSample's size.
         */
        public void updateHandles() {
            leftTopCornerRect.left = this.cropRect.left - 2;
            leftTopCornerRect.top = this.cropRect.top - 2;
            leftTopCornerRect.right = leftTopCornerRect.left + handleSample.getWidth();
            leftTopCornerRect.bottom = leftTopCornerRect.top + handleSample.getHeight();

            rightTopCornerRect.left = this.cropRect.right - handleSample.getWidth();
            rightTopCornerRect.top = this.cropRect.top - 2;
            rightTopCornerRect.right = rightTopCornerRect.left + handleSample.getWidth();
            rightTopCornerRect.bottom = rightTopCornerRect.top + handleSample.getHeight();

            leftBottomCornerRect.left = this.cropRect.left - 2;
            leftBottomCornerRect.top = this.cropRect.bottom - handleSample.getHeight();
            leftBottomCornerRect.right = leftBottomCornerRect.left + handleSample.getWidth();
            leftBottomCornerRect.bottom = leftBottomCornerRect.top + handleSample.getHeight();

            rightBottomCornerRect.left = this.cropRect.right - handleSample.getWidth();
            rightBottomCornerRect.top = this.cropRect.bottom - handleSample.getHeight();
            rightBottomCornerRect.right = rightBottomCornerRect.left + handleSample.getWidth();
            rightBottomCornerRect.bottom = rightBottomCornerRect.top + handleSample.getHeight();

            // Side rects are bands one handle thick centred on each edge, shortened by half a
            // handle at each end. They are updated only once a shape has allocated them.
            if (topSideRect != null) {
                topSideRect.left = this.cropRect.left + handleSample.getWidth() / 2.0f;
                topSideRect.top = this.cropRect.top - handleSample.getHeight() / 2.0f;
                topSideRect.right = this.cropRect.right - handleSample.getWidth() / 2.0f;
                topSideRect.bottom = topSideRect.top + handleSample.getHeight();
            }
            if (rightSideRect != null) {
                rightSideRect.left = this.cropRect.right - handleSample.getWidth() / 2.0f;
                rightSideRect.top = this.cropRect.top + handleSample.getHeight() / 2.0f;
                rightSideRect.right = this.cropRect.right + handleSample.getWidth() / 2.0f;
                rightSideRect.bottom = this.cropRect.bottom - handleSample.getHeight() / 2.0f;
            }
            if (bottomSideRect != null) {
                bottomSideRect.left = this.cropRect.left + handleSample.getWidth() / 2.0f;
                bottomSideRect.top = this.cropRect.bottom - handleSample.getHeight() / 2.0f;
                bottomSideRect.right = this.cropRect.right - handleSample.getWidth() / 2.0f;
                bottomSideRect.bottom = this.cropRect.bottom + handleSample.getHeight() / 2.0f;
            }
            if (leftSideRect != null) {
                leftSideRect.left = this.cropRect.left - handleSample.getWidth() / 2.0f;
                leftSideRect.top = this.cropRect.top + handleSample.getHeight() / 2.0f;
                leftSideRect.right = this.cropRect.left + handleSample.getWidth() / 2.0f;
                leftSideRect.bottom = this.cropRect.bottom - handleSample.getHeight() / 2.0f;
            }

            // Only left and top of these rects affect drawing. Each handle is centred along its
            // edge: the horizontal ones between the top corner rects, the vertical ones between
            // the left corner rects.
            topHandleRect.left = (rightTopCornerRect.right + leftTopCornerRect.left)/2 - topEdgeHandleBitmap.getWidth() / 2.0f;
            topHandleRect.top = cropRect.top + topEdgeHandleBitmap.getHeight() / 2.0f - 5;
            topHandleRect.right = (rightTopCornerRect.right + leftTopCornerRect.left)/2;
            topHandleRect.bottom = topHandleRect.top + topEdgeHandleBitmap.getHeight() / 2.0f;

            bottomHandleRect.left = (rightTopCornerRect.right + leftTopCornerRect.left)/2 - topEdgeHandleBitmap.getWidth() / 2.0f;
            bottomHandleRect.top = cropRect.bottom - bottomEdgeHandleBitmap.getHeight();
            bottomHandleRect.right = (rightTopCornerRect.right + leftTopCornerRect.left)/2 + topEdgeHandleBitmap.getWidth() / 2.0f;
            bottomHandleRect.bottom = rightBottomCornerRect.top + bottomEdgeHandleBitmap.getHeight();

            leftHandleRect.left = cropRect.left + leftEdgeHandleBitmap.getWidth() / 2.0f - 5;
            leftHandleRect.top = (leftTopCornerRect.top + leftBottomCornerRect.bottom)/2 - leftEdgeHandleBitmap.getHeight() / 2.0f;
            leftHandleRect.right = leftHandleRect.left + leftEdgeHandleBitmap.getWidth() / 2.0f;
            leftHandleRect.bottom = (leftTopCornerRect.top + leftBottomCornerRect.bottom)/2 + leftEdgeHandleBitmap.getHeight() / 2.0f;

            // The right handle is offset inward from the frame's right edge by its bitmap width,
            // then shifted further left by half its width minus 4 px.
            rightHandleRect.right = cropRect.right - rightEdgeHandleBitmap.getWidth();
            rightHandleRect.left = rightHandleRect.right - rightEdgeHandleBitmap.getWidth() / 2.0f + 4;

            rightHandleRect.top = (leftTopCornerRect.top + leftBottomCornerRect.bottom)/2 - rightEdgeHandleBitmap.getHeight() / 2.0f;
            rightHandleRect.bottom = (leftTopCornerRect.top + leftBottomCornerRect.bottom)/2 + rightEdgeHandleBitmap.getHeight() / 2.0f;
        }
    }

    /**
     * Crop shape that maintains a fixed aspect ratio.
     */
    public class RatioCropShape extends CropShape {
        /**
         * Frame centre. Edge drags resize symmetrically about it on the perpendicular axis, and
         * every drag recomputes it.
         */
        private float anchorX;
        private float anchorY;
        /**
         * Height/width, kept fixed by every drag on this shape.
         */
        private float ratio;

        public RatioCropShape(RectF cropRect, float ratio) {
            // Copies the rect, so later drags do not change the caller's object. Allocating the
            // side rects turns on edge dragging.
            this.cropRect = new RectF(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
            this.ratio = ratio;
            topSideRect = new RectF();
            rightSideRect = new RectF();
            bottomSideRect = new RectF();
            leftSideRect = new RectF();
            this.updateHandles();
            CropMaskForPhoto.this.invalidate();
            anchorX = getRectCenterX(this.cropRect);
            anchorY = getRectCenterY(this.cropRect);
        }

        @Override
        public float getAspectRatio() {
            return ratio;
        }

        /**
         * Corner drags use the shared ratio-keeping corner logic and then move the anchor to the
         * new centre.
         */
        @Override
        public void dragRightBottom(MotionEvent e) {
            applyRightBottomCorner(e, ratio);
            anchorX = getRectCenterX(this.cropRect);
            anchorY = getRectCenterY(this.cropRect);
        }

        @Override
        public void dragRightTop(MotionEvent e) {
            applyRightTopCorner(e, ratio);
            anchorX = getRectCenterX(this.cropRect);
            anchorY = getRectCenterY(this.cropRect);
        }

        @Override
        public void dragLeft(MotionEvent e) {
            RectF rectTemp = new RectF(this.cropRect);
            anchorX = getRectCenterX(this.cropRect);
            anchorY = getRectCenterY(this.cropRect);
            float offset = e.getX() - touchDownX;
            if (offset < 0) {
                float leftTemp = this.cropRect.left + offset;
                float heightTemp = (getRectWidth(this.cropRect) * this.ratio / 2);
                float topTemp = anchorY - heightTemp;
                float bottomTemp = anchorY + heightTemp;
                if (leftTemp < paddingLeft || topTemp < paddingTop) {
                    this.cropRect = rectTemp;
                } else if (bottomTemp > getHeight() - paddingBottom) {
                    this.cropRect = rectTemp;
                } else {
                    this.cropRect.left = leftTemp;
                    this.cropRect.top = topTemp;
                    this.cropRect.bottom = bottomTemp;
                }
            } else if (this.cropRect.right - this.cropRect.left - offset < minCropSize) {
                this.cropRect = rectTemp;
            } else {
                this.cropRect.left += offset;
                float heightTemp = this.cropRect.width() * ratio / 2.0f;
                this.cropRect.top = anchorY - heightTemp;
                this.cropRect.bottom = anchorY + heightTemp;
            }
            // Rejected steps reassign cropRect to the saved copy, so the shape holds a new RectF
            // object afterwards.
            QuadPoints tempQuad = getCropRectInImageSpace();
            if (CropTable.hasPointOutside(tempQuad)) {
                this.cropRect = rectTemp;
            } else {
                cropTable.setStateKeepFlip(tempQuad, cropTable.getAngle(), cropTable.getAspect());
            }
            recordTouchAndUpdate(e);
        }

        @Override
        public void dragTop(MotionEvent e) {
            RectF rectTemp = new RectF(this.cropRect);
            anchorX = getRectCenterX(this.cropRect);
            anchorY = getRectCenterY(this.cropRect);
            float offset = e.getY() - touchDownY;
            if (offset < 0) {
                float topTemp = this.cropRect.top + offset;
                float widthTemp = (getRectHeight(this.cropRect) / this.ratio)/2;
                float leftTemp = anchorX - widthTemp;
                float rightTemp = anchorX + widthTemp;
                if (topTemp < paddingTop || leftTemp < paddingLeft) {
                    this.cropRect = rectTemp;
                } else if (rightTemp > getWidth() - paddingRight) {
                    this.cropRect = rectTemp;
                } else {
                    this.cropRect.top = topTemp;
                    this.cropRect.left = leftTemp;
                    this.cropRect.right = rightTemp;
                }
            } else if (this.cropRect.bottom - this.cropRect.top - offset < minCropSize) {
                this.cropRect = rectTemp;
            } else {
                this.cropRect.top += offset;
                float widthTemp = this.cropRect.height() / ratio / 2.0f;
                this.cropRect.left = anchorX - widthTemp;
                this.cropRect.right = anchorX + widthTemp;
            }
            QuadPoints tempQuad = getCropRectInImageSpace();
            if (CropTable.hasPointOutside(tempQuad)) {
                this.cropRect = rectTemp;
            } else {
                cropTable.setStateKeepFlip(tempQuad, cropTable.getAngle(), cropTable.getAspect());
            }
            recordTouchAndUpdate(e);
        }

        /**
         * Swapping the rect's sides also inverts the ratio so it matches the new shape. Example:
         * 0.75 becomes about 1.333.
         */
        @Override
        public void rotateCropRect() {
            super.rotateCropRect();
            ratio = 1 / ratio;
        }

        @Override
        public void dragLeftBottom(MotionEvent e) {
            applyLeftBottomCorner(e, ratio);
            anchorX = getRectCenterX(this.cropRect);
            anchorY = getRectCenterY(this.cropRect);
        }

        @Override
        public void dragLeftTop(MotionEvent e) {
            applyLeftTopCorner(e, ratio);
            anchorX = getRectCenterX(this.cropRect);
            anchorY = getRectCenterY(this.cropRect);
        }

        @Override
        public void dragBottom(MotionEvent e) {
            RectF rectTemp = new RectF(this.cropRect);
            anchorX = getRectCenterX(this.cropRect);
            anchorY = getRectCenterY(this.cropRect);
            float offset = e.getY() - touchDownY;
            if (offset > 0) {
                float newBottom = this.cropRect.bottom + offset;
                float widthTemp = (getRectHeight(this.cropRect) / ratio)/2;
                float leftTemp = anchorX - widthTemp;
                float rightTemp = anchorX + widthTemp;
                if (newBottom > getHeight() - paddingBottom) {
                    this.cropRect = rectTemp;
                } else if (leftTemp < paddingLeft) {
                    this.cropRect = rectTemp;
                } else if (rightTemp > getWidth() - paddingRight) {
                    this.cropRect = rectTemp;
                } else {
                    this.cropRect.bottom = newBottom;
                    this.cropRect.left = leftTemp;
                    this.cropRect.right = rightTemp;
                }
            } else if (this.cropRect.bottom - this.cropRect.top + offset < minCropSize) {
                this.cropRect = rectTemp;
            } else {
                this.cropRect.bottom += offset;
                float widthTemp = getRectHeight(this.cropRect) / ratio / 2.0f;
                this.cropRect.left = anchorX - widthTemp;
                this.cropRect.right = anchorX + widthTemp;
            }
            QuadPoints tempQuad = getCropRectInImageSpace();
            if (CropTable.hasPointOutside(tempQuad)) {
                this.cropRect = rectTemp;
            } else {
                cropTable.setStateKeepFlip(tempQuad, cropTable.getAngle(), cropTable.getAspect());
            }
            recordTouchAndUpdate(e);
        }

        @Override
        public void dragRight(MotionEvent e) {
            RectF rectTemp = new RectF(this.cropRect);
            anchorX = getRectCenterX(this.cropRect);
            anchorY = getRectCenterY(this.cropRect);
            float offset = e.getX() - touchDownX;
            if (offset > 0) {
                float newRight = this.cropRect.right + offset;
                float heightTemp = (getRectWidth(this.cropRect) * this.ratio / 2);
                float topTemp = anchorY - heightTemp;
                float bottomTemp = anchorY + heightTemp;
                if (newRight > getWidth() - paddingRight) {
                    this.cropRect = rectTemp;
                } else if (topTemp < paddingTop) {
                    this.cropRect = rectTemp;
                } else if (bottomTemp > getHeight() - paddingBottom) {
                    this.cropRect = rectTemp;
                } else {
                    this.cropRect.right = newRight;
                    this.cropRect.top = topTemp;
                    this.cropRect.bottom = bottomTemp;
                }
            } else if (this.cropRect.right - this.cropRect.left + offset < minCropSize) {
                this.cropRect = rectTemp;
            } else {
                this.cropRect.right += offset;
                float heightTemp = getRectWidth(this.cropRect) * ratio / 2.0f;
                this.cropRect.top = anchorY - heightTemp;
                this.cropRect.bottom = anchorY + heightTemp;
            }
            QuadPoints tempQuad = getCropRectInImageSpace();
            if (CropTable.hasPointOutside(tempQuad)) {
                this.cropRect = rectTemp;
            } else {
                cropTable.setStateKeepFlip(tempQuad, cropTable.getAngle(), cropTable.getAspect());
            }
            recordTouchAndUpdate(e);
        }

        /**
         * Changes only the stored ratio. The rect keeps its size until the next drag recomputes
         * it.
         */
        public void setRatio(float ratio) {
            this.ratio = ratio;
        }
    }

    /**
     * Crop rect and image matrix captured by applyCropRatio until cleared.
     */
    private static class RotationSnapshot {
        /**
         * Copy of the image matrix at capture time, used to map the derived rect into image space.
         */
        Matrix savedMatrix;
        /**
         * Stores a reference to the rect that was current when captured.
         */
        RectF savedRect;
    }

    /**
     * Free-form crop shape.
     */
    public class FreeCropShape extends CropShape {
        /**
         * Starts from a copy of the given rect, so later drags do not change the caller's object.
         * Side rects are allocated here, enabling edge drags.
         */
        public FreeCropShape(RectF cropRect) {
            this.cropRect = new RectF(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
            topSideRect = new RectF();
            rightSideRect = new RectF();
            bottomSideRect = new RectF();
            leftSideRect = new RectF();
            this.updateHandles();
            CropMaskForPhoto.this.invalidate();
        }

        /**
         * Starts at the full photo bounds from setupLayout.
         */
        public FreeCropShape() {
            this.cropRect = new RectF(imageBounds.left, imageBounds.top, imageBounds.right, imageBounds.bottom);
            topSideRect = new RectF();
            rightSideRect = new RectF();
            bottomSideRect = new RectF();
            leftSideRect = new RectF();
            this.updateHandles();
            CropMaskForPhoto.this.invalidate();
        }

        /**
         * Measured from the current rect each time, so it changes with every drag.
         */
        @Override
        public float getAspectRatio() {
            return this.cropRect.height() / this.cropRect.width();
        }

        /**
         * Each axis moves on its own. Growth clamps to the view minus padding and shrinking clamps
         * to minCropSize, with no ratio kept.
         */
        @Override
        public void dragRightBottom(MotionEvent e) {
            RectF rectTemp = new RectF(this.cropRect);
            float offsetX = e.getX() - touchDownX;
            float offsetY = e.getY() - touchDownY;
            if (offsetX > 0) {
                // Example: right 900, right limit 1040 and offsetX 200 give right 1040.
                if (this.cropRect.right + offsetX > getWidth() - paddingRight) {
                    this.cropRect.right = getWidth() - paddingRight;
                } else {
                    this.cropRect.right += offsetX;
                }
            } else if (this.cropRect.right - this.cropRect.left + offsetX < minCropSize) {
                this.cropRect.right = this.cropRect.left + minCropSize;
            } else {
                this.cropRect.right += offsetX;
            }
            if (offsetY > 0) {
                if (this.cropRect.bottom + offsetY > getHeight() - paddingBottom) {
                    this.cropRect.bottom = getHeight() - paddingBottom;
                } else {
                    this.cropRect.bottom += offsetY;
                }
            } else if (this.cropRect.bottom - this.cropRect.top + offsetY < minCropSize) {
                this.cropRect.bottom = this.cropRect.top + minCropSize;
            } else {
                this.cropRect.bottom += offsetY;
            }
            // Rejection restores both axes together, even when only one of them pushed a corner
            // outside the image.
            QuadPoints tempQuad = getCropRectInImageSpace();
            if (CropTable.hasPointOutside(tempQuad)) {
                this.cropRect = rectTemp;
            } else {
                cropTable.setStateKeepFlip(tempQuad, cropTable.getAngle(), cropTable.getAspect());
            }
            recordTouchAndUpdate(e);
        }

        /**
         * The right edge follows x and the top follows y, with the left and bottom fixed.
         */
        @Override
        public void dragRightTop(MotionEvent e) {
            RectF rectTemp = new RectF(this.cropRect);
            float offsetX = e.getX() - touchDownX;
            float offsetY = e.getY() - touchDownY;
            if (offsetX > 0) {
                if (this.cropRect.right + offsetX > getWidth() - paddingRight) {
                    this.cropRect.right = getWidth() - paddingRight;
                } else {
                    this.cropRect.right += offsetX;
                }
            } else if (this.cropRect.right - this.cropRect.left + offsetX < minCropSize) {
                this.cropRect.right = this.cropRect.left + minCropSize;
            } else {
                this.cropRect.right += offsetX;
            }
            // An upward move clamps the top at paddingTop. A downward move stops with the height
            // at minCropSize.
            if (offsetY < 0) {
                if (this.cropRect.top + offsetY < paddingTop) {
                    this.cropRect.top = paddingTop;
                } else {
                    this.cropRect.top += offsetY;
                }
            } else if (this.cropRect.bottom - this.cropRect.top - offsetY < minCropSize) {
                this.cropRect.top = this.cropRect.bottom - minCropSize;
            } else {
                this.cropRect.top += offsetY;
            }
            QuadPoints tempQuad = getCropRectInImageSpace();
            if (CropTable.hasPointOutside(tempQuad)) {
                this.cropRect = rectTemp;
            } else {
                cropTable.setStateKeepFlip(tempQuad, cropTable.getAngle(), cropTable.getAspect());
            }
            recordTouchAndUpdate(e);
        }

        /**
         * The left edge follows x and the bottom follows y. The left clamps at paddingLeft when
         * growing and keeps the width at least minCropSize when shrinking.
         */
        @Override
        public void dragLeftBottom(MotionEvent e) {
            RectF rectTemp = new RectF(this.cropRect);
            float offsetX = e.getX() - touchDownX;
            float offsetY = e.getY() - touchDownY;
            if (offsetX < 0) {
                if (this.cropRect.left + offsetX < paddingLeft) {
                    this.cropRect.left = paddingLeft;
                } else {
                    this.cropRect.left += offsetX;
                }
            } else if (this.cropRect.right - this.cropRect.left - offsetX < minCropSize) {
                this.cropRect.left = this.cropRect.right - minCropSize;
            } else {
                this.cropRect.left += offsetX;
            }
            if (offsetY > 0) {
                if (this.cropRect.bottom + offsetY > getHeight() - paddingBottom) {
                    this.cropRect.bottom = getHeight() - paddingBottom;
                } else {
                    this.cropRect.bottom += offsetY;
                }
            } else if (this.cropRect.bottom - this.cropRect.top + offsetY < minCropSize) {
                this.cropRect.bottom = this.cropRect.top + minCropSize;
            } else {
                this.cropRect.bottom += offsetY;
            }
            QuadPoints tempQuad = getCropRectInImageSpace();
            if (CropTable.hasPointOutside(tempQuad)) {
                this.cropRect = rectTemp;
            } else {
                cropTable.setStateKeepFlip(tempQuad, cropTable.getAngle(), cropTable.getAspect());
            }
            recordTouchAndUpdate(e);
        }

        /**
         * Both the left and top edges move. Growth pins at paddingLeft and paddingTop, and
         * shrinking stops at minCropSize on each axis.
         */
        @Override
        public void dragLeftTop(MotionEvent e) {
            RectF rectTemp = new RectF(this.cropRect);
            float offsetX = e.getX() - touchDownX;
            float offsetY = e.getY() - touchDownY;
            if (offsetX < 0) {
                if (this.cropRect.left + offsetX < paddingLeft) {
                    this.cropRect.left = paddingLeft;
                } else {
                    this.cropRect.left += offsetX;
                }
            } else if (this.cropRect.right - this.cropRect.left - offsetX < minCropSize) {
                this.cropRect.left = this.cropRect.right - minCropSize;
            } else {
                this.cropRect.left += offsetX;
            }
            if (offsetY < 0) {
                if (this.cropRect.top + offsetY < paddingTop) {
                    this.cropRect.top = paddingTop;
                } else {
                    this.cropRect.top += offsetY;
                }
            } else if (this.cropRect.bottom - this.cropRect.top - offsetY < minCropSize) {
                this.cropRect.top = this.cropRect.bottom - minCropSize;
            } else {
                this.cropRect.top += offsetY;
            }
            QuadPoints tempQuad = getCropRectInImageSpace();
            if (CropTable.hasPointOutside(tempQuad)) {
                this.cropRect = rectTemp;
            } else {
                cropTable.setStateKeepFlip(tempQuad, cropTable.getAngle(), cropTable.getAspect());
            }
            recordTouchAndUpdate(e);
        }

        /**
         * Only the bottom edge moves. Downward moves clamp at the bottom limit and upward ones at
         * the minimum height.
         */
        @Override
        public void dragBottom(MotionEvent e) {
            RectF rectTemp = new RectF(this.cropRect);
            float offset = e.getY() - touchDownY;
            if (offset > 0) {
                if (this.cropRect.bottom + offset > getHeight() - paddingBottom) {
                    this.cropRect.bottom = getHeight() - paddingBottom;
                } else {
                    this.cropRect.bottom += offset;
                }
            } else if (this.cropRect.bottom - this.cropRect.top + offset < minCropSize) {
                this.cropRect.bottom = this.cropRect.top + minCropSize;
            } else {
                this.cropRect.bottom += offset;
            }
            QuadPoints tempQuad = getCropRectInImageSpace();
            if (CropTable.hasPointOutside(tempQuad)) {
                this.cropRect = rectTemp;
            } else {
                cropTable.setStateKeepFlip(tempQuad, cropTable.getAngle(), cropTable.getAspect());
            }
            recordTouchAndUpdate(e);
        }

        /**
         * Only the left edge moves. It is clamped to paddingLeft when growing and keeps the width
         * at least minCropSize when shrinking.
         */
        @Override
        public void dragLeft(MotionEvent e) {
            RectF rectTemp = new RectF(this.cropRect);
            float offset = e.getX() - touchDownX;
            if (offset < 0) {
                if (this.cropRect.left + offset < paddingLeft) {
                    this.cropRect.left = paddingLeft;
                } else {
                    this.cropRect.left += offset;
                }
            } else if (this.cropRect.right - this.cropRect.left - offset < minCropSize) {
                this.cropRect.left = this.cropRect.right - minCropSize;
            } else {
                this.cropRect.left += offset;
            }
            QuadPoints tempQuad = getCropRectInImageSpace();
            if (CropTable.hasPointOutside(tempQuad)) {
                this.cropRect = rectTemp;
            } else {
                cropTable.setStateKeepFlip(tempQuad, cropTable.getAngle(), cropTable.getAspect());
            }
            recordTouchAndUpdate(e);
        }

        /**
         * Only the right edge moves. It is clamped to the view width minus paddingRight, or kept
         * minCropSize from the left edge.
         */
        @Override
        public void dragRight(MotionEvent e) {
            RectF rectTemp = new RectF(this.cropRect);
            float offset = e.getX() - touchDownX;
            if (offset > 0) {
                if (this.cropRect.right + offset > getWidth() - paddingRight) {
                    this.cropRect.right = getWidth() - paddingRight;
                } else {
                    this.cropRect.right += offset;
                }
            } else if (this.cropRect.right - this.cropRect.left + offset < minCropSize) {
                this.cropRect.right = this.cropRect.left + minCropSize;
            } else {
                this.cropRect.right += offset;
            }
            QuadPoints tempQuad = getCropRectInImageSpace();
            if (CropTable.hasPointOutside(tempQuad)) {
                this.cropRect = rectTemp;
            } else {
                cropTable.setStateKeepFlip(tempQuad, cropTable.getAngle(), cropTable.getAspect());
            }
            recordTouchAndUpdate(e);
        }

        /**
         * Only the top edge moves. It is clamped to paddingTop when growing, or to minCropSize
         * above the bottom when shrinking.
         */
        @Override
        public void dragTop(MotionEvent e) {
            RectF rectTemp = new RectF(this.cropRect);
            float offset = e.getY() - touchDownY;
            if (offset < 0) {
                if (this.cropRect.top + offset < paddingTop) {
                    this.cropRect.top = paddingTop;
                } else {
                    this.cropRect.top += offset;
                }
            } else if (this.cropRect.bottom - this.cropRect.top - offset < minCropSize) {
                this.cropRect.top = this.cropRect.bottom - minCropSize;
            } else {
                this.cropRect.top += offset;
            }
            QuadPoints tempQuad = getCropRectInImageSpace();
            if (CropTable.hasPointOutside(tempQuad)) {
                this.cropRect = rectTemp;
            } else {
                cropTable.setStateKeepFlip(tempQuad, cropTable.getAngle(), cropTable.getAspect());
            }
            recordTouchAndUpdate(e);
        }
    }
}
