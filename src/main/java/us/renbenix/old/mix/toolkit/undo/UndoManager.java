package us.renbenix.old.mix.toolkit.undo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.renbenix.old.mix.modules.beauty.undo.IUndoRegister;

/**
 * The editor's undo history: a stack of steps (each one or more operations) that can be undone,
 * and the stack of undone steps that can be redone. Adding a step clears the redo stack. owners
 * (null for all) limit undo, redo and the counts to the steps of those owners.
 */
public class UndoManager implements IUndoRegister
{
    private static final class Step
    {
        final CharSequence label;
        final List<UndoOperation<?>> operations = new ArrayList<UndoOperation<?>>();

        Step(final CharSequence label)
        {
            this.label = label;
        }

        boolean matches(final UndoOwner[] owners)
        {
            if (owners == null)
            {
                return true;
            }
            for (UndoOperation<?> operation : operations)
            {
                for (UndoOwner owner : owners)
                {
                    if (operation.matchOwner(owner))
                    {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    private final Map<String, UndoOwner> mOwners = new HashMap<String, UndoOwner>();
    private final List<Step> mUndos = new ArrayList<Step>();
    private final List<Step> mRedos = new ArrayList<Step>();
    private int mHistorySize = 20;

    /**
     * The owner of the tag, made on first use; data becomes the object its operations act on.
     */
    @Override
    public UndoOwner getOwner(final String tag, final Object data)
    {
        UndoOwner owner = mOwners.get(tag);
        if (owner == null)
        {
            owner = new UndoOwner(tag, this);
            mOwners.put(tag, owner);
        }
        owner.mData = data;
        return owner;
    }

    /**
     * The most steps kept in the undo history; a negative size keeps all.
     */
    public void setHistorySize(final int size)
    {
        mHistorySize = size;
        trim();
    }

    public int getHistorySize()
    {
        return mHistorySize;
    }

    public void addOperation(final CharSequence label, final UndoOperation<?> operation)
    {
        push(label, operation);
    }

    @Override
    public void addUndoable(final CharSequence label, final UndoOperation<?> operation)
    {
        push(label, operation);
    }

    /**
     * Adds the operations as one step: undo runs them last to first, redo first to last.
     */
    public void insertMergeableUndoable(final UndoOperation<?>... operations)
    {
        push(null, operations);
    }

    private void push(final CharSequence label, final UndoOperation<?>... operations)
    {
        final Step step = new Step(label);
        for (UndoOperation<?> operation : operations)
        {
            if (operation != null)
            {
                operation.commit();
                step.operations.add(operation);
            }
        }
        if (step.operations.isEmpty())
        {
            return;
        }
        mUndos.add(step);
        mRedos.clear();
        trim();
    }

    private void trim()
    {
        if (mHistorySize < 0)
        {
            return;
        }
        while (mUndos.size() > mHistorySize)
        {
            mUndos.remove(0);
        }
    }

    private static int count(final List<Step> steps, final UndoOwner[] owners)
    {
        int count = 0;
        for (Step step : steps)
        {
            if (step.matches(owners))
            {
                count++;
            }
        }
        return count;
    }

    public int countUndos(final UndoOwner[] owners)
    {
        return count(mUndos, owners);
    }

    public int countRedos(final UndoOwner[] owners)
    {
        return count(mRedos, owners);
    }

    /**
     * Undoes up to count of the newest matching steps; returns how many were undone.
     */
    public int undo(final UndoOwner[] owners, final int count)
    {
        int done = 0;
        for (int i = mUndos.size() - 1; i >= 0 && done < count; i--)
        {
            final Step step = mUndos.get(i);
            if (!step.matches(owners))
            {
                continue;
            }
            mUndos.remove(i);
            for (int j = step.operations.size() - 1; j >= 0; j--)
            {
                step.operations.get(j).undo();
            }
            mRedos.add(step);
            done++;
        }
        return done;
    }

    /**
     * Redoes up to count of the most recently undone matching steps; returns how many were redone.
     */
    public int redo(final UndoOwner[] owners, final int count)
    {
        int done = 0;
        for (int i = mRedos.size() - 1; i >= 0 && done < count; i--)
        {
            final Step step = mRedos.get(i);
            if (!step.matches(owners))
            {
                continue;
            }
            mRedos.remove(i);
            for (UndoOperation<?> operation : step.operations)
            {
                operation.redo();
            }
            mUndos.add(step);
            done++;
        }
        return done;
    }
}
