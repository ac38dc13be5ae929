/*
 * Groups many parameter changes into a single undo step, and each change keeps an undo and a redo
 * ParamItem. applyUndo and applyRedo walk the list inside one presenter group and send each change
 * to a presenter method chosen by the exact class of its undo item: float, vector or curve. undo()
 * and redo() then report the chosen side of every change to the items listener, update the curve
 * selection and set the composite tag. An empty list makes both directions do nothing at all.
 */
package us.renbenix.mix.modules.beauty.undo;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamItem;
import us.renbenix.mix.effects.model.entity.param.ParamVecItem;
import us.renbenix.mix.modules.beauty.CurveAdapter;
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter;
import us.renbenix.mix.modules.beauty.presenter.EffectSelection;
import us.renbenix.mix.modules.beauty.presenter.EffectView;
import us.renbenix.mix.toolkit.undo.UndoOperation;
import us.renbenix.mix.toolkit.undo.UndoOwner;

public class MultipleAdjustOperation<DATA> extends UndoOperation<DATA> {
    private static final Parcelable.Creator<MultipleAdjustOperation> CREATOR = new UndoOperationCreator<MultipleAdjustOperation>();

    /**
     * One entry per target; it stores what clone() returns instead of the references passed in, so
     * the entry does not share those objects with the caller.
     */
    public static class ParamChange {
        private EffectSelection target;
        private ParamItem undoItem, redoItem;

