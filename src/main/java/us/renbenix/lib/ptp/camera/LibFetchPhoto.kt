/*
 * Gathers camera object handles across storages on the IO dispatcher, for format 0x3801 or for
 * each format the device supplier lists, and fetches object info via PhotoObjectCache.
 */
package us.renbenix.lib.ptp.camera

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import us.renbenix.lib.ptp.api.AbsDeviceManager

object LibFetchPhoto {

    class LibFetchPhotoException(message: String) : Exception(message)

    /**
     * Throws LibFetchPhotoException in raw mode if the supplier gives null.
     */
    private fun listObjectHandles(storageId: Int, camera: AbsDeviceManager, isOnlyRaw: Boolean): List<Int> {

        // 0x3801: PTP EXIF/JPEG object format
        val deviceIds = if (isOnlyRaw) camera.deviceIdsSupplier.invoke() ?: throw LibFetchPhotoException("RAW传输暂不支持该相机") else listOf(0x00003801)

        return ArrayList<Int>().apply {
            deviceIds.forEach {
                addAll(camera.listObjectHandles(storageId, it))
            }
        }
    }

    suspend fun listHandlesForStorages(storageId: List<Int>, camera: AbsDeviceManager, isOnlyRaw: Boolean, reverse: Boolean): List<Int> =
            if (storageId.isEmpty()) emptyList() else withContext(Dispatchers.IO) {
                // Storages concatenate in list order, then reverse flips the whole list: [1,2] and
                // [3] become [3,2,1].
                ArrayList<Int>().apply { storageId.forEach { addAll(listObjectHandles(it, camera, isOnlyRaw)) } }.let { if (reverse) it.reversed() else it }
            }


    suspend fun getObjectInfo(photoHandler: Int) = withContext(Dispatchers.IO) {

        PhotoObjectCache.getObjectInfo(photoHandler)

    }
}
