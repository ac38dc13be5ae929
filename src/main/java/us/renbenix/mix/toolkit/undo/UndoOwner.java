package us.renbenix.mix.toolkit.undo;

/**
 * Who an undo operation belongs to: a tag, and the object the operation acts on (its data).
 * One owner per tag and manager.
 */
public class UndoOwner
{
    private final String mTag;
    private final UndoManager mManager;
    Object mData;

    UndoOwner(final String tag, final UndoManager manager)
    {
        mTag = tag;
        mManager = manager;
    }

    public String getTag()
    {
        return mTag;
    }

    public Object getData()
    {
        return mData;
    }

    public UndoManager getManager()
    {
        return mManager;
    }
}
