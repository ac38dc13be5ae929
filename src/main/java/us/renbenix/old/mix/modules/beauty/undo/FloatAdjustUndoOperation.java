/*
 * Stores one float adjustment's old and new values, each with a display value, and replays them on
 * undo or redo. Each replay wraps a single onSeekChanged call between onGroupChangeBegin and
 * onGroupChangeEnd on the effect listener. It then tells the optional outer IListener which key
 * now holds which value. mIndex picks the onSeekChanged overload: left at -1 the whole item is
 * set, otherwise only the entry at that index. setParam must run before undo or redo, because the
 * effect listener is used without a null check.
 */
package us.renbenix.old.mix.modules.beauty.undo;

import android.os.Parcel;
import android.os.Parcelable;

import com.renbenix.Camera360Lib.log.GLogger;

import java.util.Locale;

import us.renbenix.old.mix.modules.beauty.presenter.AdjustItemKey;
import us.renbenix.old.mix.modules.beauty.presenter.OnEffectAdjustListener;
import us.renbenix.old.mix.toolkit.undo.UndoOperation;
import us.renbenix.old.mix.toolkit.undo.UndoOwner;

public class FloatAdjustUndoOperation<DATA> extends UndoOperation<DATA> {
    private static final Parcelable.Creator<FloatAdjustUndoOperation> CREATOR = new DummyParcelableCreator<FloatAdjustUndoOperation>();
    /**
     * Marks "no sub-index". setParam does not touch mIndex, so it stays -1 unless setIndex is
     * called.
     */
    private static final int DEFAULT_INDEX = -1;
    private OnEffectAdjustListener mListener;
    private IListener mOutListener;
    private AdjustItemKey mAdjustItemKey;
    private float mOldValue;
    private float mOldDisplayValue;
    private float mNewValue;
    private float mNewDisplayValue;
    private int mIndex = DEFAULT_INDEX;

    public FloatAdjustUndoOperation(UndoOwner owner) {
        super(owner);
    }

    @Override
    public void undo() {
        GLogger.v("BAI", String.format(Locale.US, "undo, actualVal = %f, dispVal = %f", mOldValue, mOldDisplayValue));
        mListener.onGroupChangeBegin();
        // For example, after setIndex(2) this branch is skipped and the call becomes
        // onSeekChanged(key, 2, oldValue, oldDisplayValue).
        if (mIndex == DEFAULT_INDEX) {
            mListener.onSeekChanged(mAdjustItemKey, mOldValue, mOldDisplayValue);
        } else {
            mListener.onSeekChanged(mAdjustItemKey, mIndex, mOldValue, mOldDisplayValue);
        }
        mListener.onGroupChangeEnd();
        // The outer listener runs after the group is closed, so it sees the effect already
        // restored. A null outer listener is simply skipped.
        if (mOutListener != null) {
            mOutListener.onItemChanged(mAdjustItemKey, mOldValue, mOldDisplayValue);
        }
    }

    /**
     * Same as undo but with the new pair; the index rule and the call order do not change.
     */
    @Override
    public void redo() {
        GLogger.v("BAI", String.format(Locale.US, "redo, actualVal = %f, dispVal = %f", mNewValue, mNewDisplayValue));
        mListener.onGroupChangeBegin();
        if (mIndex == DEFAULT_INDEX) {
            mListener.onSeekChanged(mAdjustItemKey, mNewValue, mNewDisplayValue);
        } else {
            mListener.onSeekChanged(mAdjustItemKey, mIndex, mNewValue, mNewDisplayValue);
        }
        mListener.onGroupChangeEnd();
        if (mOutListener != null) {
            mOutListener.onItemChanged(mAdjustItemKey, mNewValue, mNewDisplayValue);
        }
    }

    /**
     * 保存当前的操作状态
     */
    public void setParam(OnEffectAdjustListener listener, AdjustItemKey adjustItemKey,
                         float oldValue, float oldDisplayValue,
                         float newValue, float newDisplayValue) {
        this.mListener = listener;
        this.mAdjustItemKey = adjustItemKey;
        this.mOldValue = oldValue;
        this.mOldDisplayValue = oldDisplayValue;
        this.mNewValue = newValue;
        this.mNewDisplayValue = newDisplayValue;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setListener(IListener outListener) {
        mOutListener = outListener;
    }

    @Override
    public void commit() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public interface IListener {
        /**
         * Gets called when some item has changed
         *
         * @param key
         * @param value  actual effector
         * @param dispVal display value
         */
        void onItemChanged(AdjustItemKey key, float value, float dispVal);
    }
}
