/*
 * A touch color picker that paints a hue-by-brightness gradient into a bitmap sized to the padded
 * content area, draws a selection circle over it and fills the padding with the theme color. Drags
 * and taps move the selection point, kept inside the content box, and report it to the listener as
 * fractions of width and height, with y counted from the bottom. onColorStart, onColorChanged and
 * onColorEnd frame each gesture. setSelectedPoint takes fractions in the same form and turns them
 * into pixels at the next draw, once the content size is known.
 */
package us.renbenix.mix.modules.beauty.view;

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

import app.bitmap.DensityUtils;

import us.renbenix.pat360.obverio.mix.R;

/**
 * Color picker
 */
public class ColorPickerView extends View {

    /**
     * Radius of the selection circle, and also the margin from the left or right edge within which
     * a wrapped copy of the circle is drawn.
     */
    private static final int SELECTED_WIDTH = (int) DensityUtils.dpToPxAppDensity(7);
    private static final int PAINT_WIDTH = (int) DensityUtils.dpToPxAppDensity(1.5f);
    private Paint mBitmapPaint;
    private Bitmap mGradualChangeBitmap;
    private Paint mPaint;
    /**
     * Selection in view pixels, padding included.
     */
    private PointF mSelectPoint = new PointF();
    private OnColorChangedListener mChangedListener;
    /**
     * Last handled raw screen position; a drag moves the point by the change from this position,
     * not to the finger.
     */
    private float mValueX;
    private float mValueY;
    /**
     * Set once a gesture leaves the touch slop; at up it decides between tap and drag handling.
     */
    private boolean mIsMove;
    /**
     * Makes onColorStart fire only once per drag.
     */
    private boolean mIsMoveStart;
    /**
     * Down position in view coordinates, used only for the slop test.
     */
    private float mOldX;
    private float mOldY;
    /**
     * Pending fractional selection from setSelectedPoint; -1 in either coordinate means nothing is
     * pending.
     */
    private float mPointX = -1;
    private float mPointY = -1;

    /**
     * Content size the bitmap was built for; -1 until the first draw.
     */
    private int mWidth = -1;
    private int mHeight = -1;
    private Paint mRectPaint;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The bitmap is built at the content size known at the first draw, and a later change to a
     * positive size rebuilds it. Bitmap.createBitmap rejects a zero or negative size, so the view needs a
     * positive content area when it first draws.
     */
    private Bitmap getGradual() {
        if (mGradualChangeBitmap == null) {
            Paint paint = new Paint();
            paint.setStrokeWidth(1.0f);
            // RGB_565 has no alpha channel, which suits a gradient that is opaque everywhere.
            mGradualChangeBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(mGradualChangeBitmap);
            int width = mGradualChangeBitmap.getWidth();
            int height = mGradualChangeBitmap.getHeight();
            // The first and last stops are equal, so the left and right edges show the same color;
            // the wrapped selection circle in onDraw relies on this.
            int[] colors = new int[]{0xffff0000, 0xffffff00, 0xff00ff00, 0xff00ffff, 0xff0000ff,
                    0xffff00ff, 0xffff0000};
            LinearGradient shaderRA = new LinearGradient(0, height / 2, width, height / 2, colors, null, Shader.TileMode.REPEAT);
            // Runs from white at the bottom to black at the top. Under SCREEN, white yields white
            // and black leaves the hue as is, so the top row holds the pure hues and the bottom
            // row is white.
            LinearGradient shaderBA = new LinearGradient(width / 2, height, width / 2, 0, 0xffffffff, 0xff000000, Shader.TileMode.CLAMP);
            ComposeShader composeShader = new ComposeShader(shaderRA, shaderBA, PorterDuff.Mode.SCREEN);
            paint.setShader(composeShader);
            canvas.drawRect(0, 0, width, height, paint);
        }
        return mGradualChangeBitmap;
    }

    private void init() {
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);
        // The gradient is drawn at 150 of 255 alpha.
        mBitmapPaint.setAlpha(150);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(PAINT_WIDTH);

