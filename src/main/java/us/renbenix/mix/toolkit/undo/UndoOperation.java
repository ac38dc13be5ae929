package us.renbenix.mix.toolkit.undo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One undoable change. commit runs when it enters the manager's undo stack; undo and redo step
 * it back and forth; getOwnerData is the object it acts on.
 */
public abstract class UndoOperation<DATA> implements Parcelable
{
    private final UndoOwner mOwner;

    public UndoOperation(final UndoOwner owner)
    {
        mOwner = owner;
    }

    public UndoOwner getOwner()
    {
        return mOwner;
    }

    @SuppressWarnings("unchecked")
    public DATA getOwnerData()
    {
        return mOwner == null ? null : (DATA) mOwner.getData();
    }

    public boolean matchOwner(final UndoOwner owner)
    {
        return owner == mOwner;
    }

    public abstract void commit();

    public abstract void undo();

    public abstract void redo();

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The CREATOR of an operation. Operations live only in memory (the manager keeps no saved
     * state), so none is read back from a parcel.
     */
    public static class UndoOperationCreator<T extends UndoOperation> implements Parcelable.Creator<T>
    {
        @Override
        public T createFromParcel(final Parcel source)
        {
            return null;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T[] newArray(final int size)
        {
            return (T[]) new UndoOperation[size];
        }
    }
}
