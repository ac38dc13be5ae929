/*
 * Turns each handle-list result into import groups. Each handle is matched against the handles
 * stored locally for the current order, which sets the group's checked state. The groups are then
 * written to the wrapper's photos and used to complete the deferred. The flow emits whether that
 * completion succeeded, so only the first emission can be true.
 */
package us.renbenix.pat360.obverio.cameraimport

import app.logging.AppLogger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import importer.ImportSourceProvider
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

class PhotoMapFlow(
    private val source: Flow<CMResult<List<Number>>>,
    private val wrapper: CMCameraRepWrapper<*>,
    private val deferred: CompletableDeferred<List<RemoteImportGroup>>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(object : FlowCollector<CMResult<List<Number>>> {
            override suspend fun emit(value: CMResult<List<Number>>) {
                // A failed or null result gives an empty list, and toInt() truncates, so a value
                // of 3.7 becomes 3L.
                val handlerList: List<Number> = (value.getOrNull() ?: listOf()).map {
                    it.toInt().toLong()
                }
                AppLogger.info("fasfawefas", "getPhotosWithHandler22222: cameraId = ${RemoteDeviceManager.currentDevice().getDeviceInfo().getSerialNumber2()}")
                val localHandlers = CMDataBase.getInstance().photoDao().listObjectHandler(
                    CMStore.currentScope().orderId).toHashSet()
                val groupList = handlerList.map {
                    RemoteImportGroup(it.toInt()).also { group ->
                        group.setChecked(localHandlers.contains(it))
                    }
                }
                @Suppress("UNCHECKED_CAST")
                (wrapper as CMCameraRepWrapper<ImportSourceProvider>).let { it.photos = groupList.map(it.castFunction) }
                // complete() returns false once the deferred is already done, so later results
                // still update photos but cannot replace the first list.
                collector.emit(deferred.complete(groupList))
            }

        })
    }

}
