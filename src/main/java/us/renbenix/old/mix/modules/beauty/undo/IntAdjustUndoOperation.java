/*
 * Stores an integer adjustment's old and new value for one item key and replays one of them on
 * undo or redo. The effect listener's onItemChanged call is wrapped in onGroupChangeBegin and
 * onGroupChangeEnd. After that, the optional outer IListener receives the same key and value.
 * Unlike the float variant there is no display value or sub-index. setParam must be called first,
 * since the effect listener is used without a null check.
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

public class IntAdjustUndoOperation<DATA> extends UndoOperation<DATA> {
    private static final Parcelable.Creator<IntAdjustUndoOperation> CREATOR = new DummyParcelableCreator<IntAdjustUndoOperation>();
    private OnEffectAdjustListener mListener;
    private IListener mOutListener;
    private AdjustItemKey mAdjustItemKey;
    private int mOldValue;
    private int mNewValue;

    public IntAdjustUndoOperation(UndoOwner owner) {
        super(owner);
    }

    @Override
    public void undo() {
        // Locale.US keeps the logged number format the same whatever the device locale is.
        GLogger.v("BAI", String.format(Locale.US, "undo, value = %d", mOldValue));
        mListener.onGroupChangeBegin();
        mListener.onItemChanged(mAdjustItemKey, mOldValue);
        mListener.onGroupChangeEnd();
        // The outer listener is optional and is notified only after the grouped change has
        // finished.
        if (mOutListener != null) {
            mOutListener.onItemChanged(mAdjustItemKey, mOldValue);
        }
    }

    @Override
    public void redo() {
        GLogger.v("BAI", String.format(Locale.US, "redo, value = %d", mNewValue));
        mListener.onGroupChangeBegin();
        mListener.onItemChanged(mAdjustItemKey, mNewValue);
        mListener.onGroupChangeEnd();
        if (mOutListener != null) {
            mOutListener.onItemChanged(mAdjustItemKey, mNewValue);
        }
    }

    /**
     * 保存当前的操作状态
     */
    public void setParam(OnEffectAdjustListener listener, AdjustItemKey adjustItemKey,
                         int oldValue, int newValue) {
        // Overwrites every stored value, so calling setParam again turns this into a record of a
        // different change; the outer listener is kept.
        this.mListener = listener;
        this.mAdjustItemKey = adjustItemKey;
        this.mOldValue = oldValue;
        this.mNewValue = newValue;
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
         * @param adjustItemKey
         * @param progress
         */
        void onItemChanged(AdjustItemKey adjustItemKey, int progress);
    }
}