        public ParamChange(EffectSelection target, ParamItem undoItem, ParamItem redoItem) {
            this.target = target;

            // If cloning throws, the exception is only printed and the fields stay null.
            try {
                this.undoItem = (ParamItem) undoItem.clone();
                this.redoItem = (ParamItem) redoItem.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        public EffectSelection getTarget() {
            return target;
        }

        public ParamItem getRedoItem() {
            return redoItem;
        }

        public ParamItem getUndoItem() {
            return undoItem;
        }
    }

    /**
     * A plain pair built fresh on each undo or redo to tell the items listener which value now
     * applies to which target.
     */
    public static class ItemChange {
        public EffectSelection target;
        public ParamItem item;
    }

    public interface SelectionListener {
        void onSelectionChanged(PointF[] points, CurveAdapter.CurveItem pointsState);
    }

    public interface ItemsListener {
        void onMultipleItemChanged(List<ItemChange> items);
    }

    /**
     * Used only when non-null, to set the composite key to undoTag or redoTag after a change.
     */
    private EffectEditPresenter tagHandler;

    private String undoTag;
    private String redoTag;

    private MultipleAdjustOperation.SelectionListener selectionListener;
    private ItemsListener itemsListener;

    /**
     * The selection points and state given back to the selection listener on undo; redo passes
     * nulls instead.
     */
    private PointF[] points;
    private CurveAdapter.CurveItem pointsState;
    private List<ParamChange> operations;
    private EffectView presenter;

    public MultipleAdjustOperation(UndoOwner owner, EffectView presenter) {
        super(owner);
        operations = new ArrayList<>();
        this.presenter = presenter;
    }

    /**
     * Same as the two-argument constructor, but sizes the list ahead of time for the expected
     * number of changes.
     */
    public MultipleAdjustOperation(UndoOwner owner, EffectView presenter, int capacity) {
        super(owner);
        operations = new ArrayList<>(capacity);
        this.presenter = presenter;
    }

    /**
     * The undo item's class stands for both sides. The branches compare with ==, so a subclass of
     * the three item types matches no branch and is skipped.
     */
    private Class getItemClass(ParamChange pc) {
        return pc.getUndoItem().getClass();
    }

    private void applyRedo() {
        // One group brackets every change in the list, so the presenter sees the whole batch as a
        // single update.
        presenter.onGroupChangeBegin();

        for (ParamChange pc : operations) {
            Class cls = getItemClass(pc);
            if (cls == ParamFloatItem.class) {
                ParamFloatItem redoItem = (ParamFloatItem) pc.getRedoItem();
                // The display value is value divided by step; for example a value of 0.5 with a
                // step of 0.1 gives 5.
                presenter.onMaskSeekChanging(pc.getTarget(), redoItem.value, redoItem.value / redoItem.step);
            } else if (cls == ParamVecItem.class) {
                ParamVecItem undoItem = (ParamVecItem) pc.getUndoItem();
                ParamVecItem redoItem = (ParamVecItem) pc.getRedoItem();
                float[] undo = undoItem.getValues();
                float[] redo = redoItem.getValues();
                // only the components that actually differ are re-applied
                for (int i = 0; i < redo.length; i++) {
                    // Components that differ are sent by index with the same number as actual and
                    // display; for example undo {1,2,3} and redo {1,5,3} give only
                    // onSeekChanged(target, 1, 5, 5).
                    if (undo[i] != redo[i]) {
                        presenter.onSeekChanged(pc.getTarget(), i, redo[i], redo[i]);
                    }
                }
            } else if (cls == ParamCurveItem.class) {
                ParamCurveItem redoItem = (ParamCurveItem) pc.getRedoItem();
                // Curves are reapplied through onMaskRequested with the stored value and uuid, and
                // null for the other two arguments.
                presenter.onMaskRequested(pc.getTarget(), redoItem.value, null, redoItem.uuid, null);
            }
        }

        presenter.onGroupChangeEnd();
    }

    private void applyUndo() {
        presenter.onGroupChangeBegin();
        for (ParamChange pc : operations) {
            Class cls = getItemClass(pc);
            if (cls == ParamFloatItem.class) {
                ParamFloatItem undoItem = (ParamFloatItem) pc.getUndoItem();
                presenter.onMaskSeekChanging(pc.getTarget(), undoItem.value, undoItem.value / undoItem.step);
            } else if (cls == ParamVecItem.class) {
                ParamVecItem undoItem = (ParamVecItem) pc.getUndoItem();
                ParamVecItem redoItem = (ParamVecItem) pc.getRedoItem();
                float[] undo = undoItem.getValues();
                float[] redo = redoItem.getValues();
                // The loop runs over the undo array's length, while applyRedo runs over the redo
                // array's length.
                for (int i = 0; i < undo.length; i++) {
                    if (undo[i] != redo[i]) {
                        presenter.onSeekChanged(pc.getTarget(), i, undo[i], undo[i]);
                    }
                }
            } else if (cls == ParamCurveItem.class) {
                ParamCurveItem undoItem = (ParamCurveItem) pc.getUndoItem();
                presenter.onMaskRequested(pc.getTarget(), undoItem.value, null, undoItem.uuid, null);
            }
        }

        presenter.onGroupChangeEnd();
    }

    /**
     * Changes are applied in the order they were added, both on undo and on redo.
     */
    public void addOperation(ParamChange op) {
        operations.add(op);
    }

    @Override
    public void commit() {

    }

    public void setPoints(PointF[] points, CurveAdapter.CurveItem pointsState) {
        this.points = points;
        this.pointsState = pointsState;
    }

    public void setSelectionListener(MultipleAdjustOperation.SelectionListener listener) {
        selectionListener = listener;
    }

    public void setItemsListener(ItemsListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    /**
     * The list is stored as given, so later changes the caller makes to that list show up here.
     */
    public void setOperations(List<ParamChange> operations) {
        this.operations = operations;
    }

    @Override
    public void redo() {
        // With no changes there is nothing to apply, so the listeners and the tag are left alone
        // as well.
        if (!operations.isEmpty()) {
            applyRedo();
            if (itemsListener != null) {
                // The listener gets a new list in which each target is paired with its redo item.
                List<MultipleAdjustOperation.ItemChange> items = new ArrayList<MultipleAdjustOperation.ItemChange>();
                for (ParamChange op : operations) {
                    ItemChange item = new ItemChange();
                    item.target = op.getTarget();
                    item.item = op.getRedoItem();
                    items.add(item);
                }
                itemsListener.onMultipleItemChanged(items);
            }

            if (selectionListener != null) {
                // Redo always clears the selection by passing null points and null state.
                selectionListener.onSelectionChanged(null, null);
            }
            if (tagHandler != null) {
                tagHandler.setCompositeKey(redoTag);
            }
        }
    }

    @Override
    public void undo() {
        if (!operations.isEmpty()) {
            applyUndo();
            if (itemsListener != null) {
                List<MultipleAdjustOperation.ItemChange> items = new ArrayList<MultipleAdjustOperation.ItemChange>();
                for (ParamChange op : operations) {
                    ItemChange item = new ItemChange();
                    item.target = op.getTarget();
                    item.item = op.getUndoItem();
                    items.add(item);
                }
                itemsListener.onMultipleItemChanged(items);
            }
            // Undo restores the selection only when setPoints has given it non-null points.
            if (selectionListener != null && points != null) {
                selectionListener.onSelectionChanged(points, pointsState);
            }

            if (tagHandler != null) {
                tagHandler.setCompositeKey(undoTag);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