        mRectPaint = new Paint();
        mRectPaint.setAntiAlias(true);
        mRectPaint.setStyle(Paint.Style.FILL);
        mRectPaint.setColor(getResources().getColor(R.color.app_theme_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The bitmap is rebuilt on the first draw, whatever the size, or when the content size
        // changes to a positive one. A zero or negative size after that keeps the old bitmap and
        // old mWidth and mHeight.
        if (mWidth == -1 || mHeight == -1 || (width > 0 && height > 0 && (width != mWidth || height != mHeight))) {
            mWidth = width;
            mHeight = height;
            mGradualChangeBitmap = null;
        }
        // The bitmap is scaled into the content rectangle.
        canvas.drawBitmap(getGradual(), null, new Rect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom()), mBitmapPaint);
        if (mPointX != -1 && mPointY != -1) {
            // Example: mWidth 200, mHeight 100 and padding 10 turn the fractions (0.5, 0.25) into
            // x = 0.5*200+10 = 110 and y = 100-25+10 = 85.
            mSelectPoint.set(mPointX * mWidth + getPaddingLeft(), mHeight - mPointY * mHeight + getPaddingTop());
            // Clearing consumes the pending value, so later draws keep the point set by touch.
            mPointX = -1;
            mPointY = -1;
        }

        float x = mSelectPoint.x;
        float y = mSelectPoint.y;
        float offsetX = 0;
        // near an edge, the selection circle is also drawn wrapped around on the opposite side
        if (x <= getPaddingLeft() + SELECTED_WIDTH) {
            // The copy lands at x plus the content width (x minus it in the branch below), so it
            // sits at the matching place across the opposite edge, where the same color is shown.
            offsetX = getPaddingLeft() + SELECTED_WIDTH - x;
            canvas.drawCircle(getWidth() - getPaddingRight() + SELECTED_WIDTH - offsetX, y, SELECTED_WIDTH, mPaint);
        } else if (x >= getWidth() - getPaddingRight() - SELECTED_WIDTH) {
            offsetX = x - (getWidth() - getPaddingRight() - SELECTED_WIDTH);
            canvas.drawCircle(getPaddingLeft() + offsetX - SELECTED_WIDTH, y, SELECTED_WIDTH, mPaint);
        }
        canvas.drawCircle(x, y, SELECTED_WIDTH, mPaint);

        // The padding bands are drawn last, so they cover any part of the circles that extends
        // past the content area.
        canvas.drawRect(0, 0, getPaddingLeft(), getHeight(), mRectPaint);
        canvas.drawRect(0, 0, getWidth(), getPaddingTop(), mRectPaint);
        canvas.drawRect(getWidth() - getPaddingRight(), 0, getWidth(), getHeight(), mRectPaint);
        canvas.drawRect(0, getHeight() - getPaddingBottom(), getWidth(), getHeight(), mRectPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mOldX = event.getX();
                mOldY = event.getY();
                mValueX = event.getRawX();
                mValueY = event.getRawY();
            // ACTION_DOWN falls through on purpose; its own position equals mOldX and mOldY, so
            // the slop check below ends it.
            case MotionEvent.ACTION_MOVE:
                // Events within touch slop of the down point on both axes are ignored. Once
                // mIsMove is set, an event back inside this square is ignored but the gesture
                // still counts as a drag.
                if (Math.abs(mOldX - event.getX()) < ViewConfiguration.getTouchSlop() && Math.abs(mOldY - event.getY()) < ViewConfiguration.getTouchSlop()) {
                    break;
                }
                if (!mIsMoveStart) {
                    mIsMoveStart = true;
                    if (mChangedListener != null) {
                        mChangedListener.onColorStart();
                    }
                }
                mIsMove = true;
                // Raw screen deltas are used, so the point moves with the finger relative to where
                // it was. The first handled move also includes the slop distance, since mValueX
                // still holds the down position.
                float value = event.getRawX() - mValueX;
                float valueY = event.getRawY() - mValueY;
                float newX = mSelectPoint.x + value;
                float newY = mSelectPoint.y + valueY;
                // Each axis is clamped to [padding, padding + content size], so the reported
                // fractions stay within 0 to 1 with both ends reachable.
                if (newX >= mWidth + getPaddingLeft()) {
                    newX = mWidth + getPaddingLeft();
                }
                if (newY >= mHeight + getPaddingTop()) {
                    newY = mHeight + getPaddingTop();
                }
                if (newX < getPaddingLeft()) {
                    newX = getPaddingLeft();
                }
                if (newY < getPaddingTop()) {
                    newY = getPaddingTop();
                }
                mSelectPoint.set(newX, newY);
                postInvalidate();
                mValueX = event.getRawX();
                mValueY = event.getRawY();
                if (mChangedListener != null) {
                    float xPer = (newX - getPaddingLeft()) / mWidth;
                    // Example: mWidth 200, left padding 10, newX 60 gives xPer 0.25; a point on
                    // the top edge gives yPer 1, the bottom edge 0.
                    float yPer = 1 - (newY - getPaddingTop()) / mHeight;
                    mChangedListener.onColorChanged(xPer, yPer);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A gesture that never left the slop is a tap: the point jumps to the finger,
                // clamped, and the listener gets start, changed and end in that order.
                // ACTION_CANCEL is handled the same way, so a cancelled tap also selects.
                if (!mIsMove) {
                    if (mChangedListener != null) {
                        mChangedListener.onColorStart();
                    }
                    float x = event.getX();
                    float y = event.getY();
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
                    if (mChangedListener != null) {
                        float xPer = (x - getPaddingLeft()) / mWidth;
                        float yPer = 1 - (y - getPaddingTop()) / mHeight;
                        mChangedListener.onColorChanged(xPer, yPer);
                        mChangedListener.onColorEnd(xPer, yPer);
                    }
                } else {
                    // A drag ends by reporting the current point without moving it.
                    if (mChangedListener != null) {
                        float xPer = (mSelectPoint.x - getPaddingLeft()) / mWidth;
                        float yPer = 1 - (mSelectPoint.y - getPaddingTop()) / mHeight;
                        mChangedListener.onColorEnd(xPer, yPer);
                    }
                }
                // Resetting here readies the state for the next gesture.
                mIsMoveStart = false;
                mIsMove = false;
                mOldX = 0;
                mOldY = 0;
                break;
        }
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mChangedListener = listener;
    }

    /**
     * Takes fractions in the listener's form, with y counted from the bottom, and notifies no one.
     * The conversion waits for onDraw, so this works before layout. A value of -1 in either
     * coordinate is taken as no point.
     */
    public void setSelectedPoint(float x, float y) {
        mPointX = x;
        mPointY = y;
        postInvalidate();
    }

    /**
     * Color changed event listener
     */
    public interface OnColorChangedListener {
        /**
         * Fires once per drag, when it leaves the slop, or at the up of a tap.
         */
        void onColorStart();

        /**
         * Fractions from 0 to 1: x from the left edge, y from the bottom edge of the content area.
         */
        void onColorChanged(float valueX, float valueY);

        /**
         * Fires at up or cancel with the final position.
         */
        void onColorEnd(float valueX, float valueY);
    }
}
