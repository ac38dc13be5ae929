/*
 * Passes the storage state to one StorageTipCollector and suspends while that collection runs.
 */
package us.renbenix.pat360.obverio.home.fragment

import app.home.binding.MainOrderListBinding
import us.renbenix.pat360.obverio.redux.CMStore

internal suspend fun collectTabState(binding: MainOrderListBinding) {
    CMStore.storageState.collectBo(StorageTipCollector(binding))
}
