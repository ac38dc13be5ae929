/*
 * Holds three required strings for a property update, read and written by
 * PropertyUpdateJsonAdapter under keys uid, push_id and vip_status.
 */
package us.renbenix.pgcollect.data.event

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PropertyUpdate(
    @Json(name = "uid")
    val userId: String,
    @Json(name = "push_id")
    val pushId: String,
    @Json(name = "vip_status")
    val vipStatus: String
)
