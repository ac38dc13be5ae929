/*
 * Builds a session-summary event stamped with the current time. makeSession copies device fields
 * from DeviceInfo into a SessionSummary, along with the app name, channel, optional login id and
 * VIP status. It then hands the summary to the private constructor, which forwards it to EventBase
 * with the type string "sessionsummary", so makeSession is the only way to create one.
 */
package us.renbenix.pgcollect.data.event

import java.util.Locale

import us.renbenix.pgcollect.data.EventBase
import us.renbenix.pgcollect.data.UserVipStatus
import us.renbenix.pgnetwork.DeviceInfo

class Session private constructor(sessionId: Long, data: SessionSummary) :
    EventBase<SessionSummary>(sessionId, "sessionsummary", sessionId, data) {

    companion object {

        fun makeSession(
            appName: String,
            channel: String,
            deviceInfo: DeviceInfo,
            userLoginId: String?,
            status: UserVipStatus,
        ): Session {
            // This one millisecond timestamp becomes both the summary's session_id and the event
            // id, so the two always match.
            val time = System.currentTimeMillis()
            // The arguments are positional, so the inline labels must follow SessionSummary's
            // parameter order. The device's Android ID goes into eid while androidId stays null.
            // Lower-casing with Locale.ROOT keeps the status text independent of the device
            // locale.
            val summary = SessionSummary(
                /* session_id = */ time,
                /* session_start_type = */ 0,
                /* appId = */ appName,
                /* appVersion = */ deviceInfo.versionName,
                /* model = */deviceInfo.model,
                /* sysVersion = */deviceInfo.release,
                /* channel = */channel,
                /* eid = */deviceInfo.androidId,
                /* pushId = */null,
                /* language = */deviceInfo.language,
                /* lat = */null,
                /* lon = */null,
                /* network = */null,
                /* uid = */userLoginId,
                /* advId = */null,
                /* androidId = */null,
                /* w = */deviceInfo.screenWidth,
                /* h = */deviceInfo.screenHeight,
                /* locale = */deviceInfo.locale,
                /* vipStatus = */status.name.lowercase(Locale.ROOT)
            )
            return Session(time, summary)
        }
    }
}
