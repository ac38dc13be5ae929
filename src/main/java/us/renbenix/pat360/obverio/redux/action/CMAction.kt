/*
 * Base for actions that run as suspend calls against the store and return a typed result.
 */
package us.renbenix.pat360.obverio.redux.action

import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

abstract class CMAction<Bo> {
    abstract suspend fun execute(store: CMStore): CMResult<Bo>
}
