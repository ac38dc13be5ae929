/*
 * Holds the session payload that Moshi serializes, with each property mapped to its JSON key by
 * @Json. Fields up to eid are required and the rest default to null, except the following:
 * vip_status defaults to "normal", and platform, sdk_version and logsource carry fixed defaults
 * that are filled even when a caller omits them.
 */
package us.renbenix.pgcollect.data.event

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Kotlin names differ from the JSON keys, so appId and appVersion serialize as "app" and
 * "version". vipStatus is nullable yet defaults to "normal", so only an explicit null clears it.
 */
@JsonClass(generateAdapter = true)
data class SessionSummary(
    @Json(name = "session_id")
    val session_id: Long,
    @Json(name = "session_start_type")
    val session_start_type: Int,
    @Json(name = "app")
    val appId: String,
    @Json(name = "version")
    val appVersion: String,
    @Json(name = "model")
    val model: String,
    @Json(name = "sys_version")
    val sysVersion: String,
    @Json(name = "channel")
    val channel: String,
    @Json(name = "eid")
    val eid: String,
    @Json(name = "push_id")
    val pushId: String? = null,
    @Json(name = "language")
    val language: String? = null,
    @Json(name = "lat")
    val lat: Float? = null,
    @Json(name = "lon")
    val lon: Float? = null,
    @Json(name = "network")
    val network: String? = null,
    @Json(name = "uid")
    val uid: String? = null,
    @Json(name = "advId")
    val advId: String? = null,
    @Json(name = "androidId")
    val androidId: String? = null,
    @Json(name = "w")
    val w: Int? = null,
    @Json(name = "h")
    val h: Int? = null,
    @Json(name = "locale")
    val locale: String? = null,
    @Json(name = "vip_status")
    val vipStatus: String? = "normal",
    @Json(name = "platform")
    val platform: String = "Android",
    @Json(name = "sdk_version")
    val sdkVersion: String = "2.0",
    @Json(name = "logsource")
    val logSource: String = "mobilelog"
)
