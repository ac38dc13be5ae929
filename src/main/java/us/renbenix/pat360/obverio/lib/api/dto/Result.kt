/*
 * One row in a CMFilterRestoreDto page: id, type, creation time and four generic string fields.
 */
package us.renbenix.pat360.obverio.lib.api.dto

import androidx.annotation.Keep

@Keep
data class Result(
    val create_time: String,
    val field1: String,
    val field2: String,
    val field3: String,
    val field4: String,
    val id: String,
    val type: String
)
