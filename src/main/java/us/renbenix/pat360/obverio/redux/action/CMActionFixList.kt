/*
 * Does no work and always returns the shared successValue, whatever the store holds.
 */
package us.renbenix.pat360.obverio.redux.action

import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.successValue
import us.renbenix.pat360.obverio.redux.CMStore

class CMActionFixList: CMAction<Any?>() {
    override suspend fun execute(store: CMStore): CMResult<Any?> {
        return successValue
    }
}
