/*
 * Returns the id of the cached DeviceInfo2 from DeviceInfoCache, or a fixed string of f characters
 * when no record exists or its id is empty. The legacy method only delegates to getDeviceId.
 */
package app.deviceid;

import android.content.Context;

import util.StringUtils;

public class DeviceIdProvider {

    public static String getDeviceId(Context context) {
        DeviceInfo2 info = DeviceInfoCache.getInfo(context);
        if (info == null || StringUtils.isEmpty(info.getId())) {
            return "ffffffffffffffffffffffff";
        }
        return info.getId();
    }

    @Deprecated
    public static String getDeviceIdLegacy(Context context) {
        return getDeviceId(context);
    }
}
