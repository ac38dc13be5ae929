/*
 * Moshi-mapped response envelope with a generic data payload; CMBaseMoshiResponseJsonAdapter
 * requires every field to be present and non-null.
 */
package us.renbenix.pat360.obverio.lib.api

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class CMBaseMoshiResponse<T>(
    @Json(name = "status") val status: Int,
    @Json(name = "code") val code: Int,
    @Json(name = "message") val message: String,
    @Json(name = "serverTime") val serverTime: String,
    @Json(name = "data") val data:T
) {

}
