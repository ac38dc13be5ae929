/*
 * Applies each album mode to the paging adapter: select mode follows isMultiSelect, then the whole
 * list is redrawn.
 */
package us.renbenix.pat360.obverio.photothumb

import us.renbenix.pat360.obverio.redux.bo.CMAlbumMode
import kotlinx.coroutines.flow.FlowCollector

class PhotoGridModeCollector(
    private val adapter: CMPhotoPagingAdapter
) : FlowCollector<CMAlbumMode> {


    override suspend fun emit(value: CMAlbumMode) {
        adapter.setSelectMode(value.isMultiSelect())
        // The full refresh makes already bound rows rebind under the new mode.
        adapter.notifyDataSetChanged()
    }
}
