/*
 * Records one float edit on an effect selection as an undo and a redo pair, each an actual and a
 * display value. undo() and redo() follow the same path: log the values, then call the presenter
 * between onGroupChangeBegin and onGroupChangeEnd, then tell the optional listener. seekIndex
 * decides which presenter method gets the value. setValues must be called first, because the
 * presenter is used without a null check.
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

public class FloatAdjustUndoOperation<DATA> extends UndoOperation<DATA> {
    private static final Parcelable.Creator<FloatAdjustUndoOperation> CREATOR = new UndoOperationCreator<FloatAdjustUndoOperation>();

    /**
     * The actual values go to the presenter and the listener, and each is paired with a display
     * value; both numbers of a pair always travel together.
     */
    private float undoActual, redoActual;
    private float undoDisplay, redoDisplay;
    private EffectView presenter;
    private EffectSelection item;

    /***
     * -1 applies the value through onMaskSeekChanging; otherwise the seek bar at this index is updated.
     */
    private int seekIndex = -1;

    public interface ItemListener {
        void onItemChanged(EffectSelection item, float actualVal, float dispVal);
    }

    public FloatAdjustUndoOperation(UndoOwner owner) {
        super(owner);
    }

    public void setSeekIndex(int seekIndex) {
        this.seekIndex = seekIndex;
    }

    private FloatAdjustUndoOperation.ItemListener listener;

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * The presenter and item are kept here rather than given to the constructor, so one instance
     * can be filled after it is created.
     */
    public void setValues(EffectView presenter, EffectSelection item, float undoActual, float undoDispVal, float redoActual, float redoDispVal) {
        this.presenter = presenter;
        this.item = item;
        this.undoActual = undoActual;
        this.undoDisplay = undoDispVal;

        this.redoActual = redoActual;
        this.redoDisplay = redoDispVal;
    }

    @Override
    public void commit() {
    }


    @Override
    public void redo() {
        Logger2.verbose("BAI", String.format(Locale.US, "redo, actualVal = %f, dispVal = %f", redoActual, redoDisplay));
        // The begin and end calls bracket exactly one presenter update, so the presenter sees each
        // undo or redo as a single group.
        presenter.onGroupChangeBegin();
        // With the default of -1 the whole value goes to onMaskSeekChanging; any other index names
        // the seek bar that onSeekChanged updates.
        if (seekIndex == -1) {
            presenter.onMaskSeekChanging(item, redoActual, redoDisplay);
        } else {
            presenter.onSeekChanged(item, seekIndex, redoActual, redoDisplay);
        }
        presenter.onGroupChangeEnd();
        // The listener is optional and runs only after the presenter has applied the value.
        if (listener != null)
            listener.onItemChanged(item, redoActual, redoDisplay);
    }

    @Override
    public void undo() {
        Logger2.verbose("BAI", String.format(Locale.US, "undo, actualVal = %f, dispVal = %f", undoActual, undoDisplay));
        presenter.onGroupChangeBegin();
        if (seekIndex == -1) {
            // Mirrors redo() but uses the stored undo pair.
            presenter.onMaskSeekChanging(item, undoActual, undoDisplay);
        } else {
            presenter.onSeekChanged(item, seekIndex, undoActual, undoDisplay);
        }
        presenter.onGroupChangeEnd();
        if (listener != null)
            listener.onItemChanged(item, undoActual, undoDisplay);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
