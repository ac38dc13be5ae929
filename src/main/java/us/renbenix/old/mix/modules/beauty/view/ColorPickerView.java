/*
 * A hue and brightness picker: a cached gradient bitmap fills the padded content area, a ring
 * marks the selection, and the padding is painted over in the theme color. Touches move
 * mSelectPoint, clamped to the content area, and report it to OnColorChangedListener as fractions:
 * x runs from 0 at the left to 1 at the right, and y from 0 at the bottom to 1 at the top.
 * setSelectedPoint takes the same fractions, but they are applied only in the next onDraw, once
 * the content size is known.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import us.renbenix.old.mix.toolkit.utils.UiUtils;
import us.renbenix.pat360.obverio.mix.R;

public class ColorPickerView extends View {

    /**
     * Radius of the selection ring.
     */
    private static final int SELECTED_WIDTH = (int) UiUtils.dpToPixel(7);
    private static final int PAINT_WIDTH = (int) UiUtils.dpToPixel(1.5f);

    /**
     * Selection in view pixels, padding included.
     */
    private PointF mSelectPoint = new PointF();
    /**
     * Pending fractions from setSelectedPoint; -1 means none is pending.
     */
    private float mPointX = -1;
    private float mPointY = -1;

    private Paint mPaint;
    private Paint mRectPaint;
    private Paint mBitmapPaint;
    private Bitmap mGradualChangeBitmap;
    private OnColorChangedListener mChangedListener;

    /**
     * Down position in view coordinates, used for the slop test, and last raw screen position,
     * used for drag deltas.
     */
    private float mOldX, mOldY, mValueX, mValueY;
    /**
     * mIsMove marks that the gesture became a drag; mIsMoveStart makes onColorStart fire once per
     * drag.
     */
    private boolean mIsMove, mIsMoveStart;
    /**
     * Content size without padding. It is cached on the first draw and recomputed when the view
     * is resized to a positive size.
     */
    private int mWidth = -1; //控件宽度，在onDraw中初始化
    private int mHeight = -1;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);
        // Alpha 150 of 255 draws the gradient at about 59% opacity.
        mBitmapPaint.setAlpha(150);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(PAINT_WIDTH);

        mRectPaint = new Paint();
        mRectPaint.setAntiAlias(true);
        mRectPaint.setStyle(Paint.Style.FILL);
        // Fill for the four padding masks drawn last in onDraw.
        int color = getResources().getColor(R.color.app_theme_color);
        mRectPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Rebuild when the size is unset, or when the content size changed to a positive value; a
        // zero-size pass keeps the previous size and bitmap. Clearing the bitmap makes getGradual
        // build it again at the new size.
        if (mWidth == -1 || mHeight == -1 || (width > 0 && height > 0 && (width != mWidth || height != mHeight))) {
            mWidth = width;
            mHeight = height;
            mGradualChangeBitmap = null;
        }
        // A null source rect scales the whole bitmap into the content rect.
        canvas.drawBitmap(getGradual(), null, new Rect(
                getPaddingLeft(),
                getPaddingTop(),
                getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom()
                ),
                mBitmapPaint);

        if (mPointX != -1 && mPointY != -1) {
            // Y is flipped: with content 200x100, padding 10 and fractions (0.5, 0.25), the point
            // becomes (110, 85). The pending values are then cleared so later touches are not
            // overwritten.
            mSelectPoint.set(
                    mWidth * mPointX + getPaddingLeft(),
                    mHeight - mHeight * mPointY + getPaddingTop()
            );
            mPointX = -1;
            mPointY = -1;
        }

        float x = mSelectPoint.x;
        float y = mSelectPoint.y;
        // The hue strip starts and ends with red, so a ring crossing one edge is also drawn
        // shifted by the content width onto the other edge: near the left the copy sits at x plus
        // the content width, near the right at x minus it.
        if (x <= getPaddingLeft() + SELECTED_WIDTH) {
            //指示圆越过左边界，在右侧补画超出部分
            float xx = getPaddingLeft() + SELECTED_WIDTH - x;
            canvas.drawCircle(getWidth() - getPaddingRight() - xx + SELECTED_WIDTH,
                    y, SELECTED_WIDTH, mPaint);

        } else if (x >= getWidth() - getPaddingRight() - SELECTED_WIDTH) {
            //指示圆越过右边界，在左侧补画超出部分
            float xx = x - (getWidth() - getPaddingRight() - SELECTED_WIDTH);
            canvas.drawCircle(getPaddingLeft() + xx - SELECTED_WIDTH,
                    y, SELECTED_WIDTH, mPaint);
        }
        //画指示圆
        canvas.drawCircle(x, y, SELECTED_WIDTH, mPaint);

        //画遮罩
        canvas.drawRect(0, 0, getPaddingLeft(), getHeight(), mRectPaint); //左
        // The masks are drawn after the rings, so ring parts outside the content area are covered.
        canvas.drawRect(0, 0, getWidth(), getPaddingTop(), mRectPaint); //上
        canvas.drawRect(getWidth() - getPaddingRight(), 0, getWidth(), getHeight(), mRectPaint); //右
        canvas.drawRect(0, getHeight() - getPaddingBottom(), getWidth(), getHeight(), mRectPaint); //下
    }

    /**
     * Built at content size, and again after a resize. Screen blending keeps the pure hue where
     * the vertical gradient is black (top) and gives white where it is white (bottom). RGB_565
     * stores no alpha; translucency comes from mBitmapPaint.
     */
    private Bitmap getGradual() {
        if (mGradualChangeBitmap == null) {
            Paint paint = new Paint();
            paint.setStrokeWidth(1);
            int width = mWidth;
            int height = mHeight;
            // Sized from the cached content size, so this must run after onDraw has set mWidth and
            // mHeight.
            mGradualChangeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(mGradualChangeBitmap);
            int bitmapWidth = mGradualChangeBitmap.getWidth();
            int bitmapHeight = mGradualChangeBitmap.getHeight();
            int[] colors = new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
            // With null positions the seven stops are spaced evenly, one sixth of the width apart,
            // from red back to red.
            LinearGradient gradient = new LinearGradient(0, bitmapHeight / 2, bitmapWidth, bitmapHeight / 2, colors, null, Shader.TileMode.REPEAT);

            // Runs from white at the bottom row to black at the top.
            LinearGradient gradient2 = new LinearGradient(bitmapWidth / 2, bitmapHeight, bitmapWidth / 2, 0, Color.WHITE, Color.BLACK,
                    Shader.TileMode.CLAMP);
            ComposeShader composeShader = new ComposeShader(gradient, gradient2, PorterDuff.Mode.SCREEN);
            paint.setShader(composeShader);
            canvas.drawRect(0, 0, width, height, paint);
        }

        return mGradualChangeBitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mOldX = event.getX();
                mOldY = event.getY();
                mValueX = event.getRawX();
                mValueY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Slop is measured from the down point, which is not updated during the move, so
                // once the finger has passed it every later move counts as a drag.
                if (Math.abs(mOldX - event.getX()) >= ViewConfiguration.getTouchSlop()
                        || Math.abs(mOldY - event.getY()) >= ViewConfiguration.getTouchSlop()) {
                    if (!mIsMoveStart) {
                        mIsMoveStart = true;
                        if (mChangedListener != null) {
                            mChangedListener.onColorStart();
                        }
                    }

                    mIsMove = true;

                    // The drag is relative: the ring moves by the finger's raw screen delta since
                    // the last event, so it does not jump to the finger.
                    float offsetX = event.getRawX() - mValueX;
                    float offsetY = event.getRawY() - mValueY;
                    float x = mSelectPoint.x + offsetX;
                    float y = mSelectPoint.y + offsetY;
                    // Clamp to the content rect, edges included, so the reported fractions stay
                    // within 0 to 1.
                    if (x >= mWidth + getPaddingLeft()) {
                        x = mWidth + getPaddingLeft();
                    }
                    if (y >= mHeight + getPaddingTop()) {
                        y = mHeight + getPaddingTop();
                    }
                    if (x < getPaddingLeft()) {
                        x = getPaddingLeft();
                    }
                    if (y < getPaddingTop()) {
                        y = getPaddingTop();
                    }
                    mSelectPoint.set(x, y);
                    postInvalidate();
                    mValueX = event.getRawX();
                    mValueY = event.getRawY();

                    if (mChangedListener != null) {
                        // With padding 10 and content width 200, x = 60 reports 0.25; y is
                        // inverted, so the top row reports 1.
                        float nowX = (x - getPaddingLeft()) / mWidth;
                        float nowY = 1 - (y - getPaddingTop()) / mHeight;
                        mChangedListener.onColorChanged(nowX, nowY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap without a drag places the ring where the finger lifted and sends start,
                // changed and end together; ACTION_CANCEL is handled the same way.
                if (!mIsMove) {
                    if (mChangedListener != null) {
                        mChangedListener.onColorStart();
                    }
                    float x = event.getX();
                    float y = event.getY();

                    if (x >= (mWidth + getPaddingLeft())) {
                        x = mWidth + getPaddingLeft();
                    }
                    if (y >= mHeight + getPaddingTop()) {
                        y = mHeight + getPaddingTop();
                    }
                    if (x < getPaddingLeft()) {
                        x = getPaddingLeft();
                    }
                    if (y < getPaddingTop()) {
                        y = getPaddingTop();
                    }
                    mSelectPoint.set(x, y);
                    postInvalidate();

                    if (mChangedListener != null) {
                        float nowX = (x - getPaddingLeft()) / mWidth;
                        float nowY = 1 - (y - getPaddingTop()) / mHeight;
                        mChangedListener.onColorChanged(nowX, nowY);
                        mChangedListener.onColorEnd(nowX, nowY);
                    }
                } else {
                    // After a drag only onColorEnd fires, with the last position.
                    if (mChangedListener != null) {
                        float nowX = (mSelectPoint.x - getPaddingLeft()) / mWidth;
                        float nowY = 1 - (mSelectPoint.y - getPaddingTop()) / mHeight;
                        mChangedListener.onColorEnd(nowX, nowY);
                    }
                }

                // Reset for the next gesture.
                mIsMoveStart = false;
                mIsMove = false;
                mOldY = 0;
                mOldX = 0;
                break;
        }
        // Consumes every event, so the view keeps receiving the gesture after ACTION_DOWN.
        return true;
    }

    /**
     * Does not notify the listener; a value of exactly -1 in either coordinate is treated as no
     * pending point.
     */
    public void setSelectedPoint(float x, float y) {
        mPointX = x;
        mPointY = y;
        postInvalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener onColorChangedListener) {
        this.mChangedListener = onColorChangedListener;
    }

    public interface OnColorChangedListener {
        void onColorChanged(float x, float y);

        void onColorStart();

        void onColorEnd(float x, float y);
    }
}
