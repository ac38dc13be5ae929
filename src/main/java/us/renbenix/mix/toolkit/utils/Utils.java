/*
 * Gathers device and app facts: a device id, the Android ID, a telephony id, the version code, the
 * distribution channel, a locale check and a running-service lookup. getIMEI, getMCC and getMNC
 * all return getSerialNumber. When the build serial is unusable, getSerialNumber falls back to a
 * random id persisted through SharedPreferencesUtils, so repeated calls agree. Several failures
 * become empty strings or default values instead of exceptions.
 */
package us.renbenix.mix.toolkit.utils;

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
     * Ignores the context and returns getSerialNumber, so it yields the same value as getMCC and
     * getMNC.
     */
    public static String getIMEI(Context ctx) {
        return getSerialNumber();
    }

    public static String getAndroidID(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns an empty string when there is no telephony service, when the id is null, has at most
     * 5 characters or is made only of '0' characters, or when any exception is thrown; for
     * example, "000000000000000" yields "".
     */
    public static String getSystemIMEI(Context ctx) {
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }
            String imei = tm.getDeviceId();
            if (null == imei || imei.length() <= 5) {
                return "";
            }

            int n = imei.length();
            for (int i = 0; i < n; i++) {
                if (imei.charAt(i) != '0') {
                    return imei;
                }
            }

            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Falls back to "0" when the package lookup throws, so callers always get a numeric string.
     */
    public static String getVersionCode(Context ctx) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : "0";
    }

    /**
     * Reads the channel key from the application's manifest meta-data. When that value is null or
     * the package is not found, it uses the R.string.channel resource instead.
     */
    public static String getChannel(Context ctx) {
        String channel = "";
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
            if (channel == null){
                channel = ctx.getResources().getString(R.string.channel);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            channel = ctx.getResources().getString(R.string.channel);
        }
        return channel;
    }

    public static String getMCC(Context ctx) {
        return getSerialNumber();
    }

    public static String getMNC(Context ctx) {
        return getSerialNumber();
    }

    public static boolean isZhCn() {
        Locale locale = Locale.getDefault();

        // Builds "language_country" in lowercase and compares it with Locale.CHINA lowered to
        // "zh_cn". A zh/CN locale matches, while zh/TW gives "zh_tw" and does not.
        String currentLanguage = String.format("%s_%s", locale.getLanguage(), locale.getCountry()).toLowerCase(Locale.ENGLISH);
        return currentLanguage.equals(Locale.CHINA.toString().toLowerCase(Locale.ENGLISH));
    }

    public static String getSerialNumber(){
        // When Build.SERIAL is empty or Build.UNKNOWN, an "UNKNOWN"-prefixed random ID is made once
        // and stored, so later calls return the same stored value.
        String result = Build.SERIAL;
        if (TextUtils.isEmpty(result) || Build.UNKNOWN.equals(result)) {
            Context context = MainApplication.Companion.getAppContext();
            result = SharedPreferencesUtils.getGlobalUuid(context);
            if (TextUtils.isEmpty(result)) {
                result = "UNKNOWN" + getRandomString();
                SharedPreferencesUtils.setGlobalUuid(context, result);
            }
        }
        return result;
    }

    /**
     * nextInt gives 0 to 99999999, and "%8d" left-pads to width 8 with spaces that are then turned
     * into zeros: 42 becomes "00000042", so the stored id reads "UNKNOWN00000042".
     */
    private static String getRandomString(){
        int num = new Random().nextInt(100000000);
        return String.format(Locale.ENGLISH, "%8d", num).replace(' ', '0');
    }

    /**
     * Matches the exact class name against each running service, requesting up to
     * Integer.MAX_VALUE entries, and returns false when the activity manager is unavailable.
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(manager == null){
            return false;
        }

        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
