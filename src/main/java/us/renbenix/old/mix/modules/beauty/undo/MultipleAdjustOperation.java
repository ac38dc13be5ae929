/*
 * Groups several parameter changes into one undo step. Undo or redo replays each recorded item's
 * old or new state through the effect listener inside a single onGroupChangeBegin/onGroupChangeEnd
 * pair. Items are ParamItemData entries holding cloned before and after ParamItem values, and the
 * old item's exact class chooses float, vector or curve handling. After replaying, undo and redo
 * can also hand the same values to an outer listener, refresh the curve UI and set the presenter's
 * composite effect key, each only when set up through its setter. An empty list makes undo and
 * redo do nothing.
 */
package us.renbenix.old.mix.modules.beauty.undo;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.old.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamVecItem;
import us.renbenix.old.mix.modules.beauty.CurveAdapter;
import us.renbenix.old.mix.modules.beauty.presenter.AdjustItemKey;
import us.renbenix.old.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.old.mix.modules.beauty.presenter.OnEffectAdjustListener;
import us.renbenix.old.mix.toolkit.undo.UndoOperation;
import us.renbenix.old.mix.toolkit.undo.UndoOwner;

public class MultipleAdjustOperation<DATA> extends UndoOperation<DATA> {
    private static final Parcelable.Creator<MultipleAdjustOperation> CREATOR = new DummyParcelableCreator<MultipleAdjustOperation>();
    private OnEffectAdjustListener mListener;
    /**
     * Filled by addParamItemData(s) or replaced outright by setParam. In that case the caller's
     * list itself is kept, so later changes to it show up here.
     */
    private List<ParamItemData> mParamItemDatas;

    /**
     * Composite effect keys restored on undo (old) and redo (new). They are only used when a
     * presenter was given through setCompositeEffectKey.
     */
    private String mOldKey;
    private String mNewKey;

    // Used to update the curve UI on undo.
    private PointF[] mCurveSelectedPoints;
    /**
     * Model paired with the selected points. Undo passes both to the curve listener only when the
     * points are non-null.
     */
    private CurveAdapter.CurveItemModel mCurveSelectedModel;

    private ImultipleListener mOutMultipleListener;
    private CurveUpdateUIListener mCurveUpdateUIListener;
    private BeautyModelFacade mPresenter;

    public MultipleAdjustOperation(UndoOwner owner, OnEffectAdjustListener listener) {
        super(owner);
        mParamItemDatas = new ArrayList<ParamItemData>();
        mListener = listener;
    }

    /**
     * Same as the first constructor, but sizes the list ahead for the expected number of items.
     */
    public MultipleAdjustOperation(UndoOwner owner, OnEffectAdjustListener listener, int size) {
        super(owner);
        mParamItemDatas = new ArrayList<ParamItemData>(size);
        mListener = listener;
    }

    public void setParam(List<ParamItemData> items) {
        mParamItemDatas = items;
    }

    private void onUndoSeekChanged() {
        mListener.onGroupChangeBegin();
        for (ParamItemData data : mParamItemDatas) {
            // Compares the exact class, so an item whose class is none of the three listed is
            // skipped without any call.
            Class model = getModel(data);
            if (model == ParamFloatItem.class) {
                ParamFloatItem oldItem = (ParamFloatItem) data.getOldParamItem();
                // The display value is value divided by step, so value 0.5 with step 0.01 shows as
                // 50.
                mListener.onSeekChanged(data.getAdjustItem(), oldItem.value, oldItem.value / oldItem.step);

            } else if (model == ParamVecItem.class) {
                ParamVecItem oldItem = (ParamVecItem) data.getOldParamItem();
                ParamVecItem newItem = (ParamVecItem) data.getNewParamItem();
                float[] oldValues = oldItem.getValues();
                float[] newValues = newItem.getValues();
                // Only entries that differ are replayed, and the raw value is passed as both the
                // actual and the display value. For example, old [0.1, 0.2] and new [0.1, 0.5]
                // give one call, for index 1 with 0.2. The old and new arrays must have the same
                // length, since one is indexed within the other's bounds.
                for (int index = 0; index < oldValues.length; index++) {
                    if (oldValues[index] != newValues[index]) {
                        mListener.onSeekChanged(data.getAdjustItem(), index, oldValues[index], oldValues[index]);
                    }
                }

            } else if (model == ParamCurveItem.class) {
                ParamCurveItem oldItem = (ParamCurveItem) data.getOldParamItem();
                // Curve items are restored through their string value and uuid, with the other two
                // arguments left null.
                mListener.onStringItemChanged(data.getAdjustItem(), oldItem.value, null, oldItem.uuid, null);
            }
        }
        mListener.onGroupChangeEnd();
    }

    private void onRedoSeekChanged() {
        mListener.onGroupChangeBegin();
        for (ParamItemData data : mParamItemDatas) {
            Class model = getModel(data);
            if (model == ParamFloatItem.class) {
                ParamFloatItem newItem = (ParamFloatItem) data.getNewParamItem();
                mListener.onSeekChanged(data.getAdjustItem(), newItem.value, newItem.value / newItem.step);

            } else if (model == ParamVecItem.class) {
                ParamVecItem oldItem = (ParamVecItem) data.getOldParamItem();
                ParamVecItem newItem = (ParamVecItem) data.getNewParamItem();
                float[] oldValues = oldItem.getValues();
                float[] newValues = newItem.getValues();
                // Here the loop is bounded by the new array instead of the old one used in undo.
                for (int index = 0; index < newValues.length; index++) {
                    if (oldValues[index] != newValues[index]) {
                        mListener.onSeekChanged(data.getAdjustItem(), index, newValues[index], newValues[index]);
                    }
                }

            } else if (model == ParamCurveItem.class) {
                ParamCurveItem newItem = (ParamCurveItem) data.getNewParamItem();
                mListener.onStringItemChanged(data.getAdjustItem(), newItem.value, null, newItem.uuid, null);
            }
        }
        mListener.onGroupChangeEnd();
    }

