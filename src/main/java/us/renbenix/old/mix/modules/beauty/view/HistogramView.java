/*
 * Draws filled histogram curves for four channels over a translucent black background. setLineLut
 * hands in the bin arrays, finds each one's maximum and invalidates. onDraw recomputes the padded
 * content box into fields that drawLine reads. It then draws each non-null channel in white, red,
 * green and blue at alpha 150, so later channels lie on top. Each curve samples its bins once per
 * pixel column with linear interpolation.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class HistogramView extends View {

    /**
     * Each channel array needs at least this many entries, since drawLine reads bins 0 through
     * 255.
     */
    static final int MAX_COUNT = 256;

    /**
     * Content box, refreshed at the start of each onDraw and read by drawLine; mBottom is the
     * baseline each curve starts and ends on.
     */
    private float mLeft;
    private float mRight;
    private float mBottom;
    private float mHeight;
    private float mWidth;

    private Paint mPaint;

    /**
     * Bins start as 256 zeros; setLineLut swaps the references in and reset nulls them.
     */
    private float[] mArgb = new float[MAX_COUNT];
    private float[] mRed = new float[MAX_COUNT];
    private float[] mGreen = new float[MAX_COUNT];
    private float[] mBlue = new float[MAX_COUNT];

    /**
     * Per-channel maximum from setLineLut; it starts at 0, so an array with no positive entry also
     * gives 0.
     */
    private float mArgbMax = 0.0f;
    private float mRedMax = 0.0f;
    private float mGreenMax = 0.0f;
    private float mBlueMax = 0.0f;

    private Path mPath = new Path();

    public HistogramView(Context context) {
        super(context);
        init();
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.parseColor("#4C000000"));
        // The content bounds are worked out on every draw, so size and padding changes apply.
        {
            mLeft = getPaddingLeft();
            float top = getPaddingTop();
            mRight = getWidth() - getPaddingRight();
            mBottom = getHeight() - getPaddingBottom();
            mHeight = mBottom - top;
            mWidth = mRight - mLeft;
        }

        if (mArgb != null) {
            mPaint.setColor(Color.WHITE);
            mPaint.setAlpha(150);
            drawLine(mArgb, mArgbMax, canvas);
        }

        if (mRed != null) {
            mPaint.setColor(Color.RED);
            mPaint.setAlpha(150);
            drawLine(mRed, mRedMax, canvas);
        }

        if (mGreen != null) {
            mPaint.setColor(Color.GREEN);
            mPaint.setAlpha(150);
            drawLine(mGreen, mGreenMax, canvas);
        }

        if (mBlue != null) {
            mPaint.setColor(Color.BLUE);
            mPaint.setAlpha(150);
            drawLine(mBlue, mBlueMax, canvas);
        }
    }


    private void drawLine(float[] data, float maxValue, Canvas canvas) {
        canvas.save();
        mPath.reset();
        mPath.moveTo(mLeft, mBottom);
        double x;
        float value;
        // The divisor is capped at 1/32. With a channel maximum of 0.1 it is 0.03125, so a bin of
        // 0.015625 reaches half height and any bin from 0.03125 up sits at the top.
        final float max = Math.min(maxValue, 1 / 32.0f);
        // Columns 0 to mWidth inclusive map onto bins 0..255. With mWidth 510, column 3 gives x
        // 1.5 and a value halfway between data[1] and data[2].
        for (int i = 0; i <= mWidth; i++) {
            x = (double) i / (double) mWidth * 255;

            // Only x near zero reads a bin directly; other integer x also interpolate, which
            // yields the bin itself since floor equals ceil.
            if (isZero(x)) {
                value = data[(int) x];
            } else {
                float left = data[(int) Math.floor(x)];
                float right = data[(int) Math.ceil(x)];
                float percent = (float) (x - Math.floor(x));
                value = left + (right - left) * percent;
            }

            // Math.max stops the point rising above the top padding edge.
            mPath.lineTo(mLeft + i, Math.max(mBottom - mHeight, mBottom - value / max * mHeight));
        }
        mPath.lineTo(mRight, mBottom);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
    }

    private boolean isZero(double num) {
        return Math.abs(num) < 0.0000001;
    }

    public void setLineLut(float[] argb, float[] red, float[] green, float[] blue) {

        // Arrays are kept by reference, so caller writes show on the next draw; a null array hides
        // that channel.
        mArgb = argb;
        mArgbMax = 0.0f;
        if (argb != null) {
            for (float value : argb) {
                if (mArgbMax < value) {
                    mArgbMax = value;
                }
            }
        }

        mRed = red;
        mRedMax = 0.0f;
        if (red != null) {
            for (float value : red) {
                if (mRedMax < value) {
                    mRedMax = value;
                }
            }
        }

        mGreen = green;
        mGreenMax = 0.0f;
        if (green != null) {
            for (float value : green) {
                if (mGreenMax < value) {
                    mGreenMax = value;
                }
            }
        }

        mBlue = blue;
        mBlueMax = 0.0f;
        if (blue != null) {
            for (float value : blue) {
                if (mBlueMax < value) {
                    mBlueMax = value;
                }
            }
        }


        invalidate();
    }

    public void reset() {
        // The next onDraw then draws only the background; the maxima keep their old values.
        mArgb = null;
        mRed = null;
        mGreen = null;
        mBlue = null;
    }
}
