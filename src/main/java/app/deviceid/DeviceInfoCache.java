/*
 * Builds one DeviceInfo2 record and keeps it in a static field. getInfo returns that cached
 * record, or calls createInfo, which fills a new record from an SDK-supplied id and PhoneInfo
 * codes and stamps it with a checksum from computeChecksum. A null result is cached as null, so
 * the next getInfo call tries to create the record again.
 */
package app.deviceid;

import android.content.Context;

import java.util.zip.Adler32;

import util.PhoneInfo;
import util.StringUtils;

public class DeviceInfoCache {

    public static final Object lock = new Object();
    public static DeviceInfo2 cachedInfo;

    /**
     * Joins the id, device code, create time, hardware code and subscriber code with no separators
     * and returns the Adler-32 value of that text; a null info gives 0.
     */
    public static long computeChecksum(DeviceInfo2 info) {
        if (info != null) {
            String identifier = String.format("%s%s%s%s%s",
                info.getId(),
                info.getDeviceCode(),
                info.getCreateTime(),
                info.getHardwareCode(),
                info.getSubscriberCode()
            );
            if (!StringUtils.isEmpty(identifier)) {
                Adler32 adler = new Adler32();
                adler.reset();
                // getBytes uses the platform default charset, so the checksum depends on it.
                adler.update(identifier.getBytes());
                return adler.getValue();
            }
        }
        return 0L;
    }

    public static DeviceInfo2 createInfo(Context context) {
        if (context != null) {
            synchronized (lock) {
                String alipayInfo = com.alipay.sdk.m.n0.d_2.a(context).e();
                if (!StringUtils.isEmpty(alipayInfo)) {
                    // Strip trailing newline if present
                    if (alipayInfo.endsWith("\n")) {
                        // Removes only a single trailing \n, so a trailing \r\n leaves \r in the
                        // id.
                        alipayInfo = alipayInfo.substring(0, alipayInfo.length() - 1);
                    }

                    DeviceInfo2 info = new DeviceInfo2();
                    long now = System.currentTimeMillis();
                    String hash = PhoneInfo.getDeviceCode(context);
                    String aid = PhoneInfo.getSubscriberCode(context);

                    info.setHardwareCode(hash);
                    // The hardware code and the device code both receive the same
                    // PhoneInfo.getDeviceCode value.
                    info.setDeviceCode(hash);
                    info.setCreateTime(now);
                    info.setSubscriberCode(aid);
                    info.setId(alipayInfo);
                    // Set after every other field, so the checksum matches the values that are
                    // stored.
                    info.setChecksum(computeChecksum(info));

                    return info;
                }
            }
        }
        return null;
    }

    public static synchronized DeviceInfo2 getInfo(Context context) {
        if (cachedInfo != null) {
            return cachedInfo;
        }

        if (context != null) {
            DeviceInfo2 created = createInfo(context);
            cachedInfo = created;
            return created;
        }

        return null;
    }
}
