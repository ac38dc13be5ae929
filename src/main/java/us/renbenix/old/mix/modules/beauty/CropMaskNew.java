/*
 * Draws an adjustable crop frame over a photo and keeps a CropTable, which holds the crop as
 * normalized image-space corners, in step with that frame. setCropImageView and setWidthHeight
 * must run first: they supply the image view that maps between view and image coordinates, and the
 * photo bounds in view space. One DrawCrop subclass is active at a time, either free-form
 * (DrawCropFree) or fixed ratio (DrawCropFrame). onTouch picks a handle on ACTION_DOWN and sends
 * each ACTION_MOVE delta to the active drawer, which clamps the frame to the padded area and the
 * minimum size. The drawer then converts the frame to image space, restores the previous frame if
 * any corner falls outside the image, and otherwise writes the corners into the CropTable. onDraw
 * lets the drawer paint the mask, handles, fading grid lines, angle label and rotate icon, while
 * centerCrop refits the frame into the padded area, optionally animated, scaling the CropTable
 * along the way.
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

import us.renbenix.pat360.obverio.mix.R;

/**
 * The handle rectangles, selection flags and last touch point are fields of this outer class that
 * both inner drawers read and write, so replacing mNowDrawCrop reuses the same hit areas; the new
 * drawer's constructor recomputes them from its own frame.
 */
public class CropMaskNew extends AppCompatImageView {
    // size参数定义
    int mSize;
    /**
     * Length of the grid-line fade in milliseconds; the Scroller in startAnim runs from 0 to
     * FULL_ALPHA in this time, so alpha moves about 1.3 per millisecond.
     */
    private static final int DISMISS_ANI_TIME = 200;

    // 居中裁剪框的消息
    private static final int FRAME_CENTER = 1;
    /**
     * Delay in milliseconds before a queued FRAME_CENTER message makes the handler call
     * centerCrop(-1).
     */
    private static final int FRAME_CENTER_DEL = 500;

    // 裁剪框最小边长(dp)
    private static final int MIN_RECT = 80;

    //外边框的宽度
    private static final int STROKE_WIDTH = 3;
    /**
     * Minimum frame side in pixels, set in setWidthHeight as 80 times the screen density (240 px
     * at density 3); it stays 0 until then, so no minimum applies before setWidthHeight runs.
     */
    private float minRect;

    private Paint mPaint;
    /**
     * Set to the top-left corner bitmap in setWidthHeight; changeRoundValue sizes every corner and
     * side hit area from it, so no drawer may be built before setWidthHeight.
     */
    private Bitmap mRoundBitmap;
    /**
     * Corner handle images, scaled in the constructor to 10 x 10 dp and drawn at the top-left of
     * their hit rectangles.
     */
    private Bitmap mRoundLeftTopBitmap, mRoundLeftBottomBitmap, mRoundRightTopBitmap, mRoundRightBottomBitmap;
    /**
     * Side decoration images, scaled to 13 x 3 dp for top and bottom and 3 x 13 dp for left and
     * right.
     */
    private Bitmap mTopBitmap, mBottomBitmap, mLeftBitmap, mRightBitmap;
    private Bitmap mRotateBitmap;
    // 定义边界
    private RectF mLeftTopRoundRect = new RectF();
    /**
     * With mLeftTopRoundRect above, these hold the corner hit areas, the side decoration positions
     * and the rotate icon box in view coordinates; changeRoundValue rebuilds all of them from
     * centerRect after every frame change, and onTouch hit-tests the corner ones.
     */
    private RectF mRightTopRoundRect = new RectF();
    private RectF mLeftBottomRoundRect = new RectF();
    private RectF mRightBottomRoundRect = new RectF();

    private RectF mTopRoundRect = new RectF();
    private RectF mBottomRoundRect = new RectF();
    private RectF mLeftRoundRect = new RectF();
    private RectF mRightRoundRect = new RectF();
    private RectF mRotateRect = new RectF();

    //第二个手指抬起时的位置
    private float mPointX = -1;
    private float mPointY = -1;

    /**
     * Handle grabbed by the last successful ACTION_DOWN; centerCrop passes it to
     * CropTable.ScaleAndFit and resets it to idle once centering finishes or is skipped to the
     * end.
     */
    private CropTable.DragPlace mCropSelected = CropTable.DragPlace.idle;

    /**
     * Height of the strip below the frame's bottom edge where the angle text may draw; drawView
     * clips to it, and changeRoundValue also uses it to shift the rotate icon down.
     */
    int mRotateBottomHeight = dipToPixels(45);
    int mBottomTextHeight = dipToPixels(20);

    /**
     * Rotation angle in degrees for the rotate icon and the label text drawn under the frame, both
     * set together by invalidates().
     */
    float mDegrees = 0.f;
    /**
     * mWidePx is written once, the first time changeRoundValue runs, as the right-top handle's
     * right plus the left-top handle's left; width and height are the view size given to
     * setWidthHeight and bound the mask bands.
     */
    float mWidePx = 0f, height, width;
    String mDegreeString = "0.0";

    /**
     * Multiplier on mSize that widens the side hit areas in clickRange.
     */
    int mClickRange = 10;

    /**
     * Receives onMove(true) on every ACTION_MOVE while a handle is selected; it is called without
     * a null check, so it must be set before the user can drag.
     */
    private onCropMaskMoveListener mCropMaskMoveListener;
    /**
     * Active frame drawer; null until initCropTable, showCropFree or showCrop creates one, and
     * onDraw draws nothing extra while it is null.
     */
    private DrawCrop mNowDrawCrop;
    /**
     * Corner selection flags; ACTION_DOWN sets at most one of the eight flags through its else-if
     * chain, and ACTION_UP clears them all.
     */
    private boolean isLeftTopRoundSelected, isRightTopRoundSelected, isLeftBottomRoundSelected, isRightBottomRoundSelected;

    /**
     * Side selection flags, managed with the corner flags; drawView also reads them to draw the
     * heavier slide line on the grabbed edge.
     */
    private boolean isTopSideSelected, isLeftSideSelected, isRightSideSelected, isBottomSideSelected;
    /**
     * Side hit areas stay null until a drawer constructor allocates them, and onTouch skips each
     * null one; mCropFreeRect is the full photo rect that the no-argument DrawCropFree constructor
     * starts from.
     */
    private RectF mTopSideRect, mLeftSideRect, mRightSideRect, mBottomSideRect, mCropFreeRect;

    /**
     * Upper bound in milliseconds for an auto-timed center animation; startCenterAnim scales it by
     * the largest edge move.
     */
    private static final int CENTER_CROP_TIME = 250;
    /**
     * Margins inside the view that every clamp uses: the frame must stay within [mLeftPadding,
     * getWidth() - mRightPadding] horizontally and [mTopPadding, getHeight() - mBottomPadding]
     * vertically.
     */
    private float mLeftPadding, mTopPadding, mRightPadding, mBottomPadding;
    /**
     * Set while the 9 x 9 rotation grid is shown; it is cleared when a fade-out finishes in
     * drawView.
     */
    private boolean mIsPhotoRotation;

    /**
     * mCropMoveStare turns true on each draw and false on ACTION_UP; isCropStare records whether
     * the last ACTION_DOWN after a draw fell vertically between the top and bottom decoration
     * rects.
     */
    private boolean mCropMoveStare = false, isCropStare = false;

    /**
     * Fade states for the grid lines: idle means no fade runs, light fades in, shade fades out.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_LIGHT = 1;
    private static final int STATE_SHADE = 2;
    /**
     * Used only as a timer; its current X is read as the grid alpha, and drawView sets it to null
     * when it finishes.
     */
    private Scroller mAnimScroller;
    private static final int FULL_ALPHA = 255;
    private int mAlphaState = STATE_IDLE;
    /**
     * Set while the 3 x 3 grid is shown; when both flags are set, the 3 x 3 grid wins in drawView.
     */
    private boolean mIsScaleFrame;

    /**
     * Photo corners in this view's coordinates, from mapping normalized (0,0) and (1,1) through
     * the image view in setWidthHeight.
     */
    private float photoLeft, photoTop, photoRight, photoBottom;
    private float photoWidth, photoHeight;

    /**
     * Does the mapping between crop view space and normalized image space that every drag,
     * initCrop and centerCrop depend on.
     */
    private CropImageViewNew mCropImagView;
    private Paint mWhitePaint;
    private Paint mSlidePaint; // 拖动时的画笔
    private Paint mMaskPaint; // 周边的背景画笔
    private Paint mTextPaint;
    /**
     * True from the start of an animated center until its end or cancel callback.
     */
    private boolean mIsCenterAnim;
    /**
     * mCropTable is the live normalized crop state updated by every accepted drag;
     * mCropTableBeforRotate is a snapshot that setCropTableBeforeRotate fills only when empty.
     */
    private CropTable mCropTable, mCropTableBeforRotate;
    private Paint mDottedLinesPaint;
    /**
     * Pointer position at ACTION_DOWN and after each handled move (set by end()); each move's
     * delta is measured from it.
     */
    private float mLastX, mLastY;
    /**
     * Largest zoom allowed for the image, computed in setWidthHeight and passed to
     * CropTable.calcScaleToFitMinThreshold when centering.
     */
    private float mImageViewMaxScale;
    private float mImageAspect;
    /**
     * Frame and image matrix captured at the first aspect switch since the last reset; initCrop
     * builds every later ratio from this same base, so switching ratios several times does not
     * compound the shrinkage.
     */
    private MatrixAndRect mMtxAndRectBeforeChangeCropScale;

    public interface onCropMaskMoveListener {
        public void onMove(boolean ismove);
    }

    /**
     * Paints and handle bitmaps are prepared here once; each bitmap is decoded and then rescaled
     * by zoomImg to a fixed dp size, so handle sizes follow density rather than the drawable's
     * pixel size.
     */
    public CropMaskNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 实例化画笔
        mWhitePaint = new Paint();
        // Thin 1 px border around the frame, colored from a resource.
        mWhitePaint.setColor(getResources().getColor(R.color.crop_mask));
        mWhitePaint.setStyle(Paint.Style.STROKE);
        mWhitePaint.setStrokeWidth(1);

        // 6 px white line drawn over the edge being dragged.
        mSlidePaint = new Paint();
        mSlidePaint.setColor(Color.WHITE);
        mSlidePaint.setStyle(Paint.Style.STROKE);
        mSlidePaint.setStrokeWidth(6);

        // Grid line paint; its alpha is driven by the fade scroller in drawView.
        mDottedLinesPaint = new Paint();
        mDottedLinesPaint.setColor(Color.WHITE);
        mDottedLinesPaint.setStyle(Paint.Style.STROKE);
        mDottedLinesPaint.setStrokeWidth(1);

        // Text size is in raw pixels, so the angle label does not scale with density.
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        // 以像素为单位设置此画笔的文字大小
        mTextPaint.setTextSize(30);

        mPaint = new Paint();

        // Circle radius resource in pixels; clickRange multiplies it by mClickRange, so a radius
        // of 4 px widens each side hit area by 40 px in every direction.
        mSize = getResources().getDimensionPixelSize(R.dimen.circle_radius);
        // Mask paint fill is dark gray at alpha 200 of 255, shading everything outside the frame.
        mMaskPaint = new Paint();
        // 设置画笔的颜色
        mMaskPaint.setColor(Color.argb(200, 33, 33, 33));
        // 设置画笔的风格为填充
        mMaskPaint.setStyle(Paint.Style.FILL);

