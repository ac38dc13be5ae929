/*
 * Turns new-photo callbacks from the shared CMPhotoSyncManager instance into PhotoHandlerConfig
 * events on photoEvents. Construction registers the listener. Each detection packs the new and all
 * photo ids, the order name and a vendor check into one config, and offers it without suspending
 * the callback.
 */
package us.renbenix.pat360.obverio.redux.boscope

import androidx.collection.ArraySet
import app.syderel.SydeRelState
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import app.logging.AppLogger
import app.model.PhotoHandlerConfig
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.pat360.obverio.manager.CMPhotoSyncManager

class CMPhotoEventScope {
    init {
        CMPhotoSyncManager.instance
            .setNewPhotoDetectedListener(object : CMPhotoSyncManager.OnNewPhotoDetectListener {
                // Low disk is only logged and no event is emitted.
                override fun onDiskVeryLow() {
                    AppLogger.info("CMEventScope", "onDiskVeryLow")
                }

                override fun onPhotoDetect(
                    newPhotos: ArraySet<Int>,
                    allPhotos: ArraySet<Int>,
                    orderName: String?,
                ) {
                    AppLogger.info("CMEventScope", "onPhotoDetect: ${newPhotos.size}")
                    // tryEmit never blocks the sync callback, and a null order name is passed on
                    // as empty.
                    photoEvents.tryEmit(
                        PhotoHandlerConfig(
                            newPhotos,
                            allPhotos,
                            orderName.orEmpty(),
                            // A Sony camera (USB vendor id 0x054C) is asked about without a count.
                            RemoteDeviceManager.getVendorId() == 0x054C,
                        )
                    )
                }
            })
    }

    /**
     * There is no replay and one buffered slot. With no collector an event is lost, and while one
     * event waits for a busy collector, newer ones are dropped.
     */
    val photoEvents =
        MutableSharedFlow<PhotoHandlerConfig>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_LATEST,
        )

    val sydeRelState = SydeRelState()
}
