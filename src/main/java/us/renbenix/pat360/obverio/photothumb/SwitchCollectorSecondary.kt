/*
 * Works like SwitchCollector: each switch value triggers a full grid redraw, the value is ignored,
 * and a missing adapter is skipped.
 */
package us.renbenix.pat360.obverio.photothumb

import app.photothumb.binding.PhotoThumbCoreBinding
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitch
import kotlinx.coroutines.flow.FlowCollector

class SwitchCollectorSecondary(
    private val binding: PhotoThumbCoreBinding
) : FlowCollector<CMSwitch> {
    override suspend fun emit(value: CMSwitch) {
        binding.photoGridRecyclerView.adapter?.notifyDataSetChanged()
    }
}
