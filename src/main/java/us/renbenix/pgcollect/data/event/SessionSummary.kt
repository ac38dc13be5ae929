package us.renbenix.pgcollect.data.event

import vi.a_2
import vi.b_2

/**
 * makeSession never sets platform, sdk_version or logsource, so every session carries Android, 2.0
 * and mobilelog. The vip_status default "normal" applies only when no value is passed.
 */
@b_2(generateAdapter = true)
data class SessionSummary(
    @a_2(name = "session_id")
    val session_id: Long,
    @a_2(name = "session_start_type")
    val session_start_type: Int,
    @a_2(name = "app")
    val appId: String,
    @a_2(name = "version")
    val appVersion: String,
    @a_2(name = "model")
    val model: String,
    @a_2(name = "sys_version")
    val sysVersion: String,
    @a_2(name = "channel")
    val channel: String,
    @a_2(name = "eid")
    val eid: String,
    @a_2(name = "push_id")
    val pushId: String? = null,
    @a_2(name = "language")
    val language: String? = null,
    @a_2(name = "lat")
    val lat: Float? = null,
    @a_2(name = "lon")
    val lon: Float? = null,
    @a_2(name = "network")
    val network: String? = null,
    @a_2(name = "uid")
    val uid: String? = null,
    @a_2(name = "advId")
    val advId: String? = null,
    @a_2(name = "androidId")
    val androidId: String? = null,
    @a_2(name = "w")
    val w: Int? = null,
    @a_2(name = "h")
    val h: Int? = null,
    @a_2(name = "locale")
    val locale: String? = null,
    @a_2(name = "vip_status")
    val vipStatus: String? = "normal",
    @a_2(name = "platform")
    val platform: String = "Android",
    @a_2(name = "sdk_version")
    val sdkVersion: String = "2.0",
    @a_2(name = "logsource")
    val logSource: String = "mobilelog"
)
