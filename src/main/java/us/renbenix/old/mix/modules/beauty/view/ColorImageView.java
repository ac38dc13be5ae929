/*
 * Color swatch: after the normal image is drawn, the view is flooded with mColor and outlined by a
 * 4dp white stroke while mShowColor is set; setColor chooses both and requests a redraw.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import us.renbenix.old.mix.toolkit.utils.UiUtils;

public class ColorImageView extends AppCompatImageView {
    private int mColor = 0xff000000;
    private boolean mShowColor = true;
    private Paint mPaint;

    public ColorImageView(Context context) {
        this(context, null);
    }

    public ColorImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(UiUtils.dpToPixel(4));

        setAlpha(150);
    }

    public void setColor(int color) {
        mColor = color;
        if (getBackground() != null) {
            // The fill flag is re-evaluated only when a background is set; there, pure white hides
            // the fill, and without a background the previous flag stays as it was.
            mShowColor = color != Color.WHITE;
        }

        // White is stored as 0x99ffffff, so getColor returns that translucent value rather than
        // Color.WHITE.
        if (mColor == Color.WHITE) {
            mColor = 0x99ffffff;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowColor) {
            canvas.drawColor(mColor);
            //画一圈白色的框
            canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        }
    }

    public int getColor() {
        return mColor;
    }
}
