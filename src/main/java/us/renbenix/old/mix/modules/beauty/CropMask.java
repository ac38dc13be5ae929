/*
 * Draws a crop frame over a photo, dims everything outside it, and keeps a normalized crop
 * description (CropTable) in step with the frame as the user drags it. The attached CropImageView
 * maps the on-screen frame to image corners, and that mapping decides whether a drag is accepted.
 * The current strategy object in mNowDrawCrop does both drawing and dragging: DrawCropFree lets
 * every edge move on its own, while DrawCropFrame keeps a fixed height/width ratio. The host
 * forwards events to onTouch, which dispatches to that strategy, and onDraw calls its drawView.
 * Setup order matters: setCropImageView, then setWidthHeight and setPadding, then initCropTable,
 * showCropFree or showCrop, because the strategy constructors read the photo bounds and handle
 * bitmaps those calls set.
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
 * 图片切图裁剪类
 */
public class CropMask extends AppCompatImageView {
    /**
     * 延迟居中裁剪框的时间
     */
    private final static int FRAME_CENTER_DEL = 500;
    /**
     * 将裁剪框居中的时间
     */
    private final static int CENTER_CROP_TIME = 250;
    /**
     * 框框的最小size
     */
    private final static int MIN_RECT = 80;
    /**
     * alpha动画渐变时间
     */
    private final static int DISMISS_ANI_TIME = 200;
    /**
     * 状态，空闲
     */
    private final static int STATE_IDLE = 0;
    /**
     * 状态，点亮
     */
    private final static int STATE_LIGHT = 1;
    /**
     * 状态，变暗
     */
    private final static int STATE_SHADE = 2;
    /**
     * 动画完成==255
     */
    private final static int FULL_ALPHA = 255;
    /**
     * 居中裁剪框的消息标志
     */
    private final static int FRAME_CENTER = 1;
    /**
     * 裁剪框线的宽度
     */
    private final static int STROKE_WIDTH = 3;
    /**
     * Paints set up in the constructor: a thin frame outline, a 6 px highlight for the side being
     * dragged, grid lines whose alpha the fade animation changes, a dark translucent mask, and the
     * degree label. mPaint keeps default settings and blits the handle bitmaps.
     */
    private Paint mWhitePaint = new Paint();
    private Paint mSlidePaint = new Paint();
    private Paint mDottedLinesPaint = new Paint();
    private Paint mMaskPaint = new Paint();
    private Paint mTextPaint = new Paint();
    private Paint mPaint = new Paint();
    /**
     * Extent of the dimming mask that drawView paints around the frame. Both stay 0 until
     * setWidthHeight stores the size it is given.
     */
    private float width;
    private float height;
    /**
     * 左上角点的绘制 mRoundLeftTopBitmap
     */
    private RectF mLeftTopRoundRect = new RectF();
    /**
     * 右上角点的绘制 mRoundRightTopBitmap
     */
    private RectF mRightTopRoundRect = new RectF();
    /**
     * 左下角点的绘制 mRoundLeftBottomBitmap
     */
    private RectF mLeftBottomRoundRect = new RectF();
    /**
     * 右下角点的绘制 mRoundRightBottomBitmap
     */
    private RectF mRightBottomRoundRect = new RectF();

    /**
     * Positions of the side-marker bitmaps and the rotate dial. changeRoundValue recomputes them
     * from centerRect. The top of mTopRoundRect and the bottom of mBottomRoundRect also set the
     * vertical band that ACTION_DOWN tests to set isCropStare.
     */
    private RectF mTopRoundRect = new RectF();
    private RectF mBottomRoundRect = new RectF();
    private RectF mLeftRoundRect = new RectF();
    private RectF mRightRoundRect = new RectF();
    private RectF mRotateRect = new RectF();
    /**
     * -1 means no second-pointer position is pending. ACTION_POINTER_UP stores one, and the next
     * ACTION_MOVE uses it once and then resets it.
     */
    private float mPointX = -1, mPointY = -1;
    /**
     * Touch position from the previous event. Every drag handler takes its delta from here, and
     * end() overwrites it, so deltas are counted per event and not from the start of the gesture.
     */
    private float mLastX;
    private float mLastY;
    /**
     * Insets of the area where the frame may sit. Drag clamps compare against mLeftPadding,
     * mTopPadding, getWidth() - mRightPadding and getHeight() - mBottomPadding, and centerCrop
     * fits the frame inside this area.
     */
    private float mLeftPadding;
    private float mRightPadding;
    private float mTopPadding;
    private float mBottomPadding;
    /**
     * 裁剪框点击响应面积
     */
    int mSize;
    /**
     * 当前拖动的位置
     */
    private CropTable.DragPlace mCropSelected = CropTable.DragPlace.idle;
    /**
     * Handle images decoded once in the constructor and scaled to fixed dp sizes, so drawing just
     * copies them to the canvas.
     */
    private Bitmap mRoundLeftTopBitmap;
    private Bitmap mRoundLeftBottomBitmap;
    private Bitmap mRoundRightTopBitmap;
    private Bitmap mRoundRightBottomBitmap;
    private Bitmap mTopBitmap;
    private Bitmap mBottomBitmap;
    private Bitmap mLeftBitmap;
    private Bitmap mRightBitmap;
    private Bitmap mRotateBitmap;
    /**
     * Set to the top-left corner bitmap in setWidthHeight. changeRoundValue takes the size of
     * every corner and side hit area from it, so it must be set before any DrawCrop is built.
     */
    private Bitmap mRoundBitmap;
    /**
     * 单指拖动状态
     */
    private boolean isLeftTopRoundSelected;
    /**
     * On ACTION_DOWN the first hit wins and sets one flag, and ACTION_UP clears them all.
     * ACTION_MOVE passes the event to the handler of whichever flag is set, checking corners first
     * and then sides.
     */
    private boolean isRightTopRoundSelected;
    private boolean isLeftBottomRoundSelected;
    private boolean isRightBottomRoundSelected;
    private boolean isTopSideSelected;
    private boolean isRightSideSelected;
    private boolean isBottomSideSelected;
    private boolean isLeftSideSelected;
    /**
     * 图片底部的按钮间距
     */
    int mRotateBottomHeight = dipToPixels(45f);
    /**
     * Added below the bottom marker to place the degree label's baseline.
     */
    int mBottomTextHeight = dipToPixels(20f);
    /**
     * 旋转角度及显示的角度文字
     */
    float mDegrees = 0f;
    /**
     * Set once by changeRoundValue to mRightTopRoundRect.right + mLeftTopRoundRect.left, which is
     * twice the frame's horizontal centre at that moment. Later frame changes do not update it
     * while it is non-zero.
     */
    float mWidePx = 0f;
    /**
     * Label drawn under the frame. invalidates replaces it, and setResetStare puts it back to
     * "0.0".
     */
    String mDegreeString = "0.0";
    /**
     * Multiplier on mSize that widens the side hit zones in clickRange. With a 12 px mSize, a side
     * zone reaches 120 px beyond its rect on every side.
     */
    int mClickRange = 10;
    /**
     * drawView sets this to true on every draw and ACTION_UP clears it. While it is true,
     * ACTION_DOWN recomputes isCropStare from the touch y.
     */
    private boolean mCropMoveStare = false;
    /**
     * True when the latest ACTION_DOWN landed between the top marker's top and the bottom marker's
     * bottom during a drawn session. cropCoordStare exposes it and ACTION_UP clears it.
     */
    private boolean isCropStare = false;
    /**
     * Screen-space bounds of the whole image. setWidthHeight gets them by mapping the normalized
     * corners (0,0) and (1,1) through the CropImageView. The shown-rect getters normalize against
     * them, and they feed the scale limit.
     */
    private float photoLeft, photoTop, photoRight, photoBottom, photoWidth, photoHeight;
    /**
     * Delivers FRAME_CENTER on the looper of the thread that built the view and runs an animated
     * centerCrop(-1). startCenterAnimDelayed queues it 500 ms ahead, removeCenterAnim and
     * setPhotoRotation(true) drop a pending one, and isCenterCrop reports whether one is pending.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FRAME_CENTER) {
                centerCrop(-1);
            }
        }
    };
    /**
     * Null until a DrawCrop constructor allocates them. onTouch and changeRoundValue check for
     * null, so side hit-testing stays off before any strategy exists.
     */
    private RectF mTopSideRect;
    private RectF mRightSideRect;
    private RectF mBottomSideRect;
    private RectF mLeftSideRect;
    /**
     * Normalized crop state shared with the image view. Every accepted drag writes the frame's
     * image-space corners back into it with setValue, keeping its angle and aspect.
     */
    private CropTable mCropTable;
    /**
     * 此变量只用于缓存cropTable在旋转之前
     */
    private CropTable mCropTableBeforRotate;
    /**
     * 裁剪框最小参数
     */
    private float minRect;
    /**
     * Used only as a timer: its x value runs linearly from 0 to 255 over DISMISS_ANI_TIME ms.
     * drawView turns that into grid alpha and sets the field to null when it finishes.
     */
    private Scroller mAnimScroller;
    /**
     * 动画状态
     */
    private int mAlphaState = STATE_IDLE;
    /**
     * 图片宽高比
     */
    private float mImageAspect;
    /**
     * 裁剪图片对象接口，提供平滑等操作
     */
    private CropImageView mCropImagView;
    /**
     * Upper bound computed in setWidthHeight and passed to CropTable.calcScaleToFitMinThreshold
     * when the frame is re-centred.
     */
    private float mImageViewMaxScale;
    /**
     * 图片显示区域，自由裁剪的初始框
     */
    private RectF mCropFreeRect;
    /**
     * 是否正在执行动画
     */
    private boolean mIsCenterAnim;
    /**
     * 切换裁剪比例之前的矩阵和裁剪框
     */
    private MatrixAndRect mMtxAndRectBeforeChangeCropScale;
    /**
     * Current strategy, null until initCropTable, showCropFree or showCrop. onDraw checks for
     * null, but setCropFrameRect, centerCrop, rotate90CenterRect and the shown-rect getters use it
     * directly, so one of those setup calls must come first.
     */
    private DrawCrop mNowDrawCrop;
    /**
     * Choose the grid drawn inside the frame: the 3x3 thirds grid when mIsScaleFrame is set,
     * otherwise the 8-line grid when mIsPhotoRotation is set. Both are cleared only after a
     * fade-out started by stopAlphaAnim finishes.
     */
    private boolean mIsPhotoRotation;
    private boolean mIsScaleFrame;
    /**
     * Called with onMove(true) on every ACTION_MOVE while a handle is held. It is called without a
     * null check, so it must be set before drags begin.
     */
    private onCropMaskMoveListener mCropMaskMoveListener;

