/*
 * Collects device and app facts: identifiers, the version code, a channel name from manifest
 * metadata, a locale check and whether a service is running. getIMEI, getMCC and getMNC all return
 * getSerialNumber's result. That result falls back to a random id persisted through
 * SharedPreferencesUtils, so it stays the same across calls. Several lookups end in an empty
 * string, "0" or a resource default rather than an exception.
 */
package us.renbenix.old.mix.toolkit.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

import us.renbenix.pat360.obverio.MainApplication;
import us.renbenix.pat360.obverio.mix.R;

public class Utils {

    /**
     * The context is not used; the value is the serial number or its fallback, not a telephony id.
     */
    public static String getIMEI(Context context) {
        return getSerialNumber();
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSystemIMEI(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // A missing telephony service gives an empty string without reaching getDeviceId.
            if (tm == null) {
                return "";
            }

            imei = tm.getDeviceId();
            // missing, too short or all-zero ids count as invalid
            boolean invalid = true;
            if (null != imei && imei.length() > 5) {
                int len = imei.length();
                for (int i = 0; i < len; i++) {
                    if (imei.charAt(i) != '0') {
                        invalid = false;
                        break;
                    }
                }
            }

            if (invalid) {
                imei = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            imei = "";
        }
        return imei;
    }

    public static String getVersionCode(Context ctx) {

        PackageInfo packageInfo = null;

        try {
            packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // If the package lookup failed, "0" is returned instead of a version code.
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : "0";
    }

    public static String getChannel(Context context) {
        String channelName = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channelName = appInfo.metaData.getString("UMENG_CHANNEL");
            // When the metadata has no such key, or the package is not found below, the channel
            // string resource is used as the default.
            if (channelName == null) {
                channelName = context.getResources().getString(R.string.channel);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            channelName = context.getResources().getString(R.string.channel);
        }
        return channelName;
    }

    public static String getMCC(Context context) {
        return getSerialNumber();
    }

    public static String getMNC(Context context) {
        return getSerialNumber();
    }

    public static boolean isZhCn() {
        Locale loc = Locale.getDefault();
        String cur = String.format("%s_%s", loc.getLanguage(), loc.getCountry());
        // Only an exact match with zh_CN passes: zh_TW returns false, and so does zh with no
        // country, which formats as "zh_".
        return cur.toLowerCase(Locale.ENGLISH).equals(Locale.CHINA.toString().toLowerCase(Locale.ENGLISH));
    }

    /**
     * 以SerialNumber唯一标识设备
     * 获取不到时采取备份方案
     */
    public static String getSerialNumber() {
        String serial = Build.SERIAL;
        // Build.UNKNOWN is the placeholder the platform reports when no serial is available.
        if (TextUtils.isEmpty(serial) || Build.UNKNOWN.equals(serial)) {
            MainApplication app = MainApplication.Companion.getAppContext();
            serial = SharedPreferencesUtils.getGlobalUuid(app);
            // A stored id from an earlier call is reused. A new one is made and saved only when
            // none exists, so the id stays stable.
            if (TextUtils.isEmpty(serial)) {
                serial = "UNKNOWN" + getRandomString();
                SharedPreferencesUtils.setGlobalUuid(app, serial);
            }
        }

        return serial;
    }

    private static String getRandomString() {
        Random random = new Random();
        int number = random.nextInt(100000000);
        // The %8d format pads to eight characters with spaces, which then become zeros. For
        // example, 42 gives "00000042", so the id always ends in exactly eight digits.
        StringBuilder sb = new StringBuilder(String.format(Locale.ENGLISH, "%8d", number));
        return sb.toString().replace(' ', '0');
    }

    public static boolean isServiceRunning(Context context, String class_name) {

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {

            // Matches on each running service's full class name, so class_name must be fully
            // qualified. Integer.MAX_VALUE asks for all running services.
            if (class_name.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
