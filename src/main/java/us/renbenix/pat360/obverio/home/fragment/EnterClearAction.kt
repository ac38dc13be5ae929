/*
 * Dispatches the clear action to the store and suspends until its result flow completes, ignoring
 * each emitted value.
 */
package us.renbenix.pat360.obverio.home.fragment

import kotlinx.coroutines.flow.collect
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.home.CMActionEnterClear

internal suspend fun CMMainOrderListFragment.clearStorage() {
    CMStore.dispatch(CMActionEnterClear()).collect()
}
