/*
 * Receives each map of camera stands and pushes it into the view model: the listener builds the
 * stand list and picks the sn to check, then the model applies both.
 */
package us.renbenix.pat360.obverio.filtermenu

import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.filtermenu.PhotoStatusFilterMenuViewModel.CameraStandVo
import us.renbenix.pat360.obverio.redux.CMStore

internal class CameraStandCollector(
    private val listener: PhotoStatusFilterMenuViewModel.CameraStandListener,
    private val model: PhotoStatusFilterMenuViewModel,
) : FlowCollector<Map<String, CameraStandVo>> {
    suspend fun onCameraStandsChanged(standMap: Map<String, CameraStandVo>) {
        val standList = listener.callBuildCameraStandList(standMap)
        val newSn = listener.callResolveCheckedStand(standList)
        model.applyCameraStandList(standList)
        // Selection follows the list update, and newSn was resolved from the same standList just
        // given to the model.
        model.selectCameraStandBySn(newSn)
        listener.setPhotoEditMode(CMStore.currentScope().workspace().thumbPhoto().photoEditMode())
    }

    override suspend fun emit(value: Map<String, CameraStandVo>) {
        onCameraStandsChanged(value)
    }
}
