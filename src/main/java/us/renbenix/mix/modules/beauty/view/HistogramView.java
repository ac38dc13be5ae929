/*
 * Draws up to four filled curves, for overall, red, green and blue, from 256-entry float tables
 * over a translucent black background. setLineLut stores the tables with each table's largest
 * value and invalidates the view. onDraw recomputes the padded bounds and draws each non-null
 * table in a semi-transparent colour. Each curve takes one point per horizontal pixel,
 * interpolating linearly between neighbouring table entries.
 */
package us.renbenix.mix.modules.beauty.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class HistogramView extends View {
    /**
     * drawLine reads indexes up to 255, so every table must have at least this many entries.
     */
    static final int MAX_COUNT = 256;

    private float[] mArgb = new float[MAX_COUNT];
    private float[] mRed = new float[MAX_COUNT];
    private float[] mGreen = new float[MAX_COUNT];
    private float[] mBlue = new float[MAX_COUNT];
    /**
     * Largest value of each table, found by setLineLut; 0 until a table is given.
     */
    private float mArgbMax = 0;
    private float mRedMax = 0;
    private float mGreenMax = 0;
    private float mBlueMax = 0;
    private Paint mPaint;
    private Path mPath = new Path();

    private float mWidth;
    private float mHeight;
    private float mLeft;
    private float mRight;
    private float mBottom;

    public HistogramView(Context context) {
        super(context);
        init();
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Builds a closed path from the bottom-left corner, along the curve, to the bottom-right
     * corner, and fills it with mPaint's current colour.
     */
    private void drawLine(float[] lut, float maxCount, Canvas canvas) {
        canvas.save();
        final Path path = mPath;
        path.reset();
        path.moveTo(mLeft, mBottom);
        // The scale is capped at 0.03125, so any value at or above it fills the full height. A
        // value of 0.015625 then reaches half height.
        maxCount = Math.min(maxCount, 0.03125f);
        for (int i = 0; i <= mWidth; ++i) {
            float fIndex = 0;
            // Maps pixel i in 0..mWidth onto 0..255. For example, with mWidth 510 and i 255 the
            // index is 127.5, halfway between entries 127 and 128.
            double dIndexFloat = (i * 1.0 / mWidth) * 255;
            if (isZero(dIndexFloat)) {
                fIndex = lut[(int) (dIndexFloat)];
            } else {
                float splitLeft = lut[(int) Math.floor(dIndexFloat)];
                float splitRight = lut[(int) Math.ceil(dIndexFloat)];
                fIndex = splitLeft + (splitRight - splitLeft) * (float) (dIndexFloat - Math.floor(dIndexFloat));
            }
            // Math.max keeps y at or below the top edge, so values beyond the scale are clipped to
            // the top.
            float fHeight = Math.max(mBottom - mHeight, mBottom - fIndex / maxCount * mHeight);
            path.lineTo(mLeft + i, fHeight);
        }
        path.lineTo(mRight, mBottom);
        path.close();
        canvas.drawPath(path, mPaint);
        canvas.restore();
    }

    private void init() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    private boolean isZero(double value) {
        return Math.abs(value) < 0.0000001;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is painted before any curve on every draw.
        canvas.drawColor(Color.parseColor("#4C000000"));
        // Bounds are taken on every draw, so size and padding changes are picked up.
        mLeft = getPaddingLeft();
        float top = getPaddingTop();
        mRight = getWidth() - getPaddingRight();
        mBottom = getHeight() - getPaddingBottom();
        mHeight = mBottom - top;
        mWidth = mRight - mLeft;
        // A null table, for example after reset, skips its curve. Blue is drawn last, so it lies
        // on top.
        if (mArgb != null) {
            mPaint.setColor(0xFFFFFFFF);
            mPaint.setAlpha(150);
            drawLine(mArgb, mArgbMax, canvas);
        }
        if (mRed != null) {
            mPaint.setColor(0xFFFF0000);
            mPaint.setAlpha(150);
            drawLine(mRed, mRedMax, canvas);
        }
        if (mGreen != null) {
            mPaint.setColor(0xFF00FF00);
            mPaint.setAlpha(150);
            drawLine(mGreen, mGreenMax, canvas);
        }
        if (mBlue != null) {
            mPaint.setColor(0xFF0000FF);
            mPaint.setAlpha(150);
            drawLine(mBlue, mBlueMax, canvas);
        }
    }

    /**
     * Does not invalidate, so the change appears at the next draw.
     */
    public void reset() {
        mArgb = null;
        mRed = null;
        mGreen = null;
        mBlue = null;
    }

    /**
     * Keeps references to the arrays, which are read again on every draw. A null table keeps a
     * maximum of 0.
     */
    public void setLineLut(float[] argb, float[] red, float[] green, float[] blue) {
        mArgb = argb;
        mArgbMax = 0;
        if (argb != null) {
            for (float value : argb) {
                if (mArgbMax < value) {
                    mArgbMax = value;
                }
            }
        }
        mRed = red;
        mRedMax = 0;
        if (red != null) {
            for (float value : red) {
                if (mRedMax < value) {
                    mRedMax = value;
                }
            }
        }
        mGreen = green;
        mGreenMax = 0;
        if (green != null) {
            for (float value : green) {
                if (mGreenMax < value) {
                    mGreenMax = value;
                }
            }
        }
        mBlue = blue;
        mBlueMax = 0;
        if (blue != null) {
            for (float value : blue) {
                if (mBlueMax < value) {
                    mBlueMax = value;
                }
            }
        }
        invalidate();
    }
}
