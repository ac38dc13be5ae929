/*
 * Describes one FTP listing entry and derives an integer handle by hashing all four constructor
 * values once; storageId is fixed at -1.
 */
package us.renbenix.lib.ptp.commands.ftp

import java.util.Objects

class FtpObject(val compressedSize: Int, val name: String, val dateCreated: Long, val dateModified: Long) {

    val objectHandle: Int = Objects.hash(name, compressedSize, dateCreated, dateModified)
    val storageId: Int = -1

    override fun toString(): String {
        return "FtpObject(compressedSize=$compressedSize, name='$name', dateCreated=$dateCreated, dateModified=$dateModified, objectHandle=$objectHandle, storageId=$storageId)"
    }
}
