package us.renbenix.old.mix.toolkit.undo;

/**
 * Something the editor's undo and redo buttons step through.
 */
public interface IUndoController
{
    boolean canUndo();

    boolean canRedo();

    void undo();

    void redo();
}
