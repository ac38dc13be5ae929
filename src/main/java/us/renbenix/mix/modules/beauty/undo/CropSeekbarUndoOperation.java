/*
 * Holds one recorded change to an indexed crop value as an undo and a redo pair, each an actual
 * and a display number. undo() and redo() do no work of their own; they pass the stored index and
 * the matching pair to the listener, so setListener and setValues must be called before either one
 * runs.
 */
package us.renbenix.mix.modules.beauty.undo;

import android.os.Parcel;
import android.os.Parcelable;

import us.renbenix.mix.toolkit.undo.UndoOperation;
import us.renbenix.mix.toolkit.undo.UndoOwner;

public class CropSeekbarUndoOperation<DATA> extends UndoOperation<DATA> {

    private static final Parcelable.Creator<CropSeekbarUndoOperation> CREATOR = new UndoOperationCreator<CropSeekbarUndoOperation>();
    /**
     * Passed back unchanged to the listener so it can tell which item to update.
     */
    int index;
    float undoActual, undoDisplay;
    float redoActual, redoDisplay;

    ValueListener listener;

    public interface ValueListener {
        void onItemChanged(int index, float actual, float display);
    }

    public CropSeekbarUndoOperation(UndoOwner owner) {
        super(owner);
    }

    public void setListener(ValueListener listener) {
        this.listener = listener;
    }

    /**
     * Fills all five values at once; the undo pair is the state before the change and the redo
     * pair is the state after it.
     */
    public void setValues(int index, float undoActual, float undoDisplay, float redoActual, float redoDisplay) {
        this.index = index;
        this.undoActual = undoActual;
        this.undoDisplay = undoDisplay;
        this.redoActual = redoActual;
        this.redoDisplay = redoDisplay;
    }
    @Override
    public void commit() {

    }


    @Override
    public void redo() {
       // Calls the listener without a null check, so a listener must already be set.
       listener.onItemChanged(index, redoActual, redoDisplay);
    }

    @Override
    public void undo() {
        listener.onItemChanged(index, undoActual, undoDisplay);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
