/*
 * Holds one tracking event as six optional strings, all defaulting to null, serialized by Moshi
 * under the snake_case names set in each @Json annotation.
 */
package us.renbenix.libtracking

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LibEventData(
    @Json(name = "element_id")
    val elementId: String? = null,
    @Json(name = "sub_element_id")
    val subElementId: String? = null,
    @Json(name = "user_id")
    val userId: String? = null,
    @Json(name = "page")
    val page: String? = null,
    @Json(name = "content_id")
    val contentId: String? = null,
    @Json(name = "action")
    val action: String? = null
)
