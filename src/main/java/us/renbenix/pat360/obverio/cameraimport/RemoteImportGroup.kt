/*
 * Gives a remote object a group id by flooring its creation time to a 30-minute window and caching
 * the result in groupId, and keeps a separate checked flag.
 */
package us.renbenix.pat360.obverio.cameraimport

import us.renbenix.lib.ptp.api.RemoteObjectInfo

open class RemoteImportGroup(open val handlerId: Int) : ImportGroup() {
    val remoteTime: Long
        get() = remoteInfo?.dateCreated ?: -1

    var remoteInfo: RemoteObjectInfo? = null

    // Evaluated during construction, before remoteInfo can be set
    private val hasRemoteInfo: Boolean = remoteInfo != null
    private var checked = false

    /**
     * 30分钟
     */
    fun bucketTimestamp(): Long {
        // A cached positive id is returned as is, so a later change to remoteInfo does not move
        // the bucket.
        if (groupId > 0) {
            return groupId
        }
        val timestamp = 30 * 60 * 1000
        // Integer division floors the time to its window start: 3,700,000 / 1,800,000 = 2, so the
        // result is 3,600,000. Without remoteInfo, -1 floors to 0, which is not cached and is
        // recomputed on every call.
        val time = remoteTime / timestamp * timestamp
        groupId = time
        return groupId
    }

    fun isChecked(): Boolean {
        return checked
    }

    fun setChecked(checked: Boolean) {
        this.checked = checked
    }
}
