/*
 * Stand-in for com.renbenix.ui.widget.SeekBar, the maker's float slider of the editor (UI widget library, not served
 * by any registry). Only the members the project calls. It is a real android.widget.SeekBar: the platform tracks
 * the touch and the position; this class maps the position onto a float range with a step and a default, reports
 * starts, changes and stops to its OnSeekChangeListener with the value and its display form (the value through the
 * transformer given with the range), and resets to the default on a double tap (reported to the default listener).
 */
package com.renbenix.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

public class SeekBar extends android.widget.SeekBar {

    public enum DrawMode { NORMAL, BITMAP, SHADER }

    /** Maps a value to its display form (decoding == false) and a model value back to a bar value (true). */
    public interface ITransformer {
        float transform(float value, boolean decoding);
    }

    public interface ValueTransform extends ITransformer {
    }

    public interface OnSeekChangeListener {
        void onSeekStarted(float value, float displayValue);

        void onSeekChanged(float value, float displayValue);

        void onSeekStopped(float value, float displayValue);

        default void onSeekReset() {
        }
    }

    public interface OnDefaultListener {
        void onSeekDefaulted(float defaultValue);
    }

    public interface OnSeekDefaultListener extends OnDefaultListener {
    }

    public interface OnSeekBarDefauleListener extends OnDefaultListener {
    }

    private float mMin = 0f;
    private float mMax = 100f;
    private float mStep = 1f;
    private float mDefault = 0f;
    private ITransformer mTransformer;
    private OnSeekChangeListener mListener;
    private OnDefaultListener mDefaultListener;
    private boolean mSingleTap = true;
    private boolean mTracking;
    private DrawMode mDrawMode = DrawMode.NORMAL;
    private final GestureDetector mGestures;

    public SeekBar(Context context) {
        this(context, null);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setValue(mDefault);
                if (mDefaultListener != null) {
                    mDefaultListener.onSeekDefaulted(mDefault);
                }
                if (mListener != null) {
                    mListener.onSeekReset();
                }
                return true;
            }
        });
        super.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && mListener != null) {
                    float v = getValue();
                    mListener.onSeekChanged(v, toDisplayValue(v));
                }
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar bar) {
                mTracking = true;
                if (mListener != null) {
                    float v = getValue();
                    mListener.onSeekStarted(v, toDisplayValue(v));
                }
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar bar) {
                mTracking = false;
                if (mListener != null) {
                    float v = getValue();
                    mListener.onSeekStopped(v, toDisplayValue(v));
                }
            }
        });
        applyRange();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (mGestures.onTouchEvent(event)) {
            return true;
        }
        if (!mSingleTap && !mTracking && event.getAction() == MotionEvent.ACTION_UP) {
            // a tap without a drag does not move the bar when single taps are off
            return true;
        }
        return super.onTouchEvent(event);
    }

    // ---- ranges (the callers' several names for one setting: min, max, default, step, display transformer)

    public void setRange(float min, float max, float def, float step) {
        setRange(min, max, def, step, null);
    }

    public void setRange(int min, int max, int def, float step) {
        setRange(min, max, def, step, null);
    }

    public void setRange(float min, float max, float def, float step, ITransformer transformer) {
        mMin = Math.min(min, max);
        mMax = Math.max(min, max);
        mStep = step > 0 ? step : 1f;
        mDefault = clamp(def);
        mTransformer = transformer;
        applyRange();
        setValue(mDefault);
    }

    public void setSeekLength(float min, float max, float step) {
        setRange(min, max, min, step, null);
    }

    public void setSeekLength(float min, float max, float def, float step) {
        setRange(min, max, def, step, null);
    }

    public void setSeekLength(float min, float max, float def, float step, ITransformer transformer) {
        setRange(min, max, def, step, transformer);
    }

    public void setSeekRange(float min, float max, float def, float step) {
        setRange(min, max, def, step, null);
    }

    public void setValueRange(float min, float max, float def, float step) {
        setRange(min, max, def, step, null);
    }

    public void setIntRange(int min, int max, int def, float step) {
        setRange(min, max, def, step, null);
    }

    public void setTransformedRange(float min, float max, float def, float step, ITransformer transformer) {
        setRange(min, max, def, step, transformer);
    }

    private void applyRange() {
        super.setMin(0);
        super.setMax(Math.max(1, Math.round((mMax - mMin) / mStep)));
    }

    private float clamp(float v) {
        return Math.max(mMin, Math.min(mMax, v));
    }

    // ---- value

    public float getValue() {
        return clamp(mMin + getProgress() * mStep);
    }

    public void setValue(float value) {
        setProgress(Math.round((clamp(value) - mMin) / mStep));
    }

    /** Sets a value that the model holds (in display form when a transformer is given). */
    public void setValueFromModel(float modelValue) {
        setValue(mTransformer == null ? modelValue : mTransformer.transform(modelValue, true));
    }

    /** Moves the bar back to a value from the undo history, without reporting a seek. */
    public void setUndoValue(float value) {
        setValue(value);
    }

    public void setDefaultValue(float value) {
        mDefault = clamp(value);
        setValue(mDefault);
    }

    public float toDisplayValue(float value) {
        return mTransformer == null ? value : mTransformer.transform(value, false);
    }

    public float getDisplayValue(float value) {
        return toDisplayValue(value);
    }

    public void reset() {
        mTracking = false;
        mTransformer = null;
        mMin = 0f;
        mMax = 100f;
        mStep = 1f;
        mDefault = 0f;
        applyRange();
        setValue(mDefault);
    }

    public void resetState() {
        mTracking = false;
    }

    public void resetSeekState() {
        resetState();
    }

    // ---- listeners

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    public OnSeekChangeListener getOnSeekChangeListener() {
        return mListener;
    }

    public void setOnDefaultListener(OnDefaultListener listener) {
        mDefaultListener = listener;
    }

    public void setSingleTapSupport(boolean support) {
        mSingleTap = support;
    }

    // ---- look

    public void setDrawMode(DrawMode mode) {
        mDrawMode = mode;
    }

    public DrawMode getDrawMode() {
        return mDrawMode;
    }

    public void setLineDrable(int drawableRes) {
        Drawable d = ContextCompat.getDrawable(getContext(), drawableRes);
        if (d != null) {
            setProgressDrawable(d);
        }
    }

    public void setLineClors(int[] colors) {
        if (colors != null && colors.length > 1) {
            setProgressDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
        }
    }

    public void setEditSeekBarColor(int colorRes) {
        ColorStateList tint = ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorRes));
        setProgressTintList(tint);
        setThumbTintList(tint);
    }
}
