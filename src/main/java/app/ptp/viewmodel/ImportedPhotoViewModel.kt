/*
 * Lets the PTP photo view model see which camera object handles are already recorded for the
 * current order, and starts importing the camera's SD-card listing. importPhotos fetches that
 * listing on the IO dispatcher, then hands it to the inherited start routine with the device
 * manager and a raw-size flag.
 */
package app.ptp.viewmodel

import app.logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.lib.ptp.camera.LibCameraPtpPhotoViewModel
import us.renbenix.lib.ptp.camera.LibFetchPhoto
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.camera.CMActionFetchSdCard
import us.renbenix.pat360.obverio.redux.awaitResultBlocking
import us.renbenix.pat360.obverio.redux.state.setting.CMPhotoLength

class ImportedPhotoViewModel() : LibCameraPtpPhotoViewModel() {
    override suspend fun loadHandles(): Set<Int> {

        AppLogger.info("fasfawefas", "getImportedPhotoHandlers: cameraId = ${RemoteDeviceManager.getDeviceManager().getDeviceInfo().getSerialNumber2()}")

        // Each stored handle goes from Long to Int, which keeps only the low 32 bits for values
        // outside the Int range, and the Set drops duplicates.
        val importedHandler = CMDataBase.getInstance()
            .photoDao()
            .listObjectHandler(CMStore.currentScope().orderId)
            .map { it.toLong().toInt() }.toSet()
        AppLogger.info("fasfawefas", "importedHandler.size = ${importedHandler.size}")
        return importedHandler
    }

    suspend fun importPhotos() {
        val allPhotoList = withContext(Dispatchers.IO) {
            // The blocking wait runs on IO so the calling thread is not held; a null or failed
            // result makes the function return without importing.
            awaitResultBlocking(CMActionFetchSdCard())
                ?.getOrNull()
                ?.asList()
        } ?: return
        try {
            // The raw flag is true only when the current photo-length setting is SIZE_RAW, and
            // import errors of this type become a toast.
            start(RemoteDeviceManager.getDeviceManager(), allPhotoList, CMStore.currentScope().persistence.photoLengthState.currentValue == CMPhotoLength.SIZE_RAW)
        } catch (e: LibFetchPhoto.LibFetchPhotoException) {
            CMRouter.showToast(msg = e.message)
        }
    }
}