    public CropMask(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The outline colour comes from resources, and the other paints use plain white.
        mWhitePaint.setColor(getResources().getColor(R.color.crop_mask));
        mWhitePaint.setStyle(Paint.Style.STROKE);
        mWhitePaint.setStrokeWidth(1);

        mSlidePaint.setColor(Color.WHITE);
        mSlidePaint.setStyle(Paint.Style.STROKE);
        mSlidePaint.setStrokeWidth(6);

        mDottedLinesPaint.setColor(Color.WHITE);
        mDottedLinesPaint.setStyle(Paint.Style.STROKE);
        mDottedLinesPaint.setStrokeWidth(1);

        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(30);
        // Base size of the hit zones, which clickRange multiplies by mClickRange.
        mSize = getResources().getDimensionPixelSize(R.dimen.circle_radius);

        // Alpha 200 of 255 makes the area outside the frame about 78% covered by dark grey.
        mMaskPaint.setColor(Color.argb(200, 0x21, 0x21, 0x21));
        mMaskPaint.setStyle(Paint.Style.FILL);

        mRoundLeftTopBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_crop_top_left);
        // Each decoded bitmap is replaced by its scaled copy: 10x10 dp corners, 13x3 dp top and
        // bottom markers, 3x13 dp side markers and a 290x290 dp rotate dial.
        mRoundLeftTopBitmap = zoomImg(mRoundLeftTopBitmap, 10, 10);

        mRoundLeftBottomBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_crop_bottom_left);
        mRoundLeftBottomBitmap = zoomImg(mRoundLeftBottomBitmap, 10, 10);
        mRoundRightTopBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_crop_top_right);
        mRoundRightTopBitmap = zoomImg(mRoundRightTopBitmap, 10, 10);
        mRoundRightBottomBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_crop_bottom_right);
        mRoundRightBottomBitmap = zoomImg(mRoundRightBottomBitmap, 10, 10);
        mTopBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_crop_top_bottom);
        mTopBitmap = zoomImg(mTopBitmap, 13, 3);
        mBottomBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_crop_top_bottom);
        mBottomBitmap = zoomImg(mBottomBitmap, 13, 3);
        mLeftBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_crop_left_right);
        mLeftBitmap = zoomImg(mLeftBitmap, 3, 13);
        mRightBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_crop_left_right);
        mRightBitmap = zoomImg(mRightBitmap, 3, 13);
        mRotateBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_crop_rotate);
        mRotateBitmap = zoomImg(mRotateBitmap, 290, 290);
    }

    public void setOnCropMaskMoveListener(onCropMaskMoveListener listener) {
        mCropMaskMoveListener = listener;
    }

    /**
     * Scales the bitmap to exactly widthDp by heightDp. Example: 10 dp at density 3 gives 30 px.
     */
    public Bitmap zoomImg(Bitmap bm, float widthDp, float heightDp) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = (float) dipToPixels(widthDp) / width;
        float scaleHeight = (float) dipToPixels(heightDp) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * Rounds up, so partial pixels count as whole ones: 45 dp at density 1.5 is 67.5 px and
     * becomes 68.
     */
    public int dipToPixels(float dipValue) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float fpixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
        return (int) Math.ceil(fpixels);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn by the superclass first, so the mask and handles land on top. Nothing
        // extra is drawn until a strategy exists.
        super.onDraw(canvas);
        if (mNowDrawCrop != null) {
            mNowDrawCrop.drawView(canvas, mDegrees);
        }
    }

    public void invalidates(float degrees, String degreeString) {
        // The angle turns the rotate dial in drawView and the string becomes the label. invalidate
        // schedules the redraw on the UI thread.
        mDegrees = degrees;
        mDegreeString = degreeString;
        invalidate();
    }

    /***************** 裁图动画  ***************/
    public void setPhotoRotation(boolean PhotoRotateDragged) {
        // Dragging starts: a queued centering is dropped and the 8-line grid fades in. A repeated
        // true while already rotating only resets the state and does not restart the fade. False
        // fades the grid out and starts an animated centering at once.
        if (PhotoRotateDragged) {
            mHandler.removeMessages(FRAME_CENTER);
            mAlphaState = STATE_LIGHT;
            mIsScaleFrame = false;
            if (mIsPhotoRotation) {
                return;
            }
            mIsPhotoRotation = true;
            mDottedLinesPaint.setColor(Color.WHITE);
            startAnim();
        } else {
            stopAlphaAnim();
            centerCrop(-1);
        }
    }

    public void startAlphaAnim() {
        // Switches to the thirds grid. Clearing mIsPhotoRotation first means a rotation grid on
        // screen is replaced instead of both being flagged. A second call while the scale grid is
        // up does not restart the fade.
        mAlphaState = STATE_LIGHT;

        mIsPhotoRotation = false;
        if (mIsScaleFrame) {
            return;
        }
        mIsScaleFrame = true;
        mDottedLinesPaint.setColor(Color.WHITE);
        startAnim();
    }


    public void stopAlphaAnim() {
        // Nothing to fade when neither grid is shown. Otherwise a fade-out starts, and drawView
        // clears both grid flags when it ends.
        if (!mIsPhotoRotation && !mIsScaleFrame) {
            return;
        }
        mAlphaState = STATE_SHADE;
        startAnim();
    }


    /**
     * A new Scroller replaces any running one, so the fade restarts from its start value. Fading
     * out in the middle of a fade-in jumps the alpha back to 255 and then falls to 0 over 200 ms.
     */
    private void startAnim() {
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        mAnimScroller = new Scroller(getContext(), linearInterpolator);
        mAnimScroller.startScroll(0, 0, FULL_ALPHA, 0, DISMISS_ANI_TIME);
        invalidate();
    }


    public void removeCenterAnim() {
        // Drops a queued FRAME_CENTER. An animator already running is not stopped.
        mHandler.removeMessages(FRAME_CENTER);
    }

    public void startCenterAnim() {
        // Queued instead of run directly, so centering happens after the current event finishes.
        mHandler.sendEmptyMessage(FRAME_CENTER);
    }

    public void startCenterAnimDelayed() {
        mHandler.sendEmptyMessageDelayed(FRAME_CENTER, FRAME_CENTER_DEL);
    }

    public void startCenterAnimNoTime() {
        // Duration 0 makes startCenterAnim snap the frame into place without animating.
        centerCrop(0);
    }

    /**
     * 设置当前选中裁剪框比例
     *
     * @param rect
     * @param CoverRatioScale
     */
    public void setCropFrameRect(RectF rect, float CoverRatioScale) {
        // Stores the caller's RectF object itself, so later changes the caller makes to it move
        // the frame. The handle rects are refreshed to match. The ratio argument is applied only
        // when the current strategy is a fixed-ratio frame.
        mNowDrawCrop.centerRect = rect;
        mNowDrawCrop.changeRoundValue();
        if (mNowDrawCrop instanceof DrawCropFrame) {
            DrawCropFrame frame = (DrawCropFrame) mNowDrawCrop;
            frame.setFrameScale(CoverRatioScale);
        }
        invalidate();
    }

    public boolean isCenterCrop() {
        // Only checks for a queued message. A centering animator already running (see
        // isCenterAnim) still reports true here.
        return !mHandler.hasMessages(FRAME_CENTER);
    }

    /**
     * 获取裁图要的所有值
     *
     * @return
     */
    public CropTable getCropTable() {
        return mCropTable;
    }

    public void setCropTable(CropTable mCropTable) {
        // Keeps the caller's object. Drag handlers then change that same instance in place through
        // setValue.
        this.mCropTable = mCropTable;
    }

    /**
     * 获取前一次裁图要的所有值
     *
     * @return
     */
    public CropTable getCropTableBeforeRotate() {
        return mCropTableBeforRotate;
    }

    /**
     * 缓存旋转前的裁图的所有值，已有缓存时不覆盖，传入null则清空
     *
     * @param cropTable
     */
    public void setCropTableBeforeRotate(CropTable cropTable) {
        if (cropTable == null) {
            mCropTableBeforRotate = null;
            return;
        }
        if (mCropTableBeforRotate == null) {
            // Built from the argument instead of storing it, so later in-place setValue calls on
            // mCropTable do not reach this cache. An existing cache is kept until null clears it.
            mCropTableBeforRotate = new CropTable(cropTable); //缓存只用于get
        }
    }

    public float getImageMaxScale() {
        return mImageViewMaxScale;
    }

    public void resetMatrixAndRectBeforeChangeCropScale() {
        // Clearing the baseline makes the next initCrop capture the current frame and image matrix
        // again.
        mMtxAndRectBeforeChangeCropScale = null;
    }

    /**
     * 将裁剪框旋转90度
     */
    public void rotate90CenterRect() {
        // Both caches describe the frame before rotation, so they are dropped first. rotate90 then
        // swaps the frame's width and height around its centre.
        setCropTableBeforeRotate(null);
        resetMatrixAndRectBeforeChangeCropScale();
        mNowDrawCrop.rotate90();
        invalidate();
    }

    /**
     * 右上角到左上角的距离，占图片宽度的比例
     *
     * @return
     */

    public double getCropShownRectTlTrCornerDist() {

        // Frame width as a fraction of the photo width, scaled by the image aspect. A 300 px frame
        // on a 600 px photo with aspect 1.5 gives 0.5 * 1.5 = 0.75.
        double val1 = (double) (mNowDrawCrop.centerRect.right - mNowDrawCrop.centerRect.left) / photoWidth;
        return val1 * mCropTable.getImageAspect();
    }

    /**
     * 裁剪框中心点在图片中的归一化坐标
     *
     * @return
     */

    public double[] getCropShownRectMidPoint() {

        // The centre is shifted by the photo origin and divided by the photo size. With photoLeft
        // 100, photoWidth 800 and frame edges 300 and 500, x is (400 - 100) / 800 = 0.375.
        double val1 = ((mNowDrawCrop.centerRect.left + mNowDrawCrop.centerRect.right) / 2.0 - photoLeft) / photoWidth;
        double val2 = ((mNowDrawCrop.centerRect.top + mNowDrawCrop.centerRect.bottom) / 2.0 - photoTop) / photoHeight;
        return new double[]{val1, val2};
    }



    /**
     * 这里一定要做防护，主要是用于图片平滑到居中位置的可视范围归一化
     *
     * @return
     */

    public RectF getCropShownRect() {
        //这里一定要做防护，主要是用于图片平滑到居中位置的可视范围归一化
        return new RectF(mNowDrawCrop.centerRect);
    }

    public float getCropRectScale() {
        // For a free frame this is the current height/width. For a fixed frame it is the stored
        // ratio.
        return mNowDrawCrop.getFrameScale();
    }

    /**
     * 获取照片切片尺寸
     *
     * @return
     */
    public float[] getPhotoLayoutSize() {
        return new float[]{photoWidth, photoHeight};
    }

    public float[] getPhotoLayoutCoordinates() {
        // The order is top, left, bottom, right, not RectF's left, top, right, bottom.
        return new float[]{photoTop, photoLeft, photoBottom, photoRight};
    }

    public void initCropTable() {
        // Starts with a free frame over the whole photo if no strategy exists yet. The new table
        // starts unmirrored at angle 0 with the aspect given to setWidthHeight.
        if (mNowDrawCrop == null) {
            mNowDrawCrop = new DrawCropFree();
        }
        PgCropComm.CornerPoints imageCorner = getCropRectInImageSpace();
        mCropTable = new CropTable(imageCorner, false, 0, mImageAspect);
    }

    /**
     * 以图片显示区域作为裁剪框，切换为自由裁剪
     */

    public void showCropFree(float angle) {
        // The strategy is always replaced with a frame over the whole photo. The angle argument is
        // used only when no table exists yet; an existing table keeps its mirror flag, angle and
        // aspect and gets only new corners.
        mNowDrawCrop = new DrawCropFree();
        setCropTableBeforeRotate(null);
        PgCropComm.CornerPoints imageCorner = getCropRectInImageSpace();
        if (mCropTable == null) {
            mCropTable = new CropTable(imageCorner, false, angle, mImageAspect);
        } else {
            mCropTable.setValue(imageCorner, mCropTable.isMirror(), mCropTable.getAngle(), mCropTable.getImageAspect());
        }
    }

    public PgCropComm.CornerPoints getCropRectInImageSpace() {
        RectF rect = getCropShownRect();
        // Maps the frame's view rect through the image view's current transform into normalized
        // image corners. Drag handlers use the result to accept or undo a move.
        return mCropImagView.getNormalizedCornersByCropSpaceRect(rect);
    }

    private void initCrop(float frameScale) {

        // The current frame is first snapped to its centred size instantly, so the baseline
        // captured below comes from a centred frame.
        centerCrop(0);

        RectF rect = new RectF();

        // Picks the on-screen shape of the new frame from the photo's shape. A photo narrower than
        // tall gets a full-width frame, and any other photo a full-height one. Each helper falls
        // back when the rect would overflow the padded area.
        if ((photoWidth * 1.0f / photoHeight) < 1) {// 竖屏
            newHorizontalRect(frameScale, rect);
        } else {
            newVerticalRect(frameScale, rect);
        }
        // The baseline is taken once per run of ratio changes. Switching ratios repeatedly
        // therefore starts from the same frame and image matrix instead of compounding, until a
        // drag, a rotation or resetMatrixAndRectBeforeChangeCropScale clears it.
        if (mMtxAndRectBeforeChangeCropScale == null) {
            mMtxAndRectBeforeChangeCropScale = new MatrixAndRect();
            // This keeps the old strategy's rect object. That object stops changing once
            // mNowDrawCrop is replaced below, because the new frame gets its own RectF.
            mMtxAndRectBeforeChangeCropScale.rect = mNowDrawCrop.centerRect;
            mMtxAndRectBeforeChangeCropScale.mtx = new Matrix(mCropImagView.getImageTouchViewMatrix());
        }
        RectF oldRect = new RectF(mMtxAndRectBeforeChangeCropScale.rect);
        float w = oldRect.centerX();
        float h = oldRect.centerY();

        // The new crop keeps the baseline centre, with its longer side equal to the baseline's
        // longer side. Baseline 400x300 with ratio 2 gives m = 200 and n = 400, a 200-wide by
        // 400-tall rect. Ratio 0.75 gives 400 by 300.
        float m = Math.max(oldRect.width(), oldRect.height());
        float n = m;
        if (frameScale > 1) {
            m /= frameScale;
        } else {
            n *= frameScale;
        }
        oldRect.left = w - m / 2f;
        oldRect.right = oldRect.left + m;
        oldRect.top = h - n / 2f;
        oldRect.bottom = oldRect.top + n;
        // Mapped with the stored matrix, not the current one, so the corners match the image
        // placement at the time the baseline was taken.
        PgCropComm.CornerPoints tableData = mCropImagView.getNormalizedCornersByCropSpaceRect(mMtxAndRectBeforeChangeCropScale.mtx, oldRect);
        mCropTable.setValue(tableData, mCropTable.getAngle(), mCropTable.getImageAspect());
        // The table gets the new corners, and its forceFit runs, before the new frame is installed
        // and the image view refreshed.
        mCropTable.forceFit();
        mNowDrawCrop = new DrawCropFrame(rect, frameScale);
        setCropTableBeforeRotate(null);
        mCropImagView.updateView();

    }

    /**
     * 切换为自由裁剪，沿用当前裁剪框
     */

    public void showCropFree() {
        // With no strategy yet this falls back to the full-photo free frame at angle 0. Otherwise
        // the current frame's rect is reused for a free frame.
        if (mNowDrawCrop == null) {
            showCropFree(0);
        } else {
            mNowDrawCrop = new DrawCropFree(mNowDrawCrop.centerRect);
        }
    }

    public void showCrop(float frameScale) {
        initCrop(frameScale);
    }

    public void centerCrop(long duration) {
        // Fits the frame's aspect ratio into the padded area and centres it there; the result goes
        // to startCenterAnim. Duration -1 derives a time from the distance, and 0 snaps.
        RectF rectF = mNowDrawCrop.centerRect;
        float left, top, right, bottom;
        float height = rectF.bottom - rectF.top;
        float width = rectF.right - rectF.left;
        float scale = 1.0f * height / width;
        float maxWidth = getWidth() - (mLeftPadding + mRightPadding);
        float maxHeight = getHeight() - (mBottomPadding + mTopPadding);
        // A frame taller than wide first tries the full padded height and falls back to the full
        // width if it would be too wide. Others, squares included, try the full width first. Area
        // 1000x800 with no padding and a 200x400 frame: tempWidth is 400, giving left 300, top 0,
        // right 700, bottom 800.
        if (height > width) { //竖方框
            float tempWidth = maxHeight / scale;
            top = mTopPadding;
            bottom = getHeight() - mBottomPadding;
            left = (getWidth() - tempWidth) / 2;
            right = (getWidth() - tempWidth) / 2 + tempWidth;
            if (tempWidth > maxWidth) {
                float tempHeight = maxWidth * scale;
                left = mLeftPadding;
                right = getWidth() - mRightPadding;
                top = mTopPadding + (maxHeight - tempHeight) / 2;
                bottom = top + tempHeight;
            }
        } else {
            // Landscape case example: a 400x200 frame in a 1000x800 area gets tempHeight 500, so
            // top 150 and bottom 650 at full width.
            float tempHeight = maxWidth * scale;
            left = mLeftPadding;
            right = getWidth() - mRightPadding;
            top = mTopPadding + (maxHeight - tempHeight) / 2;
            bottom = top + tempHeight;
            if (tempHeight > maxHeight) {
                float tempWidth = maxHeight / scale;
                top = mTopPadding;
                bottom = getHeight() - mBottomPadding;
                left = (getWidth() - tempWidth) / 2;
                right = (getWidth() - tempWidth) / 2 + tempWidth;
            }
        }
        startCenterAnim(left, top, right, bottom, duration);
    }

    /**
     * 计算裁剪框变为指定尺寸时裁图参数需要的缩放比例
     *
     * @param table
     * @param width
     * @param height
     * @return
     */
    private float calcCropTableScaleToEnlarge(CropTable table, float width, float height) {
        // Asks CropTable how much the table must scale when the frame becomes width by height,
        // bounded by the max scale and the photo size.
        return CropTable.calcScaleToFitMinThreshold(table, width, height,
                mImageViewMaxScale, photoWidth, photoHeight);
    }


    private void startCenterAnim(float targetLeft, float targetTop, float targetRight,
                                 float targetBottom, long duration) {
        // Per-edge distances to the target. If all four are zero, the method returns without
        // updating the table, calling back or resetting mCropSelected.
        float left = targetLeft - mNowDrawCrop.centerRect.left;
        float right = targetRight - mNowDrawCrop.centerRect.right;
        float top = targetTop - mNowDrawCrop.centerRect.top;
        float bottom = targetBottom - mNowDrawCrop.centerRect.bottom;
        if (left == 0 && right == 0 && top == 0 && bottom == 0) {
            return;
        }

        // A scale within 1e-6 of 1 counts as none, so the table is left alone while the frame
        // moves.
        final float scale = calcCropTableScaleToEnlarge(mCropTable, targetRight - targetLeft, targetBottom - targetTop);
        final boolean isChangeCropTable;
        if (Math.abs(scale - 1) > 0.000001) {
            isChangeCropTable = true;
        } else {
            isChangeCropTable = false;
        }
        // Every animation frame scales from this snapshot instead of from the last frame's result,
        // so partial scales do not multiply.
        final CropTable startCropTable = new CropTable(mCropTable);
        if (duration == 0) {
            // Snap path: edges, handles and table are set in one step, with no onCenterAnimStart
            // or onCenterAnimEnd callbacks.
            mNowDrawCrop.centerRect.left = targetLeft;
            mNowDrawCrop.centerRect.right = targetRight;
            mNowDrawCrop.centerRect.top = targetTop;
            mNowDrawCrop.centerRect.bottom = targetBottom;
            mNowDrawCrop.changeRoundValue();

            if (isChangeCropTable) {
                CropTable newCropTable = CropTable.ScaleAndFit(startCropTable, mCropSelected, scale);
                mCropTable.setValue(newCropTable);
            }
            postInvalidate();
            if (mCropImagView != null) {
                mCropImagView.updateView();
            }
            // Reset after ScaleAndFit has used it as the anchor of the scaling.
            mCropSelected = CropTable.DragPlace.idle;
            return;
        }
        // Paired with onCenterAnimEnd in both the end and the cancel callbacks below.
        mCropImagView.onCenterAnimStart();
        mIsCenterAnim = true;
        if (duration == -1) {
            // The largest edge move, measured against half the padded width or height, is scaled
            // by 250 ms and clamped to 100..250 ms. Padded width 1000 and a left edge moving 100
            // px gives 0.2 * 250 = 50 ms, raised to 100 ms. A 400 px move gives 200 ms.
            float heightReal = getHeight() - (mBottomPadding + mTopPadding);
            float widthReal = getWidth() - (mLeftPadding + mRightPadding);
            float maxTime = Math.abs(left) / (widthReal / 2);
            if (maxTime < Math.abs(right) / (widthReal / 2)) {
                maxTime = Math.abs(right) / (widthReal / 2);
            }
            if (maxTime < Math.abs(top) / (heightReal / 2)) {
                maxTime = Math.abs(top) / (heightReal / 2);
            }
            if (maxTime < Math.abs(bottom) / (heightReal / 2)) {
                maxTime = Math.abs(bottom) / (heightReal / 2);
            }
            duration = (long) (maxTime * CENTER_CROP_TIME);
            if (duration < 100) {
                duration = 100;
            } else if (duration > 250) {
                duration = 250;
            }
        }
        // Start edges and deltas are copied into finals for the listener. Every frame sets an edge
        // to start + delta * value, so the motion is linear from start to target.
        final float cropLeft = mNowDrawCrop.centerRect.left;
        final float cropRight = mNowDrawCrop.centerRect.right;
        final float cropTop = mNowDrawCrop.centerRect.top;
        final float cropBottom = mNowDrawCrop.centerRect.bottom;
        ValueAnimator cropValueAnimator;
        final float left1 = left;
        final float right1 = right;
        final float top1 = top;
        final float bottom1 = bottom;

        cropValueAnimator = ValueAnimator.ofFloat(0, 1);
        cropValueAnimator.setDuration(duration);
        cropValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mNowDrawCrop.centerRect.left = cropLeft + left1 * value;
                mNowDrawCrop.centerRect.right = cropRight + right1 * value;
                mNowDrawCrop.centerRect.top = cropTop + top1 * value;
                mNowDrawCrop.centerRect.bottom = cropBottom + bottom1 * value;
                mNowDrawCrop.changeRoundValue();
                if (isChangeCropTable) {
                    // The scale is also interpolated: a target of 1.5 at value 0.5 applies 1.25 to
                    // the starting table.
                    CropTable newCropTable = CropTable.ScaleAndFit(startCropTable, mCropSelected, 1 + (scale - 1)
                            * value);
                    mCropTable.setValue(newCropTable);
                }
                CropMask.this.postInvalidate();
                if (mCropImagView != null) {
                    mCropImagView.updateView();
                }
            }
        });

        cropValueAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // End and cancel reset the same state, so an interrupted centering does not leave
                // mIsCenterAnim set.
                mIsCenterAnim = false;
                mCropSelected = CropTable.DragPlace.idle;
                mCropImagView.onCenterAnimEnd();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
                mIsCenterAnim = false;
                mCropSelected = CropTable.DragPlace.idle;
                mCropImagView.onCenterAnimEnd();
            }
        });
        cropValueAnimator.setInterpolator(new LinearInterpolator());
        cropValueAnimator.start();
    }

    public boolean isCenterAnim() {
        return mIsCenterAnim;
    }

    private void drawRoundItem(Bitmap bitmap, RectF rect, Canvas canvas) {
        // Draws at the rect's top-left corner at the bitmap's own size. The rect's width and
        // height do not scale the image.
        canvas.drawBitmap(bitmap, rect.left, rect.top, mPaint);
    }

    public void setCropImageView(CropImageView cropImagView) {
        // Must be set before setWidthHeight, initCrop and any drag, since those call into it.
        mCropImagView = cropImagView;
    }

    public float getWidePx() {
        return mWidePx;
    }

    public Boolean cropCoordStare() {
        return isCropStare;
    }

    public void setResetStare() {
        // Clears the touch-band flag and puts the label back to "0.0". It does not trigger a
        // redraw.
        isCropStare = false;
        mDegreeString = "0.0";
    }

    public void setWidthHeight(int w, int h, DisplayMetrics metrics, float ratio) {
        // w and h become the mask extent and ratio the image aspect, which initCropTable passes to
        // new tables.
        mImageAspect = ratio;
        width = w;
        height = h;
        mRoundBitmap = mRoundLeftTopBitmap;
        float[] old = new float[]{0, 0, 1, 1};
        float[] newPoint = new float[4];
        // Two points packed as x,y pairs: (0,0) becomes the photo's top-left and (1,1) its
        // bottom-right in view space.
        mCropImagView.mapPointsFromNormalizedImage2CropSpace(old, newPoint, 2);
        photoLeft = newPoint[0];
        photoTop = newPoint[1];
        photoRight = newPoint[2];
        photoBottom = newPoint[3];
        photoHeight = photoBottom - photoTop;
        photoWidth = photoRight - photoLeft;
        // MIN_RECT is in dp, so at density 3 the smallest frame side is 240 px.
        minRect = MIN_RECT * metrics.density;

        // The free-crop starting frame is the whole photo, which DrawCropFree() copies.
        mCropFreeRect = new RectF();
        mCropFreeRect.left = photoLeft;
        mCropFreeRect.right = photoRight;
        mCropFreeRect.top = photoTop;
        mCropFreeRect.bottom = photoBottom;
        // Three screen heights divided by the photo's shorter side. A 2400 px tall screen and a
        // 1000x750 photo give 9.6.
        mImageViewMaxScale = 3 * metrics.heightPixels / Math.min(photoWidth, photoHeight);
    }


    private void newVerticalRect(float frameScale, RectF rect) {
        // Uses the full padded height with width = height / frameScale, centred. If that is too
        // wide, it switches to full width with height = frameScale * w, centred. Area 1000x800 at
        // zero padding with ratio 0.5 gives width 1600, so the fallback makes height 500 with top
        // 150.
        float w = getWidth() - (mLeftPadding + mRightPadding);
        float h = getHeight() - (mBottomPadding + mTopPadding);
        rect.top = mTopPadding;
        rect.bottom = getHeight() - mBottomPadding;
        float width = (rect.bottom - rect.top) / frameScale;
        rect.left = (w - width) / 2 + mLeftPadding;
        rect.right = rect.left + width;

        if (width > w) {
            float height = frameScale * w;
            rect.left = mLeftPadding;
            rect.right = rect.left + w;
            rect.top = mTopPadding + (h - height) / 2;
            rect.bottom = rect.top + height;
        }
    }

    private void newHorizontalRect(float frameScale, RectF rect) {
        // Uses the full padded width with height = width * frameScale, centred. If that is too
        // tall, it switches to full height. Area 1000x800 with ratio 1.5 gives height 1500, so the
        // fallback makes width 533.3 with left 233.3.
        float w = getWidth() - (mLeftPadding + mRightPadding);
        float h = getHeight() - (mBottomPadding + mTopPadding);
        rect.left = mLeftPadding;
        rect.right = getWidth() - mRightPadding;
        float height = (rect.right - rect.left) * frameScale;
        rect.top = mTopPadding + (h - height) / 2;
        rect.bottom = rect.top + height;

        if (height > h) {
            float wid = h / frameScale;
            rect.top = mTopPadding;
            rect.bottom = rect.top + h;
            rect.left = mLeftPadding + (w - wid) / 2;
            rect.right = rect.left + wid;
        }
    }

    public void setPadding(float leftPadding, float topPadding,
                           float rightPadding, float bottomPadding) {
        // Float parameters make this an overload of View's int setPadding, so int arguments reach
        // the framework method instead. Nothing is laid out or redrawn here.
        mLeftPadding = leftPadding;
        mTopPadding = topPadding;
        mRightPadding = rightPadding;
        mBottomPadding = bottomPadding;
    }

    public boolean onTouch(MotionEvent event) {
        // Not an onTouchEvent override: the host passes events in. It returns true when a handle
        // is grabbed on ACTION_DOWN or a drag is handled on ACTION_MOVE. Otherwise it returns
        // false, and the host may treat the gesture as its own.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_UP: {
                // Stores the position of pointer index 1 when a finger lifts. The next ACTION_MOVE
                // compares the main pointer with it.
                mPointX = event.getX(1);
                mPointY = event.getY(1);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (mPointX != -1 && mPointY != -1) {
                    int touchSlop = ViewConfiguration.getTouchSlop();
                    // If the main pointer is within the touch slop of that stored position, every
                    // drag flag is cleared and the current drag stops. Either way the stored point
                    // is used once.
                    if (Math.abs(mPointX - event.getX()) < touchSlop
                            && Math.abs(mPointY - event.getY()) < touchSlop) {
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


                // Runs on every ACTION_MOVE, even with no handle held, so any move drops the
                // rotation cache and the ratio-change baseline.
                setCropTableBeforeRotate(null);
                resetMatrixAndRectBeforeChangeCropScale();
                if (isLeftTopRoundSelected || isRightTopRoundSelected || isLeftBottomRoundSelected || isRightBottomRoundSelected
                        || isTopSideSelected || isRightSideSelected || isBottomSideSelected || isLeftSideSelected) {
                    mCropMaskMoveListener.onMove(true);
                }
                if (isLeftTopRoundSelected) {
                    mNowDrawCrop.scaleLeftTop(event);
                    return true;
                }
                if (isRightTopRoundSelected) {
                    mNowDrawCrop.scaleRightTop(event);
                    return true;
                }
                if (isLeftBottomRoundSelected) {
                    mNowDrawCrop.scaleLeftBottom(event);
                    return true;
                }
                if (isRightBottomRoundSelected) {
                    mNowDrawCrop.scaleRightBottom(event);
                    return true;
                }
                if (isTopSideSelected) {
                    mNowDrawCrop.moveSideTop(event);
                    return true;
                }
                if (isRightSideSelected) {
                    mNowDrawCrop.moveSideRight(event);
                    return true;
                }
                if (isBottomSideSelected) {
                    mNowDrawCrop.moveSideBottom(event);
                    return true;
                }
                if (isLeftSideSelected) {
                    mNowDrawCrop.moveSideLeft(event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Clears every drag flag and the touch-band state. The redraw removes the side
                // highlight line.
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
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                // The start point for the first drag delta.
                mLastX = event.getX();
                mLastY = event.getY();
                if (mCropMoveStare) {
                    // Only while the frame has been drawn: checks whether the touch falls in the
                    // vertical band from the top marker to the bottom marker.
                    if (mTopRoundRect.top <= y
                            && mBottomRoundRect.bottom >= y) {
                        isCropStare = true;
                    } else {
                        isCropStare = false;
                    }

                }

                // Corners are hit-tested exactly and before the sides, so a touch inside a corner
                // rect picks the corner even where the wide side zones overlap it.
                if (mLeftTopRoundRect.contains(x, y)) {
                    isLeftTopRoundSelected = true;
                    mCropSelected = CropTable.DragPlace.leftTopPoint;
                    return true;
                }
                if (mRightTopRoundRect.contains(x, y)) {
                    isRightTopRoundSelected = true;
                    mCropSelected = CropTable.DragPlace.rightTopPoint;
                    return true;
                }
                if (mLeftBottomRoundRect.contains(x, y)) {
                    isLeftBottomRoundSelected = true;
                    mCropSelected = CropTable.DragPlace.leftBottomPoint;
                    return true;
                }
                if (mRightBottomRoundRect.contains(x, y)) {
                    isRightBottomRoundSelected = true;
                    mCropSelected = CropTable.DragPlace.rightBottomPoint;
                    return true;
                }
                // Side zones are tested in the order top, right, bottom, left with the enlarged
                // range. A touch inside more than one zone goes to the first in that order.
                if (mTopSideRect != null && clickRange(mTopSideRect, x, y, mClickRange)) {
                    isTopSideSelected = true;
                    mCropSelected = CropTable.DragPlace.topSide;
                    return true;
                }
                if (mRightSideRect != null && clickRange(mRightSideRect, x, y, mClickRange)) {
                    isRightSideSelected = true;
                    mCropSelected = CropTable.DragPlace.rightSide;
                    return true;
                }
                if (mBottomSideRect != null && clickRange(mBottomSideRect, x, y, mClickRange)) {
                    isBottomSideSelected = true;
                    mCropSelected = CropTable.DragPlace.bottomSide;
                    return true;
                }
                if (mLeftSideRect != null && clickRange(mLeftSideRect, x, y, mClickRange)) {
                    isLeftSideSelected = true;
                    mCropSelected = CropTable.DragPlace.leftSide;
                    return true;
                }

                break;
        }
        return false;
    }

    /**
     * @param rect     被点击的rect
     * @param x        点击的x
     * @param y        点击的y
     * @param rateSize 扩大的倍数
     * @return true 是在点击范围内
     */
    private Boolean clickRange(RectF rect, float x, float y, int rateSize) {
        // A rect with no width or height matches nothing. Otherwise every side is pushed out by
        // mSize * rateSize before the bounds test.
        if (rect.left < rect.right && rect.top < rect.bottom
                && x >= rect.left - mSize * rateSize
                && x <= rect.right + mSize * rateSize
                && y >= rect.top - mSize * rateSize
                && y <= rect.bottom + mSize * rateSize) {
            return true;
        }
        return false;
    }

    private float getRectHeight(RectF rect) {
        // A null rect counts as zero size or a zero centre in these helpers instead of throwing.
        return rect == null ? 0 : rect.bottom - rect.top;
    }

    private float getRectWidth(RectF rect) {
        return rect == null ? 0 : rect.right - rect.left;
    }

    private float getRectCentreX(RectF rect) {
        return rect == null ? 0 : (rect.right + rect.left) / 2;
    }

    private float getRectCentreY(RectF rect) {
        return rect == null ? 0 : (rect.bottom + rect.top) / 2;
    }

    /**
     * The ratio-change baseline: the frame rect and a copy of the image view's matrix, taken
     * together in initCrop.
     */
    private static class MatrixAndRect {
        RectF rect;
        Matrix mtx;
    }

    /**
     * Callback fired on every move while a handle is held. The view passes true and nothing else.
     */
    public interface onCropMaskMoveListener {
        void onMove(boolean isMove);
    }

    /**
     * A frame held at a fixed height/width ratio. Corner drags go to the base-class routines with
     * that ratio. Side drags move one edge and resize the other axis symmetrically about the frame
     * centre to keep the ratio.
     */
    public class DrawCropFrame extends DrawCrop {
        /**
         * The frame centre, refreshed at the start of every side drag and after every corner drag.
         * Side drags resize around it.
         */
        private float centreX;
        private float centreY;
        private float mFrameScale;

        public DrawCropFrame(RectF rectF, float CoverRatioScale) {
            super();
            // Takes its own copy, so the caller's rect is not moved by drags.
            centerRect = new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom);

            this.mFrameScale = CoverRatioScale;
            // Allocating the side rects turns on side hit-testing in onTouch. changeRoundValue
            // then needs mRoundBitmap from setWidthHeight.
            mTopSideRect = new RectF();
            mRightSideRect = new RectF();
            mBottomSideRect = new RectF();
            mLeftSideRect = new RectF();
            changeRoundValue();
            invalidate();
            centreX = getRectCentreX(centerRect);
            centreY = getRectCentreY(centerRect);

        }

        @Override
        public float getFrameScale() {
            return mFrameScale;
        }

        public void setFrameScale(float mFrameScale) {
            this.mFrameScale = mFrameScale;
        }

        @Override
        public void rotate90() {
            super.rotate90();

            // Width and height swapped, so the ratio inverts: 0.75 becomes 1.333.
            mFrameScale = 1 / mFrameScale;
        }

        @Override
        public void scaleLeftTop(MotionEvent event) {
            scaleLeftTop(event, mFrameScale);
            centreX = getRectCentreX(centerRect);
            centreY = getRectCentreY(centerRect);
        }

        @Override
        public void scaleRightTop(MotionEvent event) {
            scaleRightTop(event, mFrameScale);
            centreX = getRectCentreX(centerRect);
            centreY = getRectCentreY(centerRect);
        }

        @Override
        public void scaleLeftBottom(MotionEvent event) {
            scaleLeftBottom(event, mFrameScale);
            centreX = getRectCentreX(centerRect);
            centreY = getRectCentreY(centerRect);
        }

        @Override
        public void scaleRightBottom(MotionEvent event) {
            scaleRightBottom(event, mFrameScale);
            centreX = getRectCentreX(centerRect);
            centreY = getRectCentreY(centerRect);
        }

        @Override
        public void moveSideTop(MotionEvent event) {
            RectF temp = new RectF(centerRect);
            centreX = getRectCentreX(centerRect);
            centreY = getRectCentreY(centerRect);
            // Moving up grows the frame: the new height sets the width as height / ratio, centred
            // on centreX. The move is undone if the top or either side would cross its padding.
            // Square frame 400 px tall, dragged up 20 px: width 420, 210 either side of the
            // centre.
            float deltaY = event.getY() - mLastY;

            if (deltaY < 0) {
                float newTop = this.centerRect.top + deltaY;
                float halfWidth = (this.centerRect.bottom - newTop) / mFrameScale / 2;
                float newLeft = centreX - halfWidth;
                float newright = centreX + halfWidth;
                if (newTop < mTopPadding) {
                    // Undoing a move puts the copy back in place, so centerRect becomes a
                    // different RectF object.
                    this.centerRect = temp;
                } else if (newLeft < mLeftPadding) {
                    this.centerRect = temp;
                } else if (newright > getWidth() - mRightPadding) {
                    this.centerRect = temp;
                } else {
                    this.centerRect.top = newTop;
                    this.centerRect.left = newLeft;
                    this.centerRect.right = newright;
                }
            } else {
                // Moving down shrinks the frame, refused when the height would drop below minRect.
                if (centerRect.bottom - centerRect.top - deltaY < minRect) {
                    this.centerRect = temp;
                } else {
                    this.centerRect.top += deltaY;
                    float halfWidth = getRectHeight(centerRect) / mFrameScale / 2;
                    this.centerRect.left = centreX - halfWidth;
                    this.centerRect.right = centreX + halfWidth;
                }
            }
            // A geometrically valid move is still undone if any mapped corner falls outside the
            // image. Otherwise the table takes the new corners.
            PgCropComm.CornerPoints nc = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(nc)) {
                this.centerRect = temp;
            } else {
                mCropTable.setValue(nc, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            // end runs even after an undo, so the refused delta is dropped instead of being added
            // to the next event.
            end(event);
        }

        @Override
        public void moveSideRight(MotionEvent event) {
            RectF temp = new RectF(centerRect);
            centreX = getRectCentreX(centerRect);
            centreY = getRectCentreY(centerRect);
            // Horizontal version of moveSideTop: moving the right edge sets the height to width *
            // ratio, centred on centreY, and the checks are against right, top and bottom padding.
            float deltaX = event.getX() - mLastX;
            if (deltaX > 0) {
                float newright = this.centerRect.right + deltaX;
                float halfheight = (newright - this.centerRect.left) * mFrameScale / 2;
                float newTop = centreY - halfheight;
                float newBottom = centreY + halfheight;
                if (newright > getWidth() - mRightPadding) {
                    this.centerRect = temp;
                } else if (newTop < mTopPadding) {
                    this.centerRect = temp;
                } else if (newBottom > getHeight() - mBottomPadding) {
                    this.centerRect = temp;
                } else {
                    this.centerRect.right = newright;
                    this.centerRect.top = newTop;
                    this.centerRect.bottom = newBottom;
                }

            } else {
                // Shrinking is refused when the width would fall below minRect.
                if (centerRect.right - centerRect.left + deltaX < minRect) {
                    this.centerRect = temp;
                } else {
                    this.centerRect.right += deltaX;
                    float halfheight = getRectWidth(centerRect) * mFrameScale / 2;
                    this.centerRect.top = centreY - halfheight;
                    this.centerRect.bottom = centreY + halfheight;
                }
            }

            PgCropComm.CornerPoints nc = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(nc)) {
                this.centerRect = temp;
            } else {
                mCropTable.setValue(nc, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(event);
        }

        @Override
        public void moveSideBottom(MotionEvent event) {
            RectF temp = new RectF(centerRect);
            centreX = getRectCentreX(centerRect);
            centreY = getRectCentreY(centerRect);
            // Moving the bottom edge down grows the frame. The width follows as height / ratio
            // about centreX, and the move is checked against bottom, left and right padding.
            float deltaY = event.getY() - mLastY;
            if (deltaY > 0) {
                float newBottom = this.centerRect.bottom + deltaY;
                float halfWidth = (newBottom - this.centerRect.top) / mFrameScale / 2;
                float newLeft = centreX - halfWidth;
                float newRight = centreX + halfWidth;
                if (newBottom > getHeight() - mBottomPadding) {
                    this.centerRect = temp;
                } else if (newLeft < mLeftPadding) {
                    this.centerRect = temp;
                } else if (newRight > getWidth() - mRightPadding) {
                    this.centerRect = temp;
                } else {
                    this.centerRect.bottom = newBottom;
                    this.centerRect.left = newLeft;
                    this.centerRect.right = newRight;
                }
            } else {
                // Moving up shrinks the frame, refused below minRect height.
                if (centerRect.bottom - centerRect.top + deltaY < minRect) {
                    this.centerRect = temp;
                } else {
                    this.centerRect.bottom += deltaY;
                    float halfWidth = getRectHeight(centerRect) / mFrameScale / 2;
                    this.centerRect.left = centreX - halfWidth;
                    this.centerRect.right = centreX + halfWidth;
                }
            }
            PgCropComm.CornerPoints nc = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(nc)) {
                this.centerRect = temp;
            } else {
                mCropTable.setValue(nc, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(event);
        }

        @Override
        public void moveSideLeft(MotionEvent event) {
            RectF temp = new RectF(centerRect);
            centreX = getRectCentreX(centerRect);
            centreY = getRectCentreY(centerRect);
            // Moving the left edge left grows the frame. The height follows as width * ratio about
            // centreY, and the move is checked against left, top and bottom padding.
            float deltaX = event.getX() - mLastX;
            if (deltaX < 0) {
                float newLeft = this.centerRect.left + deltaX;
                float halfHeight = (this.centerRect.right - newLeft) * mFrameScale / 2;
                float newTop = centreY - halfHeight;
                float newbottom = centreY + halfHeight;
                if (newLeft < mLeftPadding) {
                    this.centerRect = temp;
                } else if (newTop < mTopPadding) {
                    this.centerRect = temp;
                } else if (newbottom > getHeight() - mBottomPadding) {
                    this.centerRect = temp;
                } else {
                    this.centerRect.left = newLeft;
                    this.centerRect.top = newTop;
                    this.centerRect.bottom = newbottom;
                }

            } else {
                // Moving right shrinks the frame, refused below minRect width.
                if (centerRect.right - centerRect.left - deltaX < minRect) {
                    this.centerRect = temp;
                } else {
                    this.centerRect.left += deltaX;
                    float halfHeight = getRectWidth(centerRect) * mFrameScale / 2;
                    this.centerRect.top = centreY - halfHeight;
                    this.centerRect.bottom = centreY + halfHeight;
                }
            }
            PgCropComm.CornerPoints nc = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(nc)) {
                this.centerRect = temp;
            } else {
                mCropTable.setValue(nc, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(event);
        }
    }

    /**
     * 无固定比例的裁图方式
     */
    public class DrawCropFree extends DrawCrop {
        public DrawCropFree(RectF rectF) {
            super();
            centerRect = new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom);
            mTopSideRect = new RectF();
            mRightSideRect = new RectF();
            mBottomSideRect = new RectF();
            mLeftSideRect = new RectF();
            changeRoundValue();
            invalidate();
        }

        public DrawCropFree() {
            super();
            // Built from mCropFreeRect, so setWidthHeight must already have run.
            centerRect = new RectF(mCropFreeRect.left, mCropFreeRect.top, mCropFreeRect.right, mCropFreeRect.bottom);
            mTopSideRect = new RectF();
            mRightSideRect = new RectF();
            mBottomSideRect = new RectF();
            mLeftSideRect = new RectF();
            changeRoundValue();
            invalidate();
        }

        @Override
        public void scaleLeftTop(MotionEvent event) {
            RectF temp = new RectF(centerRect);
            float deltaX = event.getX() - mLastX;
            float deltaY = event.getY() - mLastY;

            // x and y are clamped separately. Left 100, right 400, minRect 240 and deltaX +80
            // would leave 220, so left is held at 400 - 240 = 160.
            if (deltaX < 0) {
                if (centerRect.left + deltaX < mLeftPadding) {
                    centerRect.left = mLeftPadding;
                } else {
                    centerRect.left += deltaX;
                }
            } else {
                if (centerRect.right - centerRect.left - deltaX < minRect) {
                    centerRect.left = centerRect.right - minRect;
                } else {
                    centerRect.left += deltaX;
                }
            }

            if (deltaY < 0) {
                if (centerRect.top + deltaY < mTopPadding) {
                    centerRect.top = mTopPadding;
                } else {
                    centerRect.top += deltaY;
                }
            } else {
                if (centerRect.bottom - centerRect.top - deltaY < minRect) {
                    centerRect.top = centerRect.bottom - minRect;
                } else {
                    centerRect.top += deltaY;
                }
            }
            // The undo restores the rect from before the clamps too, so a clamped but out-of-image
            // move leaves the frame as it was.
            PgCropComm.CornerPoints nc = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(nc)) {
                this.centerRect = temp;
            } else {
                mCropTable.setValue(nc, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(event);
        }

        @Override
        public void scaleRightTop(MotionEvent event) {
            RectF temp = new RectF(centerRect);
            float deltaX = event.getX() - mLastX;
            float deltaY = event.getY() - mLastY;

            // Mirror of scaleLeftTop: the right edge is clamped against the right padding and
            // against minRect measured from the left edge.
            if (deltaX > 0) {
                if (centerRect.right + deltaX > getWidth()
                        - mRightPadding) {
                    centerRect.right = getWidth() - mRightPadding;
                } else {
                    centerRect.right += deltaX;
                }
            } else {
                if (centerRect.right - centerRect.left + deltaX < minRect) {
                    centerRect.right = centerRect.left + minRect;
                } else {
                    centerRect.right += deltaX;
                }

            }

            if (deltaY < 0) {
                if (centerRect.top + deltaY < mTopPadding) {
                    centerRect.top = mTopPadding;
                } else {
                    centerRect.top += deltaY;
                }
            } else {
                if (centerRect.bottom - centerRect.top - deltaY < minRect) {
                    centerRect.top = centerRect.bottom - minRect;
                } else {
                    centerRect.top += deltaY;
                }
            }
            PgCropComm.CornerPoints nc = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(nc)) {
                this.centerRect = temp;
            } else {
                mCropTable.setValue(nc, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(event);
        }

        @Override
        public void scaleLeftBottom(MotionEvent event) {
            RectF temp = new RectF(centerRect);
            float deltaX = event.getX() - mLastX;
            float deltaY = event.getY() - mLastY;

            // The left edge follows the scaleLeftTop rules, and the bottom edge is clamped against
            // the bottom padding and minRect from the top.
            if (deltaX < 0) {
                if (centerRect.left + deltaX < mLeftPadding) {
                    centerRect.left = mLeftPadding;
                } else {
                    centerRect.left += deltaX;
                }
            } else {
                if (centerRect.right - centerRect.left - deltaX < minRect) {
                    centerRect.left = centerRect.right - minRect;
                } else {
                    centerRect.left += deltaX;
                }
            }

            if (deltaY > 0) {
                if (centerRect.bottom + deltaY > getHeight()
                        - mBottomPadding) {
                    centerRect.bottom = getHeight() - mBottomPadding;
                } else {
                    centerRect.bottom += deltaY;
                }
            } else {
                if (centerRect.bottom - centerRect.top + deltaY < minRect) {
                    centerRect.bottom = centerRect.top + minRect;
                } else {
                    centerRect.bottom += deltaY;
                }
            }
            PgCropComm.CornerPoints nc = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(nc)) {
                this.centerRect = temp;
            } else {
                mCropTable.setValue(nc, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(event);
        }

        @Override
        public void scaleRightBottom(MotionEvent event) {
            RectF temp = new RectF(centerRect);
            float deltaX = event.getX() - mLastX;
            float deltaY = event.getY() - mLastY;

            // Grows right and down up to the padding, and shrinks down to minRect on each axis.
            if (deltaX > 0) {
                if (centerRect.right + deltaX > getWidth()
                        - mRightPadding) {
                    centerRect.right = getWidth() - mRightPadding;
                } else {
                    centerRect.right += deltaX;
                }
            } else {
                if (centerRect.right - centerRect.left + deltaX < minRect) {
                    centerRect.right = centerRect.left + minRect;
                } else {
                    centerRect.right += deltaX;
                }
            }

            if (deltaY > 0) {
                if (centerRect.bottom + deltaY > getHeight()
                        - mBottomPadding) {
                    centerRect.bottom = getHeight() - mBottomPadding;
                } else {
                    centerRect.bottom += deltaY;
                }
            } else {
                if (centerRect.bottom - centerRect.top + deltaY < minRect) {
                    centerRect.bottom = centerRect.top + minRect;
                } else {
                    centerRect.bottom += deltaY;
                }
            }
            PgCropComm.CornerPoints nc = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(nc)) {
                this.centerRect = temp;
            } else {
                mCropTable.setValue(nc, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(event);
        }

        @Override
        public void moveSideTop(MotionEvent event) {

            RectF temp = new RectF(centerRect);
            float deltaY = event.getY() - mLastY;

            // Moves the top edge alone, clamped between the top padding and minRect above the
            // bottom.
            if (deltaY < 0) {
                if (this.centerRect.top + deltaY < mTopPadding) {
                    this.centerRect.top = mTopPadding;
                } else {
                    this.centerRect.top += deltaY;
                }
            } else {
                if (this.centerRect.bottom - this.centerRect.top - deltaY < minRect) {
                    this.centerRect.top = this.centerRect.bottom - minRect;
                } else {
                    this.centerRect.top += deltaY;
                }
            }
            PgCropComm.CornerPoints nc = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(nc)) {
                this.centerRect = temp;
            } else {
                mCropTable.setValue(nc, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(event);
        }

        @Override
        public void moveSideRight(MotionEvent event) {
            RectF temp = new RectF(centerRect);
            float deltaX = event.getX()
                    - mLastX;

            // Moves the right edge alone, clamped between minRect from the left and the right
            // padding.
            if (deltaX > 0) {
                if (this.centerRect.right + deltaX > getWidth()
                        - mRightPadding) {
                    this.centerRect.right = getWidth() - mRightPadding;
                } else {
                    this.centerRect.right += deltaX;
                }
            } else {
                if (this.centerRect.right - this.centerRect.left + deltaX < minRect) {
                    this.centerRect.right = this.centerRect.left + minRect;
                } else {
                    this.centerRect.right += deltaX;
                }

            }
            PgCropComm.CornerPoints nc = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(nc)) {
                this.centerRect = temp;
            } else {
                mCropTable.setValue(nc, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(event);
        }

        @Override
        public void moveSideBottom(MotionEvent event) {
            RectF temp = new RectF(centerRect);
            float deltaY = event.getY()
                    - mLastY;

            // Moves the bottom edge alone, clamped between minRect below the top and the bottom
            // padding.
            if (deltaY > 0) {
                if (this.centerRect.bottom + deltaY > getHeight()
                        - mBottomPadding) {
                    this.centerRect.bottom = getHeight() - mBottomPadding;
                } else {
                    this.centerRect.bottom += deltaY;
                }
            } else {
                if (this.centerRect.bottom - this.centerRect.top + deltaY < minRect) {
                    this.centerRect.bottom = this.centerRect.top + minRect;
                } else {
                    this.centerRect.bottom += deltaY;
                }
            }
            PgCropComm.CornerPoints nc = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(nc)) {
                this.centerRect = temp;
            } else {
                mCropTable.setValue(nc, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(event);
        }

        @Override
        public void moveSideLeft(MotionEvent event) {
            RectF temp = new RectF(centerRect);
            float deltaX = event.getX() - mLastX;
            // Moves the left edge alone, clamped between the left padding and minRect from the
            // right.
            if (deltaX < 0) {
                if (this.centerRect.left + deltaX < mLeftPadding) {
                    this.centerRect.left = mLeftPadding;
                } else {
                    this.centerRect.left += deltaX;
                }
            } else {
                if (this.centerRect.right - this.centerRect.left - deltaX < minRect) {
                    this.centerRect.left = this.centerRect.right - minRect;
                } else {
                    this.centerRect.left += deltaX;
                }
            }
            PgCropComm.CornerPoints nc = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(nc)) {
                this.centerRect = temp;
            } else {
                mCropTable.setValue(nc, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(event);
        }

        @Override
        public float getFrameScale() {
            // The live height/width ratio: a 300-wide, 200-tall frame gives 0.667.
            return centerRect.height() * 1f / centerRect.width();
        }

    }

    /**
     * 裁剪框绘制与拖动的基类
     */

    public abstract class DrawCrop {
        /**
         * The frame in view coordinates. Rejected drags replace it with a saved copy instead of
         * editing it, so holding a reference to it can go stale.
         */
        public RectF centerRect;

        public DrawCrop() {
        }

        public void rotate90() {
            // Swaps width and height around the centre. A 400x300 frame centred at (500,500)
            // becomes 300 wide and 400 tall, with left 350, right 650, top 300, bottom 700.
            RectF temp = new RectF(centerRect);
            this.centerRect.top = temp.centerY() - temp.width() / 2;
            this.centerRect.bottom = this.centerRect.top + temp.width();

            this.centerRect.left = temp.centerX() - temp.height() / 2;
            this.centerRect.right = this.centerRect.left + temp.height();
            changeRoundValue();
        }

        public abstract float getFrameScale();

        public abstract void scaleLeftTop(MotionEvent event);

        public void scaleLeftTop(MotionEvent event, float frameScale) {
            // Only the horizontal delta drives the drag, and the vertical change is deltaX *
            // ratio, so the bottom-right corner stays put. Moving outward, a left edge past the
            // padding is pinned and the top derived from the width; a top past the padding is
            // pinned and the left derived from the height.
            RectF temp = new RectF(centerRect);
            float deltaX = event.getX() - mLastX;
            if (deltaX < 0) {
                if (this.centerRect.left + deltaX < mLeftPadding) {
                    this.centerRect.left = mLeftPadding;
                    float width = this.centerRect.width() * frameScale;
                    this.centerRect.top = this.centerRect.bottom - width;
                } else {
                    // This local holds the proposed new top, not a height.
                    float height = this.centerRect.top + deltaX * frameScale;
                    if (height < mTopPadding) {
                        this.centerRect.top = mTopPadding;
                        float wid = this.centerRect.height() / frameScale;
                        this.centerRect.left = this.centerRect.right - wid;
                    } else {
                        this.centerRect.top += deltaX * frameScale;
                        this.centerRect.left += deltaX;
                    }
                }
            } else if (deltaX > 0) {
                // Moving inward, minRect limits the shorter side: the width when the ratio is
                // above 1, otherwise the height. Ratio 2, right 500 and minRect 240 clamp left to
                // 260, with the top at bottom - 480.
                if (frameScale > 1) {
                    if (this.centerRect.right - (this.centerRect.left + deltaX) > minRect) {
                        this.centerRect.left += deltaX;
                        this.centerRect.top += deltaX * frameScale;
                    } else {
                        this.centerRect.left = this.centerRect.right - minRect;
                        this.centerRect.top = this.centerRect.bottom - minRect * frameScale;
                    }
                } else {
                    if (this.centerRect.bottom - this.centerRect.top - deltaX > minRect) {
                        this.centerRect.left += deltaX;
                        this.centerRect.top += deltaX * frameScale;
                    } else {
                        this.centerRect.left = this.centerRect.right - minRect / frameScale;
                        this.centerRect.top = this.centerRect.bottom - minRect;
                    }
                }
            }
            PgCropComm.CornerPoints nc = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(nc)) {
                this.centerRect = temp;
            } else {
                mCropTable.setValue(nc, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(event);

        }

        public abstract void scaleRightTop(MotionEvent event);

        public void scaleRightTop(MotionEvent event, float frameScale) {

            RectF temp = new RectF(centerRect);
            // Keeps the bottom-left corner fixed. The right edge drives the drag and the top moves
            // by -deltaX * ratio. The outward pins work as in scaleLeftTop.
            float deltaX = event.getX() - mLastX;
            if (deltaX > 0) {
                if (this.centerRect.right + deltaX > getWidth() - mRightPadding) {
                    this.centerRect.right = getWidth() - mRightPadding;
                    float width = this.centerRect.width() * frameScale;
                    this.centerRect.top = this.centerRect.bottom - width;
                } else {
                    float height = this.centerRect.top - deltaX * frameScale;
                    if (height < mTopPadding) {
                        this.centerRect.top = mTopPadding;

                        float wid = this.centerRect.height() / frameScale;
                        this.centerRect.right = this.centerRect.left + wid;
                    } else {
                        this.centerRect.top -= deltaX * frameScale;
                        this.centerRect.right += deltaX;
                    }
                }

            } else if (deltaX < 0) {
                // This branch uses >= 1, so a square frame limits its width here.
                if (frameScale >= 1) {
                    if (this.centerRect.right + deltaX - this.centerRect.left > minRect) {
                        this.centerRect.right += deltaX;
                        this.centerRect.top -= deltaX * frameScale;
                    } else {
                        this.centerRect.right = this.centerRect.left + minRect;
                        this.centerRect.top = this.centerRect.bottom - minRect * frameScale;
                    }
                } else {
                    if (this.centerRect.bottom - this.centerRect.top + deltaX > minRect) {
                        this.centerRect.right += deltaX;
                        this.centerRect.top -= deltaX * frameScale;
                    } else {
                        this.centerRect.right = this.centerRect.left + minRect / frameScale;
                        this.centerRect.top = this.centerRect.bottom - minRect;
                    }
                }

            }
            PgCropComm.CornerPoints nc = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(nc)) {
                this.centerRect = temp;
            } else {
                mCropTable.setValue(nc, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(event);

        }

        public abstract void scaleLeftBottom(MotionEvent event);

        public void scaleLeftBottom(MotionEvent event, float frameScale) {
            RectF temp = new RectF(centerRect);
            // Keeps the top-right corner fixed. Moving right shrinks the frame with minRect on the
            // shorter side; moving left grows it, pinned at the left or bottom padding.
            float deltaX = event.getX() - mLastX;
            if (deltaX > 0) {
                if (frameScale >= 1) {
                    if (this.centerRect.right - (this.centerRect.left + deltaX) > minRect) {
                        this.centerRect.left += deltaX;
                        this.centerRect.bottom -= deltaX * frameScale;
                    } else {
                        this.centerRect.left = this.centerRect.right - minRect;
                        this.centerRect.bottom = this.centerRect.top + minRect * frameScale;
                    }
                } else {
                    if (this.centerRect.bottom - (this.centerRect.top + deltaX) > minRect) {
                        this.centerRect.left += deltaX;
                        this.centerRect.bottom -= deltaX * frameScale;
                    } else {
                        this.centerRect.left = this.centerRect.right - minRect / frameScale;
                        this.centerRect.bottom = this.centerRect.top + minRect;
                    }
                }

            } else if (deltaX < 0) {
                if (this.centerRect.left + deltaX < mLeftPadding) {
                    this.centerRect.left = mLeftPadding;
                    float width = this.centerRect.width() * frameScale;
                    this.centerRect.bottom = this.centerRect.top + width;
                } else {
                    float height = this.centerRect.bottom - deltaX * frameScale;
                    if (height > getHeight() - mBottomPadding) {
                        this.centerRect.bottom = getHeight() - mBottomPadding;
                        float wid = this.centerRect.height() / frameScale;
                        this.centerRect.left = this.centerRect.right - wid;
                    } else {
                        this.centerRect.bottom -= deltaX * frameScale;
                        this.centerRect.left += deltaX;
                    }
                }
            }
            PgCropComm.CornerPoints nc = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(nc)) {
                this.centerRect = temp;
            } else {
                mCropTable.setValue(nc, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(event);

        }

        public abstract void scaleRightBottom(MotionEvent event);

        public void scaleRightBottom(MotionEvent event, float frameScale) {
            RectF temp = new RectF(centerRect);
            // Keeps the top-left corner fixed. A zero delta falls into the shrink branch, which
            // changes nothing unless the frame is already at or under the minimum.
            float deltaX = event.getX() - mLastX;
            if (deltaX > 0) {
                if (this.centerRect.right + deltaX > getWidth() - mRightPadding) {
                    this.centerRect.right = getWidth() - mRightPadding;
                    float width = this.centerRect.width() * frameScale;
                    this.centerRect.bottom = this.centerRect.top + width;
                } else {
                    if (this.centerRect.bottom + deltaX * frameScale > getHeight() - mBottomPadding) {
                        this.centerRect.bottom = getHeight() - mBottomPadding;
                        float wid = this.centerRect.height() / frameScale;
                        this.centerRect.right = this.centerRect.left + wid;
                    } else {
                        this.centerRect.bottom += frameScale * deltaX;
                        this.centerRect.right += deltaX;
                    }
                }
            } else {
                if (frameScale >= 1) {
                    if (this.centerRect.right + deltaX - this.centerRect.left > minRect) {
                        this.centerRect.right += deltaX;
                        this.centerRect.bottom += deltaX * frameScale;
                    } else {

                        this.centerRect.right = this.centerRect.left + minRect;
                        this.centerRect.bottom = this.centerRect.top + minRect * frameScale;
                    }
                } else {
                    if (this.centerRect.bottom - this.centerRect.top + deltaX > minRect) {
                        this.centerRect.right += deltaX;
                        this.centerRect.bottom += deltaX * frameScale;
                    } else {
                        this.centerRect.right = this.centerRect.left + minRect / frameScale;
                        this.centerRect.bottom = this.centerRect.top + minRect;
                    }
                }
            }
            PgCropComm.CornerPoints nc = getCropRectInImageSpace();
            if (CropTable.anyPointOutOfRange(nc)) {
                this.centerRect = temp;
            } else {
                mCropTable.setValue(nc, mCropTable.getAngle(), mCropTable.getImageAspect());
            }
            end(event);

        }

        /**
         * Default no-op side drags. DrawCropFrame and DrawCropFree both override all four.
         */
        public void moveSideTop(MotionEvent event) {
        }

        public void moveSideRight(MotionEvent event) {
        }

        public void moveSideBottom(MotionEvent event) {
        }

        public void moveSideLeft(MotionEvent event) {
        }

        public void drawView(Canvas canvas, float Degrees) {
            // Marks that the frame has been drawn, which turns on the band test on ACTION_DOWN.
            mCropMoveStare = true;
            // Four rects cover the area outside the frame: a full-width band above, one below, and
            // the left and right pieces between them, so the mask never overlaps itself.
            canvas.drawRect(new RectF(0, 0, width, centerRect.top), mMaskPaint);
            canvas.drawRect(new RectF(0, centerRect.bottom, width, height), mMaskPaint);
            canvas.drawRect(new RectF(0, centerRect.top, centerRect.left, centerRect.bottom), mMaskPaint);
            canvas.drawRect(new RectF(centerRect.right, centerRect.top, width, centerRect.bottom), mMaskPaint);
            canvas.drawRect(mNowDrawCrop.centerRect, mWhitePaint);

            // At most one side flag is set at a time, so at most one highlight line is drawn.
            if (isLeftSideSelected) {
                canvas.drawLine(mNowDrawCrop.centerRect.left, mNowDrawCrop.centerRect.top, mNowDrawCrop.centerRect.left,
                        mNowDrawCrop.centerRect.bottom, mSlidePaint);
            } else if (isRightSideSelected) {
                canvas.drawLine(mNowDrawCrop.centerRect.right, mNowDrawCrop.centerRect.top,
                        mNowDrawCrop.centerRect.right, mNowDrawCrop.centerRect.bottom, mSlidePaint);
            } else if (isTopSideSelected) {
                canvas.drawLine(mNowDrawCrop.centerRect.left, mNowDrawCrop.centerRect.top, mNowDrawCrop.centerRect.right,
                        mNowDrawCrop.centerRect.top, mSlidePaint);
            } else if (isBottomSideSelected) {
                canvas.drawLine(mNowDrawCrop.centerRect.left,
                        mNowDrawCrop.centerRect.bottom, mNowDrawCrop.centerRect.right,
                        mNowDrawCrop.centerRect.bottom, mSlidePaint);
            }
            drawRoundItem(mRoundLeftTopBitmap, mLeftTopRoundRect, canvas);
            drawRoundItem(mRoundLeftBottomBitmap, mLeftBottomRoundRect, canvas);
            drawRoundItem(mRoundRightTopBitmap, mRightTopRoundRect, canvas);
            drawRoundItem(mRoundRightBottomBitmap, mRightBottomRoundRect, canvas);
            drawRoundItem(mTopBitmap, mTopRoundRect, canvas);
            drawRoundItem(mBottomBitmap, mBottomRoundRect, canvas);
            drawRoundItem(mLeftBitmap, mLeftRoundRect, canvas);
            drawRoundItem(mRightBitmap, mRightRoundRect, canvas);
            // The scroller's x becomes the grid alpha: fade-in uses it directly up to 255,
            // fade-out uses 255 minus it down to 0. About 100 ms into a fade-out, x is near 127
            // and the alpha about 128.
            if (mAnimScroller != null && mAnimScroller.computeScrollOffset()) {
                if (mAlphaState == STATE_LIGHT) {
                    int alpha = mAnimScroller.getCurrX();
                    if (alpha >= FULL_ALPHA) {
                        alpha = FULL_ALPHA;
                    }
                    mDottedLinesPaint.setAlpha(alpha);
                } else if (mAlphaState == STATE_SHADE) {
                    int alpha = FULL_ALPHA - mAnimScroller.getCurrX();
                    if (alpha < 0) {
                        alpha = 0;
                    }
                    mDottedLinesPaint.setAlpha(alpha);
                }
            }
            // The thirds grid wins when both flags are set.
            if (mIsScaleFrame) {
                drawNineDottedLines(canvas); //画裁剪框内9格虚线
            } else if (mIsPhotoRotation) {
                draw81DottedLines(canvas);//81虚线
            }
            // Limits the label and dial to a strip mRotateBottomHeight tall under the frame. Clip
            // and rotation stay on the canvas, so anything added after them in this method is
            // clipped and rotated too.
            canvas.clipRect(mRotateRect.left, mRotateRect.bottom, mRotateRect.right,
                    mRotateRect.bottom + mRotateBottomHeight);
            canvas.drawText(mDegreeString, mBottomRoundRect.left, mBottomRoundRect.top + mBottomBitmap.getHeight() + mBottomTextHeight, mTextPaint);
            // The dial turns about its own centre by the angle given to invalidates.
            float centreY = mRotateRect.top + mRotateBitmap.getHeight() / 2;
            canvas.rotate(Degrees, mRotateRect.left + mRotateBitmap.getWidth() / 2, centreY);
            drawRoundItem(mRotateBitmap, mRotateRect, canvas);

            // While a scroller exists the view keeps redrawing itself. When it finishes, a
            // fade-out turns both grids off, the state returns to idle and one more redraw
            // follows.
            if (mAnimScroller != null) {
                if (mAnimScroller.isFinished()) {
                    if (mAlphaState == STATE_SHADE) {
                        mIsScaleFrame = false;
                        mIsPhotoRotation = false;
                    }
                    mAnimScroller = null;
                    mAlphaState = STATE_IDLE;
                }
                CropMask.this.invalidate();
            }
        }

        private void drawNineDottedLines(Canvas canvas) {
            // Thirds of the frame: a 300 px wide frame gets vertical lines at left + 100 and left
            // + 200.
            float w = (centerRect.right - centerRect.left) / 3;
            float h = (centerRect.bottom - centerRect.top) / 3;

            Path path;

            //竖线
            path = new Path();
            path.moveTo(centerRect.left + w, centerRect.top);
            path.lineTo(centerRect.left + w, centerRect.bottom);
            canvas.drawPath(path, mDottedLinesPaint);

            path = new Path();
            path.moveTo(centerRect.left + 2 * w, centerRect.top);
            path.lineTo(centerRect.left + 2 * w, centerRect.bottom);
            canvas.drawPath(path, mDottedLinesPaint);

            //横线
            path = new Path();
            path.moveTo(centerRect.left, centerRect.top + h);
            path.lineTo(centerRect.right, centerRect.top + h);
            canvas.drawPath(path, mDottedLinesPaint);

            path = new Path();
            path.moveTo(centerRect.left, centerRect.top + 2 * h);
            path.lineTo(centerRect.right, centerRect.top + 2 * h);
            canvas.drawPath(path, mDottedLinesPaint);
        }

        private void draw81DottedLines(Canvas canvas) {
            // Eight lines each way split the frame into 9 columns and 9 rows, 81 cells: a 900 px
            // frame gets lines every 100 px.
            int number = 8;
            float w = (centerRect.right - centerRect.left) / (number + 1);
            float h = (centerRect.bottom - centerRect.top) / (number + 1);

            Path path;

            //竖线
            for (int i = 1; i <= number; i++) {
                path = new Path();
                path.moveTo(centerRect.left + i * w, centerRect.top);
                path.lineTo(centerRect.left + i * w, centerRect.bottom);
                canvas.drawPath(path, mDottedLinesPaint);
            }
            //横线
            for (int i = 1; i <= number; i++) {
                path = new Path();
                path.moveTo(centerRect.left, centerRect.top + i * h);
                path.lineTo(centerRect.right, centerRect.top + i * h);
                canvas.drawPath(path, mDottedLinesPaint);
            }

        }

        /**
         * Rebuilds every hit and draw rect from centerRect. It must follow any frame change, which
         * end(), the centering animator and setCropFrameRect do. The top-left corner rect starts 2
         * px outside the frame corner, and the right and bottom corner rects sit just inside the
         * frame edges.
         */
        public void changeRoundValue() {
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
            // Side hit rects are bands one corner-bitmap thick centred on each edge, shortened by
            // half a corner at both ends so they do not cover the corners.
            if (mTopSideRect != null) {
                mTopSideRect.left = centerRect.left + mRoundBitmap.getWidth() / 2;
                mTopSideRect.top = centerRect.top - mRoundBitmap.getHeight() / 2;
                mTopSideRect.right = centerRect.right - mRoundBitmap.getWidth() / 2;
                mTopSideRect.bottom = mTopSideRect.top + mRoundBitmap.getHeight();
            }
            if (mRightSideRect != null) {
                mRightSideRect.left = centerRect.right - mRoundBitmap.getWidth() / 2;
                mRightSideRect.top = centerRect.top + mRoundBitmap.getHeight() / 2;
                mRightSideRect.right = centerRect.right + mRoundBitmap.getWidth() / 2;
                mRightSideRect.bottom = centerRect.bottom - mRoundBitmap.getHeight() / 2;
            }
            if (mBottomSideRect != null) {
                mBottomSideRect.left = centerRect.left + mRoundBitmap.getWidth() / 2;
                mBottomSideRect.top = centerRect.bottom - mRoundBitmap.getHeight() / 2;
                mBottomSideRect.right = centerRect.right - mRoundBitmap.getWidth() / 2;
                mBottomSideRect.bottom = centerRect.bottom + mRoundBitmap.getHeight() / 2;
            }
            if (mLeftSideRect != null) {
                mLeftSideRect.left = centerRect.left - mRoundBitmap.getWidth() / 2;
                mLeftSideRect.top = centerRect.top + mRoundBitmap.getHeight() / 2;
                mLeftSideRect.right = centerRect.left + mRoundBitmap.getWidth() / 2;
                mLeftSideRect.bottom = centerRect.bottom - mRoundBitmap.getHeight() / 2;
            }
            mTopRoundRect.left = (mRightTopRoundRect.right + mLeftTopRoundRect.left) / 2 - mTopBitmap.getWidth() / 2;
            mTopRoundRect.top = centerRect.top + mTopBitmap.getHeight() / 2 - 5;
            mTopRoundRect.right = (mRightTopRoundRect.right + mLeftTopRoundRect.left) / 2;
            mTopRoundRect.bottom = mTopRoundRect.top + mTopBitmap.getHeight() / 2;

            mBottomRoundRect.left = (mRightTopRoundRect.right + mLeftTopRoundRect.left) / 2 - mTopBitmap.getWidth() / 2;
            mBottomRoundRect.top = centerRect.bottom - mBottomBitmap.getHeight();
            mBottomRoundRect.right = (mRightTopRoundRect.right + mLeftTopRoundRect.left) / 2 + mTopBitmap.getWidth() / 2;
            mBottomRoundRect.bottom = mRightBottomRoundRect.top + mBottomBitmap.getHeight();

            mLeftRoundRect.left = centerRect.left + mLeftBitmap.getWidth() / 2 - 5;
            mLeftRoundRect.top = (mLeftTopRoundRect.top + mLeftBottomRoundRect.bottom) / 2 - mLeftBitmap.getHeight() / 2;
            mLeftRoundRect.right = mLeftRoundRect.left + mLeftBitmap.getWidth() / 2;
            mLeftRoundRect.bottom = (mLeftTopRoundRect.top + mLeftBottomRoundRect.bottom) / 2 + mLeftBitmap.getHeight() / 2;

            mRightRoundRect.right = centerRect.right - mRightBitmap.getWidth();
            mRightRoundRect.left = mRightRoundRect.right - mRightBitmap.getWidth() / 2 + 4;
            mRightRoundRect.top = (mLeftTopRoundRect.top + mLeftBottomRoundRect.bottom) / 2 - mRightBitmap.getHeight() / 2;
            mRightRoundRect.bottom = (mLeftTopRoundRect.top + mLeftBottomRoundRect.bottom) / 2 + mRightBitmap.getHeight() / 2;


            // The dial rect is centred horizontally on the frame, with its top at the frame bottom
            // minus the dial height plus mRotateBottomHeight.
            mRotateRect.bottom = centerRect.bottom;
            mRotateRect.right = (mRightTopRoundRect.right + mLeftTopRoundRect.left) / 2 + mRotateBitmap.getWidth() / 2;
            mRotateRect.top = centerRect.bottom - mRotateBitmap.getHeight() + mRotateBottomHeight;
            mRotateRect.left = (mRightTopRoundRect.right + mLeftTopRoundRect.left) / 2 - mRotateBitmap.getWidth() / 2;
            // Latched once; later frame changes leave mWidePx unchanged.
            if (mWidePx == 0) {
                mWidePx = mRightTopRoundRect.right + mLeftTopRoundRect.left;
            }


        }

        public void end(MotionEvent event) {
            // Stores this event's position as the start of the next delta, refreshes the handles
            // and redraws. Every drag handler ends here, whether or not its move was kept.
            mLastX = event.getX();
            mLastY = event.getY();
            changeRoundValue();
            invalidate();

        }
    }
}
