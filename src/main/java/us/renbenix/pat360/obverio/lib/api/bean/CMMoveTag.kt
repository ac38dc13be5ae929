/*
 * Pairs a list of photo ids with a single target tagId.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

@Keep
data class CMMoveTag(
    val photoIds:List<Long>,
    val tagId:Long,
)
