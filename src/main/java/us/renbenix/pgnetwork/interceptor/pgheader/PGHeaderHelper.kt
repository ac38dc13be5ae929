/*
 * Builds the initial PG- header values from device info, app id and channel as a TreeMap, so
 * entries iterate in PGHeader declaration order. The timestamp is taken once, when the map is
 * built. A non-null customVersion replaces the device version name. The Debug entry is added only
 * when requested.
 */
package us.renbenix.pgnetwork.interceptor.pgheader

import us.renbenix.pgnetwork.DeviceInfo
import java.util.TreeMap
import logger.AppLogger

class PGHeaderHelper {

    companion object {

        /**
         * 公共参数具体字段参考 [PGHeader]
         */
        fun init(
            deviceInfo: DeviceInfo,
            appId: String,
            channel: String,
            debugHeader: Boolean = false,
            customVersion: String? = null,
        ): TreeMap<PGHeader, String> {
            AppLogger.log("init start")
            // A TreeMap with enum keys sorts by ordinal, so the header order stays the same
            // whatever the insertion order.
            val initHeaderMap = TreeMap<PGHeader, String>()
            // PGHeader.EID gets deviceInfo.androidId here. Both encryption flags start at 0,
            // meaning a normal request and a plain response body.
            initHeaderMap.putAll(
                mapOf(
                    // 分配给第三方应用的的ID
                    PGHeader.AppID to appId,
                    // 应用来源平台
                    PGHeader.Channel to channel,
                    // 来源终端平台
                    PGHeader.Platform to "Android",
                    // 当前时间戳
                    PGHeader.Time to System.currentTimeMillis().toString(),
                    // app版本
                    PGHeader.AppVersion to (customVersion ?: deviceInfo.versionName),
                    // 系统版本
                    PGHeader.OSVersion to deviceInfo.release,
                    // 手机型号
                    PGHeader.Model to deviceInfo.model,
                    // AID
                    PGHeader.EID to deviceInfo.androidId,
                    // 初始化时间
                    PGHeader.InitStamp to deviceInfo.installTime.toString(),
                    // 升级时间
                    PGHeader.UpgradeStamp to deviceInfo.updateTime.toString(),
                    // 分辨率
                    PGHeader.ScreenSize to "${deviceInfo.screenWidth}*${deviceInfo.screenHeight}",
                    // 当前系统使用的语言
                    PGHeader.Language to deviceInfo.language,
                    // 当前时区相对于UTC的偏移
                    PGHeader.UtcOffset to deviceInfo.timeZoneOffset.toString(),
                    PGHeader.Locale to deviceInfo.locale,
                    PGHeader.ENCH to "0",
                    PGHeader.ENCB to "0"
                )
            )
            // Without the flag, Debug is left out of the map rather than set to 0.
            if (debugHeader) {
                initHeaderMap[PGHeader.Debug] = "1"
            }
            AppLogger.log("init done")
            return initHeaderMap
        }
    }
}
