/*
 * Collects batch-tip album maps and shows or hides the fragment's batch guidance view for the
 * current scope's order.
 */
package us.renbenix.pat360.obverio.photothumb

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMShowBatchTipAlbums

internal class BatchTipCollector(private val fragment: CMPhotoThumbFragment) : FlowCollector<CMShowBatchTipAlbums> {

    override suspend fun emit(value: CMShowBatchTipAlbums) = updateBatchGuidance(value)

    private suspend fun updateBatchGuidance(albums: CMShowBatchTipAlbums) {
        // A missing entry or false for this order both hide the view; only true shows it.
        fragment.binding.batchGuidanceView.visibility = when(albums.map[CMStore.currentScope().orderId]) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }
}