    @Override
    public void undo() {
        // An empty operation returns before the group is opened, so no listener is called and the
        // composite key stays unchanged.
        if (mParamItemDatas.isEmpty()) {
            return;
        }
        onUndoSeekChanged();
        if (mOutMultipleListener != null) {
            // A new Data list is built on each call. Each entry refers to the stored clone, not to
            // a further copy.
            List<Data> ds = new ArrayList<Data>();
            for (ParamItemData data : mParamItemDatas) {
                Data d = new Data();
                d.adjustItem = data.getAdjustItem();
                d.paramItem = data.getOldParamItem();
                ds.add(d);
            }
            mOutMultipleListener.onMultipleItemChanged(ds);
        }
        // Update the UI of the curve
        if (mCurveUpdateUIListener != null && mCurveSelectedPoints != null) {
            // Reached only when points were recorded, whereas redo always sends nulls to the curve
            // listener.
            mCurveUpdateUIListener.onUpdate(mCurveSelectedPoints, mCurveSelectedModel);
        }
        if (mPresenter != null) {
            mPresenter.setUndoCompositeEffectKey(mOldKey);
        }
    }

    @Override
    public void redo() {
        if (mParamItemDatas.isEmpty()) {
            return;
        }

        onRedoSeekChanged();
        if (mOutMultipleListener != null) {
            List<Data> ds = new ArrayList<Data>();
            for (ParamItemData data : mParamItemDatas) {
                Data d = new Data();
                d.adjustItem = data.getAdjustItem();
                d.paramItem = data.getNewParamItem();
                ds.add(d);
            }
            mOutMultipleListener.onMultipleItemChanged(ds);
        }
        if (mCurveUpdateUIListener != null) {
            mCurveUpdateUIListener.onUpdate(null, null);
        }
        if (mPresenter != null) {
            mPresenter.setUndoCompositeEffectKey(mNewKey);
        }
    }

    @Override
    public void commit() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    private Class getModel(ParamItemData item) {
        // The old item's runtime class decides the branch, and its new counterpart is cast to the
        // same type.
        return item.getOldParamItem().getClass();
    }

    public void addParamItemData(ParamItemData data) {
        mParamItemDatas.add(data);
    }

    public void addParamItemDatas(List<ParamItemData> datas) {
        mParamItemDatas.addAll(datas);
    }

    public boolean isEmpty() {
        return mParamItemDatas.isEmpty();
    }

    public void setMultipleListener(ImultipleListener listener) {
        mOutMultipleListener = listener;
    }

    public void setCurveUpdateUIListener(CurveUpdateUIListener listener) {
        mCurveUpdateUIListener = listener;
    }

    public void setCurveSelectedPoints(PointF[] points, CurveAdapter.CurveItemModel curveItemModel) {
        this.mCurveSelectedPoints = points;
        this.mCurveSelectedModel = curveItemModel;
    }

    public void setCompositeEffectKey(BeautyModelFacade presenter, String oldKey, String newKey) {
        this.mPresenter = presenter;
        this.mOldKey = oldKey;
        this.mNewKey = newKey;
    }

    public interface ImultipleListener {
        void onMultipleItemChanged(List<Data> datas);
    }

    public interface CurveUpdateUIListener {
        void onUpdate(PointF[] points, CurveAdapter.CurveItemModel curveItemModel);
    }

    public static class ParamItemData {
        private AdjustItemKey mAdjustItem;
        private ParamItem mOldParamItem;
        private ParamItem mNewParamItem;

        /**
         * Both items are cloned, so later edits to the caller's objects leave this record
         * unchanged. A CloneNotSupportedException is printed and leaves the field null; if the old
         * clone fails, the new one is not attempted.
         */
        public ParamItemData(AdjustItemKey item, ParamItem oldParamItem, ParamItem newParamItem) {
            mAdjustItem = item;
            try {
                mOldParamItem = (ParamItem) oldParamItem.clone();
                mNewParamItem = (ParamItem) newParamItem.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        public void setAdjustItem(AdjustItemKey item) {
            mAdjustItem = item;
        }

        public AdjustItemKey getAdjustItem() {
            return mAdjustItem;
        }

        /**
         * Returns the stored clone itself, so a caller that changes it also changes what undo will
         * replay.
         */
        public ParamItem getOldParamItem() {
            return mOldParamItem;
        }

        public void setOldParamItem(ParamItem oldParamItem) {
            try {
                mOldParamItem = (ParamItem) oldParamItem.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        public ParamItem getNewParamItem() {
            return mNewParamItem;
        }

        public void setNewParamItem(ParamItem newParamItem) {
            try {
                mNewParamItem = (ParamItem) newParamItem.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A key plus the parameter state it now holds, as sent to ImultipleListener after undo (old
     * item) or redo (new item).
     */
    public static class Data {
        public AdjustItemKey adjustItem;
        public ParamItem paramItem;
    }

}
