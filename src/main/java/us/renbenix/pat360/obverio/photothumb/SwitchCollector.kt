/*
 * Redraws every grid item on each switch value. The value itself is unused, and if no adapter is
 * set nothing happens.
 */
package us.renbenix.pat360.obverio.photothumb

import app.photothumb.binding.PhotoThumbCoreBinding
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitch
import kotlinx.coroutines.flow.FlowCollector

class SwitchCollector(
    private val binding: PhotoThumbCoreBinding
) : FlowCollector<CMSwitch> {

    override suspend fun emit(value: CMSwitch) {
        binding.photoGridRecyclerView.adapter?.notifyDataSetChanged()

    }
}
