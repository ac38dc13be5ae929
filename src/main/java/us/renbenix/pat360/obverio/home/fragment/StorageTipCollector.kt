/*
 * Shows the clear-storage tip while the storage state lists at least one album entry, and hides it
 * again once that list is empty.
 */
package us.renbenix.pat360.obverio.home.fragment

import kotlinx.coroutines.flow.FlowCollector
import app.home.binding.MainOrderListBinding
import us.renbenix.pat360.obverio.redux.bo.AlbumStorageInfo
import app.android.AndroidExtensions.setVisibleOrGone

internal class StorageTipCollector(
    private val binding: MainOrderListBinding
) : FlowCollector<List<AlbumStorageInfo>> {

    override suspend fun emit(value: List<AlbumStorageInfo>) {
        binding.clearStorageTip.setVisibleOrGone(value.isNotEmpty())
    }
}
