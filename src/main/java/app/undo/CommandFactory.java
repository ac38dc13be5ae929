/*
 * Turns a type string plus an arbitrary parameter into an UndoOwner.
 */
package app.undo;

import us.renbenix.mix.toolkit.undo.UndoOwner;

public interface CommandFactory {
    UndoOwner createCommand(String type, Object param);
}
