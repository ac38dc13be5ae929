/*
 * Draws one color swatch for a horizontal menu: a padded rectangle filled with the item color,
 * framed in the select color (white) when selected, with a short bar near the bottom when marked
 * changed. The menu drives it through onSelected and onUnSelected, and reads getSelectedResId to
 * decide whether a tap should select it. setCircleColor, onSelected, onUnSelected and setOnChanged
 * each post an invalidate, so onDraw repaints from the current flags.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import us.renbenix.old.mix.toolkit.utils.UiUtils;
import us.renbenix.theme.ThemeUtils;

public class FrameItemRectView extends View implements FrameItemInterface {

    /**
     * Width of the changed marker bar, 6 dp.
     */
    private float mLineWidth;

    /**
     * Height of the changed marker bar, 1 dp.
     */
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
        // The changed marker uses the app theme's selected color, read once at construction.
        mLineColor = ThemeUtils.getAppSelectedColor(context);
        mLineWidth = UiUtils.dpToPixel(6);
        mLintHeight = UiUtils.dpToPixel(1);
    }

    /**
     * Height used when the parent does not fix the height exactly, 52 dp.
     */
    protected static final int MIN_HIGHT = (int) UiUtils.dpToPixel(52);

    /**
     * Inset of the color fill from the padded edges; when selected, this band shows the select
     * color as a frame.
     */
    protected static final float STROKE_WIDTH = UiUtils.dpToPixel(2);

    protected Paint mPaint;

    protected boolean mIsChanged;

    protected boolean mIsSelected;

    protected int mColor = 0xffff0000;

    protected int mLineColor;

    protected int mSelectColor = 0xffffffff;

    protected boolean mIsSquare = true;

    /**
     * 设置显示的颜色
     * 
     * @param color
     */
    public void setCircleColor(int color) {
        mColor = color;
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    /**
     * 选中操作
     */
    @Override
    public void onSelected() {
        mIsSelected = true;
        postInvalidate();
    }

    /**
     * 取消选择
     */
    @Override
    public void onUnSelected() {
        mIsSelected = false;
        postInvalidate();
    }

    public void setOnChanged(boolean isOnChanged) {
        mIsChanged = isOnChanged;
        postInvalidate();
    }

    /**
     * @return 选中时的颜色，为白色时返回0
     */
    @Override
    public int getSelectedResId() {
        // 0xffffffff equals -1 as an int, so white maps to 0 here and the menu's -1 check does not
        // treat this item as one without selectable state.
        return mSelectColor == 0xffffffff ? 0 : mSelectColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // Example: an AT_MOST or UNSPECIFIED height gives 52 dp; an EXACTLY height of 120 px gives
        // 120, and a square item is then 120 x 120.
        int height = MIN_HIGHT;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        // In non-square mode the width takes the spec's size whatever its mode.
        setMeasuredDimension(mIsSquare ? height : widthSize, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getMeasuredHeight();
        float width = getMeasuredWidth();

        int paddingLef = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        mPaint.setStyle(Paint.Style.FILL);
        // Fill the whole padded area first, so the inset fill below leaves a STROKE_WIDTH frame in
        // the select color.
        if (mIsSelected) {
            mPaint.setColor(mSelectColor);
            canvas.drawRect(paddingLef, paddingTop, width - paddingRight, height
                    - paddingBottom, mPaint);
        }

        mPaint.setColor(mColor);
        canvas.drawRect(paddingLef + STROKE_WIDTH, paddingTop + STROKE_WIDTH, width
                - paddingRight - STROKE_WIDTH, height - paddingBottom - STROKE_WIDTH, mPaint);

        if (mIsChanged) {
            mPaint.setColor(mLineColor);
            // Centered bar mLineWidth wide, sitting just above the bottom STROKE_WIDTH band; its
            // vertical position ignores bottom padding.
            canvas.drawRect((width - mLineWidth) / 2, height - STROKE_WIDTH - mLintHeight,
                    (width + mLineWidth) / 2, height - STROKE_WIDTH, mPaint);
        }

        super.onDraw(canvas);
    }

    public boolean isIsSelected() {
        return mIsSelected;
    }

    public boolean isIsChanged() {
        return mIsChanged;
    }

    public void setSquare(boolean isSquare){
        // Only stored; it takes effect on the next measure pass, since no layout is requested
        // here.
        mIsSquare = isSquare;
    }

}
