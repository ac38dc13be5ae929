/*
 * Lets beauty code push an undo operation under a label and get the UndoOwner that operations are
 * built with.
 */
package us.renbenix.old.mix.modules.beauty.undo;

import us.renbenix.old.mix.toolkit.undo.UndoOperation;
import us.renbenix.old.mix.toolkit.undo.UndoOwner;

public interface IUndoRegister {
	void addUndoable(CharSequence label, UndoOperation<?> target);
	UndoOwner getOwner(String ownerName, Object owner);
}