        // Each corner bitmap is decoded and then replaced by a 10 x 10 dp copy.
        mRoundLeftTopBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_crop_top_left);
        mRoundLeftTopBitmap = zoomImg(mRoundLeftTopBitmap, (float) 10.0, (float) 10.0);
        mRoundLeftBottomBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_crop_bottom_left);
        mRoundLeftBottomBitmap = zoomImg(mRoundLeftBottomBitmap, (float) 10.0, (float) 10.0);
        mRoundRightTopBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_crop_top_right);
        mRoundRightTopBitmap = zoomImg(mRoundRightTopBitmap, (float) 10.0, (float) 10.0);
        mRoundRightBottomBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.cm_crop_bottom_right);
        mRoundRightBottomBitmap = zoomImg(mRoundRightBottomBitmap, (float) 10.0, (float) 10.0);

        // Top and bottom share one drawable and left and right share another; each image is
        // decoded separately so each side has its own scaled bitmap.
        mTopBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_crop_top_bottom);
        mTopBitmap = zoomImg(mTopBitmap, (float) 13.0, (float) 3.0);
        mBottomBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_crop_top_bottom);
        mBottomBitmap = zoomImg(mBottomBitmap, (float) 13.0, (float) 3.0);
        mLeftBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_crop_left_right);
        mLeftBitmap = zoomImg(mLeftBitmap, (float) 3.0, (float) 13.0);
        mRightBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_crop_left_right);
        mRightBitmap = zoomImg(mRightBitmap, (float) 3.0, (float) 13.0);

        // The rotate icon is scaled to 290 x 290 dp, and its size also sets where mRotateRect and
        // the rotation pivot sit.
        mRotateBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_crop_rotate);
        mRotateBitmap = zoomImg(mRotateBitmap, (float) 290.0, (float) 290.0);
    }

    public void setOnCropMaskMoveListener(onCropMaskMoveListener listener) {
        mCropMaskMoveListener = listener;
    }

    /**
     * 缩放图片
     */
    public Bitmap zoomImg(Bitmap bm, float newWidth, float newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        // Source size in pixels, divided into the target pixel size below to get the scale
        // factors.
        int height = bm.getHeight();
        // 设置想要的大小
        float newWidthPx = dipToPixels(newWidth);
        // Targets are given in dp and converted to pixels, so at density 3 a 10 dp target is 30
        // px.
        float newHeightPx = dipToPixels(newHeight);
        // 计算缩放比例
        float scaleWidth = newWidthPx / width;
        // Independent axis scales, so the aspect is not kept: a 60 x 20 px source scaled to 10 x
        // 10 dp at density 3 becomes 30 x 30 px.
        float scaleHeight = newHeightPx / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // createBitmap with this matrix and filtering on returns a new scaled bitmap; the caller
        // replaces its reference to the source.
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * Rounds up, so 10 dp at density 2.625 (26.25 px) becomes 27 px.
     */
    public int dipToPixels(float dipValue) { // Dip to px
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The drawer paints over the image that the superclass just drew; nothing extra is drawn
        // before a drawer exists.
        if (mNowDrawCrop != null)
            mNowDrawCrop.drawView(canvas, mDegrees);
    }

    /**
     * Stores the angle that rotates the icon and the label drawn under the frame, then requests a
     * redraw.
     */
    public void invalidates(float degrees, String degreeString) {
        mDegrees = degrees;
        mDegreeString = degreeString;
        invalidate();
    }

    /************************************* 以下是动画的实现 *********************************************/

    public void setPhotoRotation(boolean rotation) {
        // true cancels any queued center message, asks for a fade-in and shows the 9 x 9 grid,
        // starting the fade only if the rotation grid is not already up; false fades the current
        // grid out and recenters the frame with an auto-timed animation.
        if (rotation) {
            // Message code 1 is FRAME_CENTER, so this drops a pending delayed center.
            mHandler.removeMessages(1);
            mAlphaState = STATE_LIGHT;
            mIsScaleFrame = false;

            if (mIsPhotoRotation)
                return;
            mIsPhotoRotation = true;
            mDottedLinesPaint.setColor(Color.WHITE);
            startAnim();
        } else {
            stopAlphaAnim();
            centerCrop(-1);
        }
    }

    /**
     * Shows the 3 x 3 grid with a fade-in; the rotation flag is cleared first, so the 3 x 3 grid
     * replaces the 9 x 9 one even if it was already showing.
     */
    public void startAlphaAnim() {
        mAlphaState = STATE_LIGHT;
        mIsPhotoRotation = false;

        if (mIsScaleFrame)
            return;
        mIsScaleFrame = true;
        mDottedLinesPaint.setColor(Color.WHITE);
        startAnim();
    }

    /**
     * Fades out only when a grid is visible; the flags themselves are cleared by drawView once the
     * fade-out scroller finishes.
     */
    public void stopAlphaAnim() {
        if (mIsPhotoRotation || mIsScaleFrame) {
            mAlphaState = STATE_SHADE;
            startAnim();
        }
    }

    /**
     * A new Scroller replaces any running one, so each call restarts the fade from 0; a fade-out
     * begun midway through a fade-in jumps to full alpha first.
     */
    private void startAnim() {
        LinearInterpolator linear = new LinearInterpolator();
        mAnimScroller = new Scroller(getContext(), linear);
        // Scrolls X from 0 to 255 over DISMISS_ANI_TIME; drawView polls the scroller on every
        // frame and its invalidate calls keep the frames coming.
        mAnimScroller.startScroll(0, 0, FULL_ALPHA, 0, DISMISS_ANI_TIME);
        invalidate();
    }

    /*************************************** 中心动画的实现 ********************************************/

    public void removeCenterAnim() {
        // Cancels a centering queued by startCenterAnim or startCenterAnimDelayed that has not run
        // yet.
        mHandler.removeMessages(1);
    }

    public void startCenterAnim() {
        // Queued rather than called directly, so centerCrop(-1) runs on the next handler pass.
        mHandler.sendEmptyMessage(1);
    }

    public void startCenterAnimDelayed() {
        // Centering runs FRAME_CENTER_DEL (500 ms) later unless removeCenterAnim or
        // setPhotoRotation(true) cancels it first.
        mHandler.sendEmptyMessageDelayed(1, FRAME_CENTER_DEL);
    }

    public void startCenterAnimNoTime() {
        // Snaps the frame into place at once; time 0 takes the no-animation branch of
        // startCenterAnim.
        centerCrop(0);
    }

    /**
     * The given RectF becomes the drawer's frame object itself, so later drags and animations
     * change the caller's rect too; the ratio is applied only when the fixed-ratio drawer is
     * active.
     */
    public void setCropFrameRect(RectF rect, float frameScale) {
        mNowDrawCrop.centerRect = rect;
        mNowDrawCrop.changeRoundValue();
        if (mNowDrawCrop instanceof DrawCropFrame) {
            ((DrawCropFrame) mNowDrawCrop).setFrameScale(frameScale);
        }
        invalidate();
    }

    /**
     * true when no delayed center message is waiting.
     */
    public boolean isCenterCrop() {
        return !mHandler.hasMessages(FRAME_CENTER);
    }

    /**
     * Live table, not a copy; callers that change it change the crop state shared with the image
     * view.
     */
    public CropTable getCropTable() {
        return mCropTable;
    }

    public void setCropTable(CropTable cropTable) {
        mCropTable = cropTable;
    }

    public CropTable getCropTableBeforeRotate() {
        return mCropTableBeforRotate;
    }

    /**
     * null clears the snapshot; otherwise the table is copied only when no snapshot exists, so the
     * first table given since the last clear is kept and later ones are ignored.
     */
    public void setCropTableBeforeRotate(CropTable cropTableBeforRotate) {
        if (cropTableBeforRotate == null) {
            mCropTableBeforRotate = null;
        } else {
            if (mCropTableBeforRotate == null) {
                mCropTableBeforRotate = new CropTable(cropTableBeforRotate);
            }
        }
    }

    // 图片的最大放大值
    public float getImageMaxScale() {
        // Value is 0 until setWidthHeight runs.
        return mImageViewMaxScale;
    }

    /**
     * Makes the next initCrop take a fresh frame and matrix snapshot.
     */
    public void resetMatrixAndRectBeforeChangeCropScale() {
        mMtxAndRectBeforeChangeCropScale = null;
    }

    /**
     * Both snapshots are dropped because a rotated frame no longer matches them; the drawer then
     * swaps the frame's width and height about its centre.
     */
    public void rotate90CenterRect() {
        setCropTableBeforeRotate(null);
        resetMatrixAndRectBeforeChangeCropScale();
        mNowDrawCrop.rotate90();
        invalidate();
    }

    /**
     * Frame width as a fraction of the photo's on-screen width, times the image aspect; a 500 px
     * frame on a 1000 px wide photo with aspect 1.5 gives 0.75.
     */
    public double getCropShownRectTlTrCornerDist() {
        return (double) (mNowDrawCrop.centerRect.right - mNowDrawCrop.centerRect.left) / photoWidth
                * mCropTable.getImageAspect();
    }

    // 裁剪框中心点在图片布局中的归一化坐标
    public double[] getCropShownRectMidPoint() {
        // With photoLeft 100, photoWidth 800 and a frame from 300 to 700, the centre 500 maps to
        // (500 - 100) / 800 = 0.5.
        double[] midPoint = new double[2];
        midPoint[0] = ((mNowDrawCrop.centerRect.left + mNowDrawCrop.centerRect.right) / 2.0 - photoLeft) / photoWidth;
        midPoint[1] = ((mNowDrawCrop.centerRect.top + mNowDrawCrop.centerRect.bottom) / 2.0 - photoTop) / photoHeight;
        return midPoint;
    }

    /**
     * Pair of image matrix and frame rect that initCrop stores together so a later ratio is
     * computed against the same image placement.
     */
    private static class MatrixAndRect {
        Matrix mtx;
        RectF rect;
    }

    // 延迟居中裁剪框
    private Handler mHandler = new Handler() {
        // The Handler is created with no Looper argument, so it is bound to the thread that built
        // this view and runs centerCrop there.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FRAME_CENTER) {
                centerCrop(-1);
            }
        }
    };

    public void setCropImageView(CropImageView cropImagView) {
    }

    /**
     * Must be called before setWidthHeight and before any drag, since every coordinate mapping
     * goes through this view.
     */
    public void setCropImageView(CropImageViewNew cropImagView) {
        mCropImagView = cropImagView;
    }

    /**
     * 0 until changeRoundValue first runs, then fixed at that first value.
     */
    public float getWidePx() {
        return mWidePx;
    }

    /**
     * Only meaningful between an ACTION_DOWN that followed a draw and the next ACTION_UP, which
     * clears it.
     */
    public Boolean cropCoordStare() {
        return isCropStare;
    }

    /**
     * Also resets the angle label text but leaves mDegrees, so the icon keeps its current
     * rotation.
     */
    public void setResetStare() {
        isCropStare = false;
        mDegreeString = "0.0";
    }

    /**
     * 图片宽高
     */

    public void setWidthHeight(int width, int height, DisplayMetrics dm, float imageAspect) {
        // Stores the view size for the mask bands and picks the corner bitmap that sizes all hit
        // areas.
        mImageAspect = imageAspect;
        this.width = width;
        this.height = height;
        mRoundBitmap = mRoundLeftTopBitmap;

        // 图片左上角和右下角在裁剪视图中的坐标
        float[] cropPointsNormalized = new float[] { 0f, 0f, 1f, 1f };
        float[] outPoints = new float[4];
        // Maps two points (four floats) in place order, so outPoints holds left, top, right,
        // bottom of the photo in crop space.
        mCropImagView.mapPointsFromNormalizedImage2CropSpace(cropPointsNormalized, outPoints, 2);
        photoLeft = outPoints[0];
        photoTop = outPoints[1];
        photoRight = outPoints[2];
        photoBottom = outPoints[3];
        photoHeight = photoBottom - photoTop;
        photoWidth = photoRight - photoLeft;

        // Uses the raw density factor, the same conversion dipToPixels does without the rounding
        // up.
        minRect = 80 * dm.density;

        // 自由裁剪框初始为整个图片区域
        mCropFreeRect = new RectF();
        // The free-form frame starts as the whole photo; the no-argument DrawCropFree constructor
        // copies this rect.
        mCropFreeRect.left = photoLeft;
        mCropFreeRect.right = photoRight;
        mCropFreeRect.top = photoTop;
        mCropFreeRect.bottom = photoBottom;

        // Three screen heights divided by the photo's shorter on-screen side: a 2000 px tall
        // screen and an 800 px short side give 7.5.
        mImageViewMaxScale = 3 * dm.heightPixels / Math.min(photoWidth, photoHeight);
    }

    /**
     * 设置crop裁剪区域 竖图变为全屏布满所占尺寸，横边略有偏移
     */
    private void newVerticalRect(float ratio, RectF rect) {
        // ratio is height over width; height is filled first. With no padding, a 1080 x 1800 view
        // and ratio 2 give width 900 and left 90; ratio 1.5 would need width 1200, so the fallback
        // takes width 1080, height 1620 and top 90.
        float useWidth = getWidth() - (mLeftPadding + mRightPadding);
        float useHeight = getHeight() - (mBottomPadding + mTopPadding);
        // 先以高度定宽度
        rect.top = mTopPadding;
        rect.bottom = getHeight() - mBottomPadding;
        float newWidth = (rect.bottom - rect.top) / ratio;
        rect.left = (useWidth - newWidth) / 2 + mLeftPadding;
        rect.right = rect.left + newWidth;
        // 如果横边超出，则已横边为基准
        if (newWidth > useWidth) {
            // Falls back to the full usable width and centres vertically within the padded height.
            float newHeight = ratio * useWidth;
            rect.left = mLeftPadding;
            rect.right = rect.left + useWidth;
            rect.top = (useHeight - newHeight) / 2 + mTopPadding;
            rect.bottom = rect.top + newHeight;
        }
    }

    /**
     * 横边较长 或近正方
     * 先以可用宽度为基准，高度放不下时以可用高度为基准
     */
    private void newHorizontalRect(float ratio, RectF rect) {
        // 保持比例缩放crop区域。发现下边不能容纳则，缩至恰好容纳。左右边随即偏移
        float useWidth = getWidth() - (mLeftPadding + mRightPadding);
        // Width is filled first; with no padding, a 1080 x 1800 view and ratio 0.75 give height
        // 810 and top 495, while ratio 2 would need height 2160, so the fallback takes height
        // 1800, width 900 and left 90.
        float useHeight = getHeight() - (mBottomPadding + mTopPadding);
        rect.left = mLeftPadding;
        rect.right = getWidth() - mRightPadding;
        // Height follows from the full usable width times the height-over-width ratio.
        float newHeight = (rect.right - rect.left) * ratio;
        rect.top = (useHeight - newHeight) / 2 + mTopPadding;
        rect.bottom = rect.top + newHeight;
        // 高度超出时以可用高度为基准，左右居中
        if (newHeight > useHeight) {
            // Refits to the full usable height and centres horizontally inside the padded width.
            float newWidth = useHeight / ratio;
            rect.top = mTopPadding;
            rect.bottom = rect.top + useHeight;
            rect.left = (useWidth - newWidth) / 2 + mLeftPadding;
            rect.right = rect.left + newWidth;
        }
    }

    /**
     * Float margins used by clamps and layout; nothing is redrawn here, so a change shows up on
     * the next drag, center or invalidate.
     */
    public void setPadding(float left, float top, float right, float bottom) {
        this.mLeftPadding = left;
        this.mTopPadding = top;
        this.mRightPadding = right;
        this.mBottomPadding = bottom;
    }

    /**
     * Must be fed by the host's touch handling; returns true only when ACTION_DOWN lands on a
     * handle or a move drags one, and false for everything else including ACTION_UP.
     */
    public boolean onTouch(MotionEvent motionevent) {
        switch (motionevent.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            float x = motionevent.getX();
            float y = motionevent.getY();

            // Starting point for the first move's delta; end() advances it after each handled
            // move.
            mLastX = motionevent.getX();
            mLastY = motionevent.getY();
            // mCropMoveStare is true only if a draw has happened since the last ACTION_UP.
            if (mCropMoveStare) {
                if (mTopRoundRect.top <= y && mBottomRoundRect.bottom >= y)
                    isCropStare = true;
                else
                    isCropStare = false;
            }
            // Corners are tested before sides, and the side areas are widened by clickRange to
            // overlap the corners, so a touch near a corner always grabs the corner.
            if (mLeftTopRoundRect.contains(x, y)) {
                isLeftTopRoundSelected = true;

                mCropSelected = CropTable.DragPlace.leftTopPoint;
                return true;
            } else if (mRightTopRoundRect.contains(x, y)) {
                isRightTopRoundSelected = true;
                mCropSelected = CropTable.DragPlace.rightTopPoint;
                return true;
            } else if (mLeftBottomRoundRect.contains(x, y)) {
                isLeftBottomRoundSelected = true;
                mCropSelected = CropTable.DragPlace.leftBottomPoint;
                return true;
            } else if (mRightBottomRoundRect.contains(x, y)) {
                isRightBottomRoundSelected = true;
                mCropSelected = CropTable.DragPlace.rightBottomPoint;
                return true;
            } else if (mTopSideRect != null && clickRange(mTopSideRect, x, y, mClickRange)) {
                isTopSideSelected = true;
                mCropSelected = CropTable.DragPlace.topSide;
                return true;
            } else if (mRightSideRect != null && clickRange(mRightSideRect, x, y, mClickRange)) {
                isRightSideSelected = true;
                mCropSelected = CropTable.DragPlace.rightSide;
                return true;
            } else if (mBottomSideRect != null && clickRange(mBottomSideRect, x, y, mClickRange)) {
                isBottomSideSelected = true;
                mCropSelected = CropTable.DragPlace.bottomSide;
                return true;
            } else if (mLeftSideRect != null && clickRange(mLeftSideRect, x, y, mClickRange)) {
                isLeftSideSelected = true;
                mCropSelected = CropTable.DragPlace.leftSide;
                return true;
            }
            break;

        case MotionEvent.ACTION_MOVE:
            // mPointX and mPointY hold -1 until a pointer lifts. After ACTION_POINTER_UP they
            // hold where pointer index 1 lifted. If the moving finger is within touch slop of that
            // point, every handle selection is dropped and the rest of this move drags nothing.
            // Either way both values are reset to -1, so the test applies to one move only.
            if (mPointX != -1 && mPointY != -1) {
                // 移动位置仍在抬起手指附近时取消选中，避免多指操作误触发拖动
                if (Math.abs(mPointX - motionevent.getX()) < ViewConfiguration.getTouchSlop()
                        && Math.abs(mPointY - motionevent.getY()) < ViewConfiguration.getTouchSlop()) {
                    isLeftTopRoundSelected = false;
                    isRightTopRoundSelected = false;
                    isLeftBottomRoundSelected = false;
                    isRightBottomRoundSelected = false;
                    isTopSideSelected = false;
                    isRightSideSelected = false;
                    isBottomSideSelected = false;
                    isLeftSideSelected = false;
                }
                mPointX = -1;
                mPointY = -1;
            }
            // Any move, selected or not, drops the rotation snapshot and the ratio-change
            // snapshot, so the next rotate or ratio switch starts from the current state.
            setCropTableBeforeRotate(null);
            resetMatrixAndRectBeforeChangeCropScale();

            if (isLeftTopRoundSelected || isRightTopRoundSelected || isLeftBottomRoundSelected || isRightBottomRoundSelected
                    || isTopSideSelected || isRightSideSelected || isBottomSideSelected || isLeftSideSelected) {
                mCropMaskMoveListener.onMove(true);
            }

            // At most one branch runs because ACTION_DOWN set at most one flag; the drawer applies
            // the delta, updates the CropTable and calls end().
            if (isLeftTopRoundSelected) {
                mNowDrawCrop.scaleLeftTop(motionevent);
                return true;
            } else if (isRightTopRoundSelected) {
                mNowDrawCrop.scaleRightTop(motionevent);
                return true;
            } else if (isLeftBottomRoundSelected) {
                mNowDrawCrop.scaleLeftBottom(motionevent);
                return true;
            } else if (isRightBottomRoundSelected) {
                mNowDrawCrop.scaleRightBottom(motionevent);
                return true;
            } else if (isTopSideSelected) {
                mNowDrawCrop.moveSideTop(motionevent);
                return true;
            } else if (isRightSideSelected) {
                mNowDrawCrop.moveSideRight(motionevent);
                return true;
            } else if (isBottomSideSelected) {
                mNowDrawCrop.moveSideBottom(motionevent);
                return true;
            } else if (isLeftSideSelected) {
                mNowDrawCrop.moveSideLeft(motionevent);
                return true;
            }
            break;
        // Selections and stare flags are cleared, and the redraw removes the slide line;
        // mCropSelected keeps its value until centering resets it.
        case MotionEvent.ACTION_UP:
            isLeftTopRoundSelected = false;
            isRightTopRoundSelected = false;
            isLeftBottomRoundSelected = false;
            isRightBottomRoundSelected = false;
            mCropMoveStare = false;
            isCropStare = false;

            isTopSideSelected = false;
            isRightSideSelected = false;
            isBottomSideSelected = false;
            isLeftSideSelected = false;
            postInvalidate();
            break;
        // Stores pointer index 1's position for the one-shot check in the next ACTION_MOVE.
        case MotionEvent.ACTION_POINTER_UP:
            mPointX = motionevent.getX( 1 );
            mPointY = motionevent.getY( 1 );
            break;
        }
        return false;
    }

    /**
     * Returns false for an empty or inverted rect; otherwise the rect grows by mSize * rangesize
     * on every side, for example 50 px when mSize is 5 and rangesize is 10.
     */
    private Boolean clickRange(RectF rectf, float x, float y, int rangesize) {
        if (rectf.left < rectf.right && rectf.top < rectf.bottom && x >= rectf.left - mSize * rangesize
                && x <= rectf.right + mSize * rangesize && y >= rectf.top - mSize * rangesize
                && y <= rectf.bottom + mSize * rangesize)
            return true;
        else
            return false;
    }

    /**
     * These helpers return 0 for a null rect instead of throwing.
     */
    private float getRectHeight(RectF rect) {
        if (rect == null) {
            return 0;
        }
        return rect.bottom - rect.top;
    }

    private float getRectWidth(RectF rect) {
        if (rect == null) {
            return 0;
        }
        return rect.right - rect.left;
    }

    private float getRectCentreX(RectF rect) {
        if (rect == null) {
            return 0;
        }
        return (rect.right + rect.left) / 2;
    }

    private float getRectCentreY(RectF rect) {
        if (rect == null) {
            return 0;
        }
        return (rect.bottom + rect.top) / 2;
    }

    /**
     * Base of the two frame drawers; centerRect is the frame in view coordinates and is replaced
     * by a backup copy whenever a drag is rejected, so outside references to the old rect object
     * stop tracking the frame.
     */
    public abstract class DrawCrop {
        public RectF centerRect;

        public DrawCrop() {
        }

        /**
         * Swaps width and height about the same centre: a 400 x 200 frame centred at (500, 500)
         * becomes 200 wide and 400 tall, with left 400 and top 300.
         */
        public void rotate90() {
            RectF origin = new RectF(centerRect);
            centerRect.top = origin.centerY() - origin.width() / 2;
            centerRect.bottom = centerRect.top + origin.width();
            centerRect.left = origin.centerX() - origin.height() / 2;
            centerRect.right = centerRect.left + origin.height();
            changeRoundValue();
        }

        /**
         * Drawing order matters: mask, border, slide line, handles, grid, then the clip and
         * rotation at the end; the canvas is not saved or restored, so the clip and rotation stay
         * in effect for whatever is drawn after them.
         */
        public void drawView(Canvas canvas, float degrees) {
            // Marks that a frame has been drawn, so the next ACTION_DOWN can record isCropStare.
            mCropMoveStare = true;
            // Top and bottom bands span the full width, while the left and right bands cover only
            // the frame's vertical span, so the four bands never overlap.
            canvas.drawRect(new RectF(0, 0, width, centerRect.top), mMaskPaint);// 上
            canvas.drawRect(new RectF(0, centerRect.bottom, width, height), mMaskPaint);// 下
            canvas.drawRect(new RectF(0, centerRect.top, centerRect.left, centerRect.bottom), mMaskPaint);// 左
            canvas.drawRect(new RectF(centerRect.right, centerRect.top, width, centerRect.bottom), mMaskPaint);// 右

            // 边框
            canvas.drawRect(mNowDrawCrop.centerRect, mWhitePaint);

            // 以下判断拖动时出现的线框
            if (isLeftSideSelected) {
                // The slide line is drawn only for sides; dragging a corner draws no extra line.
                canvas.drawLine(mNowDrawCrop.centerRect.left, mNowDrawCrop.centerRect.top,
                        mNowDrawCrop.centerRect.left, mNowDrawCrop.centerRect.bottom, mSlidePaint);
            } else if (isRightSideSelected) {
                canvas.drawLine(mNowDrawCrop.centerRect.right, mNowDrawCrop.centerRect.top,
                        mNowDrawCrop.centerRect.right, mNowDrawCrop.centerRect.bottom, mSlidePaint);
            } else if (isTopSideSelected) {
                canvas.drawLine(mNowDrawCrop.centerRect.left, mNowDrawCrop.centerRect.top,
                        mNowDrawCrop.centerRect.right, mNowDrawCrop.centerRect.top, mSlidePaint);
            } else if (isBottomSideSelected) {
                canvas.drawLine(mNowDrawCrop.centerRect.left, mNowDrawCrop.centerRect.bottom,
                        mNowDrawCrop.centerRect.right, mNowDrawCrop.centerRect.bottom, mSlidePaint);
            }

            // Handles are drawn at each rect's top-left, so the hit rects from changeRoundValue
            // also set where each image appears.
            drawRoundItem(mRoundLeftTopBitmap, mLeftTopRoundRect, canvas);
            drawRoundItem(mRoundLeftBottomBitmap, mLeftBottomRoundRect, canvas);
            drawRoundItem(mRoundRightTopBitmap, mRightTopRoundRect, canvas);
            drawRoundItem(mRoundRightBottomBitmap, mRightBottomRoundRect, canvas);

            // Each side decoration is drawn from its own bitmap at its own rect.
            drawRoundItem(mTopBitmap, mTopRoundRect, canvas);
            drawRoundItem(mBottomBitmap, mBottomRoundRect, canvas);
            drawRoundItem(mLeftBitmap, mLeftRoundRect, canvas);
            drawRoundItem(mRightBitmap, mRightRoundRect, canvas);

            // computeScrollOffset advances the scroller to the current time; 100 ms into a fade-in
            // gives alpha 127, and the same point of a fade-out gives 255 - 127 = 128.
            if (mAnimScroller != null && mAnimScroller.computeScrollOffset()) {
                // Values are clamped so they stay within 0..255.
                if (mAlphaState == STATE_LIGHT) {
                    int alpha = mAnimScroller.getCurrX();
                    alpha = alpha < FULL_ALPHA ? alpha : FULL_ALPHA;
                    mDottedLinesPaint.setAlpha(alpha);
                } else if (mAlphaState == STATE_SHADE) {
                    int alpha = FULL_ALPHA - mAnimScroller.getCurrX();
                    alpha = alpha < 0 ? 0 : alpha;
                    mDottedLinesPaint.setAlpha(alpha);
                }
            }

            // 两种不同的线条
            if (mIsScaleFrame) {
                // Only one grid shows; the 3 x 3 grid takes precedence when both flags are set.
                drawNineDottedLines(canvas);
            } else if (mIsPhotoRotation) {
                draw81DottedLines(canvas);
            }

            // 角度显示框
            canvas.clipRect(mRotateRect.left, mRotateRect.bottom, mRotateRect.right,
                    mRotateRect.bottom + mRotateBottomHeight);
            // The text sits below the bottom decoration, inside the clip set just above, so
            // anything outside that strip is cut off.
            canvas.drawText(mDegreeString, mBottomRoundRect.left, mBottomRoundRect.top + mBottomBitmap.getHeight()
                    + mBottomTextHeight, mTextPaint);

            // 旋转中间图标
            float x = mRotateRect.top + mRotateBitmap.getHeight() / 2;
            // Pivot is the rotate bitmap's centre: horizontally mRotateRect.left plus half its
            // width, vertically the value held in x.
            canvas.rotate(degrees, mRotateRect.left + (mRotateBitmap.getWidth() / 2), x);
            drawRoundItem(mRotateBitmap, mRotateRect, canvas);

            // While a scroller exists each draw requests another, which drives the fade; once it
            // finishes, a fade-out hides both grids, and the state returns to idle after one last
            // redraw.
            if (mAnimScroller != null) {
                if (mAnimScroller.isFinished()) {
                    if (mAlphaState == STATE_SHADE) {
                        mIsScaleFrame = false;
                        mIsPhotoRotation = false;
                    }
                    mAnimScroller = null;
                    mAlphaState = STATE_IDLE;
                }
                invalidate();
            }
        }

        private void drawNineDottedLines(Canvas canvas) {
            // Thirds of the frame: a 300 px wide frame gets vertical lines at left + 100 and left
            // + 200, and the same applies vertically.
            float mSectionWidth = (centerRect.right - centerRect.left) / 3;
            float mSectionHeight = (centerRect.bottom - centerRect.top) / 3;

            Path path = new Path();
            path.moveTo(centerRect.left + mSectionWidth, centerRect.top);
            path.lineTo(centerRect.left + mSectionWidth, centerRect.bottom);
            canvas.drawPath(path, mDottedLinesPaint);

            Path path1 = new Path();
            path1.moveTo(centerRect.left + (mSectionWidth * 2), centerRect.top);
            path1.lineTo(centerRect.left + (mSectionWidth * 2), centerRect.bottom);
            canvas.drawPath(path1, mDottedLinesPaint);

            Path path2 = new Path();
            path2.moveTo(centerRect.left, centerRect.top + mSectionHeight);
            path2.lineTo(centerRect.right, centerRect.top + mSectionHeight);
            canvas.drawPath(path2, mDottedLinesPaint);

            Path path3 = new Path();
            path3.moveTo(centerRect.left, centerRect.top + (mSectionHeight * 2));
            path3.lineTo(centerRect.right, centerRect.top + (mSectionHeight * 2));
            canvas.drawPath(path3, mDottedLinesPaint);
        }

        /**
         * Eight interior lines in each direction split the frame into 9 x 9 cells.
         */
        private void draw81DottedLines(Canvas canvas) {
            float mSectionWidth = (centerRect.right - centerRect.left) / 9;
            float mSectionHeight = (centerRect.bottom - centerRect.top) / 9;
            // Starts at 1 and stops before 9, so the frame's own edges are not redrawn.
            for (int i = 1; i < 9; ++i) {
                Path path = new Path();
                path.moveTo(centerRect.left + (mSectionWidth * i), centerRect.top);
                path.lineTo(centerRect.left + (mSectionWidth * i), centerRect.bottom);
                canvas.drawPath(path, mDottedLinesPaint);
            }

            for (int j = 1; j < 9; ++j) {
                Path path = new Path();
                path.moveTo(centerRect.left, centerRect.top + (mSectionHeight * j));
                path.lineTo(centerRect.right, centerRect.top + (mSectionHeight * j));
                canvas.drawPath(path, mDottedLinesPaint);

            }

        }

        /**
         * Runs after every drag, accepted or rejected; moving the last point here makes the next
         * move's delta incremental rather than measured from ACTION_DOWN.
         */
        public void end(MotionEvent motionevent) {
            mLastX = motionevent.getX();
            mLastY = motionevent.getY();
            changeRoundValue();
            invalidate();
        }

        public void changeRoundValue() {
            // Corner hit rects are bitmap-sized; the left and top ones start 2 px outside the
            // frame, while the right and bottom ones sit just inside it. With a 30 px bitmap and
            // frame left 100, the left-top rect spans 98 to 128.
            mLeftTopRoundRect.left = centerRect.left - 2;
            mLeftTopRoundRect.top = centerRect.top - 2;
            mLeftTopRoundRect.right = mLeftTopRoundRect.left + mRoundBitmap.getWidth();
            mLeftTopRoundRect.bottom = mLeftTopRoundRect.top + mRoundBitmap.getHeight();

            mRightTopRoundRect.left = centerRect.right - mRoundBitmap.getWidth();
            mRightTopRoundRect.top = centerRect.top - 2;
            mRightTopRoundRect.right = mRightTopRoundRect.left + mRoundBitmap.getWidth();
            mRightTopRoundRect.bottom = mRightTopRoundRect.top + mRoundBitmap.getHeight();

            mLeftBottomRoundRect.left = centerRect.left - 2;
            mLeftBottomRoundRect.top = centerRect.bottom - mRoundBitmap.getHeight();
            mLeftBottomRoundRect.right = mLeftBottomRoundRect.left + mRoundBitmap.getWidth();
            mLeftBottomRoundRect.bottom = mLeftBottomRoundRect.top + mRoundBitmap.getHeight();

            mRightBottomRoundRect.left = centerRect.right - mRoundBitmap.getWidth();
            mRightBottomRoundRect.top = centerRect.bottom - mRoundBitmap.getHeight();
            mRightBottomRoundRect.right = mRightBottomRoundRect.left + mRoundBitmap.getWidth();
            mRightBottomRoundRect.bottom = mRightBottomRoundRect.top + mRoundBitmap.getHeight();

            // Side hit rects straddle each edge by half a bitmap and stop half a bitmap short of
            // the corners.
            if (mTopSideRect != null) {
                // 中间边
                mTopSideRect.left = centerRect.left + (mRoundBitmap.getWidth() / 2);
                mTopSideRect.top = centerRect.top - (mRoundBitmap.getHeight() / 2);
                mTopSideRect.right = centerRect.right - (mRoundBitmap.getWidth() / 2);
                mTopSideRect.bottom = mTopSideRect.top + mRoundBitmap.getHeight();
            }
            if (mRightSideRect != null) {
                mRightSideRect.left = centerRect.right - (mRoundBitmap.getWidth() / 2);
                mRightSideRect.top = centerRect.top + (mRoundBitmap.getHeight() / 2);
                mRightSideRect.right = centerRect.right + (mRoundBitmap.getWidth() / 2);
                mRightSideRect.bottom = centerRect.bottom - (mRoundBitmap.getHeight() / 2);
            }
            if (mBottomSideRect != null) {
                mBottomSideRect.left = centerRect.left + (mRoundBitmap.getWidth() / 2);
                mBottomSideRect.top = centerRect.bottom - (mRoundBitmap.getHeight() / 2);
                mBottomSideRect.right = centerRect.right - (mRoundBitmap.getWidth() / 2);
                mBottomSideRect.bottom = centerRect.bottom + (mRoundBitmap.getHeight() / 2);
            }

            if (mLeftSideRect != null) {
                mLeftSideRect.left = centerRect.left - (mRoundBitmap.getWidth() / 2);
                mLeftSideRect.top = centerRect.top + (mRoundBitmap.getHeight() / 2);
                mLeftSideRect.right = centerRect.left + (mRoundBitmap.getWidth() / 2);
                mLeftSideRect.bottom = centerRect.bottom - (mRoundBitmap.getHeight() / 2);
            }

            // Decoration rects centre on (right-top right + left-top left) / 2, which is the
            // frame's horizontal centre minus 1 px, because the left corner rect starts 2 px
            // outside.
            mTopRoundRect.left = (mRightTopRoundRect.right + mLeftTopRoundRect.left) / 2 - mTopBitmap.getWidth() / 2;
            mTopRoundRect.top = centerRect.top + mTopBitmap.getHeight() / 2 - 5;
            mTopRoundRect.right = (mRightTopRoundRect.right + mLeftTopRoundRect.left) / 2;
            mTopRoundRect.bottom = mTopRoundRect.top + mTopBitmap.getHeight() / 2;

            mBottomRoundRect.left = (mRightTopRoundRect.right + mLeftTopRoundRect.left) / 2 - mTopBitmap.getWidth()
                    / 2;
            mBottomRoundRect.top = centerRect.bottom - mBottomBitmap.getHeight();
            mBottomRoundRect.right = (mRightTopRoundRect.right + mLeftTopRoundRect.left) / 2 + mTopBitmap.getWidth()
                    / 2;
            mBottomRoundRect.bottom = mRightBottomRoundRect.top + mBottomBitmap.getHeight();

            mLeftRoundRect.left = centerRect.left + mLeftBitmap.getWidth() / 2 - 5;
            mLeftRoundRect.top = (mLeftTopRoundRect.top + mLeftBottomRoundRect.bottom) / 2 - mLeftBitmap.getHeight()
                    / 2;
            mLeftRoundRect.right = mLeftRoundRect.left + mLeftBitmap.getWidth() / 2;
            mLeftRoundRect.bottom = (mLeftTopRoundRect.top + mLeftBottomRoundRect.bottom) / 2 + mLeftBitmap.getHeight()
                    / 2;

            mRightRoundRect.right = centerRect.right - mRightBitmap.getWidth();
            mRightRoundRect.left = mRightRoundRect.right - mRightBitmap.getWidth() / 2 + 4;
            mRightRoundRect.top = (mLeftTopRoundRect.top + mLeftBottomRoundRect.bottom) / 2 - mRightBitmap.getHeight()
                    / 2;
            mRightRoundRect.bottom = (mLeftTopRoundRect.top + mLeftBottomRoundRect.bottom) / 2
                    + mRightBitmap.getHeight() / 2;

            // 旋转中间图标位置
            mRotateRect.bottom = centerRect.bottom;
            // The rotate icon box is centred on the same x and pushed down by mRotateBottomHeight,
            // which drawView's clip relies on.
            mRotateRect.right = (mRightTopRoundRect.right + mLeftTopRoundRect.left) / 2 + mRotateBitmap.getWidth() / 2;
            mRotateRect.top = centerRect.bottom - mRotateBitmap.getHeight() + mRotateBottomHeight;
            mRotateRect.left = (mRightTopRoundRect.right + mLeftTopRoundRect.left) / 2 - mRotateBitmap.getWidth() / 2;

            // 辅助参数
            if (mWidePx == 0) {
                // Only the first computation is kept; later frame changes leave mWidePx as it was.
                mWidePx = mRightTopRoundRect.right + mLeftTopRoundRect.left;
            }
        }

        /**
         * Drawn with the plain default paint, with no scaling to the rect.
         */
        private void drawRoundItem(Bitmap bitmap, RectF rect, Canvas canvas) {
            canvas.drawBitmap(bitmap, rect.left, rect.top, mPaint);
        }

        /**
         * Sides do nothing in the base class; both drawers override all four.
         */
        public void moveSideTop(MotionEvent motionevent) {
        }

        public void moveSideRight(MotionEvent motionevent) {
        }

        public void moveSideBottom(MotionEvent motionevent) {
        }

        public void moveSideLeft(MotionEvent motionevent) {
        }

        /**
         * Each corner drag uses only the horizontal delta in fixed-ratio mode and both deltas in
         * free mode.
         */
        public abstract void scaleRightBottom(MotionEvent motionevent);

        public abstract void scaleLeftBottom(MotionEvent motionevent);

        public abstract void scaleLeftTop(MotionEvent motionevent);

        public abstract void scaleRightTop(MotionEvent motionevent);

        /**
         * Height over width of the frame: stored for the fixed drawer, measured for the free one.
         */
        public abstract float getFrameScale();

        /**
         * Fixed-ratio drag of the bottom-left corner with the top-right corner fixed; only the
         * horizontal delta is used and the bottom follows at frameScale times it, so the ratio is
         * kept.
         */
        public void scaleLeftBottom(MotionEvent motionevent, float frameScale) {
            RectF backup = new RectF(centerRect);
            float x = motionevent.getX() - mLastX; //横向移动的距离，为正时向右，为负时向左
            if (x > 0) {
                // For tall frames (frameScale >= 1) the width is checked against minRect;
                // otherwise the height is, so the shorter side stops at the minimum.
                if (frameScale >= 1) {
                    //高大于宽
                    if (centerRect.right - (centerRect.left + x) > minRect) {
                        // With frameScale 2, moving left 10 px to the right lifts the bottom 20
                        // px.
                        centerRect.left += x; //左边向右移动x的距离
                        centerRect.bottom -= x * frameScale; //底边向上移动x*scale的距离
                    } else {
                        centerRect.left = centerRect.right - minRect; //居左移动至刚好满足最小边长时的位置
                        centerRect.bottom = centerRect.top + minRect * frameScale; //移动底边的位置
                    }
                } else {
                    // The wide case compares the height reduced by x to minRect.
                    if ((centerRect.bottom - (centerRect.top + x)) > minRect) {
                        centerRect.left += x;
                        centerRect.bottom -= x * frameScale;
                    } else {
                        centerRect.left = centerRect.right - minRect / frameScale;
                        centerRect.bottom = centerRect.top + minRect;
                    }
                }
            } else if (x < 0) {
                //防止超出左边界
                if (centerRect.left + x < mLeftPadding) {
                    // Growing past the left padding pins the left edge and rebuilds the bottom
                    // from the clamped width, keeping the ratio.
                    centerRect.left = mLeftPadding; //固定左边
                    float offsetY = centerRect.width() * frameScale;
                    centerRect.bottom = centerRect.top + offsetY; //按比例调整底边
                } else if (centerRect.bottom - x * frameScale > (getHeight() - mBottomPadding)) {
                    // Growing past the bottom padding pins the bottom and rebuilds the left edge
                    // from the clamped height.
                    centerRect.bottom = getHeight() - mBottomPadding; //固定底边
                    float offsetX = centerRect.height() / frameScale;
                    centerRect.left = centerRect.right - offsetX; //按比例调整左边
                } else {
                    centerRect.bottom -= x * frameScale;
                    centerRect.left += x;
                }
            }

            // The image view converts the moved frame to normalized image corners; if any corner
            // leaves the image, the backup copy replaces the frame, otherwise the corners go into
            // the table with its current angle and aspect.
            PgCropComm.CornerPoints cornerPointsWithinImageRange = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(cornerPointsWithinImageRange)) { //到达边界，返回上一次的rect
                centerRect = backup;
            } else {
                mCropTable.setValue(cornerPointsWithinImageRange, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(motionevent);
        }

        /**
         * Fixed-ratio drag of the top-left corner with the bottom-right corner fixed; with ratio
         * 1.5, moving 20 px left moves the top 30 px up.
         */
        public void scaleLeftTop(MotionEvent motionevent, float ratio) {
            RectF backup = new RectF(centerRect);
            float x = motionevent.getX() - mLastX; //横向移动的距离，为正时向右，为负时向左
            // A negative x grows the frame and checks the left padding before the top padding, so
            // hitting either one pins that edge and derives the other from the ratio.
            if (x < 0) {
                // 左边越来越大; 右下点固定
                if (centerRect.left + x < mLeftPadding) {
                    centerRect.left = mLeftPadding;
                    float offsetY = centerRect.width() * ratio;
                    centerRect.top = centerRect.bottom - offsetY;
                } else if (centerRect.top + x * ratio < mTopPadding) {
                    centerRect.top = mTopPadding; //顶边固定
                    float offsetX = centerRect.height() / ratio;
                    centerRect.left = centerRect.right - offsetX;
                } else {
                    centerRect.top += x * ratio;
                    centerRect.left += x;
                }
            } else if (x > 0) {
                // Shrinking stops at minRect on the shorter side, using ratio > 1 to tell tall
                // frames from wide ones.
                if (ratio > 1) {
                    if ((centerRect.right - (centerRect.left + x)) > minRect) {
                        centerRect.left += x;
                        centerRect.top += x * ratio;
                    } else {
                        centerRect.left = centerRect.right - minRect;
                        centerRect.top = centerRect.bottom - minRect * ratio;
                    }
                } else {
                    if ((centerRect.bottom - centerRect.top - x) > minRect) {
                        centerRect.left += x;
                        centerRect.top += x * ratio;
                    } else {
                        centerRect.left = centerRect.right - minRect / ratio;
                        centerRect.top = centerRect.bottom - minRect;
                    }
                }
            }

            PgCropComm.CornerPoints cornerPointsWithinImageRange = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(cornerPointsWithinImageRange)) { //到达边界，返回上一次的rect
                centerRect = backup;
            } else {
                mCropTable.setValue(cornerPointsWithinImageRange, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(motionevent);
        }

        /**
         * Fixed-ratio drag of the top-right corner with the bottom-left corner fixed; moving right
         * grows the frame, and the top rises by x * ratio.
         */
        public void scaleRightTop(MotionEvent motionevent, float ratio) {
            RectF backup = new RectF(centerRect);
            float x = motionevent.getX() - mLastX;
            // When growing, the right padding is checked before the top padding, and either clamp
            // derives the other edge from the ratio.
            if (x > 0) {
                if (centerRect.right + x > (getWidth() - mRightPadding)) {
                    centerRect.right = getWidth() - mRightPadding;
                    float offsetY = centerRect.width() * ratio;
                    centerRect.top = centerRect.bottom - offsetY;
                } else if (centerRect.top - x * ratio < mTopPadding) {
                    centerRect.top = mTopPadding; //顶边固定
                    float offsetX = centerRect.height() / ratio;
                    centerRect.right = centerRect.left + offsetX;
                } else {
                    centerRect.top -= x * ratio;
                    centerRect.right += x;
                }
            } else if (x < 0) {
                if (ratio >= 1) {
                    if (centerRect.right + x - centerRect.left > minRect) {
                        centerRect.right += x;
                        centerRect.top -= x * ratio;
                    } else {
                        centerRect.right = centerRect.left + minRect;
                        centerRect.top = centerRect.bottom - minRect * ratio;
                    }
                } else {
                    if (centerRect.bottom - centerRect.top + x > minRect) {
                        centerRect.right += x;
                        centerRect.top -= x * ratio;
                    } else {
                        centerRect.right = centerRect.left + minRect / ratio;
                        centerRect.top = centerRect.bottom - minRect;
                    }
                }
            }

            PgCropComm.CornerPoints cornerPointsWithinImageRange = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(cornerPointsWithinImageRange)) { //到达边界，返回上一次的rect
                centerRect = backup;
            } else {
                mCropTable.setValue(cornerPointsWithinImageRange, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(motionevent);
        }

        /**
         * Fixed-ratio drag of the bottom-right corner with the top-left corner fixed; a positive x
         * grows right and down, and anything else, including zero, goes through the shrink checks.
         */
        public void scaleRightBottom(MotionEvent motionevent, float ratio) {
            RectF backup = new RectF(centerRect);
            float x = motionevent.getX() - mLastX;
            if (x > 0) { //向右，填充尺寸
                if (centerRect.right + x > (getWidth() - mRightPadding)) {
                    centerRect.right = getWidth() - mRightPadding;
                    float offsetY = centerRect.width() * ratio;
                    centerRect.bottom = centerRect.top + offsetY;
                } else if (centerRect.bottom + x * ratio > (getHeight() - mBottomPadding)) {
                    centerRect.bottom = getHeight() - mBottomPadding;
                    float offsetX = centerRect.height() / ratio;
                    centerRect.right = centerRect.left + offsetX;
                } else {
                    centerRect.bottom += x * ratio;
                    centerRect.right += x;
                }
            } else {
                // A zero delta passes the minimum check unchanged, so the frame stays put but the
                // table is still rewritten.
                if (ratio >= 1) {
                    if (centerRect.right + x - centerRect.left > minRect) {
                        centerRect.right += x;
                        centerRect.bottom += x * ratio;
                    } else {
                        centerRect.right = centerRect.left + minRect;
                        centerRect.bottom = centerRect.top + minRect * ratio;
                    }
                } else {
                    if (centerRect.bottom - centerRect.top + x > minRect) {
                        centerRect.right += x;
                        centerRect.bottom += x * ratio;
                    } else {
                        centerRect.right = centerRect.left + minRect / ratio;
                        centerRect.bottom = centerRect.top + minRect;
                    }
                }
            }

            PgCropComm.CornerPoints cornerPointsWithinImageRange = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(cornerPointsWithinImageRange)) { //到达边界，返回上一次的rect
                centerRect = backup;
            } else {
                mCropTable.setValue(cornerPointsWithinImageRange, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(motionevent);
        }
    }

    /**
     * Fixed-ratio drawer: mFrameScale is height over width and is kept through every drag, and the
     * cached centre lets side drags resize symmetrically.
     */
    public class DrawCropFrame extends DrawCrop {
        /**
         * Set by the constructor, setFrameScale and rotate90; it is never measured from the frame.
         */
        private float mFrameScale;
        /**
         * Frame centre, refreshed before each side drag and after each corner drag.
         */
        private float centreX, centreY;

        /**
         * Copies the given rect, allocates fresh side hit rects in the outer fields and lays out
         * all handles; the rect is assumed to already have the given ratio.
         */
        public DrawCropFrame(RectF rectf, float frameScale) {
            centerRect = new RectF(rectf.left, rectf.top, rectf.right, rectf.bottom);
            mFrameScale = frameScale;
            mTopSideRect = new RectF();
            mRightSideRect = new RectF();
            mBottomSideRect = new RectF();
            mLeftSideRect = new RectF();
            changeRoundValue();
            invalidate();
            centreX = getRectCentreX(centerRect);
            centreY = getRectCentreY(centerRect);
        }

        /**
         * After width and height swap, the ratio is inverted as well, so 0.75 becomes about 1.333.
         */
        @Override
        public void rotate90() {
            super.rotate90();
            mFrameScale = 1 / mFrameScale;
        }

        /**
         * The centre is refreshed after the corner move because that move shifts it.
         */
        @Override
        public void scaleLeftTop(MotionEvent motionevent) {
            scaleLeftTop(motionevent, mFrameScale);
            centreX = getRectCentreX(centerRect);
            centreY = getRectCentreY(centerRect);
        }

        @Override
        public void scaleRightTop(MotionEvent motionevent) {
            scaleRightTop(motionevent, mFrameScale);
            centreX = getRectCentreX(centerRect);
            centreY = getRectCentreY(centerRect);
        }

        @Override
        public void scaleLeftBottom(MotionEvent motionevent) {
            scaleLeftBottom(motionevent, mFrameScale);
            centreX = getRectCentreX(centerRect);
            centreY = getRectCentreY(centerRect);
        }

        @Override
        public void scaleRightBottom(MotionEvent motionevent) {
            scaleRightBottom(motionevent, mFrameScale);
            centreX = getRectCentreX(centerRect);
            centreY = getRectCentreY(centerRect);
        }

        /**
         * The top edge moves with the bottom fixed, and the width is rebuilt around centreX to
         * keep the ratio. With frameScale 1.5, top 100, bottom 400, centreX 500 and y -30: top 70,
         * height 330, half width 110, so left 390 and right 610.
         */
        @Override
        public void moveSideTop(MotionEvent motionevent) {
            RectF backup = new RectF(centerRect);
            centreX = getRectCentreX(centerRect); //中心点的x坐标
            centreY = getRectCentreY(centerRect); //中心点的y坐标
            float y = motionevent.getY() - mLastY; //正值向下，负值向上
            // Growing is rejected outright, not clamped, if the new top or either rebuilt side
            // crosses the padding.
            if (y < 0) { //向上滑动
                float top = centerRect.top + y;
                float halfWidth = (centerRect.bottom - top) / mFrameScale / 2;
                float left = centreX - halfWidth;
                float right = centreX + halfWidth;
                // Any one crossing edge leaves the frame as it was.
                if ( top < mTopPadding || left < mLeftPadding || right > (getWidth() - mRightPadding)) {
                    centerRect = backup;
                } else {
                    centerRect.top = top;
                    centerRect.left = left;
                    centerRect.right = right;
                }
            } else {
                // Shrinking is rejected once the height would go below minRect; the rebuilt width
                // is not checked against it.
                if (centerRect.bottom - centerRect.top - y < minRect) {
                    centerRect = backup;
                } else {
                    centerRect.top = centerRect.top + y;
                    float halfWidth = getRectHeight(centerRect) / mFrameScale / 2;
                    centerRect.left = centreX - halfWidth;
                    centerRect.right = centreX + halfWidth;
                }
            }
            PgCropComm.CornerPoints cornerPointsWithinImageRange = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(cornerPointsWithinImageRange)) { //到达边界，返回上一次的rect
                centerRect = backup;
            } else {
                mCropTable.setValue(cornerPointsWithinImageRange, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(motionevent);
        }

        /**
         * The right edge moves with the left fixed, and the height is rebuilt around centreY; the
         * local named height holds the new bottom. With frameScale 0.5, left 100, right 500,
         * centreY 600 and x 40: right 540, half height 110, so top 490 and bottom 710.
         */
        @Override
        public void moveSideRight(MotionEvent motionevent) {
            RectF backup = new RectF(centerRect);
            centreX = getRectCentreX(centerRect);
            centreY = getRectCentreY(centerRect);
            float x = motionevent.getX() - mLastX;
            // Growing is rejected if the new right, top or bottom crosses the padding.
            if (x > 0) {
                float right = centerRect.right + x;
                float halfHeight = (right - centerRect.left) * mFrameScale / 2;
                float top = centreY - halfHeight;
                float height = centreY + halfHeight;
                if (right > (getWidth() - mRightPadding)) {
                    centerRect = backup;
                } else if (top < mTopPadding) {
                    centerRect = backup;
                } else if (height > (getHeight() - mBottomPadding)){
                    centerRect = backup;
                } else {
                    centerRect.right = right;
                    centerRect.top = top;
                    centerRect.bottom = height;
                }
            } else {
                // Shrinking is rejected once the width would go below minRect.
                if (centerRect.right - centerRect.left + x < minRect) {
                    centerRect = backup;
                } else {
                    centerRect.right = centerRect.right + x;
                    float halfHeight = getRectWidth(centerRect) * mFrameScale / 2;
                    centerRect.top = centreY - halfHeight;
                    centerRect.bottom = centreY + halfHeight;
                }
            }
            PgCropComm.CornerPoints cornerPointsWithinImageRange = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(cornerPointsWithinImageRange)) { //到达边界，返回上一次的rect
                centerRect = backup;
            } else {
                mCropTable.setValue(cornerPointsWithinImageRange, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(motionevent);
        }

        /**
         * Mirror of moveSideTop: the bottom edge moves with the top fixed, the width is rebuilt
         * around centreX, growth that would cross the padding is rejected, and shrinking below
         * minRect height is rejected.
         */
        @Override
        public void moveSideBottom(MotionEvent motionevent) {
            RectF backup = new RectF(centerRect);
            centreX = getRectCentreX(centerRect);
            centreY = getRectCentreY(centerRect);
            float y = motionevent.getY() - mLastY; //y正值向下，负值向上
            if (y > 0) {
                float bottom = centerRect.bottom + y;
                float halfWidth =(bottom - centerRect.top) / mFrameScale / 2;
                float left = centreX - halfWidth;
                float right = centreX + halfWidth;
                if (bottom > (getHeight() - mBottomPadding)) {
                    centerRect = backup;
                } else if (left < mLeftPadding) {
                    centerRect = backup;
                } else if (right > (getWidth() - mRightPadding)){
                    centerRect = backup;
                } else {
                    centerRect.bottom = bottom;
                    centerRect.left = left;
                    centerRect.right = right;
                }
            } else {
                if (centerRect.bottom - centerRect.top + y < minRect) {
                    centerRect = backup;
                } else {
                    centerRect.bottom = centerRect.bottom + y;
                    float halfWidth = getRectHeight(centerRect) / mFrameScale / 2;
                    centerRect.left = centreX - halfWidth;
                    centerRect.right = centreX + halfWidth;
                }
            }
            PgCropComm.CornerPoints cornerPointsWithinImageRange = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(cornerPointsWithinImageRange)) {
                centerRect = backup;
            } else {
                mCropTable.setValue(cornerPointsWithinImageRange, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(motionevent);
        }

        /**
         * Mirror of moveSideRight: the left edge moves with the right fixed, the height is rebuilt
         * around centreY, and the local named height is the new bottom.
         */
        @Override
        public void moveSideLeft(MotionEvent motionevent) {
            RectF backup = new RectF(centerRect);
            centreX = getRectCentreX(centerRect);
            centreY = getRectCentreY(centerRect);
            float x = motionevent.getX() - mLastX;
            if (x < 0) {
                float left = centerRect.left + x;
                float halfHeight = (centerRect.right - left) * mFrameScale / 2;
                float top = centreY - halfHeight;
                float height = centreY + halfHeight;
                if (left < mLeftPadding) {
                    centerRect = backup;
                } else if (top < mTopPadding) {
                    centerRect = backup;
                } else if (height > (getHeight() - mBottomPadding)) {
                    centerRect = backup;
                } else {
                    centerRect.left = left;
                    centerRect.top = top;
                    centerRect.bottom = height;
                }
            } else {
                if (centerRect.right - centerRect.left - x < minRect) {
                    centerRect = backup;
                } else {
                    centerRect.left = centerRect.left + x;
                    float halfHeight = getRectWidth(centerRect) * mFrameScale / 2;
                    centerRect.top = centreY - halfHeight;
                    centerRect.bottom = centreY + halfHeight;
                }
            }
            PgCropComm.CornerPoints cornerPointsWithinImageRange = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(cornerPointsWithinImageRange)) { //到达边界，返回上一次的rect
                centerRect = backup;
            } else {
                mCropTable.setValue(cornerPointsWithinImageRange, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(motionevent);
        }

        /**
         * Returns the stored ratio, not one measured from the frame.
         */
        @Override
        public float getFrameScale() {
            return mFrameScale;
        }

        /**
         * Changes only the ratio used by later drags; the frame is not reshaped until the next
         * drag or setCropFrameRect.
         */
        public void setFrameScale(float changeframe) {
            mFrameScale = changeframe;
        }

    }

    /**
     * Free-form drawer: each edge moves on its own, growth is clamped at the padding, shrinking is
     * clamped at minRect, and the image-range check can still reject the whole move.
     */
    public class DrawCropFree extends DrawCrop {
        /**
         * Starts from mCropFreeRect, so setWidthHeight must have run or this constructor throws on
         * the null rect.
         */
        public DrawCropFree() {
            centerRect = new RectF(mCropFreeRect.left, mCropFreeRect.top, mCropFreeRect.right, mCropFreeRect.bottom);
            mTopSideRect = new RectF();
            mRightSideRect = new RectF();
            mBottomSideRect = new RectF();
            mLeftSideRect = new RectF();
            changeRoundValue();
            invalidate();
        }

        /**
         * Copies the given rect's values, so later drags do not change the caller's rect.
         */
        public DrawCropFree(RectF rectf) {
            centerRect = new RectF(rectf.left, rectf.top, rectf.right, rectf.bottom);
            mTopSideRect = new RectF();
            mRightSideRect = new RectF();
            mBottomSideRect = new RectF();
            mLeftSideRect = new RectF();
            changeRoundValue();
            invalidate();
        }

        /**
         * The two axes are handled one after the other. With left 100, right 400, minRect 240 and
         * x +80, the width would be 220, so left is pinned at 160.
         */
        @Override
        public void scaleLeftTop(MotionEvent motionevent) {
            RectF backup = new RectF(centerRect);
            float x = motionevent.getX() - mLastX;
            float y = motionevent.getY() - mLastY;
            // Here and in the other free drags, a zero delta goes through the shrink branch and
            // passes unchanged.
            if (x < 0) {
                // 左边越来越大; 右下点固定
                if (centerRect.left + x < mLeftPadding) {
                    centerRect.left = mLeftPadding;
                } else {
                    centerRect.left += x;
                }
            } else {
                // Clamping to minRect puts the edge at exactly the minimum instead of rejecting
                // the move.
                if ((centerRect.right - centerRect.left - x) < minRect) {
                    centerRect.left = centerRect.right - minRect;
                } else {
                    centerRect.left += x;
                }
            }
            if (y < 0) {
                if (centerRect.top + y < mTopPadding) {
                    centerRect.top = mTopPadding;
                } else {
                    centerRect.top += y;
                }
            } else {
                if ((centerRect.bottom - centerRect.top - y) < minRect) {
                    centerRect.top = centerRect.bottom - minRect;
                } else {
                    centerRect.top += y;
                }
            }

            PgCropComm.CornerPoints cornerPointsWithinImageRange = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(cornerPointsWithinImageRange)) { //到达边界，返回上一次的rect
                centerRect = backup;
            } else {
                mCropTable.setValue(cornerPointsWithinImageRange, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(motionevent);
        }

        /**
         * Top-right corner: x acts on the right edge against the right padding, y on the top edge
         * against the top padding.
         */
        @Override
        public void scaleRightTop(MotionEvent motionevent) {
            RectF backup = new RectF(centerRect);
            float x = motionevent.getX() - mLastX;
            float y = motionevent.getY() - mLastY;
            if (x > 0) {
                if (centerRect.right + x > (getWidth() - mRightPadding)) {
                    centerRect.right = getWidth() - mRightPadding;
                } else {
                    centerRect.right += x;
                }
            } else {
                if ((centerRect.right - centerRect.left + x) < minRect) {
                    centerRect.right = centerRect.left + minRect;
                } else {
                    centerRect.right += x;
                }
            }
            if (y < 0) {
                if (centerRect.top + y < mTopPadding) {
                    centerRect.top = mTopPadding;
                } else {
                    centerRect.top += y;
                }
            } else {
                if ((centerRect.bottom - centerRect.top - y) < minRect) {
                    centerRect.top = centerRect.bottom - minRect;
                } else {
                    centerRect.top += y;
                }
            }

            PgCropComm.CornerPoints cornerPointsWithinImageRange = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(cornerPointsWithinImageRange)) { //到达边界，返回上一次的rect
                centerRect = backup;
            } else {
                mCropTable.setValue(cornerPointsWithinImageRange, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(motionevent);
        }

        /**
         * Bottom-left corner: x acts on the left edge, y on the bottom edge, each clamped at
         * padding or minRect.
         */
        @Override
        public void scaleLeftBottom(MotionEvent motionevent) {
            RectF backup = new RectF(centerRect);
            float x = motionevent.getX() - mLastX;
            float y = motionevent.getY() - mLastY;
            if (x < 0) {
                // 左边越来越大; 右上点固定
                if (centerRect.left + x < mLeftPadding) {
                    centerRect.left = mLeftPadding;
                } else {
                    centerRect.left += x;
                }

            } else {
                if ((centerRect.right - centerRect.left - x) < minRect) {
                    centerRect.left = centerRect.right - minRect;
                } else {
                    centerRect.left += x;
                }
            }

            if (y > 0) {
                if (centerRect.bottom + y > (getHeight() - mBottomPadding)) {
                    centerRect.bottom = getHeight() - mBottomPadding;
                } else {
                    centerRect.bottom += y;
                }

            } else {
                if ((centerRect.bottom - centerRect.top + y) < minRect) {
                    centerRect.bottom = centerRect.top + minRect;
                } else {
                    centerRect.bottom += y;
                }
            }

            PgCropComm.CornerPoints cornerPointsWithinImageRange = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(cornerPointsWithinImageRange)) { //到达边界，返回上一次的rect
                centerRect = backup;
            } else {
                mCropTable.setValue(cornerPointsWithinImageRange, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(motionevent);
        }

        /**
         * Bottom-right corner: both edges grow toward the right and bottom padding and shrink down
         * to minRect from the top-left corner.
         */
        @Override
        public void scaleRightBottom(MotionEvent motionevent) {
            RectF backup = new RectF(centerRect);
            float x = motionevent.getX() - mLastX;
            float y = motionevent.getY() - mLastY;

            if (x > 0) {
                if (centerRect.right + x > (getWidth() - mRightPadding)) {
                    centerRect.right = getWidth() - mRightPadding;
                } else {
                    centerRect.right += x;
                }
            } else {
                if ((centerRect.right - centerRect.left + x) < minRect) {
                    centerRect.right = centerRect.left + minRect;
                } else {
                    centerRect.right += x;
                }
            }
            if (y > 0) {
                if (centerRect.bottom + y > (getHeight() - mBottomPadding)) {
                    centerRect.bottom = getHeight() - mBottomPadding;
                } else {
                    centerRect.bottom += y;
                }
            } else {
                if ((centerRect.bottom - centerRect.top + y) < minRect) {
                    centerRect.bottom = centerRect.top + minRect;
                } else {
                    centerRect.bottom += y;
                }
            }
            PgCropComm.CornerPoints cornerPointsWithinImageRange = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(cornerPointsWithinImageRange)) { //到达边界，返回上一次的rect
                centerRect = backup;
            } else {
                mCropTable.setValue(cornerPointsWithinImageRange, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(motionevent);
        }

        /**
         * Measured from the current frame, so it follows every free drag.
         */
        @Override
        public float getFrameScale() {
            return 1.f * centerRect.height() / centerRect.width();
        }

        /**
         * One-axis versions of the corner drags: only the grabbed edge moves, with the same
         * padding and minRect clamps.
         */
        @Override
        public void moveSideTop(MotionEvent motionevent) {
            RectF backup = new RectF(centerRect);
            float y = motionevent.getY() - mLastY;
            if (y < 0) {
                if (centerRect.top + y < mTopPadding) {
                    centerRect.top = mTopPadding;
                } else {
                    centerRect.top += y;
                }
            } else {
                if ((centerRect.bottom - centerRect.top - y) < minRect) {
                    centerRect.top = centerRect.bottom - minRect;
                } else {
                    centerRect.top += y;
                }
            }

            PgCropComm.CornerPoints cornerPointsWithinImageRange = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(cornerPointsWithinImageRange)) { //到达边界，返回上一次的rect
                centerRect = backup;
            } else {
                mCropTable.setValue(cornerPointsWithinImageRange, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(motionevent);
        }

        /**
         * Moves the right edge alone, clamped between left + minRect and the right padding.
         */
        @Override
        public void moveSideRight(MotionEvent motionevent) {
            RectF backup = new RectF(centerRect);
            float x = motionevent.getX() - mLastX;
            if (x > 0) {
                if (centerRect.right + x > (getWidth() - mRightPadding)) {
                    centerRect.right = getWidth() - mRightPadding;
                } else {
                    centerRect.right += x;
                }
            } else {
                if ((centerRect.right - centerRect.left + x) < minRect) {
                    centerRect.right = centerRect.left + minRect;
                } else {
                    centerRect.right += x;
                }
            }

            PgCropComm.CornerPoints cornerPointsWithinImageRange = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(cornerPointsWithinImageRange)) { //到达边界，返回上一次的rect
                centerRect = backup;
            } else {
                mCropTable.setValue(cornerPointsWithinImageRange, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(motionevent);
        }

        /**
         * Moves the bottom edge alone, clamped between top + minRect and the bottom padding.
         */
        @Override
        public void moveSideBottom(MotionEvent motionevent) {
            RectF backup = new RectF(centerRect);
            float y = motionevent.getY() - mLastY;
            if (y > 0) {
                if (centerRect.bottom + y > (getHeight() - mBottomPadding)) {
                    centerRect.bottom = getHeight() - mBottomPadding;
                } else {
                    centerRect.bottom += y;
                }
            } else {
                if ((centerRect.bottom - centerRect.top + y) < minRect) {
                    centerRect.bottom = centerRect.top + minRect;
                } else {
                    centerRect.bottom += y;
                }
            }
            PgCropComm.CornerPoints cornerPointsWithinImageRange = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(cornerPointsWithinImageRange)) { //到达边界，返回上一次的rect
                centerRect = backup;
            } else {
                mCropTable.setValue(cornerPointsWithinImageRange, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(motionevent);
        }

        /**
         * Moves the left edge alone, clamped between the left padding and right - minRect.
         */
        @Override
        public void moveSideLeft(MotionEvent motionevent) {
            RectF backup = new RectF(centerRect);
            float x = motionevent.getX() - mLastX;
            if (x < 0) {
                if (centerRect.left + x < mLeftPadding) {
                    centerRect.left = mLeftPadding;
                } else {
                    centerRect.left += x;
                }
            } else {
                if ((centerRect.right - centerRect.left - x) < minRect) {
                    centerRect.left = centerRect.right - minRect;
                } else {
                    centerRect.left += x;
                }
            }

            PgCropComm.CornerPoints cornerPointsWithinImageRange = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(cornerPointsWithinImageRange)) { //到达边界，返回上一次的rect
                centerRect = backup;
            } else {
                mCropTable.setValue(cornerPointsWithinImageRange, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(motionevent);
        }
    }

    /**
     *  Crop Rect 记录/获取等
     **/
    public RectF getCropShownRect() {
        // Returns a copy, so callers cannot move the frame through it.
        return new RectF(mNowDrawCrop.centerRect);
    }

    /**
     * Delegates to the active drawer, so it needs one to exist.
     */
    public float getCropRectScale() {
        return mNowDrawCrop.getFrameScale();
    }

    /**
     * On-screen photo size from setWidthHeight.
     */
    public float[] getPhotoLayoutSize() {
        return new float[] { photoWidth, photoHeight };
    }

    /**
     * The order is top, left, bottom, right, which differs from RectF's left, top, right, bottom.
     */
    public float[] getPhotoLayoutCoordinates() {
        return new float[] { photoTop, photoLeft, photoBottom, photoRight };
    }

    // 以当前裁剪框位置新建CropTable，不镜像、角度为0
    public void initCropTable() {
        // Creates the free drawer first if needed, so the table is built from a real frame.
        if (mNowDrawCrop == null) {
            mNowDrawCrop = new DrawCropFree();
        }
        // CornerPoints, isMirror, angle, imageAspect
        PgCropComm.CornerPoints currentCrop = getCropRectInImageSpace();
        // Replaces any existing table with an unmirrored, zero-angle one.
        mCropTable = new CropTable(currentCrop, false, 0f, mImageAspect);
    }

    /**
     * Always resets the frame to the full photo and drops the rotation snapshot; the angle is used
     * only when no table exists yet, since an existing table keeps its own mirror and angle.
     */
    public void showCropFree(float cropTableAngle) {
        mNowDrawCrop = new DrawCropFree();
        setCropTableBeforeRotate(null);

        // The new full-photo frame in image space becomes the table's corners.
        PgCropComm.CornerPoints currentCrop = getCropRectInImageSpace();
        if (mCropTable == null) {
            mCropTable = new CropTable(currentCrop, false, cropTableAngle, mImageAspect);
        } else {
            mCropTable.setValue(currentCrop, mCropTable.isMirror(), mCropTable.getAngle(), mCropTable.getImageAspect());
        }
    }

    public PgCropComm.CornerPoints getCropRectInImageSpace() {
        // 当前框位置
        RectF currentRectInCropSpace = getCropShownRect();
        // 转成图片 0-1f四个点数组
        return mCropImagView.getNormalizedCornersByCropSpaceRect(currentRectInCropSpace);
    }

    /**
     * 切换为固定比例的裁剪框
     */
    private void initCrop(float frameScale) {
        // 先无动画居中当前裁剪框
        centerCrop(0);
        // First snaps the current frame into centre without animation, then builds the target
        // on-screen frame from the photo's orientation.
        RectF newRect = new RectF();
        // 根据不同横竖图，取新位置高宽
        if ((photoWidth * 1) / photoHeight < 1) {
            // A photo narrower than it is tall uses the width-first fit; otherwise the
            // height-first fit is used.
            newHorizontalRect(frameScale, newRect);
        } else {
            newVerticalRect(frameScale, newRect);
        }
        // The snapshot holds the current drawer's rect object itself; the drawer is replaced
        // below, so that object stops changing.
        if (mMtxAndRectBeforeChangeCropScale == null) {
            mMtxAndRectBeforeChangeCropScale = new MatrixAndRect();
            mMtxAndRectBeforeChangeCropScale.rect = mNowDrawCrop.centerRect;
            mMtxAndRectBeforeChangeCropScale.mtx = new Matrix(mCropImagView.getImageTouchViewMatrix());
        }
        // 基于切换比例前保存的位置尺寸进行缩放
        RectF testRect = new RectF(mMtxAndRectBeforeChangeCropScale.rect);
        // The new ratio is built around the snapshot's centre, starting from a square of its
        // longer side.
        float centerX = testRect.centerX();
        float centerY = testRect.centerY();
        // For a 600 x 400 snapshot, ratio 1.5 gives 400 wide by 600 tall, and ratio 0.5 gives 600
        // wide by 300 tall.
        float height = Math.max(testRect.width(), testRect.height());
        // 横竖不同 参照情况
        float width = height;
        if (frameScale > 1) {
            width = height / frameScale;
        } else {
            height = width * frameScale;
        }

        // 基于中心点按新比例生成矩形
        testRect.left = centerX - width / 2;
        // The image-space crop is taken with the saved matrix, so it does not depend on zoom or
        // pan changes made since the snapshot.
        testRect.right = testRect.left + width;
        testRect.top = centerY - height / 2;
        testRect.bottom = testRect.top + height;
        // 按切换比例前的图片矩阵，取出图片四个角点信息
        PgCropComm.CornerPoints cornerPointsWithinImageRange = mCropImagView.getNormalizedCornersByCropSpaceRect(
                mMtxAndRectBeforeChangeCropScale.mtx, testRect);
        // 设置该区域角点、角度信息
        mCropTable.setValue(cornerPointsWithinImageRange, mCropTable.getAngle(), mCropTable.getImageAspect());
        // forceFit on the CropTable runs after the corners are set and before the fixed drawer is
        // built.
        mCropTable.forceFit();
        // The on-screen frame is the centred fit from above, while the image crop comes from the
        // snapshot rect.
        mNowDrawCrop = new DrawCropFrame(newRect, frameScale); //显示缩放的画笔
        setCropTableBeforeRotate(null);
        mCropImagView.updateView();
    }

    /**
     * Keeps the current frame when a drawer exists and only switches drag behaviour, without
     * touching the table; with no drawer, it falls back to the full-photo reset with angle 0.
     */
    public void showCropFree() {
        if (mNowDrawCrop == null) {
            showCropFree(0);
        } else {
            // The constructor copies the rect, so the old drawer's frame object is not shared.
            mNowDrawCrop = new DrawCropFree(mNowDrawCrop.centerRect);
        }
    }

    /**
     * Switches to a fixed-ratio frame; frameScale is height over width.
     */
    public void showCrop(float frameScale) {
        initCrop(frameScale);
    }

    /**
     * Keeps the frame's aspect and fits it into the padded area; needs an active drawer.
     * centerAnimTime 0 snaps, -1 picks a duration from the move, and any other value is used in
     * milliseconds.
     */
    public void centerCrop(long centerAnimTime) {
        RectF rect = mNowDrawCrop.centerRect;
        float cropHeight = rect.bottom - rect.top;
        float cropWidth = rect.right - rect.left;
        // 裁剪框纵横比
        float frameScale = cropHeight * 1f / cropWidth;

        // 剪帖画布区域的可利用高宽
        float useWidth = getWidth() - (mLeftPadding + mRightPadding);
        // With view 1080 x 1920, top padding 100, bottom padding 300 and a 200 x 400 frame:
        // useHeight 1520, newWidth 760, left (1080 - 760) / 2 = 160, right 920, top 100, bottom
        // 1620.
        float useHeight = getHeight() - (mBottomPadding + mTopPadding);
        float left;
        float top = mTopPadding;
        float right;
        float bottom;
        // 竖图的话，以可用高度为基准
        if (cropHeight > cropWidth) {
            // Tall frames fill the usable height, centred on the full view width rather than the
            // padded width.
            float newWidth = useHeight / frameScale;
            bottom = getHeight() - mBottomPadding;
            left = (getWidth() - newWidth) / 2;
            right = left + newWidth;
            // 宽度超出可用宽度时，改以宽为基准
            if (newWidth > useWidth) {
                // When too wide, the frame fills the padded width and is centred vertically within
                // the padded height.
                float newHeight = (getWidth() - (mRightPadding + mLeftPadding)) * frameScale;
                left = mLeftPadding;
                right = getWidth() - mRightPadding;
                top = (useHeight - newHeight) / 2 + mTopPadding;
                bottom = newHeight + top;
            }
        } else {
            // 以可用宽度为基准
            float newHeight = useWidth * frameScale;
            // Wide or square frames fill the padded width and are centred vertically.
            left = mLeftPadding;
            right = getWidth() - mRightPadding;
            top = (useHeight - newHeight) / 2 + mTopPadding;
            bottom = top + newHeight;
            // 高度超出可用高度时，改以高为基准
            if (newHeight > useHeight) {
                float newWidth = useHeight / frameScale;
                top = mTopPadding;
                bottom = getHeight() - mBottomPadding;
                left = (getWidth() - newWidth) / 2;
                right = left + newWidth;
            }
        }
        // 开始中心动画
        startCenterAnim(left, top, right, bottom, centerAnimTime);
    }

    /**
     * Zoom factor that CropTable.calcScaleToFitMinThreshold computes from the new frame size, the
     * zoom cap and the photo size; 1 means no zoom is needed.
     */
    private float calcCropTableScaleToEnlarge(CropTable cropTable, float newFrameWidth, float newFrameHeight) {
        float scaleToEnlarge = CropTable.calcScaleToFitMinThreshold(cropTable, newFrameWidth, newFrameHeight,
                mImageViewMaxScale, photoWidth, photoHeight);

        return scaleToEnlarge;
    }

    /**
     * 中心动画,框进行动作，以上已经设置新的四个的宽高
     *
     * @param left
     *            剪帖视图坐标系， 居中后的左边位置
     * @param top
     *            剪帖视图坐标系，居中后的顶边位置
     * @param right
     *            剪帖视图坐标系，居中后的右边位置
     * @param bottom
     *            剪帖视图坐标系，居中后的底边位置
     * @param centerAnimTime
     *            动画时间，0为无动画，-1为按位移自动计算
     */
    private void startCenterAnim(float left, float top, float right, float bottom, final long centerAnimTime) {
        // Per-edge offsets from the current frame, declared as left, right, top, bottom; if all
        // four are zero, nothing happens, not even the reset of mCropSelected.
        final float cropX = left - mNowDrawCrop.centerRect.left;
        final float cropWidth = right - mNowDrawCrop.centerRect.right;
        final float cropY = top - mNowDrawCrop.centerRect.top;
        final float cropHeight = bottom - mNowDrawCrop.centerRect.bottom;

        // 如果四边都不变化，不进行
        if (cropX != 0 || cropWidth != 0 || cropY != 0 || cropHeight != 0) {
            // The new frame size determines how much the crop table must zoom to match it.
            float newFrameWidth = right - left;
            float newFrameHeight = bottom - top;
            // 需要缩放框
            final float cropScale = calcCropTableScaleToEnlarge(mCropTable, newFrameWidth, newFrameHeight);
            // 是否有变化
            final boolean changeCropTable = Math.abs(cropScale - 1f) > 0.000001;

            // 复制动画起始时的CropTable，作为缩放基准
            CropTable backCropTable = new CropTable(mCropTable);
            // 无动画效果
            if (centerAnimTime == 0) {
                // Instant path: set the frame, rebuild the handles, scale the table from the
                // backup copy, redraw both views, and clear the grabbed handle.
                mNowDrawCrop.centerRect.left = left;
                mNowDrawCrop.centerRect.right = right;
                mNowDrawCrop.centerRect.top = top;
                mNowDrawCrop.centerRect.bottom = bottom;
                mNowDrawCrop.changeRoundValue(); // 更新四角和边的图标位置

                // Changes smaller than 0.000001 from 1 skip the scaling.
                if (changeCropTable) {
                    CropTable newCropTable2 = CropTable.ScaleAndFit(backCropTable, mCropSelected, cropScale);
                    mCropTable.setValue(newCropTable2);
                }
                postInvalidate();
                // The image view is redrawn so the photo follows the table change.
                if (null != mCropImagView) {
                    mCropImagView.updateView();
                }
                // Reset here and in the animation end callbacks, so the next centering starts with
                // no handle.
                mCropSelected = CropTable.DragPlace.idle;
            } else {
                // 有动画
                mCropImagView.onCenterAnimStart();
                // The image view is told first, and the flag stays set until the end or cancel
                // callback.
                mIsCenterAnim = true; // 中心动画运行中...
                // Default and minimum auto duration; it is replaced only when the computed time
                // reaches 100 ms.
                long cropDeltaTime = 100;

                // 未指定时间时，按最大位移比例计算动画时长
                if (centerAnimTime != -1) {
                    // An explicit time is used as given, with no cap.
                    cropDeltaTime = centerAnimTime;
                } else {
                    // Each edge move is measured against half the usable size and the largest
                    // ratio is kept; with half width 540, a 216 px move gives 0.4 and 100 ms, and
                    // a 432 px move gives 0.8 and 200 ms.
                    float viewHeight = (getHeight() - (mBottomPadding + mTopPadding)) / 2;
                    float viewWidth = (getWidth() - (mLeftPadding + mRightPadding)) / 2;
                    float maxRatio = Math.abs(cropX) / viewWidth;
                    if (maxRatio < Math.abs(cropWidth) / viewWidth) {
                        maxRatio = Math.abs(cropWidth) / viewWidth;
                    }
                    if (maxRatio < Math.abs(cropY) / viewHeight) {
                        maxRatio = Math.abs(cropY) / viewHeight;
                    }
                    if (maxRatio < Math.abs(cropHeight) / viewHeight) {
                        maxRatio = Math.abs(cropHeight) / viewHeight;
                    }
                    // Times under 100 ms stay at 100, and anything over CENTER_CROP_TIME is capped
                    // at 250.
                    long ratioTime = (long) (maxRatio * CENTER_CROP_TIME);
                    // 小于最短时间取100，大于最长时间取CENTER_CROP_TIME
                    if (ratioTime >= 100) {
                        cropDeltaTime = ratioTime > CENTER_CROP_TIME ? CENTER_CROP_TIME : ratioTime;
                    }
                }

                // Start edges are captured once, so each update interpolates from fixed values
                // instead of from the last frame.
                final long centerAimTime = cropDeltaTime;
                final float fromCropX = mNowDrawCrop.centerRect.left;
                final float fromCropWidth = mNowDrawCrop.centerRect.right;
                final float fromCropY = mNowDrawCrop.centerRect.top;
                final float fromCropHeight = mNowDrawCrop.centerRect.bottom;
                // 启动改变剪帖框尺寸的动画
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1f);
                // A linear 0..1 fraction drives both the frame edges and the table scale.
                valueAnimator.setDuration(centerAimTime);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // At fraction 0.5, each edge has moved half its offset.
                        float ratio = (Float) animation.getAnimatedValue();
                        float gitX = cropX * ratio;// 基于变化的ratio值求出，dXY坐标
                        float gitY = cropY * ratio;
                        float gitW = cropWidth * ratio;
                        float gitH = cropHeight * ratio;

                        // 新的剪帖框，角点位置已求出
                        mNowDrawCrop.centerRect.left = fromCropX + gitX;
                        // Handles are rebuilt on every update so hit tests follow the moving
                        // frame.
                        mNowDrawCrop.centerRect.right = fromCropWidth + gitW;
                        mNowDrawCrop.centerRect.top = fromCropY + gitY;
                        mNowDrawCrop.centerRect.bottom = fromCropHeight + gitH;
                        // 剪帖框四个角点矩形区域形状位置更新
                        mNowDrawCrop.changeRoundValue();
                        // The scale goes linearly from 1 to cropScale and is applied to the
                        // start-time copy each frame, so the steps do not compound; with cropScale
                        // 2 at fraction 0.5, the table is 1.5 times the start table.
                        if (changeCropTable) {
                            // 缩放比例随动画进度从1过渡到cropScale
                            float cropScaleOfThis = cropScale - 1f;
                            cropScaleOfThis *= ratio;
                            cropScaleOfThis += 1f;
                            // Scaling is anchored by the handle that was grabbed before centering.
                            CropTable newCropTable = CropTable.ScaleAndFit(backCropTable, mCropSelected, cropScaleOfThis);
                            mCropTable.setValue(newCropTable);
                        }
                        // 重新绘制刷新
                        CropMaskNew.this.postInvalidate();
                        if (null != mCropImagView) {
                            mCropImagView.updateView();
                        }
                    }
                });
                // 动画结束或取消后，复位拖动状态和动画状态
                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    // End and cancel do the same reset, so a cancelled animation still clears the
                    // flag and notifies the image view.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mIsCenterAnim = false;
                        mCropSelected = CropTable.DragPlace.idle;
                        mCropImagView.onCenterAnimEnd();
                    }

                    // Reset on cancel, matching onAnimationEnd.
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        mIsCenterAnim = false;
                        mCropSelected = CropTable.DragPlace.idle;
                        mCropImagView.onCenterAnimEnd();
                    }
                });
                // Linear timing, so the edges move at a constant speed.
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.start();
            }
        }
    }

    /**
     * 中心动画是否正在运行
     **/
    public boolean isCenterAnim() {
        // true only while the ValueAnimator path runs; the instant path never sets it.
        return mIsCenterAnim;
    }
}
