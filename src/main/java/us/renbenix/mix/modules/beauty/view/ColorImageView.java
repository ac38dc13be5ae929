/*
 * An image view that, while color display is on, paints a chosen color over its image and frames
 * it with a white stroke 4 dp wide. setColor stores the color, lets a present background decide
 * whether the color is shown, and asks for a redraw, and onDraw paints the fill and frame after
 * the image.
 */
package us.renbenix.mix.modules.beauty.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.bitmap.DensityUtils;

public class ColorImageView extends AppCompatImageView {
    private int mColor = Color.BLACK;
    private boolean mShowColor = true;

    public ColorImageView(Context context) {
        this(context, null);
    }

    public ColorImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Paint mPaint = new Paint();

    public ColorImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(DensityUtils.dpToPxAppDensity(4));
        // The int overload is ImageView's image alpha on a 0 to 255 scale, so only the drawable is
        // dimmed; the color fill and frame painted in onDraw keep full opacity.
        setAlpha(150);
    }

    public int getColor() {
        return mColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowColor) {
            // Runs after super.onDraw, so the fill covers the whole view, image included.
            canvas.drawColor(mColor);
            canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        }
    }

    public void setColor(int color) {
        mColor = color;
        if (getBackground() != null) {
            // The shown flag changes only when a background exists; without one it keeps its last
            // value, which starts as true. The test uses the color as passed in, before white is
            // swapped below.
            mShowColor = mColor != Color.WHITE;
        }

        // white is drawn as a translucent white
        if (mColor == -1) {
            // getColor then returns this translucent value, not the color that was passed in.
            mColor = 0x99FFFFFF;
        }
        postInvalidate();
    }

}
