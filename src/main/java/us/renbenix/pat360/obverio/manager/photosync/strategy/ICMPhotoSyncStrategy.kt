/*
 * Defines one photo source. A strategy maps a source-specific value of type T to a
 * PhotoSyncInfoBo, then imports or ignores the described file, and reports whether the source is
 * still usable.
 */
package us.renbenix.pat360.obverio.manager.photosync.strategy

import java.io.IOException
import us.renbenix.lib.ptp.api.AbsDeviceManager

interface ICMPhotoSyncStrategy<out T> {

    fun getCameraId(): String

    /**
     * Sources without a device keep this null default.
     */
    fun getCamera(): AbsDeviceManager? = null

    fun isActive(): Boolean

    /**
     * This is the same format code that PhotoSyncInfoBo.from(LocalPhoto) assigns to non-raw files.
     */
    fun getJpgFormat(): Int = 0x3801

    @Throws(IOException::class)
    fun mapValueToSyncInfoBo(value: @UnsafeVariance T): PhotoSyncInfoBo<*>

    fun ignoreFile(syncInfoBo: PhotoSyncInfoBo<*>)

    @Throws(InterruptedException::class)
    fun importFile(syncInfoBo: PhotoSyncInfoBo<*>): Boolean
}
