/*
 * Draws a crop frame over a photo and lets the user resize it with four corner handles and four
 * edge handles, darkening everything outside the frame. The frame lives in view coordinates inside
 * the current DrawCrop, which is either free-form or fixed-ratio. Each drag is checked by
 * converting the frame to normalized image corners through the linked CropImageView; if accepted,
 * those corners are written into the shared CropTable. After a gesture or rotation, centerCrop
 * enlarges the frame to fill the padded layout and startCenterAnim animates the frame, plus an
 * enlarged CropTable when needed. setCropImageView must run before setWidthHeight, and
 * setWidthHeight before any DrawCrop is built, because it supplies the photo bounds, the handle
 * bitmap and the minimum frame size.
 */
package us.renbenix.mix.modules.beauty;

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
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatImageView;

import us.renbenix.pat360.obverio.mix.R;
import us.renbenix.old.mix.modules.beauty.CropTable;
import us.renbenix.old.mix.modules.beauty.PgCropComm;

/**
 * 蒙板
 */
public class CropMask extends AppCompatImageView {

  /**
   * Upper bound, in milliseconds, for the timed re-centering animation; the actual duration is
   * scaled by how far the frame moves and clamped to 100..250.
   */
  private static final int CENTER_CROP_TIME = 250;

  /**
   * Length in milliseconds of the grid-line fade driven by mAnimScroller.
   */
  private static final int DISMISS_ANI_TIME = 200;

  /**
   * Handler message code that triggers centerCrop(-1), a timed re-centering.
   */
  private static final int FRAME_CENTER = 1;

  /**
   * Delay in milliseconds used by startCenterAnimDelayed before FRAME_CENTER fires.
   */
  private static final int FRAME_CENTER_DEL = 1000;

  /**
   * Maximum paint alpha; it is also the Scroller travel distance, so the Scroller's current X can
   * be used directly as an alpha value.
   */
  private static final int FULL_ALPHA = 255;

  /**
   * Minimum frame side in dp; setWidthHeight multiplies it by the display density, for example 80
   * * 3.0 = 240 px.
   */
  private static final int MIN_RECT = 80;

  /**
   * No fade in progress.
   */
  private static final int STATE_IDLE = 0;

  /**
   * Grid lines are fading in (alpha rises with the Scroller).
   */
  private static final int STATE_LIGHT = 1;

  /**
   * Grid lines are fading out; when the fade ends, both grid flags are cleared so no grid is
   * drawn.
   */
  private static final int STATE_SHADE = 2;

  /**
   * Frame border width in pixels, also used to push the corner handles outward so they sit outside
   * the border.
   */
  private static final int STROKE_WIDTH = 3;

  /**
   * Corner handle bitmaps are decoded once in the constructor and drawn at the positions computed
   * by changeRoundValue.
   */
  private Bitmap mRoundRightTopBitmap;

  /**
   * 圆角
   */
  private Bitmap mRoundLeftTopBitmap;

  /**
   * Handle bitmap for the left-bottom corner.
   */
  private Bitmap mRoundLeftBottomBitmap;

  /**
   * Handle bitmap for the right-bottom corner.
   */
  private Bitmap mRoundRightBottomBitmap;

  /**
   * Bitmap whose width and height size every handle hit area; setWidthHeight sets it to the
   * left-top bitmap, so changeRoundValue cannot run before that call.
   */
  private Bitmap mRoundBitmap;

  /**
   * Image view that owns the photo matrix; used to map between view space and normalized image
   * space and told to redraw after crop changes.
   */
  private CropImageView mCropImagView;

  /**
   * 四个角的圆按钮
   */
  private RectF mLeftTopRoundRect = new RectF();

  /**
   * Hit and draw area of the right-top handle, recomputed by changeRoundValue whenever the frame
   * moves.
   */
  private RectF mRightTopRoundRect = new RectF();

  /**
   * Hit and draw area of the left-bottom handle.
   */
  private RectF mLeftBottomRoundRect = new RectF();

  /**
   * Hit and draw area of the right-bottom handle.
   */
  private RectF mRightBottomRoundRect = new RectF();

  /**
   * Edge hit areas stay null until a DrawCrop constructor allocates them, so onTouch and
   * changeRoundValue null-check them.
   */
  private RectF mTopSideRect;
  private RectF mRightSideRect;
  private RectF mBottomSideRect;
  private RectF mLeftSideRect;
  /**
   * Current frame drawer; its centerRect is the frame in view coordinates, and most public methods
   * dereference it without a check, so one must exist first.
   */
  private DrawCrop mNowDrawCrop;
  /**
   * Full photo bounds in view space, set by setWidthHeight; the no-argument DrawCropFree
   * constructor starts the frame here.
   */
  private RectF mCropFreeRect;
  /**
   * Drives the grid fade; non-null only while a fade is running, and onDraw sets it back to null
   * when the fade finishes.
   */
  private Scroller mAnimScroller;
  /**
   * 是否正在旋转照片, 用于控制网格变淡
   */
  private boolean mIsPhotoRotation;
  /**
   * 是否正在改变裁切方式, 用于控制网格变淡
   */
  private boolean mIsScaleFrame;

  /**
   * One of STATE_IDLE, STATE_LIGHT or STATE_SHADE; read in drawView to choose whether alpha rises
   * or falls.
   */
  private int mAlphaState;

  /**
   * 图片展示View的最大可放大倍数
   */
  private float mImageViewMaxScale;

  /**
   * 宽、高
   */
  private float width;

  /**
   * View height used as the bottom of the lower mask strip in drawView; set by setWidthHeight.
   */
  private float height;

  /**
   * Minimum frame side in pixels (MIN_RECT scaled by density); drags that would go below it are
   * clamped or rejected.
   */
  private float minRect;

  /**
   * Photo bounds in view space, obtained by mapping normalized corners (0,0) and (1,1) through the
   * image view in setWidthHeight.
   */
  private float photoTop;

  private float photoLeft;

  private float photoWidth;

  private float photoHeight;

  /**
   * Bottom edge of the photo in view space; photoHeight is this minus photoTop.
   */
  private float photoBottom;

  /**
   * Right edge of the photo in view space; photoWidth is this minus photoLeft.
   */
  private float photoRight;

  /**
   * 缩放裁切框结束后的动画
   */
  private boolean mIsCenterAnim;

