/*
 * Syncs photos from a connected camera. Object handles are looked up through the device manager to
 * build PhotoSyncInfoBo values. Each value is then either downloaded to the photo's destination
 * path or handed back to the device manager when it is skipped.
 */
package us.renbenix.pat360.obverio.manager.photosync.strategy

import us.renbenix.lib.ptp.api.AbsDeviceManager
import us.renbenix.lib.ptp.api.RemoteObjectHandler

class PTPStrategy(private val camera: AbsDeviceManager) : ICMPhotoSyncStrategy<Int> {
    /**
     * The camera's serial number serves as this source's id.
     */
    override fun getCameraId(): String = camera.getDeviceInfo().getSerialNumber2()

    override fun getCamera(): AbsDeviceManager? = camera

    override fun ignoreFile(syncInfoBo: PhotoSyncInfoBo<*>) {
        // A skipped object is passed to the device manager as a received handle, together with its
        // format and name, instead of being downloaded.
        camera.onHandleReceived(RemoteObjectHandler(syncInfoBo.objectHandle, syncInfoBo.format, syncInfoBo.name))
    }

    @Throws(InterruptedException::class)
    override fun importFile(syncInfoBo: PhotoSyncInfoBo<*>): Boolean {
        return camera.downloadObject(
            syncInfoBo.objectHandle,
            syncInfoBo.photo.dstPath
        )
    }

    /**
     * Active only while the device manager reports a working connection.
     */
    override fun isActive(): Boolean = camera.isConnectWorking()

    override fun mapValueToSyncInfoBo(value: Int): PhotoSyncInfoBo<*> {
        // The value is used as the object handle for getObjectInfo. The result goes through
        // PhotoSyncInfoBo.from(RemoteObjectInfo), which leaves data null, so importFile depends on
        // objectHandle alone.
        val remoteObjectInfo = camera.getObjectInfo(value, true)
        return PhotoSyncInfoBo.from(remoteObjectInfo!!)
    }
}
