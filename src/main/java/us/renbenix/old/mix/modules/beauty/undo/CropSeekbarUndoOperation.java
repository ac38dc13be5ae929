/*
 * Records one seek bar change as an index plus old and new value pairs, and replays one pair or
 * the other through the IListener on undo or redo. setParam and setListener must both be called
 * before undo or redo runs, because both call the listener without a null check.
 */
package us.renbenix.old.mix.modules.beauty.undo;

import android.os.Parcel;
import android.os.Parcelable;

import us.renbenix.old.mix.toolkit.undo.UndoOperation;
import us.renbenix.old.mix.toolkit.undo.UndoOwner;

public class CropSeekbarUndoOperation<DATA> extends UndoOperation<DATA> {
    private static final Parcelable.Creator<CropSeekbarUndoOperation> CREATOR =
            new DummyParcelableCreator<CropSeekbarUndoOperation>();
    /**
     * Index of the adjusted item, passed unchanged to the listener. Each value has a matching
     * display value, so the listener can restore the effect and its label separately.
     */
    int mAdjustIndex;
    float mOldValue;
    float mOldDisplayValue;
    float mNewValue;
    float mNewDisplayValue;

    IListener mOutListener;

    public CropSeekbarUndoOperation(UndoOwner owner) {
        super(owner);
    }

    @Override
    public void undo() {
        mOutListener.onItemChanged(mAdjustIndex, mOldValue, mOldDisplayValue);
    }

    @Override
    public void redo() {
        mOutListener.onItemChanged(mAdjustIndex, mNewValue, mNewDisplayValue);
    }

    /**
     * 保存当前的操作状态
     */
    public void setParam(int adjustIndex,
                         float oldValue, float oldDisplayValue,
                         float newValue, float newDisplayValue) {
        this.mAdjustIndex = adjustIndex;
        this.mOldValue = oldValue;
        this.mOldDisplayValue = oldDisplayValue;
        this.mNewValue = newValue;
        this.mNewDisplayValue = newDisplayValue;
    }

    /**
     * Replaces any earlier listener, so only one receives the replayed values.
     */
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
         * @param index
         * @param value  actual effector
         * @param dispVal display value
         */
        void onItemChanged(int index, float value, float dispVal);
    }
}
