/*
 * Custom-drawn seek bar that moves a thumb bitmap along a horizontal or vertical track and maps
 * its position to a stepped value. Values are kept as integer step counts in [0, mMaxValue], and
 * callers see (mCurrentValue + mStartValue) * mStep. Pixel geometry is computed lazily in onDraw
 * from the view size, padding and thumb size. Thumb movement after taps and releases runs through
 * a Scroller whose Y coordinate stands for the thumb offset. Callers set the orientation (which
 * loads the thumb) and the range before values; drags, taps and releases report start, change and
 * stop events to the listener.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.renbenix.ui.widget.SeekBar;

import us.renbenix.pat360.obverio.mix.R;

public class CurveSeekBar extends View {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Identity transformer, so onDown reports the current value unchanged.
     */
    private static SeekBar.ITransformer mDefTransformer = new SeekBar.ITransformer() {
        @Override
        public float transform(float progress, boolean fromUser) {
            return progress;
        }
    };

    private SeekBar.OnSeekChangeListener mListener;

    public void setOnSeekChangeListener(SeekBar.OnSeekChangeListener listener) {
        mListener = listener;
    }

    private Scroller mScroller;
    private Paint mThumbPaint;      // draw thumb
    private Bitmap mBitmap;         // thumb bitmap

    private GestureDetector mGestureDetector;
    private SeekBarGestureListener mGestureListener;

    private int mOrientation;

    // if setSeekLength is not invoked, may cause a few problem
    private float mSeekLineStart;   // seek Line Start, horizontal is left, vertical is bottom
    private float mSeekLineEnd;     // seek Line End,   horizontal is right, vertical is top
    private float mThumbOffset;     // is [0, mSeekLength]
    private float mSeekLength;

    private float mStep;            // progress per step
    private int mStartValue;        // in step unit, `(mStartValue + mCurrentValue) * mStep` is point unit value
    private int mMaxValue = 100;    // in step unit
    private int mCurrentValue = 50; // in step unit

    private boolean mSupportSingleTap = true;

    /**
     * -1 means no limit; limits are enforced only for drags and taps, never by setValue or
     * setDefaultValue.
     */
    private int mStart = -1;        // limit in step unit
    private int mEnd = -1;          // limit in step unit

    public CurveSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mScroller = new Scroller(getContext());

        mGestureListener = new SeekBarGestureListener();
        mGestureDetector = new GestureDetector(getContext(), mGestureListener);

        mThumbPaint = new Paint();
        mThumbPaint.setAntiAlias(true);

        mSupportSingleTap = true ;
    }


    /**
     * Scales by display density, e.g. 10dp at density 2.0 gives 20px.
     */
    public float dpToPixel(float dp) {
        return getResources().getDisplayMetrics().density * dp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until setOrientation has loaded the thumb bitmap.
        if(mBitmap == null){
            return;
        }
        // mSeekLength may be zero?
        if (mSeekLength == 0) {
            // Geometry is filled in on the first draw after construction or reset, once the size
            // is known; e.g. width 400, padding 20 on each side and a 40px thumb give length 320,
            // start 20, end 340.
            if (mOrientation == HORIZONTAL) {
                int width = getWidth();
                mSeekLength = width - getPaddingLeft() - getPaddingRight() - mBitmap.getWidth();
                mSeekLineStart = getPaddingLeft();
                mSeekLineEnd = width - getPaddingRight() - mBitmap.getWidth();

                // The offset is rebuilt from the current value here, so values set before layout
                // still show in the right place; e.g. value 50 of 100 on a 320px track gives
                // offset 160.
                mThumbOffset = Math.max(0, mCurrentValue) * mSeekLength / mMaxValue;
            } else {
                int height = getHeight();
                mSeekLength = height - getPaddingTop() - getPaddingBottom() - mBitmap.getHeight();
                // Vertically the track starts at the bottom and y shrinks as the offset grows, so
                // higher values sit higher.
                mSeekLineStart = height - getPaddingBottom() - mBitmap.getHeight();
                mSeekLineEnd = getPaddingTop();

                mThumbOffset = Math.max(0, mCurrentValue) * mSeekLength / mMaxValue;
            }
        }

        // draw thumb
        float x, y;
        if (mOrientation == HORIZONTAL) {
            x = mSeekLineStart + mThumbOffset;
            y = getPaddingTop();
        } else {
            x = getPaddingLeft();
            y = mSeekLineStart - mThumbOffset;
        }
        canvas.drawBitmap(mBitmap, x, y, mThumbPaint);

        // compute new position
        if (mScroller.computeScrollOffset()) {
            // While a tap or release animation runs, the offset is read from the Scroller's Y
            // after drawing and another frame is requested, so the thumb advances frame by frame.
            mThumbOffset = mScroller.getCurrY();
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // detect gesture
        if (mGestureDetector.onTouchEvent(event)) {
            // The detector consumes downs, drags and handled taps; a handled tap reports its own
            // stop event in onSingleTapUp.
            return true;
        }

        // compute up and cancel
        if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
            // A release the detector did not consume, such as the end of a drag, snaps the thumb
            // and reports the stop value; any other unconsumed event is left unhandled.
            mGestureListener.onUp(event);
        } else {
            return false;
        }

        if (mListener != null) {
            float value = mCurrentValue + mStartValue;
            mListener.onSeekStopped(value * mStep, mStep);
        }

        return true;
    }

    private class SeekBarGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Reports the scaled value and the raw step count, e.g. range 0..10 with step 0.5 and
            // step count 6 reports 3.0 and 6.
            if (mListener != null) {
                mListener.onSeekStarted(mDefTransformer.transform((mCurrentValue + mStartValue) * mStep, false),
                        mCurrentValue + mStartValue);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            if (mOrientation == HORIZONTAL) {
                // distanceX is the previous position minus the current one, so dragging right
                // makes it negative and increases the offset.
                mThumbOffset -= distanceX;

                // Limits are converted from step units to pixels before the [0, mSeekLength]
                // clamp; e.g. mStart 20 of 100 on a 320px track stops the thumb at 64px.
                if (mStart != -1 && mThumbOffset < (mSeekLength * mStart / mMaxValue)) {
                    mThumbOffset = (mSeekLength * mStart / mMaxValue);
                }
                if (mEnd != -1 && mThumbOffset > (mSeekLength * mEnd / mMaxValue)) {
                    mThumbOffset = (mSeekLength * mEnd / mMaxValue);
                }

                if (mThumbOffset < 0) {
                    mThumbOffset = 0;
                }
                if (mThumbOffset > mSeekLength) {
                    mThumbOffset = mSeekLength;
                }
            } else {
                // Dragging up yields a positive distanceY, which raises the offset to match the
                // bottom-up vertical track.
                mThumbOffset += distanceY;

                if (mStart != -1 && mThumbOffset < (mSeekLength * mStart / mMaxValue)) {
                    mThumbOffset = (mSeekLength * mStart / mMaxValue);
                }
                if (mEnd != -1 && mThumbOffset > (mSeekLength * mEnd / mMaxValue)) {
                    mThumbOffset = (mSeekLength * mEnd / mMaxValue);
                }

                if (mThumbOffset > mSeekLength) {
                    mThumbOffset = mSeekLength;
                }
                if (mThumbOffset < 0) {
                    mThumbOffset = 0;
                }
            }

            // The thumb follows the finger pixel by pixel while the value is rounded to the
            // nearest step; onUp later snaps the thumb onto that step.
            float value = mThumbOffset * mMaxValue / mSeekLength;

            if (value < 0) {
                value = 0;
            }

            if (value > mMaxValue) {
                value = mMaxValue;
            }

            setValueInternal(Math.round(value));
            invalidate();

            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            // Returning false makes the detector leave the release unconsumed, so onTouchEvent
            // handles it through onUp instead.
            if (!mSupportSingleTap) {
                return false;
            }

            // A tap moves one step toward the tapped side of the thumb; the result is then clamped
            // to the limits and to [0, mMaxValue].
            int value = mCurrentValue - 1;

            if (mOrientation == HORIZONTAL) {
                if (e.getX() > mThumbOffset) {
                    value = mCurrentValue + 1;
                }
            } else {
                if (e.getY() < (mSeekLength - mThumbOffset)) {
                    value = mCurrentValue + 1;
                }
            }

            if (mStart != -1 && value < mStart) {
                value = mStart;
            }

            if (mEnd != -1 && value > mEnd) {
                value = mEnd;
            }

            if (value < 0) {
                value = 0;
            }

            if (value > mMaxValue) {
                value = mMaxValue;
            }

            setValueInternal(value);

            // update thumb offset
            float oldOffset = mThumbOffset;
            updateThumbOffset();

            // animate the thumb from the old offset to the new one
            mScroller.startScroll(
                    0, Math.round(oldOffset),
                    0, Math.round(mThumbOffset - oldOffset),
                    400);
            // Restoring the old offset lets the 400 ms Scroller run, read back in onDraw, carry
            // the thumb to the new step instead of jumping there.
            mThumbOffset = oldOffset;
            postInvalidate();

            // A tap reports its stop here because onTouchEvent returns before reaching onUp for a
            // consumed release.
            if (mListener != null) {
                float transValue = (mCurrentValue + mStartValue);
                mListener.onSeekStopped(transValue * mStep, mStep);
            }
            return true;
        }

        public boolean onUp(MotionEvent event) {

            float oldOffset = mThumbOffset;

            // update thumb offset
            updateThumbOffset();

            // A zero-duration Scroller run still yields its final Y on the next
            // computeScrollOffset, so onDraw applies the snapped offset one frame later and the
            // old offset is kept until then.
            mScroller.startScroll(
                    0, Math.round(oldOffset),
                    0, Math.round(mThumbOffset - oldOffset),
                    0);

            mThumbOffset = oldOffset;
            invalidate();
            return true;
        }
    }

    /**
     * The thumb cannot appear until this is called. Geometry is not recomputed here, so changing
     * orientation after the first draw keeps the old track until reset.
     */
    public void setOrientation(int orientation) {
        this.mOrientation = orientation;
        if (mOrientation == HORIZONTAL) {
            mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.curve_bar_h);
        } else {
            mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.curve_bar_v);
        }
    }

    /**
     * Converts the range to step counts: min 0, max 10, step 0.5 give mMaxValue 20 and mStartValue
     * 0; min -100, max 100, step 1 give 200 and -100. This must come before setValue and
     * setDefaultValue, which divide by mStep.
     */
    public void setSeekLength(int min, int max, float step) {
        this.mMaxValue = Math.round((max - min) / step);
        this.mStartValue = Math.round(min / step);
        this.mStep = step;
    }

    /**
     * Positions the thumb without notifying the listener and without the unchanged-value check
     * that setValue applies.
     */
    public void setDefaultValue(float defaultValue) {
        mCurrentValue = Math.round(defaultValue / mStep) - mStartValue;
        updateThumbOffset();
        invalidate();
    }

    /**
     * Notifies onSeekChanged only when the rounded step count differs; with start -100 and step 1,
     * the value 25 becomes step count 125.
     */
    public void setValue(float value_) {

        int value = Math.round(value_ / mStep) - mStartValue;

        if (value == mCurrentValue) {
            return;
        }

        mCurrentValue = value;

        if (mListener != null) {
            mListener.onSeekChanged((mCurrentValue + mStartValue) * mStep, mStep);
        }

        updateThumbOffset();
        postInvalidate();
    }

    public float getValue() {
        return (mCurrentValue + mStartValue) * mStep;
    }

    /**
     * Shared by drags and taps; fires onSeekChanged only when the step count actually changes.
     */
    private void setValueInternal(int value) {

        if (mCurrentValue == value) {
            return;
        }

        mCurrentValue = value;

        if (mListener != null) {
            mListener.onSeekChanged((mCurrentValue + mStartValue) * mStep, mStep);
        }
    }

    /**
     * At the maximum the offset is the full track span, which equals mSeekLength in both
     * orientations; counts at or below 0 pin the thumb to the start.
     */
    private void updateThumbOffset() {
        if (mCurrentValue <= 0) {
            mThumbOffset = 0;
        } else if (mCurrentValue == mMaxValue) {
            if (mOrientation == HORIZONTAL) {
                mThumbOffset = mSeekLineEnd - mSeekLineStart;
            } else {
                mThumbOffset = mSeekLineStart - mSeekLineEnd;
            }
        } else {
            mThumbOffset = mCurrentValue * mSeekLength / mMaxValue;
        }
    }

    public void setLimit(int start, int end) {
        mStart = start;
        mEnd = end;
    }

    /**
     * Clears the geometry so the next onDraw recomputes it, and zeroes the range, so setSeekLength
     * must be called again before setValue. Integer.MAX_VALUE makes a following in-range setValue
     * count as a change and notify. abortAnimation stops a running animation from overwriting the
     * cleared offset.
     */
    public void reset() {

        mStart = -1;
        mEnd = -1;

        mSeekLength = 0;
        mSeekLineStart = 0;   // seek Line Start, horizontal is left, vertical is bottom
        mSeekLineEnd = 0;     // seek Line End,   horizontal is right, vertical is top
        mThumbOffset = 0;     // is [0, mSeekLength]

        mMaxValue = 0;    // in step unit
        mCurrentValue = Integer.MAX_VALUE; // in step unit
        mStartValue = 0;
        mStep = 0;        // progress per step

        mScroller.abortAnimation();
    }
}
