/*
 * Records one integer edit on an effect selection as an undo value and a redo value. Each
 * direction logs the value, applies it through presenter.onItemChanged between the group begin and
 * end calls, and then notifies the optional listener. setValues must run before undo or redo,
 * since the presenter is dereferenced directly.
 */
package us.renbenix.mix.modules.beauty.undo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import logging.Logger2;
import us.renbenix.mix.modules.beauty.presenter.EffectSelection;
import us.renbenix.mix.modules.beauty.presenter.EffectView;
import us.renbenix.mix.toolkit.undo.UndoOperation;
import us.renbenix.mix.toolkit.undo.UndoOwner;

public class IntAdjustUndoOperation<DATA> extends UndoOperation<DATA> {
    private static final Parcelable.Creator<IntAdjustUndoOperation> CREATOR = new UndoOperationCreator<IntAdjustUndoOperation>();

    private int undoValue;
    private int redoValue;

    private EffectView presenter;
    private EffectSelection item;

    public interface ItemIntListener {
        void onItemChanged(final EffectSelection item, final int value);
    }

    public IntAdjustUndoOperation(UndoOwner owner) {
        super(owner);
    }

    private ItemIntListener listener;

    public void setListener(ItemIntListener listener) {
        this.listener = listener;
    }

    /**
     * Only one number is stored per direction, unlike the float operations, which keep an actual
     * and a display value.
     */
    public void setValues(EffectView presenter, EffectSelection item, int undoVal, int redoVal) {
        this.presenter = presenter;
        this.item = item;
        this.undoValue = undoVal;
        this.redoValue = redoVal;
    }

    @Override
    public void commit() {

    }


    @Override
    public void redo() {
        Logger2.verbose("BAI", String.format(Locale.US, "redo, value = %d", redoValue));
        // The group brackets hold one item change, so the presenter treats it as a single grouped
        // update.
        presenter.onGroupChangeBegin();
        presenter.onItemChanged(item, redoValue);
        presenter.onGroupChangeEnd();
        // The listener is told after the presenter, and only when one has been set.
        if (null != listener)
            listener.onItemChanged(item, redoValue);
    }

    @Override
    public void undo() {
        Logger2.verbose("BAI", String.format(Locale.US, "undo, value = %d", undoValue));
        presenter.onGroupChangeBegin();
        // Same call as in redo(), but with the value from before the edit.
        presenter.onItemChanged(item, undoValue);
        presenter.onGroupChangeEnd();

        if (null != listener)
            listener.onItemChanged(item, undoValue);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
