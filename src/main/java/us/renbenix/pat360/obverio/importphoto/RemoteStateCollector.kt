/*
 * Turns each camera connection state from the flow into a choice of photo source and the title
 * bar's source list. The phone photo count is passed in once and reused on every emission. A
 * working connection selects the camera source, resets the camera repository, restarts its
 * collectors, counts camera photos and lists camera before phone. Any other state selects the
 * phone source alone.
 */
package us.renbenix.pat360.obverio.importphoto

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CMImportPhotoSource
import unnamed.PhotoSourceItem
import us.renbenix.lib.ptp.api.RemoteState
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.importphoto.titlebar.PhotoTitleBarIntent

class RemoteStateCollector(private val model: CMImportPhotoViewModel, private val phonePhotoCount: Int) :
    FlowCollector<RemoteState> {
    override suspend fun emit(value: RemoteState) {
        // Only CONNECT_WORKING switches to the camera; every other state falls through to the
        // phone branch.
        if (value == RemoteState.CONNECT_WORKING) {
            // 目前跳转到相机照片
            model.dispatchTitleBarIntent(PhotoTitleBarIntent.SourceSelected(CMImportPhotoSource.Camera))
            // The camera source is selected first, then the repository is cleared before
            // collectors start and before photos are counted.
            model.cameraRep.clear()
            model.cameraVmDelegation.startCollectors()
            val cameraPhotoCount = model.cameraRep.countPhotos()
            // Camera comes first in the list. For example, 12 camera photos and 40 phone photos
            // give [Camera 12, Phone 40].
            model.titleBarDelegation.setPhotoSources(
                listOf(
                    PhotoSourceItem(cameraPhotoCount, CMImportPhotoSource.Camera),
                    PhotoSourceItem(phonePhotoCount, CMImportPhotoSource.Phone),
                )
            )
            CMRouter.showToast("检测到相机，自动切换到相机照片")
        } else {
            model.dispatchTitleBarIntent(PhotoTitleBarIntent.SourceSelected(CMImportPhotoSource.Phone))
            // The list here holds only the phone entry, so the camera source is not offered.
            model.titleBarDelegation.setPhotoSources(
                listOf(
                    PhotoSourceItem(phonePhotoCount, CMImportPhotoSource.Phone),
                )
            )
        }
    }
}