  /**
   * Runs on the thread that creates the view; a pending FRAME_CENTER message means a re-centering
   * is still scheduled, which is what isCenterCrop checks.
   */
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // Only FRAME_CENTER is handled; -1 asks centerCrop for a duration derived from the distance
      // moved.
      if (msg.what == FRAME_CENTER) {
        centerCrop(-1);
      }
    }
  };

  // 手指座标点 双指
  private float mPointX = -1;

  /**
   * mPointX and mPointY hold the second pointer's position recorded at ACTION_POINTER_UP; -1 means
   * nothing is recorded.
   */
  private float mPointY = -1;

  /**
   * Paint for the frame border.
   */
  private Paint mWhitePaint;

  /**
   * Thicker paint (6 px) for the highlight line on the edge being dragged.
   */
  private Paint mSlidePaint;

  /**
   * Paint for the grid lines; its alpha is animated by drawView during fades.
   */
  private Paint mDottedLinesPaint;

  /**
   * Semi-transparent dark fill for the area outside the frame.
   */
  private Paint mMaskPaint;

  private Paint mPaint = new Paint();

  /**
   * Crop state in normalized image space shared with the image view; every accepted drag writes
   * the new corners into it.
   */
  private CropTable mCropTable;

  /**
   * Snapshot of the crop table kept across repeated setCropTableBeforeRotate calls until it is
   * cleared with null.
   */
  private CropTable mCropTableBeforRotate;

  /**
   * Image matrix and frame captured at the first ratio change, so that successive ratio changes
   * are derived from the same origin; cleared by drags and rotate90CenterRect.
   */
  private MatrixAndRect mMtxAndRectBeforeChangeCropScale;

  /**
   * 宽高比例
   */
  private float mImageAspect;

  /**
   * 移动
   */
  private float mLastX;

  /**
   * mLastX and mLastY are the pointer position of the previous touch event; each drag handler
   * measures its delta from them, and end() moves them forward.
   */
  private float mLastY;

  /**
   * 当前拖动的位置
   */
  private CropTable.DragPlace mCropSelected = CropTable.DragPlace.idle;

  // 四个角的圆是否选中
  private boolean isLeftTopRoundSelected;

  /**
   * Selection flags are set on ACTION_DOWN, at most one at a time, read on ACTION_MOVE and by
   * drawView, and all cleared on ACTION_UP.
   */
  private boolean isRightTopRoundSelected;

  private boolean isLeftBottomRoundSelected;

  private boolean isRightBottomRoundSelected;

  private boolean isTopSideSelected;

  private boolean isRightSideSelected;

  private boolean isBottomSideSelected;

  private boolean isLeftSideSelected;

  /**
   * Padding fields define the layout box inside the view that the frame may not leave and that
   * centerCrop fills.
   */
  private float mLeftPadding;

  private float mTopPadding;

  private float mRightPadding;

  private float mBottomPadding;

  /**
   * Constructor.
   *
   * @param context A non null {@link Context} instance.
   */
  public CropMask(Context context, AttributeSet attr) {
    // Paints are created here, but the photo geometry is not; setCropImageView and setWidthHeight
    // still have to run before the frame can be drawn.
    super(context, attr);
    /**
     * 初始化画笔
     */
    mWhitePaint = new Paint();
    mWhitePaint.setColor(Color.WHITE);
    mWhitePaint.setStyle(Paint.Style.STROKE);
    mWhitePaint.setStrokeWidth(STROKE_WIDTH);

    mSlidePaint = new Paint();
    mSlidePaint.setColor(Color.WHITE);
    mSlidePaint.setStyle(Paint.Style.STROKE);
    mSlidePaint.setStrokeWidth(6);

    mDottedLinesPaint = new Paint();
    mDottedLinesPaint.setColor(Color.WHITE);
    mDottedLinesPaint.setStyle(Paint.Style.STROKE);
    mDottedLinesPaint.setStrokeWidth(1);

    mMaskPaint = new Paint();
    // Alpha 200 out of 255 lets the photo show faintly through the mask.
    mMaskPaint.setColor(Color.argb(200, 33, 33, 33));
    mMaskPaint.setStyle(Paint.Style.FILL);

    /**
     * 四个角的圆
     */
    mRoundLeftTopBitmap =
        BitmapFactory.decodeResource(context.getResources(), R.drawable.crop_left_top);
    // The four corner bitmaps are decoded once here and reused on every draw.
    mRoundLeftBottomBitmap =
        BitmapFactory.decodeResource(context.getResources(), R.drawable.crop_left_bottom);
    mRoundRightTopBitmap =
        BitmapFactory.decodeResource(context.getResources(), R.drawable.crop_right_top);
    mRoundRightBottomBitmap =
        BitmapFactory.decodeResource(context.getResources(), R.drawable.crop_right_bottpm);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Nothing is drawn over the image until a DrawCrop has been created by initCropTable,
    // showCropFree, showCrop or similar.
    if (null != mNowDrawCrop) {
      mNowDrawCrop.drawView(canvas);
    }
  }

  /**
   * 带动画的照片旋转
   */
  public void setPhotoRotation(boolean begin) {
    // Starting cancels any pending re-centering so the frame does not move while the photo turns;
    // stopping fades the grid out and schedules a timed re-centering.
    if (begin) {
      mHandler.removeMessages(FRAME_CENTER);
      mAlphaState = STATE_LIGHT;
      mIsScaleFrame = false;

      // Repeated begin calls still refresh the state above, but only the first call restarts the
      // fade.
      if (mIsPhotoRotation) { // 防止执行两次开始动画
        return;
      }

      // Setting this flag (with mIsScaleFrame false) makes drawView show the 9x9 grid.
      mIsPhotoRotation = true;
      // Alpha is set again by the fade, but the color is reset so the fade starts from plain
      // white.
      mDottedLinesPaint.setColor(Color.WHITE);

      startAnim();
    } else {
      // Fades out whichever grid is shown and then re-centers with a duration based on distance.
      stopAlphaAnim();
      centerCrop(-1);
    }
  }

  /**
   * 带动画的更改裁切框比例
   */
  public void startAlphaAnim() {
    // Switching to ratio mode clears the rotation flag, so drawView shows the 3x3 grid instead of
    // the 9x9 one.
    mAlphaState = STATE_LIGHT;
    mIsPhotoRotation = false;

    if (mIsScaleFrame) { // 防止执行两次开始动画
      return;
    }

    mIsScaleFrame = true;
    mDottedLinesPaint.setColor(Color.WHITE);
    startAnim();
  }

  /**
   * 带动画的取反
   */
  public void stopAlphaAnim() {
    // Only fades out when a grid is actually shown; otherwise the call does nothing.
    if (mIsPhotoRotation || mIsScaleFrame) {
      mAlphaState = STATE_SHADE;
      startAnim();
    }
  }

  /**
   * 网格线的动画
   */
  private void startAnim() {
    // A linear Scroller from 0 to FULL_ALPHA over DISMISS_ANI_TIME acts as a simple timer;
    // drawView reads getCurrX() each frame as the alpha value.
    LinearInterpolator interpolator = new LinearInterpolator();
    mAnimScroller = new Scroller(getContext(), interpolator);
    mAnimScroller.startScroll(0, 0, FULL_ALPHA, 0, DISMISS_ANI_TIME);
    // The first invalidate starts the redraw loop; drawView keeps invalidating while mAnimScroller
    // is non-null.
    invalidate();
  }

  // 取消自动回正
  public void removeCenterAnim() {
    mHandler.removeMessages(FRAME_CENTER);
  }

  // 自动回正
  public void startCenterAnim() {
    // Posts a FRAME_CENTER message instead of calling centerCrop directly, so the re-centering
    // runs on a later message-loop pass.
    mHandler.sendEmptyMessage(FRAME_CENTER);
  }

  //延时回正
  public void startCenterAnimDelayed() {
    // A delayed re-centering can still be cancelled with removeCenterAnim before the delay ends.
    mHandler.sendEmptyMessageDelayed(FRAME_CENTER, FRAME_CENTER_DEL);
  }

  //无动画自动回正
  public void startCenterAnimNoTime() {
    // A duration of 0 makes startCenterAnim jump straight to the final frame without an animation.
    centerCrop(0);
  }

  public void setCropFrameRect(RectF rectF, float ratio) {
    // The caller's RectF becomes the frame itself, and later drags mutate that same object.
    mNowDrawCrop.centerRect = rectF;
    // Handle positions depend on centerRect and have to be recomputed after it is replaced.
    mNowDrawCrop.changeRoundValue();
    if (mNowDrawCrop instanceof DrawCropFrame) {
      ((DrawCropFrame) mNowDrawCrop).setFrameScale(ratio);
    }
    invalidate();
  }

  /**
   * 判断当前时候处于为复位状态
   *
   * @return true=复位完成
   */
  public boolean isCenterCrop() {
    // Returns false while a FRAME_CENTER message is still queued, including during the delay from
    // startCenterAnimDelayed.
    return !mHandler.hasMessages(FRAME_CENTER);
  }

  public CropTable getCropTable() {
    return mCropTable;
  }

  public void setCropTable(CropTable cropTable) {
    mCropTable = cropTable;
  }

  public CropTable getCropTableBeforeRotate() {
    return mCropTableBeforRotate;
  }

  public void setCropTableBeforeRotate(CropTable cropTableBeforRotate) {
    // Passing null clears the snapshot; a non-null argument is copied only when no snapshot exists
    // yet, so the first snapshot after a clear is kept.
    if (cropTableBeforRotate == null) {
      mCropTableBeforRotate = null;
      return;
    }
    if (mCropTableBeforRotate == null) {
      mCropTableBeforRotate = new CropTable(cropTableBeforRotate);
    }
  }

  public float getImageMaxScale() {
    return mImageViewMaxScale;
  }

  public void resetMatrixAndRectBeforeChangeCropScale() {
    // Clearing this makes the next initCrop capture the current matrix and frame as its new
    // origin.
    mMtxAndRectBeforeChangeCropScale = null;
  }

  /**
   * 把裁切框旋转90度
   */
  public void rotate90CenterRect() {
    // Both snapshots are dropped because they describe the frame before it was turned.
    setCropTableBeforeRotate(null);
    resetMatrixAndRectBeforeChangeCropScale();
    mNowDrawCrop.rotate90();
    invalidate();
  }

  /**
   * Frame width as a fraction of the photo's on-screen width, multiplied by the crop table's image
   * aspect; for example, 540 / 1080 * 0.75 = 0.375.
   */
  public double getCropShownRectTlTrCornerDist() {
    double rectWidth = mNowDrawCrop.centerRect.right - mNowDrawCrop.centerRect.left;
    return rectWidth / photoWidth * mCropTable.getImageAspect();
  }

  public double[] getCropShownRectMidPoint() {
    // The frame center is converted to coordinates relative to the photo bounds, where 0 is the
    // photo's top or left edge and 1 its bottom or right edge; a center at (540, 800) over a photo
    // at left 0, top 200, width 1080, height 1200 gives (0.5, 0.5).
    double midRectX = (mNowDrawCrop.centerRect.left + mNowDrawCrop.centerRect.right) / 2.0;
    double midRectY = (mNowDrawCrop.centerRect.top + mNowDrawCrop.centerRect.bottom) / 2.0;
    return new double[]{(midRectX - photoLeft) / photoWidth,
        (midRectY - photoTop) / photoHeight};
  }

  /**
   * Returns a copy, so callers can modify the result without moving the frame.
   */
  public RectF getCropShownRect() {
    return new RectF(mNowDrawCrop.centerRect);
  }

  /**
   * Height divided by width for the current frame; in fixed mode this is the stored ratio, not the
   * measured one.
   */
  public float getCropRectScale() {
    return mNowDrawCrop.getFrameScale();
  }

  public float[] getPhotoLayoutSize() {
    return new float[]{photoWidth, photoHeight};
  }

  /**
   * The order is top, left, bottom, right, not the left-top-right-bottom order RectF uses.
   */
  public float[] getPhotoLayoutCoordinates() {
    return new float[]{photoTop, photoLeft, photoBottom, photoRight};
  }

  public void initCropTable() {
    // A free frame covering the whole photo is created first, because getCropRectInImageSpace
    // reads mNowDrawCrop.centerRect.
    if (mNowDrawCrop == null) {
      mNowDrawCrop = new DrawCropFree();
    }

    PgCropComm.CornerPoints cornerPoint = getCropRectInImageSpace();

    // Starts a fresh table with no mirror and angle 0 from the current frame corners.
    mCropTable = new CropTable(cornerPoint, false, 0, mImageAspect);
  }

  public void showCropFree(float tilt) {
    // The new free frame starts at the full photo bounds from setWidthHeight.
    mNowDrawCrop = new DrawCropFree();
    setCropTableBeforeRotate(null);

    PgCropComm.CornerPoints cornerPoint = getCropRectInImageSpace();
    // tilt is used only when no table exists yet; otherwise the existing mirror, angle and aspect
    // are kept and only the corners are replaced.
    if (mCropTable == null) {
      mCropTable = new CropTable(cornerPoint, false, tilt, mImageAspect);
    } else {
      mCropTable.setValue(cornerPoint, mCropTable.isMirror(), mCropTable.getAngle(),
          mCropTable.getImageAspect());
    }
  }

  public PgCropComm.CornerPoints getCropRectInImageSpace() {
    // The view-space frame is mapped through the image view's current matrix into normalized image
    // corners.
    RectF rectF = getCropShownRect();
    return mCropImagView.getNormalizedCornersByCropSpaceRect(rectF);
  }

  /**
   * 方型剪切框所需的值：先归正剪切框，再按设定的比例计算新框，并据此更新剪切表
   */
  private void initCrop(float scale) {

    // 1, 显示中点对正后的剪切框
    centerCrop(0);

    // rectF receives the on-screen frame for the new ratio, sized to the padded layout.
    RectF rectF = new RectF();
    // 2, 如果是水平拉框，计算左右平齐框;如果是垂直拉框，计算上下平齐框
    if (photoWidth * 1.0f / photoHeight < 1.0f) { // 水平拉框
      // A photo narrower than it is tall fills the layout width first (newHorizontalRect);
      // otherwise the height is filled first (newVerticalRect); each falls back to the other axis
      // when the first choice overflows.
      newHorizontalRect(scale, rectF);
    } else { // 垂直拉框
      newVerticalRect(scale, rectF);
    }

    // 记录 Matrix 和位置。用于比例变化后,进行位置刷新
    if (mMtxAndRectBeforeChangeCropScale == null) { // indicate the matrix was null
      // Captured only once per series of ratio changes, so switching 1:1 then 4:3 then 16:9
      // derives each from the same starting frame and matrix instead of compounding.
      mMtxAndRectBeforeChangeCropScale = new MatrixAndRect();
      mMtxAndRectBeforeChangeCropScale.rect = mNowDrawCrop.centerRect;
      mMtxAndRectBeforeChangeCropScale.mtx = new Matrix(
          mCropImagView.getImageTouchViewMatrix());
    }

    // The new image-space frame is built around the center of the recorded frame, which keeps the
    // crop centered on the same part of the photo.
    RectF mOriginCropRectInCropSpace = new RectF(mMtxAndRectBeforeChangeCropScale.rect);
    float centerCropX = mOriginCropRectInCropSpace.centerX();
    float centerCropY = mOriginCropRectInCropSpace.centerY();

    // Starts from a square whose side is the larger frame side, then shrinks one axis by the ratio
    // (height / width); for a 600x800 frame the side is 800, so scale 4/3 gives width 600, height
    // 800 and scale 0.5 gives width 800, height 400.
    float width = Math.max(mOriginCropRectInCropSpace.width(), mOriginCropRectInCropSpace.height());
    float height = width;
    if (scale > 1.0f) {
      width /= scale;
    } else {
      height = scale * width;
    }

    mOriginCropRectInCropSpace.left = centerCropX - width / 2;
    mOriginCropRectInCropSpace.right = mOriginCropRectInCropSpace.left + width;
    mOriginCropRectInCropSpace.top = centerCropY - height / 2;
    mOriginCropRectInCropSpace.bottom = mOriginCropRectInCropSpace.top + height;

    // Corners are computed with the recorded matrix rather than the current one, so they match the
    // recorded frame.
    PgCropComm.CornerPoints cornerPoint = mCropImagView.getNormalizedCornersByCropSpaceRect(
        mMtxAndRectBeforeChangeCropScale.mtx,
        mOriginCropRectInCropSpace);

    mCropTable.setValue(cornerPoint, mCropTable.getAngle(), mCropTable.getImageAspect()); // 中点剪切表
    // forceFit is applied after the corners are set, so it acts on the new ratio's table.
    mCropTable.forceFit(); // 强转剪切表

    // The fixed-ratio drawer replaces the current one; its frame is the on-screen rectangle from
    // step 2, not the image-space rectangle used for the table.
    mNowDrawCrop = new DrawCropFrame(rectF, scale);
    setCropTableBeforeRotate(null);
    // The image view redraws with the updated crop table.
    mCropImagView.updateView();
  }

  public void showCropFree() {
    // With no frame yet this falls back to a full-photo free frame with tilt 0; otherwise it keeps
    // the current rectangle and only unlocks the ratio.
    if (mNowDrawCrop == null) {
      showCropFree(0);
    } else {
      mNowDrawCrop = new DrawCropFree(mNowDrawCrop.centerRect);
    }
  }

  public void showCrop(float scale) {
    initCrop(scale);
  }

  /**
   * 保持比例将裁切框放大并居中到布局区域内
   */
  public void centerCrop(long time) {
    // Keeps the frame's height/width ratio and computes the largest rectangle with that ratio that
    // fits the padded layout box.
    RectF rectF = mNowDrawCrop.centerRect;

    float height = rectF.bottom - rectF.top;
    float width = rectF.right - rectF.left;

    // Ratio as height / width; it is reused to scale the other side once one side is fixed to the
    // layout.
    float scale = (1.0f * height) / width;
    float layoutWidth = getWidth() - (mLeftPadding + mRightPadding);
    float layoutHeight = getHeight() - (mBottomPadding + mTopPadding);

    float left = 0;
    float right = 0;
    float top = 0;
    float bottom = 0;
    // For example, with a 1080x1920 view, top padding 200, bottom padding 400 and no side padding,
    // the layout is 1080x1320; a 400x600 frame has ratio 1.5, so newWidth = 1320 / 1.5 = 880, left
    // = (1080 - 880) / 2 = 100, top = 200, bottom = 1520.
    if (height > width) {
      float newWidth = layoutHeight / scale;
      left = (getWidth() - newWidth) / 2;
      right = left + newWidth;
      top = mTopPadding;
      bottom = getHeight() - mBottomPadding;
      // If filling the height makes the frame wider than the layout, it fills the width instead
      // and centers vertically.
      if (newWidth > layoutWidth) {
        float newHeight = layoutWidth * scale;
        left = mLeftPadding;
        right = getWidth() - mRightPadding;
        top = mTopPadding + (layoutHeight - newHeight) / 2;
        bottom = top + newHeight;
      }
    } else {
      // A frame at least as wide as it is tall fills the layout width first and is centered
      // vertically inside the padding.
      float newHeight = layoutWidth * scale;
      left = mLeftPadding;
      right = getWidth() - mRightPadding;
      top = mTopPadding + (layoutHeight - newHeight) / 2;
      bottom = top + newHeight;
      // If filling the width makes the frame taller than the layout, it fills the height instead
      // and centers horizontally.
      if (newHeight > layoutHeight) {
        float newWidth = layoutHeight / scale;
        left = (getWidth() - newWidth) / 2;
        right = left + newWidth;
        top = mTopPadding;
        bottom = getHeight() - mBottomPadding;
      }
    }
    // time is passed on as the animation mode: 0 jumps, -1 derives the duration from distance, any
    // other value is used as milliseconds.
    startCenterAnim(left, top, right, bottom, time);
  }

  /**
   * 计算放大剪切框的倍数使达到最小限制
   *
   * @return 放大剪切框的倍数
   */
  private float calcCropTableScaleToEnlarge(CropTable cropTable, float aspectRatio,
      float oppositeEdge) {
    // Delegates to CropTable with the target frame size, the maximum zoom and the photo's
    // on-screen size.
    return CropTable.calcScaleToFitMinThreshold(cropTable, aspectRatio, oppositeEdge,
        mImageViewMaxScale, photoWidth, photoHeight);
  }

  /**
   * 移动裁切框以及矫正裁切表的动画，如果要缩放要确保缩放一定合法 对裁切表的改变按照时间线性变化
   *
   * @param delay 移动动画的时间，0不需要动画，-1指定需要有时间的动画
   */
  private void startCenterAnim(float toLeft, float toTop, float toRight, float toBottom,
      long delay) {

    // if it will be a vibrating feedback. just ignore it
    float deltaLeft = toLeft - mNowDrawCrop.centerRect.left;
    // The four deltas are captured by the update listener below, which moves each edge by delta
    // times the animated fraction.
    float deltaRight = toRight - mNowDrawCrop.centerRect.right;
    float deltaTop = toTop - mNowDrawCrop.centerRect.top;
    float deltaBottom = toBottom - mNowDrawCrop.centerRect.bottom;
    // If the frame is already at the target, nothing is changed and onCenterAnimStart is not
    // called.
    if (deltaLeft == 0 && deltaRight == 0f && deltaTop == 0f && deltaBottom == 0f) {
      return;
    }
    // 是否需要归正裁切表
    float destToRight = toRight - toLeft;
    float destToBottom = toBottom - toTop;
    // scaleRequired is computed from the target frame size; a value of 1 means the crop table
    // needs no enlargement.
    float scaleRequired = calcCropTableScaleToEnlarge(mCropTable, destToRight, destToBottom);
    // A tolerance of 1e-6 avoids rescaling the table for floating-point noise.
    boolean changeCropTable = Math.abs(scaleRequired - 1.0f) > 1e-6;
    // 保存动画开始之前的剪切表（副本）
    final CropTable startCropTable = new CropTable(mCropTable);
    // 0表示不动画
    if (0 == delay) {
      // Immediate mode writes the target frame, rescales the table once from the copied start
      // table and resets the drag place without starting an animator.
      mNowDrawCrop.centerRect.left = toLeft;
      mNowDrawCrop.centerRect.right = toRight;
      mNowDrawCrop.centerRect.top = toTop;
      mNowDrawCrop.centerRect.bottom = toBottom;
      mNowDrawCrop.changeRoundValue();

      // 立即放大
      if (changeCropTable) {
        // ScaleAndFit receives mCropSelected, which still holds the handle dragged last and is
        // reset to idle just below.
        CropTable destCropTable = CropTable
            .ScaleAndFit(startCropTable, mCropSelected, scaleRequired);
        mCropTable.setValue(destCropTable);
      }
      // 重新绘制框框
      postInvalidate();
      if (mCropImagView != null) {
        mCropImagView.updateView();
      }
      mCropSelected = CropTable.DragPlace.idle;
      return;
    }
    // The image view is told the animation is starting; the end and cancel listeners both call
    // onCenterAnimEnd so the two calls stay paired.
    mCropImagView.onCenterAnimStart();
    mIsCenterAnim = true;

    // 时长逻辑
    long duration;
    // A positive time is used as is; only -1 derives a duration from the largest edge movement.
    if (-1 != delay) {
      duration = delay;
    } else {
      // Each edge's movement is taken as a fraction of half the layout width or height, and the
      // largest fraction sets the time; moving the left edge 270 px in a 1080 px layout gives 270
      // / 540 = 0.5, so 125 ms.
      float mMaxMoveHorizontalDistance = (getWidth() - (mLeftPadding + mRightPadding)) / 2;
      float mMaxMoveVerticalDistance = (getHeight() - (mBottomPadding + mTopPadding)) / 2;
      float timePercentage =
          Math.abs(deltaLeft) / mMaxMoveHorizontalDistance < Math.abs(deltaRight)
              / mMaxMoveHorizontalDistance ? Math.abs(deltaRight) / mMaxMoveHorizontalDistance
              : Math.abs(deltaLeft) / mMaxMoveHorizontalDistance;
      timePercentage = timePercentage < Math.abs(deltaTop) / mMaxMoveVerticalDistance ?
          Math.abs(deltaTop) / mMaxMoveVerticalDistance : timePercentage;
      timePercentage = timePercentage < Math.abs(deltaBottom) / mMaxMoveVerticalDistance ?
          Math.abs(deltaBottom) / mMaxMoveVerticalDistance : timePercentage;
      duration = (long) (CENTER_CROP_TIME * timePercentage);
      // Clamped to 100..CENTER_CROP_TIME ms, so short moves stay visible and long ones do not drag
      // on.
      if (duration < 100) {
        duration = 100;
      } else if (duration > CENTER_CROP_TIME) {
        duration = CENTER_CROP_TIME;
      }
    }

    // 开始初效果
    final float cropRectScaleRateFinal = scaleRequired;
    // Start edges are captured once, so each update places the frame absolutely rather than adding
    // to the previous frame's position.
    final float fromLeft = mNowDrawCrop.centerRect.left;
    final float fromRight = mNowDrawCrop.centerRect.right;
    final float fromTop = mNowDrawCrop.centerRect.top;
    final float fromBottom = mNowDrawCrop.centerRect.bottom;
    final boolean changeCropTableFinal = changeCropTable;

    // The animator runs from 0 to 1; every update interpolates both the frame and the table scale
    // with that fraction.
    ValueAnimator centerCropAnim = ValueAnimator.ofFloat(0f, 1f);
    centerCropAnim.setDuration(duration);
    // 归正裁切框的线性插值动画
    centerCropAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float ratio = (Float) (animation.getAnimatedValue());
        // Each edge moves linearly from its start toward the target edge.
        mNowDrawCrop.centerRect.left = fromLeft + deltaLeft * ratio;
        mNowDrawCrop.centerRect.right = fromRight + deltaRight * ratio;
        mNowDrawCrop.centerRect.top = fromTop + deltaTop * ratio;
        mNowDrawCrop.centerRect.bottom = fromBottom + deltaBottom * ratio;
        mNowDrawCrop.changeRoundValue();

        if (changeCropTableFinal) {
          // Each frame rescales the untouched start copy, which keeps the growth from compounding;
          // with scaleRequired 2, half way through uses 1.5.
          CropTable destCropTable = CropTable
              .ScaleAndFit(startCropTable, mCropSelected,
                  (cropRectScaleRateFinal - 1.0f) * ratio + 1.0f);
          mCropTable.setValue(destCropTable);
        }

        // postInvalidate asks for a redraw of the mask and frame; the image view is updated
        // separately with the new table.
        postInvalidate();
        if (mCropImagView != null) {
          mCropImagView.updateView();
        }
      }
    });
    centerCropAnim.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // mIsCenterAnim and the drag place are reset in both end and cancel, so a cancelled
        // animation does not leave the view reporting an active animation.
        mIsCenterAnim = false;
        mCropSelected = CropTable.DragPlace.idle;
        mCropImagView.onCenterAnimEnd();
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        // Reset here on cancel as well, so isCenterAnim and the drag place do not stay stuck when
        // the animation stops early.
        mIsCenterAnim = false;
        mCropSelected = CropTable.DragPlace.idle;
        mCropImagView.onCenterAnimEnd();
      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    // A linear interpolator keeps the table scale and the frame movement in step.
    centerCropAnim.setInterpolator(new LinearInterpolator());
    centerCropAnim.start();
  }

  /**
   * 是否在裁切框回正动画中
   */
  public boolean isCenterAnim() {
    // True from the start of a timed re-centering until its animator ends or is cancelled;
    // immediate re-centering never sets it.
    return mIsCenterAnim;
  }

  private void drawRoundItem(Bitmap icon, RectF dstRect, Canvas canvas) {
    // The bitmap's top-left corner is drawn at the top-left of the handle rectangle, without
    // scaling.
    canvas.drawBitmap(icon, dstRect.left, dstRect.top, mPaint);
  }

  public void setCropImageView(CropImageView cropImageView) {
    mCropImagView = cropImageView;
  }

  public void setWidthHeight(int widthPixels, int heightPixels, DisplayMetrics metrics,
      float ratio) {
    // ratio becomes the aspect value passed to new CropTable instances.
    mImageAspect = ratio;
    width = widthPixels;
    height = heightPixels;

    // Every handle rectangle uses the left-top bitmap's size, so the four corner bitmaps are
    // expected to match in size.
    mRoundBitmap = mRoundLeftTopBitmap;
    // Two normalized points, the image's top-left (0,0) and bottom-right (1,1), are mapped into
    // view space to find where the photo sits on screen.
    float srcVals[] = {0.0f, 0.0f, 1.0f, 1.0f};
    float dstVals[] = new float[4];
    mCropImagView.mapPointsFromNormalizedImage2CropSpace(srcVals, dstVals, 2);
    photoLeft = dstVals[0];
    photoTop = dstVals[1];
    photoRight = dstVals[2];
    photoBottom = dstVals[3];
    photoHeight = photoBottom - photoTop;
    photoWidth = photoRight - photoLeft;

    // Converts the dp minimum to pixels with the display density.
    minRect = MIN_RECT * metrics.density;
    mCropFreeRect = new RectF();
    mCropFreeRect.left = photoLeft;
    mCropFreeRect.right = photoRight;
    mCropFreeRect.top = photoTop;
    mCropFreeRect.bottom = photoBottom;

    // Maximum zoom is three screen heights divided by the photo's shorter on-screen side; a 1920
    // px screen and a 1080 px short side give 1920 * 3 / 1080 ≈ 5.33.
    mImageViewMaxScale = metrics.heightPixels * 3 / Math.min(photoWidth, photoHeight);
  }

  private void newVerticalRect(float scale, RectF rectF) {

    // Fills the padded layout height first and centers horizontally, falling back to filling the
    // width when the resulting width overflows.
    float layoutWidth = getWidth() - (mLeftPadding + mRightPadding);
    float layoutHeight = getHeight() - (mBottomPadding + mTopPadding);

    rectF.top = mTopPadding;
    rectF.bottom = getHeight() - mBottomPadding;

    // scale is height / width, so width = height / scale; for example, a 1320 px tall layout and
    // scale 0.5 give 2640 px, which overflows a 1080 px layout.
    float newWidth = (rectF.bottom - rectF.top) / scale;
    rectF.left = mLeftPadding + (layoutWidth - newWidth) / 2;
    rectF.right = rectF.left + newWidth;

    // In the overflow case the width is fixed to the layout and the height becomes width * scale,
    // centered vertically; continuing the example, height 540 with top padding 200 gives top = 200
    // + (1320 - 540) / 2 = 590.
    if (newWidth > layoutWidth) {
      float newHeight = layoutWidth * scale;
      rectF.left = mLeftPadding;
      rectF.right = rectF.left + layoutWidth;
      rectF.top = mTopPadding + (layoutHeight - newHeight) / 2;
      rectF.bottom = rectF.top + newHeight;
    }
  }

  /**
   * 根据比例求得拉框的宽等于图层时的预拉框 注：这个方法包含的对水平拉框的判断，对于垂直拉框没有影响
   *
   * @param scale 拉框高宽比
   * @param rectF 用于存放新框，实际返回的是同一个对象
   */
  private void newHorizontalRect(float scale, RectF rectF) {

    // Mirror of newVerticalRect with the axes swapped: fills the layout width first and falls back
    // to filling the height.
    float layoutWidth = getWidth() - (mLeftPadding + mRightPadding);
    float layoutHeight = getHeight() - (mBottomPadding + mTopPadding);

    rectF.left = mLeftPadding;
    rectF.right = getWidth() - mRightPadding;
    // For example, a 1080 px wide layout and scale 4/3 give a height of 1440, which overflows a
    // 1320 px layout and triggers the fallback.
    float newHeight = (rectF.right - rectF.left) * scale;
    rectF.top = mTopPadding + (layoutHeight - newHeight) / 2;
    rectF.bottom = rectF.top + newHeight;

    // In the fallback the height is fixed to the layout and width = height / scale, centered
    // horizontally; for 1320 and 4/3 that is 990 px.
    if (newHeight > layoutHeight) {
      float newWidth = layoutHeight / scale;
      rectF.top = mTopPadding;
      rectF.bottom = rectF.top + layoutHeight;
      rectF.left = mLeftPadding + (layoutWidth - newWidth) / 2;
      rectF.right = rectF.left + newWidth;
    }
  }

  /**
   * 设置剪切框距离屏幕各个方向的边距
   */
  public void setPadding(float left, float top, float right, float bottom) {
    // Paddings take effect the next time the frame is clamped or re-centered; changing them does
    // not move the current frame.
    mLeftPadding = left;
    mTopPadding = top;
    mRightPadding = right;
    mBottomPadding = bottom;
  }

  public boolean onTouch(MotionEvent event) {

    // 四个圆按钮及四条边的拖动逻辑
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // Only touches that land on a handle are claimed; returning false lets the caller handle
        // the gesture instead, for example to pan the photo.
        float cenX = event.getX();
        float cenY = event.getY();
        // The baseline for the first ACTION_MOVE delta is set here.
        mLastX = event.getX();
        mLastY = event.getY();

        // 四个圆按钮的按下判定
        if (mLeftTopRoundRect.contains(cenX, cenY)) {
          // Corners are tested before edges, so a touch where a corner handle overlaps an edge
          // strip selects the corner.
          isLeftTopRoundSelected = true;
          mCropSelected = CropTable.DragPlace.leftTopPoint;
        } else if (mRightTopRoundRect.contains(cenX, cenY)) {
          isRightTopRoundSelected = true;
          mCropSelected = CropTable.DragPlace.rightTopPoint;
        } else if (mLeftBottomRoundRect.contains(cenX, cenY)) {
          isLeftBottomRoundSelected = true;
          mCropSelected = CropTable.DragPlace.leftBottomPoint;
        } else if (mRightBottomRoundRect.contains(cenX, cenY)) {
          isRightBottomRoundSelected = true;
          mCropSelected = CropTable.DragPlace.rightBottomPoint;
        } else if (mTopSideRect != null && mTopSideRect.contains(cenX, cenY)) {
          isTopSideSelected = true;
          mCropSelected = CropTable.DragPlace.topSide;
        } else if (mRightSideRect != null && mRightSideRect.contains(cenX, cenY)) {
          isRightSideSelected = true;
          mCropSelected = CropTable.DragPlace.rightSide;
        } else if (mBottomSideRect != null && mBottomSideRect.contains(cenX, cenY)) {
          isBottomSideSelected = true;
          mCropSelected = CropTable.DragPlace.bottomSide;
        } else if (mLeftSideRect != null && mLeftSideRect.contains(cenX, cenY)) {
          isLeftSideSelected = true;
          mCropSelected = CropTable.DragPlace.leftSide;
        } else {
          // A touch outside every handle is not consumed and selects nothing.
          return false;
        }
        return true;
      case MotionEvent.ACTION_UP:
        // 抬起按钮置为默认状态
        isLeftTopRoundSelected = false;
        isRightTopRoundSelected = false;
        isLeftBottomRoundSelected = false;
        isRightBottomRoundSelected = false;
        isTopSideSelected = false;
        isRightSideSelected = false;
        isBottomSideSelected = false;
        isLeftSideSelected = false;
        postInvalidate();
        return false;
      case MotionEvent.ACTION_POINTER_UP:
        // Records where the second finger (pointer index 1) was when a pointer went up, so the
        // next move can tell a hand-off from a real drag.
        mPointX = event.getX(1);
        mPointY = event.getY(1);
        return false;
      // Each move resizes the frame according to the selected handle; the handlers update mLastX
      // and mLastY so the next delta is incremental.
      case MotionEvent.ACTION_MOVE:

        // 手指滑过像素 小于容忍值时用滑杆按钮状态
        if (mPointX != -1 && mPointY != -1) {
          // If the remaining pointer is within touch slop of where the lifted one was, the
          // selection is dropped, so a pinch ending on a handle does not turn into a handle drag.
          if (Math.abs(mPointX - event.getX()) < ViewConfiguration.getTouchSlop() && Math
              .abs(mPointY - event.getY()) < ViewConfiguration.getTouchSlop()) {
            isLeftTopRoundSelected = false;
            isRightTopRoundSelected = false;
            isLeftBottomRoundSelected = false;
            isRightBottomRoundSelected = false;
            isTopSideSelected = false;
            isRightSideSelected = false;
            isBottomSideSelected = false;
            isLeftSideSelected = false;
          }
          // The recorded point is checked only once, on the first move after the pointer lifts.
          mPointX = -1;
          mPointY = -1;
        }

        // move lefttop right bottom points
        setCropTableBeforeRotate(null);
        // Any manual resize invalidates the rotation snapshot and the ratio-change origin, so the
        // next ratio change starts from this frame.
        resetMatrixAndRectBeforeChangeCropScale();
        // At most one flag is true, so exactly one handler runs; returning true keeps the event
        // from reaching the caller.
        if (isLeftTopRoundSelected) {
          mNowDrawCrop.scaleLeftTop(event);
        } else if (isRightTopRoundSelected) {
          mNowDrawCrop.scaleRightTop(event);
        } else if (isLeftBottomRoundSelected) {
          mNowDrawCrop.scaleLeftBottom(event);
        } else if (isRightBottomRoundSelected) {
          mNowDrawCrop.scaleRightBottom(event);
        } else if (isTopSideSelected) {
          mNowDrawCrop.moveSideTop(event);
        } else if (isRightSideSelected) {
          mNowDrawCrop.moveSideRight(event);
        } else if (isBottomSideSelected) {
          mNowDrawCrop.moveSideBottom(event);
        } else if (isLeftSideSelected) {
          mNowDrawCrop.moveSideLeft(event);
        } else {
          // not dragging this frame
          return false;
        }
        // Dragging this frame
        return true;
    }
    // Other actions, such as ACTION_CANCEL, are not consumed and leave the selection as it is.
    return false;
  }

  private float getRectHeight(RectF rectF) {
    // Returns 0 for a null rectangle, so callers get a zero height instead of an exception.
    if (null == rectF) {
      return 0;
    }
    return rectF.bottom - rectF.top;
  }

  /**
   * Returns 0 for a null rectangle.
   */
  private float getRectWidth(RectF rectF) {
    if (null == rectF) {
      return 0;
    }
    return rectF.right - rectF.left;
  }

  /**
   * Midpoint of left and right; 0 for a null rectangle.
   */
  private float getRectCentreX(RectF rectF) {
    if (null == rectF) {
      return 0;
    }
    return (rectF.right + rectF.left) / 2;
  }

  /**
   * Midpoint of top and bottom; 0 for a null rectangle.
   */
  private float getRectCentreY(RectF rectF) {
    if (null == rectF) {
      return 0;
    }
    return (rectF.bottom + rectF.top) / 2;
  }

  /**
   * 用于记录matrix的类
   */
  private static class MatrixAndRect {

    /**
     * Image matrix at the moment the origin frame was captured.
     */
    Matrix mtx;
    RectF rect;
  }

  /**
   * Holds the frame rectangle and the shared draw, handle and fixed-ratio resize logic; subclasses
   * choose how each corner and edge drag changes it.
   */
  public abstract class DrawCrop {

    /**
     * Frame in view coordinates; drag handlers may replace this reference with a saved copy when a
     * move is rejected.
     */
    public RectF centerRect;

    /**
     * Corner drags are abstract; the free mode moves two edges independently and the fixed mode
     * routes them to the ratio-keeping overloads below.
     */
    public abstract void scaleLeftTop(MotionEvent event);

    public abstract void scaleRightTop(MotionEvent event);

    public abstract void scaleLeftBottom(MotionEvent event);

    public abstract void scaleRightBottom(MotionEvent event);

    /**
     * Edge drags do nothing by default; both subclasses override all four.
     */
    public void moveSideTop(MotionEvent event) {

    }

    public void moveSideRight(MotionEvent event) {

    }

    public void moveSideBottom(MotionEvent event) {

    }

    public void moveSideLeft(MotionEvent event) {

    }

    /**
     * Returns height / width of the frame.
     */
    public abstract float getFrameScale();

    public void rotate90() {
      // 把矩形框旋转90度
      RectF tempRectF = new RectF(centerRect);
      // Swaps width and height around the same center; a 400x600 frame centered at (500, 800)
      // becomes 600x400 spanning left 200 to right 800 and top 600 to bottom 1000.
      centerRect.top = tempRectF.centerY() - tempRectF.width() / 2;
      centerRect.bottom = centerRect.top + tempRectF.width();
      centerRect.left = tempRectF.centerX() - tempRectF.height() / 2;
      centerRect.right = centerRect.left + tempRectF.height();
      changeRoundValue();
    }

    /**
     * Draws the mask, the frame, the drag highlight, the corner handles and, during fades, the
     * grid; it also advances and finishes the fade.
     */
    public void drawView(Canvas canvas) {

      // paint 4 mask
      canvas.drawRect(new RectF(0, 0, width, centerRect.top), mMaskPaint);
      // The top and bottom strips span the full width, and the left and right strips cover only
      // the frame's height, so no area is darkened twice by the semi-transparent mask.
      canvas.drawRect(new RectF(0, centerRect.bottom, width, height), mMaskPaint);
      canvas.drawRect(new RectF(0, centerRect.top, centerRect.left, centerRect.bottom), mMaskPaint);
      canvas.drawRect(new RectF(centerRect.right, centerRect.top, width, centerRect.bottom),
          mMaskPaint);

      // paint lines of crop frame rect and 4 rounds
      canvas.drawRect(mNowDrawCrop.centerRect, mWhitePaint);

      // 四条滑动的线 滑杆
      if (isLeftSideSelected) {
        // Only the selected edge is highlighted with the thicker slide paint; corner drags add no
        // highlight.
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

      // Handles are drawn after the mask, so they stay fully visible where they extend past the
      // frame.
      drawRoundItem(mRoundLeftTopBitmap, mLeftTopRoundRect, canvas);
      drawRoundItem(mRoundLeftBottomBitmap, mLeftBottomRoundRect, canvas);
      drawRoundItem(mRoundRightTopBitmap, mRightTopRoundRect, canvas);
      drawRoundItem(mRoundRightBottomBitmap, mRightBottomRoundRect, canvas);

      // computeScrollOffset advances the Scroller and returns false once it has finished, after
      // which alpha is no longer changed.
      if (mAnimScroller != null && mAnimScroller.computeScrollOffset()) {
        if (mAlphaState == STATE_LIGHT) {
          int currX = mAnimScroller.getCurrX();
          // Fade-in uses the Scroller position directly as alpha, capped at 255.
          int alpha = currX < 255 ? currX : FULL_ALPHA;
          mDottedLinesPaint.setAlpha(alpha);
        } else if (mAlphaState == STATE_SHADE) {
          // Fade-out inverts the position, so alpha falls from 255 to 0, floored at 0.
          int alpha = FULL_ALPHA - mAnimScroller.getCurrX(); // 255-alpha
          alpha = alpha < 0 ? 0 : alpha;
          mDottedLinesPaint.setAlpha(alpha);
        }
      }

      // The 3x3 grid takes priority when both flags are set; with neither set, no grid is drawn.
      if (mIsScaleFrame) {
        drawNineDottedLines(canvas);
      } else if (mIsPhotoRotation) {
        draw81DottedLines(canvas);
      }

      if (mAnimScroller != null) {
        // When a fade-out finishes both grid flags are cleared so the grid disappears; after a
        // fade-in they stay set and the grid remains at full alpha.
        if (mAnimScroller.isFinished()) {
          if (mAlphaState == STATE_SHADE) {
            mIsScaleFrame = false;
            mIsPhotoRotation = false;
          }
          // Dropping the Scroller ends the fade, and no further invalidate is scheduled from here.
          mAnimScroller = null;
          mAlphaState = STATE_IDLE;
        }
        //只有这里在过渡中，需要刷新View
        invalidate();
      }
    }

    /**
     * 绘制9个等份
     */
    private void drawNineDottedLines(Canvas canvas) {
      // Splits the frame into thirds, drawing two vertical and two horizontal lines inside it.
      float prtW = (centerRect.right - centerRect.left) / 3.0f;
      float prtH = (centerRect.bottom - centerRect.top) / 3.0f;
      Path path = new Path();
      path.moveTo(centerRect.left + prtW, centerRect.top);
      path.lineTo(centerRect.left + prtW, centerRect.bottom);
      canvas.drawPath(path, mDottedLinesPaint);

      Path path2 = new Path();
      path2.moveTo(centerRect.left + 2 * prtW, centerRect.top);
      path2.lineTo(centerRect.left + 2 * prtW, centerRect.bottom);
      canvas.drawPath(path2, mDottedLinesPaint);

      Path path3 = new Path();
      path3.moveTo(centerRect.left, centerRect.top + prtH);
      path3.lineTo(centerRect.right, centerRect.top + prtH);
      canvas.drawPath(path3, mDottedLinesPaint);

      Path path4 = new Path();
      path4.moveTo(centerRect.left, centerRect.top + 2 * prtH);
      path4.lineTo(centerRect.right, centerRect.top + 2 * prtH);
      canvas.drawPath(path4, mDottedLinesPaint);
    }

    /**
     * 绘制81个等份
     */
    private void draw81DottedLines(Canvas canvas) {
      // Splits the frame into ninths; the loops draw the eight interior lines in each direction.
      float prtW = (centerRect.right - centerRect.left) / 9.0f;
      float prtH = (centerRect.bottom - centerRect.top) / 9.0f;
      for (int i = 1; i < 9; i++) {
        Path path = new Path();
        path.moveTo(centerRect.left + i * prtW, centerRect.top);
        path.lineTo(centerRect.left + i * prtW, centerRect.bottom);
        canvas.drawPath(path, mDottedLinesPaint);
      }
      for (int i = 1; i < 9; i++) {
        Path path = new Path();
        path.moveTo(centerRect.left, centerRect.top + i * prtH);
        path.lineTo(centerRect.right, centerRect.top + i * prtH);
        canvas.drawPath(path, mDottedLinesPaint);
      }
    }

    /**
     * Must be called after any change to centerRect, because onTouch hit-tests these rectangles
     * and drawView places the bitmaps from them.
     */
    public void changeRoundValue() {
      // Each corner handle is centered on its frame corner and then pushed STROKE_WIDTH pixels
      // outward, away from the frame.
      mLeftTopRoundRect.left = centerRect.left - mRoundBitmap.getWidth() / 2 - STROKE_WIDTH;
      mLeftTopRoundRect.top = centerRect.top - mRoundBitmap.getHeight() / 2 - STROKE_WIDTH;
      mLeftTopRoundRect.right = mLeftTopRoundRect.left + mRoundBitmap.getWidth();
      mLeftTopRoundRect.bottom = mLeftTopRoundRect.top + mRoundBitmap.getHeight();

      mRightTopRoundRect.left = centerRect.right - mRoundBitmap.getWidth() / 2 + STROKE_WIDTH;
      mRightTopRoundRect.top = centerRect.top - mRoundBitmap.getHeight() / 2 - STROKE_WIDTH;
      mRightTopRoundRect.right = mRightTopRoundRect.left + mRoundBitmap.getWidth();
      mRightTopRoundRect.bottom = mRightTopRoundRect.top + mRoundBitmap.getHeight();

      mLeftBottomRoundRect.left = centerRect.left - mRoundBitmap.getWidth() / 2 - STROKE_WIDTH;
      mLeftBottomRoundRect.top = centerRect.bottom - mRoundBitmap.getHeight() / 2 + STROKE_WIDTH;
      mLeftBottomRoundRect.right = mLeftBottomRoundRect.left + mRoundBitmap.getWidth();
      mLeftBottomRoundRect.bottom = mLeftBottomRoundRect.top + mRoundBitmap.getHeight();

      mRightBottomRoundRect.left = centerRect.right - mRoundBitmap.getWidth() / 2 + STROKE_WIDTH;
      mRightBottomRoundRect.top = centerRect.bottom - mRoundBitmap.getHeight() / 2 + STROKE_WIDTH;
      mRightBottomRoundRect.right = mRightBottomRoundRect.left + mRoundBitmap.getWidth();
      mRightBottomRoundRect.bottom = mRightBottomRoundRect.top + mRoundBitmap.getHeight();

      // Edge strips run between the corner handles and are one bitmap-size thick, centered on the
      // frame edge, so they do not overlap the corners along the edge.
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
    }

    public void end(MotionEvent event) {
      // The current pointer becomes the baseline for the next move, so deltas stay per-event
      // rather than total since the press.
      mLastX = event.getX();
      mLastY = event.getY();
      changeRoundValue();
      invalidate();
    }

    /**
     * Fixed-ratio drags follow only the horizontal pointer movement; the vertical change is
     * derived as deltaX * ratio so the height/width ratio is kept.
     */
    public void scaleLeftBottom(MotionEvent event, float ratio) {
      // Copy of the frame taken before any change; it is restored if the result maps outside the
      // image.
      RectF tempRectF = new RectF(centerRect);
      float deltaX = event.getX() - mLastX;
      // Moving right shrinks the frame: left moves right and bottom moves up by deltaX * ratio.
      if (deltaX > 0) {
        // With ratio at least 1 the width is the shorter side, so the minimum is tested on width;
        // otherwise it is tested on height.
        if (ratio >= 1) {
          if ((centerRect.right - (centerRect.left + deltaX)) > minRect) { // 最小框限制
            centerRect.left += deltaX;
            centerRect.bottom -= deltaX * ratio;
          } else {
            centerRect.left = centerRect.right - minRect;
            centerRect.bottom = centerRect.top + minRect * ratio;
          }
        } else {
          if ((centerRect.bottom - (centerRect.top + deltaX)) > minRect) { // 最小框限制
            centerRect.left += deltaX;
            centerRect.bottom -= deltaX * ratio;
          } else {
            // Snapping to the minimum keeps the ratio; with ratio 0.5 and minRect 240 the frame
            // becomes 480 wide by 240 tall.
            centerRect.left = centerRect.right - minRect / ratio;
            centerRect.bottom = centerRect.top + minRect;
          }
        }
      } else if (deltaX < 0) {
        // Growing is clamped by whichever limit is reached first, the left padding or the bottom
        // padding, and the other side is recomputed from the ratio.
        if ((centerRect.left + deltaX) < mLeftPadding) { // 留一点边距
          centerRect.left = mLeftPadding;
          float newHeight = centerRect.width() * ratio;
          centerRect.bottom = centerRect.top + newHeight;
        } else if ((centerRect.bottom - ratio * deltaX)
            > (getHeight() - mBottomPadding)) { // 留一点边距
          centerRect.bottom = getHeight() - mBottomPadding;
          float newWidth = centerRect.height() / ratio;
          centerRect.left = centerRect.right - newWidth;
        } else {
          centerRect.bottom -= ratio * deltaX;
          centerRect.left += deltaX;
        }
      }
      // The candidate frame is mapped into image space; if any corner falls outside the image, the
      // saved copy is restored, otherwise the crop table takes the new corners.
      PgCropComm.CornerPoints cornerPoint = getCropRectInImageSpace();
      if (CropTable.anyPointOutOfRange(cornerPoint)) {
        centerRect = tempRectF;
      } else {
        mCropTable.setValue(cornerPoint, mCropTable.getAngle(), mCropTable.getImageAspect());
      }
      // end runs even when the move was rejected, so the baseline still advances and the handles
      // match the restored frame.
      end(event);
    }

    /**
     * Same approach as scaleLeftBottom, but moving left grows the frame upward and leftward while
     * moving right shrinks it.
     */
    public void scaleLeftTop(MotionEvent event, float ratio) {
      RectF tempRectF = new RectF(centerRect);
      float deltaX = event.getX() - mLastX;
      if (deltaX < 0) {
        if ((centerRect.left + deltaX) < mLeftPadding) { // 留一点边距
          centerRect.left = mLeftPadding;
          float newHeight = centerRect.width() * ratio;
          centerRect.top = centerRect.bottom - newHeight;
        } else if ((centerRect.top + ratio * deltaX) < mTopPadding) { // 留一点边距
          centerRect.top = mTopPadding;
          float newWidth = centerRect.height() / ratio;
          centerRect.left = centerRect.right - newWidth;
        } else {
          centerRect.top += ratio * deltaX;
          centerRect.left += deltaX;
        }
      } else if (deltaX > 0) {
        // The shrink branch here switches on ratio > 1, while scaleLeftBottom switches on ratio >=
        // 1.
        if (ratio > 1) {
          if ((centerRect.right - (centerRect.left + deltaX)) > minRect) { // 最小框限制
            centerRect.left += deltaX;
            centerRect.top += deltaX * ratio;
          } else {
            centerRect.left = centerRect.right - minRect;
            centerRect.top = centerRect.bottom - minRect * ratio;
          }
        } else {
          if ((centerRect.bottom - centerRect.top - deltaX) > minRect) { // 最小框限制
            centerRect.left += deltaX;
            centerRect.top += deltaX * ratio;
          } else {
            centerRect.left = centerRect.right - minRect / ratio;
            centerRect.top = centerRect.bottom - minRect;
          }
        }
      }
      PgCropComm.CornerPoints cornerPoint = getCropRectInImageSpace();
      if (CropTable.anyPointOutOfRange(cornerPoint)) {
        centerRect = tempRectF;
      } else {
        mCropTable.setValue(cornerPoint, mCropTable.getAngle(), mCropTable.getImageAspect());
      }
      end(event);
    }

    /**
     * Right-top corner: moving right grows the frame toward the right and top limits, and moving
     * left shrinks it down to the minimum size.
     */
    public void scaleRightTop(MotionEvent event, float ratio) {
      RectF tempRectF = new RectF(centerRect);
      float deltaX = event.getX() - mLastX;
      if (deltaX > 0) {
        // If the right padding would be crossed the width is clamped and the top is derived from
        // it; otherwise the top padding is checked and the right edge derived from the height.
        if ((centerRect.right + deltaX) > (getWidth() - mRightPadding)) { // 留一点边距
          centerRect.right = getWidth() - mRightPadding;
          float newHeight = centerRect.width() * ratio;
          centerRect.top = centerRect.bottom - newHeight;
        } else if ((centerRect.top - deltaX * ratio) < mTopPadding) { // 留一点边距
          centerRect.top = mTopPadding;
          float newWidth = centerRect.height() / ratio;
          centerRect.right = centerRect.left + newWidth;
        } else {
          centerRect.top -= ratio * deltaX;
          centerRect.right += deltaX;
        }
      } else if (deltaX < 0) {
        if (ratio >= 1) {
          if ((centerRect.right + deltaX - centerRect.left) > minRect) { // 最小框限制
            centerRect.right += deltaX;
            centerRect.top -= deltaX * ratio;
          } else {
            centerRect.right = centerRect.left + minRect;
            centerRect.top = centerRect.bottom - minRect * ratio;
          }
        } else {
          if ((centerRect.bottom - centerRect.top + deltaX) > minRect) { // 最小框限制
            centerRect.right += deltaX;
            centerRect.top -= deltaX * ratio;
          } else {
            centerRect.right = centerRect.left + minRect / ratio;
            centerRect.top = centerRect.bottom - minRect;
          }
        }
      }
      PgCropComm.CornerPoints cornerPoint = getCropRectInImageSpace();
      if (CropTable.anyPointOutOfRange(cornerPoint)) {
        centerRect = tempRectF;
      } else {
        mCropTable.setValue(cornerPoint, mCropTable.getAngle(), mCropTable.getImageAspect());
      }
      end(event);
    }

    /**
     * Right-bottom corner: moving right grows the frame toward the right and bottom limits; any
     * other horizontal movement, including zero, goes through the shrink branch.
     */
    public void scaleRightBottom(MotionEvent event, float ratio) {
      RectF tempRectF = new RectF(centerRect);
      float deltaX = event.getX() - mLastX;
      if (deltaX > 0) {
        if ((centerRect.right + deltaX) > (getWidth() - mRightPadding)) { // 留一点边距
          centerRect.right = getWidth() - mRightPadding;
          float newHeight = centerRect.width() * ratio;
          centerRect.bottom = centerRect.top + newHeight;
        } else if ((centerRect.bottom + ratio * deltaX) > (getHeight() - mBottomPadding)) {
          centerRect.bottom = getHeight() - mBottomPadding;
          float newWidth = centerRect.height() / ratio;
          centerRect.right = centerRect.left + newWidth;
        } else {
          centerRect.bottom += ratio * deltaX;
          centerRect.right += deltaX;
        }
      } else {
        // A deltaX of 0 falls into this branch and leaves the frame unchanged unless it is already
        // below the minimum.
        if (ratio >= 1) {
          if ((centerRect.right + deltaX - centerRect.left) > minRect) { // 最小框限制
            centerRect.right += deltaX;
            centerRect.bottom += deltaX * ratio;
          } else {
            centerRect.right = centerRect.left + minRect;
            centerRect.bottom = centerRect.top + minRect * ratio;
          }
        } else {
          if ((centerRect.bottom - centerRect.top + deltaX) > minRect) { // 最小框限制
            centerRect.right += deltaX;
            centerRect.bottom += deltaX * ratio;
          } else {
            centerRect.right = centerRect.left + minRect / ratio;
            centerRect.bottom = centerRect.top + minRect;
          }
        }
      }
      PgCropComm.CornerPoints cornerPoint = getCropRectInImageSpace();
      if (CropTable.anyPointOutOfRange(cornerPoint)) {
        centerRect = tempRectF;
      } else {
        mCropTable.setValue(cornerPoint, mCropTable.getAngle(), mCropTable.getImageAspect());
      }
      end(event);
    }
  }

  /**
   * 自由模式
   */
  public class DrawCropFree extends DrawCrop {

    /**
     * The free frame starts at the full photo bounds, so setWidthHeight must have run first.
     */
    public DrawCropFree() {
      centerRect = new RectF(mCropFreeRect.left, mCropFreeRect.top, mCropFreeRect.right,
          mCropFreeRect.bottom);
      // Allocating the edge strips here is what enables edge dragging in onTouch.
      mTopSideRect = new RectF();
      mRightSideRect = new RectF();
      mBottomSideRect = new RectF();
      mLeftSideRect = new RectF();
      // Handle positions are computed at once so the first touch can hit them.
      changeRoundValue();
      invalidate();
    }

    public DrawCropFree(RectF rectF) {
      // The given rectangle's values are copied into a new RectF, so the caller's rectangle is not
      // shared with the frame.
      centerRect = new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom);
      mTopSideRect = new RectF();
      mRightSideRect = new RectF();
      mBottomSideRect = new RectF();
      mLeftSideRect = new RectF();
      changeRoundValue();
      invalidate();
    }

    @Override
    public void scaleLeftTop(MotionEvent event) {
      // Free-mode corner drags move the two adjoining edges independently, each clamped to its
      // padding when growing and to minRect when shrinking.
      RectF tempRectF = new RectF(centerRect);
      float deltaX = event.getX() - mLastX;
      float deltaY = event.getY() - mLastY;
      // Moving left grows the frame, stopping at the left padding; moving right shrinks it,
      // stopping at minRect; for example, a 260 px wide frame dragged 30 px right is set to
      // exactly 240 px when minRect is 240.
      if (deltaX < 0) {
        if ((centerRect.left + deltaX) < mLeftPadding) { // 留一点边距
          centerRect.left = mLeftPadding;
        } else {
          centerRect.left += deltaX;
        }
      } else if ((centerRect.right - centerRect.left - deltaX) < minRect) { // 最小框限制
        centerRect.left = centerRect.right - minRect;
      } else {
        centerRect.left += deltaX;
      }
      // The vertical axis follows the same rule against the top padding and the minimum height.
      if (deltaY < 0) {
        if ((centerRect.top + deltaY) < mTopPadding) { // 留一点边距
          centerRect.top = mTopPadding;
        } else {
          centerRect.top += deltaY;
        }
      } else if ((centerRect.bottom - centerRect.top - deltaY) < minRect) { // 最小框限制
        centerRect.top = centerRect.bottom - minRect;
      } else {
        centerRect.top += deltaY;
      }

      // A move is accepted only if all four image-space corners stay in range; otherwise the frame
      // reverts to the copy taken on entry.
      PgCropComm.CornerPoints cornerPoint = getCropRectInImageSpace();
      if (CropTable.anyPointOutOfRange(cornerPoint)) {
        centerRect = tempRectF;
      } else {
        mCropTable.setValue(cornerPoint, mCropTable.getAngle(), mCropTable.getImageAspect());
      }
      end(event);
    }

    @Override
    public void scaleRightTop(MotionEvent event) {
      // Right-top corner: horizontal grow is clamped to the right padding, and vertical grow to
      // the top padding.
      RectF tempRectF = new RectF(centerRect);
      float deltaX = event.getX() - mLastX;
      float deltaY = event.getY() - mLastY;
      // Moving right grows the frame; moving left shrinks it, down to minRect.
      if (deltaX > 0) {
        if ((centerRect.right + deltaX) > (getWidth() - mRightPadding)) { // 留一点边距
          centerRect.right = getWidth() - mRightPadding;
        } else {
          centerRect.right += deltaX;
        }
      } else if ((centerRect.right - centerRect.left + deltaX) < minRect) { // 最小框限制
        centerRect.right = centerRect.left + minRect;
      } else {
        centerRect.right += deltaX;
      }
      // Moving up grows the frame up to the top padding; moving down shrinks it, down to minRect.
      if (deltaY < 0) {
        if ((centerRect.top + deltaY) < mTopPadding) { // 留一点边距
          centerRect.top = mTopPadding;
        } else {
          centerRect.top += deltaY;
        }
      } else if ((centerRect.bottom - centerRect.top - deltaY) < minRect) { // 最小框限制
        centerRect.top = centerRect.bottom - minRect;
      } else {
        centerRect.top += deltaY;
      }

      PgCropComm.CornerPoints cornerPoint = getCropRectInImageSpace();
      if (CropTable.anyPointOutOfRange(cornerPoint)) {
        centerRect = tempRectF;
      } else {
        mCropTable.setValue(cornerPoint, mCropTable.getAngle(), mCropTable.getImageAspect());
      }
      end(event);
    }

    @Override
    public void scaleLeftBottom(MotionEvent event) {
      // Left-bottom corner: left edge as in scaleLeftTop, bottom edge as in scaleRightBottom.
      RectF tempRectF = new RectF(centerRect);
      float deltaX = event.getX() - mLastX;
      float deltaY = event.getY() - mLastY;
      if (deltaX < 0) {
        if ((centerRect.left + deltaX) < mLeftPadding) { // 留一点边距
          centerRect.left = mLeftPadding;
        } else {
          centerRect.left += deltaX;
        }
      } else if ((centerRect.right - centerRect.left - deltaX) < minRect) { // 最小框限制
        centerRect.left = centerRect.right - minRect;
      } else {
        centerRect.left += deltaX;
      }
      // Moving down grows the frame up to the bottom padding; moving up shrinks it, down to
      // minRect.
      if (deltaY > 0) {
        if ((centerRect.bottom + deltaY) > (getHeight() - mBottomPadding)) { // 留一点边距
          centerRect.bottom = getHeight() - mBottomPadding;
        } else {
          centerRect.bottom += deltaY;
        }
      } else if ((centerRect.bottom - centerRect.top + deltaY) < minRect) { // 最小框限制
        centerRect.bottom = centerRect.top + minRect;
      } else {
        centerRect.bottom += deltaY;
      }

      PgCropComm.CornerPoints cornerPoint = getCropRectInImageSpace();
      if (CropTable.anyPointOutOfRange(cornerPoint)) {
        centerRect = tempRectF;
      } else {
        mCropTable.setValue(cornerPoint, mCropTable.getAngle(), mCropTable.getImageAspect());
      }
      end(event);
    }

    @Override
    public void scaleRightBottom(MotionEvent event) {
      // Right-bottom corner: both edges move outward with the pointer, clamped to the right and
      // bottom padding, and inward down to minRect.
      RectF tempRectF = new RectF(centerRect);
      float deltaX = event.getX() - mLastX;
      float deltaY = event.getY() - mLastY;
      if (deltaX > 0) {
        if ((centerRect.right + deltaX) > (getWidth() - mRightPadding)) { // 留一点边距
          centerRect.right = getWidth() - mRightPadding;
        } else {
          centerRect.right += deltaX;
        }
      } else if ((centerRect.right - centerRect.left + deltaX) < minRect) { // 最小框限制
        centerRect.right = centerRect.left + minRect;
      } else {
        centerRect.right += deltaX;
      }
      // The vertical axis uses the same grow and shrink rule as the horizontal one, against the
      // bottom padding.
      if (deltaY > 0) {
        if ((centerRect.bottom + deltaY) > (getHeight() - mBottomPadding)) { // 留一点边距
          centerRect.bottom = getHeight() - mBottomPadding;
        } else {
          centerRect.bottom += deltaY;
        }
      } else if ((centerRect.bottom - centerRect.top + deltaY) < minRect) { // 最小框限制
        centerRect.bottom = centerRect.top + minRect;
      } else {
        centerRect.bottom += deltaY;
      }

      PgCropComm.CornerPoints cornerPoint = getCropRectInImageSpace();
      if (CropTable.anyPointOutOfRange(cornerPoint)) {
        centerRect = tempRectF;
      } else {
        mCropTable.setValue(cornerPoint, mCropTable.getAngle(), mCropTable.getImageAspect());
      }
      end(event);
    }

    @Override
    public void moveSideTop(MotionEvent event) {
      // Edge drags in free mode move a single edge along one axis and ignore movement along the
      // other.
      RectF tempRectF = new RectF(centerRect);
      float deltaY = event.getY() - mLastY;
      // Moving up grows the frame to the top padding; moving down shrinks it to the minimum
      // height.
      if (deltaY < 0) {
        if ((centerRect.top + deltaY) < mTopPadding) { // 留一点边距
          centerRect.top = mTopPadding;
        } else {
          centerRect.top += deltaY;
        }
      } else if ((centerRect.bottom - centerRect.top - deltaY) < minRect) { // 最小框限制
        centerRect.top = centerRect.bottom - minRect;
      } else {
        centerRect.top += deltaY;
      }

      PgCropComm.CornerPoints cornerPoint = getCropRectInImageSpace();
      if (CropTable.anyPointOutOfRange(cornerPoint)) {
        centerRect = tempRectF;
      } else {
        mCropTable.setValue(cornerPoint, mCropTable.getAngle(), mCropTable.getImageAspect());
      }
      end(event);
    }

    @Override
    public void moveSideRight(MotionEvent event) {
      // Right edge: grows up to the right padding, shrinks down to minRect.
      RectF tempRectF = new RectF(centerRect);
      float deltaX = event.getX() - mLastX;
      if (deltaX > 0) {
        if ((centerRect.right + deltaX) > (getWidth() - mRightPadding)) { // 留一点边距
          centerRect.right = getWidth() - mRightPadding;
        } else {
          centerRect.right += deltaX;
        }
      } else if ((centerRect.right - centerRect.left + deltaX) < minRect) { // 最小框限制
        centerRect.right = centerRect.left + minRect;
      } else {
        centerRect.right += deltaX;
      }

      PgCropComm.CornerPoints cornerPoint = getCropRectInImageSpace();
      if (CropTable.anyPointOutOfRange(cornerPoint)) {
        centerRect = tempRectF;
      } else {
        mCropTable.setValue(cornerPoint, mCropTable.getAngle(), mCropTable.getImageAspect());
      }
      end(event);
    }

    @Override
    public void moveSideBottom(MotionEvent event) {
      // Bottom edge: grows up to the bottom padding, shrinks down to minRect.
      RectF tempRectF = new RectF(centerRect);
      float deltaY = event.getY() - mLastY;
      if (deltaY > 0) {
        if ((centerRect.bottom + deltaY) > (getHeight() - mBottomPadding)) { // 留一点边距
          centerRect.bottom = getHeight() - mBottomPadding;
        } else {
          centerRect.bottom += deltaY;
        }
      } else if ((centerRect.bottom - centerRect.top + deltaY) < minRect) { // 最小框限制
        centerRect.bottom = centerRect.top + minRect;
      } else {
        centerRect.bottom += deltaY;
      }

      PgCropComm.CornerPoints cornerPoint = getCropRectInImageSpace();
      if (CropTable.anyPointOutOfRange(cornerPoint)) {
        centerRect = tempRectF;
      } else {
        mCropTable.setValue(cornerPoint, mCropTable.getAngle(), mCropTable.getImageAspect());
      }
      end(event);
    }

    @Override
    public void moveSideLeft(MotionEvent event) {
      // Left edge: grows up to the left padding, shrinks down to minRect.
      RectF tempRectF = new RectF(centerRect);
      float deltaX = event.getX() - mLastX;
      if (deltaX < 0) {
        if ((centerRect.left + deltaX) < mLeftPadding) { // 留一点边距
          centerRect.left = mLeftPadding;
        } else {
          centerRect.left += deltaX;
        }
      } else if ((centerRect.right - centerRect.left - deltaX) < minRect) { // 最小框限制
        centerRect.left = centerRect.right - minRect;
      } else {
        centerRect.left += deltaX;
      }

      PgCropComm.CornerPoints cornerPoint = getCropRectInImageSpace();
      if (CropTable.anyPointOutOfRange(cornerPoint)) {
        centerRect = tempRectF;
      } else {
        mCropTable.setValue(cornerPoint, mCropTable.getAngle(), mCropTable.getImageAspect());
      }
      end(event);

    }

    @Override
    public float getFrameScale() {
      // The free ratio is measured from the current frame, so it changes with every drag.
      return centerRect.height() * 1.0f / centerRect.width();
    }
  }

  /**
   * 模式，长宽确定
   */
  public class DrawCropFrame extends DrawCrop {

    /**
     * Frame center, recomputed before each edge drag; edge drags resize the perpendicular sides
     * symmetrically about it.
     */
    private float centreX;

    private float centreY;

    /**
     * Fixed height / width ratio; corner and edge drags keep it, and rotate90 inverts it.
     */
    private float mFrameScale;

    public DrawCropFrame(RectF rectF, float scale) {
      // The rectangle's values are copied into a new RectF; the caller's rectangle is not shared.
      centerRect = new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom);
      mFrameScale = scale;
      mTopSideRect = new RectF();
      mRightSideRect = new RectF();
      mBottomSideRect = new RectF();
      mLeftSideRect = new RectF();
      changeRoundValue();
      invalidate();
      // The center is recorded after the frame is set, so an edge drag before any corner drag uses
      // the right center.
      centreX = getRectCentreX(centerRect);
      centreY = getRectCentreY(centerRect);
    }

    @Override
    public void rotate90() {
      super.rotate90();
      // After a quarter turn the height/width ratio is inverted; 3/4 becomes 4/3.
      mFrameScale = 1 / mFrameScale;
    }

    @Override
    public void scaleLeftTop(MotionEvent event) {
      // Corner drags reuse the ratio-keeping logic in DrawCrop and then refresh the stored center.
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
      RectF tempRectF = new RectF(centerRect);
      // The center is taken from the frame before the drag, so the new width stays centered on it.
      centreX = getRectCentreX(centerRect);
      centreY = getRectCentreY(centerRect);
      float deltaY = event.getY() - mLastY;
      // Moving the top edge up grows the frame; the new width is the new height / mFrameScale,
      // centered on centreX. For example, top 400, bottom 1000, centreX 540, scale 1.5 and deltaY
      // -60 give a new top of 340, a width of 440, left 320 and right 760.
      if (deltaY < 0) {
        float newTop = centerRect.top + deltaY;
        float length = (centerRect.bottom - newTop) / mFrameScale;
        float halfWidth = length / 2;
        float newleft = centreX - halfWidth;
        float newRight = centreX + halfWidth;
        // Unlike free mode there is no clamping: if any side would cross its padding, the whole
        // move is rejected and the frame stays as it was.
        if (newTop < mTopPadding) { // 留一点边距
          centerRect = tempRectF;
        } else if (newleft < mLeftPadding) { // 留一点边距
          centerRect = tempRectF;
        } else if (newRight > (getWidth() - mRightPadding)) { // 留一点边距
          centerRect = tempRectF;
        } else {
          centerRect.top = newTop;
          centerRect.left = newleft;
          centerRect.right = newRight;
        }
      } else if ((centerRect.bottom - centerRect.top - deltaY) < minRect) { // 最小框限制
        // A shrink below the minimum height is rejected as a whole instead of being snapped to
        // minRect.
        centerRect = tempRectF;
      } else {
        centerRect.top += deltaY;
        // After shrinking, the width is recomputed from the new height and kept centered on the
        // old center.
        float length = getRectHeight(centerRect) / mFrameScale;
        float halfWidth = length / 2;
        centerRect.left = centreX - halfWidth;
        centerRect.right = centreX + halfWidth;
      }

      PgCropComm.CornerPoints cornerPoint = getCropRectInImageSpace();
      if (CropTable.anyPointOutOfRange(cornerPoint)) {
        centerRect = tempRectF;
      } else {
        mCropTable.setValue(cornerPoint, mCropTable.getAngle(), mCropTable.getImageAspect());
      }
      end(event);
    }

    @Override
    public void moveSideRight(MotionEvent event) {
      // Right-edge drag keeps the ratio by resizing the height symmetrically about the vertical
      // center.
      RectF tempRectF = new RectF(centerRect);
      centreX = getRectCentreX(centerRect);
      centreY = getRectCentreY(centerRect);
      float deltaX = event.getX() - mLastX;
      if (deltaX > 0) {
        float newRight = centerRect.right + deltaX;
        // Half of the new height: new width * mFrameScale / 2. With left 200, new right 840, scale
        // 0.75 and centreY 700, that is 240, giving top 460 and bottom 940.
        float length = ((newRight - centerRect.left) * mFrameScale) / 2;
        float newTop = centreY - length;
        float newBottom = centreY + length;
        // If the right, top or bottom padding would be crossed, the whole move is rejected.
        if (newRight > (getWidth() - mRightPadding)) { // 留一点边距
          centerRect = tempRectF;
        } else if (newTop < mTopPadding) { // 留一点边距
          centerRect = tempRectF;
        } else if (newBottom > (getHeight() - mBottomPadding)) { // 留一点边距
          centerRect = tempRectF;
        } else {
          centerRect.right = newRight;
          centerRect.top = newTop;
          centerRect.bottom = newBottom;
        }
      } else if ((centerRect.right - centerRect.left + deltaX) < minRect) { // 最小框限制
        // Shrinking below minRect width is rejected rather than clamped.
        centerRect = tempRectF;
      } else {
        centerRect.right += deltaX;
        // After shrinking, the height is recomputed from the new width around the same vertical
        // center.
        float length = (getRectWidth(centerRect) * mFrameScale) / 2;
        centerRect.top = centreY - length;
        centerRect.bottom = centreY + length;
      }

      PgCropComm.CornerPoints cornerPoint = getCropRectInImageSpace();
      if (CropTable.anyPointOutOfRange(cornerPoint)) {
        centerRect = tempRectF;
      } else {
        mCropTable.setValue(cornerPoint, mCropTable.getAngle(), mCropTable.getImageAspect());
      }
      end(event);
    }

    @Override
    public void moveSideBottom(MotionEvent event) {
      // Bottom-edge drag mirrors moveSideTop: the height changes and the width follows it,
      // centered on centreX.
      RectF tempRectF = new RectF(centerRect);
      centreX = getRectCentreX(centerRect);
      centreY = getRectCentreY(centerRect);
      float deltaY = event.getY() - mLastY;
      // Growing downward is rejected entirely if the bottom, left or right padding would be
      // crossed.
      if (deltaY > 0) {
        float newBottom = centerRect.bottom + deltaY;
        float length = (newBottom - centerRect.top) / mFrameScale;
        float halfWidth = length / 2;
        float newleft = centreX - halfWidth;
        float newRight = centreX + halfWidth;
        if (newBottom > (getHeight() - mBottomPadding)) { // 留一点边距
          centerRect = tempRectF;
        } else if (newleft < mLeftPadding) { // 留一点边距
          centerRect = tempRectF;
        } else if (newRight > (getWidth() - mRightPadding)) { // 留一点边距
          centerRect = tempRectF;
        } else {
          centerRect.bottom = newBottom;
          centerRect.left = newleft;
          centerRect.right = newRight;
        }
      } else if ((centerRect.bottom - centerRect.top + deltaY) < minRect) { // 最小框限制
        centerRect = tempRectF;
      } else {
        centerRect.bottom += deltaY;
        float length = getRectHeight(centerRect) / mFrameScale;
        float halfWidth = length / 2;
        centerRect.left = centreX - halfWidth;
        centerRect.right = centreX + halfWidth;
      }

      PgCropComm.CornerPoints cornerPoint = getCropRectInImageSpace();
      if (CropTable.anyPointOutOfRange(cornerPoint)) {
        centerRect = tempRectF;
      } else {
        mCropTable.setValue(cornerPoint, mCropTable.getAngle(), mCropTable.getImageAspect());
      }
      end(event);
    }

    @Override
    public void moveSideLeft(MotionEvent event) {
      // Left-edge drag mirrors moveSideRight: the width changes and the height follows it,
      // centered on centreY.
      RectF tempRectF = new RectF(centerRect);
      centreX = getRectCentreX(centerRect);
      centreY = getRectCentreY(centerRect);
      float deltaX = event.getX() - mLastX;
      // Moving left grows the frame; the candidate left edge is held in newRight, and the new
      // height is computed from right minus that value.
      if (deltaX < 0) {
        float newRight = centerRect.left + deltaX;
        float length = ((centerRect.right - newRight) * mFrameScale) / 2;
        float newTop = centreY - length;
        float newBottom = centreY + length;
        // If the candidate left edge crosses the left padding, or the new height crosses the top
        // or bottom padding, the move is rejected.
        if (newRight < mLeftPadding) { // 留一点边距
          centerRect = tempRectF;
        } else if (newTop < mTopPadding) { // 留一点边距
          centerRect = tempRectF;
        } else if (newBottom > (getHeight() - mBottomPadding)) { // 留一点边距
          centerRect = tempRectF;
        } else {
          centerRect.left = newRight;
          centerRect.top = newTop;
          centerRect.bottom = newBottom;
        }
      } else if ((centerRect.right - centerRect.left - deltaX) < minRect) { // 最小框限制
        centerRect = tempRectF;
      } else {
        // Shrinking moves the left edge right and recomputes the height around the same vertical
        // center.
        centerRect.left += deltaX;
        float length = (getRectWidth(centerRect) * mFrameScale) / 2;
        centerRect.top = centreY - length;
        centerRect.bottom = centreY + length;
      }

      PgCropComm.CornerPoints cornerPoint = getCropRectInImageSpace();
      if (CropTable.anyPointOutOfRange(cornerPoint)) {
        centerRect = tempRectF;
      } else {
        mCropTable.setValue(cornerPoint, mCropTable.getAngle(), mCropTable.getImageAspect());
      }
      end(event);
    }

    @Override
    public float getFrameScale() {
      // Returns the stored ratio, which keeps the value passed in even if rounding makes the drawn
      // frame differ slightly.
      return mFrameScale;
    }

    public void setFrameScale(float frameRatio) {
      // Only the stored ratio changes; the frame is not resized until the next drag or initCrop.
      mFrameScale = frameRatio;
    }
  }
}
