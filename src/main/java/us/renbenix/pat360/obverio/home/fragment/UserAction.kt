/*
 * Dispatches a user action to the store and suspends until its result flow completes, discarding
 * every emitted value.
 */
package us.renbenix.pat360.obverio.home.fragment

import kotlinx.coroutines.flow.collect
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionUser

internal suspend fun CMMainOrderListFragment.collectRefresh() {
    CMStore.dispatch(CMActionUser()).collect()
}
