/*
 * Immutable row of a time-group list: key, count, label text and title flag.
 */
package us.renbenix.lib.ptp.camera

data class LibPhotoDateTimeGroup(
        val groupKey: Long,
        val count: Int,
        val text: String,
        val isTitle: Boolean = false
)
