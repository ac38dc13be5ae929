/*
 * Signs the user out by running the user-scope clearing action through collectBlocking, then
 * always reports success with the value true.
 */
package us.renbenix.pat360.obverio.redux.action.debug

import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.action.exitlogin.CMActionClearUserScope
import us.renbenix.pat360.obverio.redux.collectBlocking

/**
 * 退出登录。
 */
class CMExitLogin : CMAction<Any?>() {
    override suspend fun execute(store: CMStore): CMResult<Any?> {
        CMActionClearUserScope().collectBlocking()
        return CMResult.success(true)
    }
}
