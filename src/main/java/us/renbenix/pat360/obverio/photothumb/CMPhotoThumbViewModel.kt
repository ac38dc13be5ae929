/*
 * Records, in the remote store's batch-tip map, which orders should show the batch tip, capped at
 * MAX_TIP_COUNT orders overall.
 */
package us.renbenix.pat360.obverio.photothumb

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMShowBatchTipAlbums

class CMPhotoThumbViewModel(application: Application) : AndroidViewModel(application) {

    fun maybeShowBatchTip(num: Int) {
        //我们期望的显示条件 adapter.datasize >= 20, 且本值尚未达到MAX_TIP_COUNT
        val albums = CMStore.remoteSource.batchAlbumTip.currentValue.map.toMutableMap()
        val curSize = albums.size
        // Example: with two orders recorded and num 25, an unrecorded order is added as the third
        // and published; any later new order is skipped because 3 is not below 3, and an order
        // already present, true or false, is never rewritten.
        if (num >= 20 && curSize < MAX_TIP_COUNT) {
            //总显示相册尚未达到MAX_TIP_COUNT，此时检查本相册是否达到累计显示的条件
            albums[CMStore.currentScope().orderId] ?: albums.run {
                put(CMStore.currentScope().orderId, true)
                CMStore.remoteSource.batchAlbumTip.update(CMShowBatchTipAlbums(this))
            }
        }
    }

    companion object {
        const val MAX_TIP_COUNT = 3
    }
}
