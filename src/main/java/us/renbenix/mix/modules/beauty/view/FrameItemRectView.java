/*
 * Draws a colored swatch tile that can show selected and changed states. The selected color fills
 * the padded area first, then the main color covers it inset by 2dp on every side, so selection
 * appears as a 2dp frame. A changed tile also gets a short bar in the line color just above its
 * bottom edge. The setters for these states repaint through postInvalidate, and measuring makes
 * the tile square by default, using the height for both sides.
 */
package us.renbenix.mix.modules.beauty.view;

import us.renbenix.old.mix.modules.beauty.view.FrameItemInterface;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import us.renbenix.theme.ThemeUtils;

import app.bitmap.DensityUtils;

public class FrameItemRectView extends View implements FrameItemInterface {

    protected static final int MIN_HIGHT = (int) DensityUtils.dpToPxAppDensity(52f);
    protected static final float STROKE_WIDTH = DensityUtils.dpToPxAppDensity(2f);
    protected Paint mPaint;
    protected int mColor = Color.RED;
    protected int mSelectColor = Color.WHITE;


    protected boolean mIsSelected;
    protected boolean mIsChanged;
    protected boolean mIsSquare = true;
    protected int mLineColor;
    private float mLineWidth;
    private float mLintHeight;

    public FrameItemRectView(Context context) {
        this(context, null);
    }

    public FrameItemRectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameItemRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mLineColor = ThemeUtils.getAppSelectedColor(context);
        mLineWidth = DensityUtils.dpToPxAppDensity(6);
        mLintHeight = DensityUtils.dpToPxAppDensity(1);
    }

    /**
     * Drawing order matters: the inner rectangle must come after the selection fill, or the frame
     * would cover the color. The change marker is 6dp wide and 1dp tall, centred on the full width
     * while ignoring padding, and sits on top of the bottom stroke.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float w = getMeasuredWidth();
        float h = getMeasuredHeight();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        //画笔
        mPaint.setStyle(Paint.Style.FILL);
        if (mIsSelected) {
            mPaint.setColor(mSelectColor);
            canvas.drawRect(paddingLeft, paddingTop, w - paddingRight, h - paddingBottom, mPaint);
        }
        mPaint.setColor(mColor);
        float strokeWidth = STROKE_WIDTH;
        canvas.drawRect(paddingLeft + strokeWidth, paddingTop + strokeWidth, w - paddingRight - strokeWidth, h - paddingBottom - strokeWidth, mPaint);
        if (mIsChanged) {
            mPaint.setColor(mLineColor);
            canvas.drawRect((w - mLineWidth) / 2, h - strokeWidth - mLintHeight, (w + mLineWidth) / 2, h - strokeWidth, mPaint);
        }
        super.onDraw(canvas);
    }

    /**
     * Height is taken from the spec only when it is EXACTLY; under AT_MOST or UNSPECIFIED it is
     * always 52dp, even if more space is offered. Width equals that height when square, and
     * otherwise is the width spec's size whatever its mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);

        int mode1 = MeasureSpec.getMode(widthMeasureSpec);
        int size1 = MeasureSpec.getSize(widthMeasureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            size = MIN_HIGHT;
        }
        setMeasuredDimension(mIsSquare ? size : size1, size);
    }

    @Override
    public void onSelected() {
        mIsSelected = true;
        postInvalidate();
    }

    @Override
    public void onUnSelected() {
        mIsSelected = false;
        postInvalidate();
    }

    /**
     * Returns the selection color, with -1 mapped to 0; Color.WHITE is -1 as an int, so the
     * default selection color returns 0.
     */
    @Override
    public int getSelectedResId() {
        return mSelectColor == -1 ? 0 : mSelectColor;
    }

    /**
     * Sets the inner rectangle's fill color and repaints.
     */
    public void setCircleColor(int color) {
        mColor = color;
        postInvalidate();

    }

    public void setOnChanged(boolean change) {
        mIsChanged = change;
        postInvalidate();
    }

    /**
     * 强制正方形
     *
     * @param square 强制正方形
     */
    public void setSquare(boolean square) {
        this.mIsSquare = square;
    }

    public boolean isIsChanged() {
        return mIsChanged;
    }

    public boolean isIsSelected() {
        return mIsSelected;
    }
}
