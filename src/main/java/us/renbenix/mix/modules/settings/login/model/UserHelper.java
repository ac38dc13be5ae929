package us.renbenix.mix.modules.settings.login.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the editor's login record in the app's preferences: the profile as JSON, the token's
 * login time and lifetime (seconds), the time-out flag and plain account properties.
 */
public class UserHelper {

    private static final String PREFS = "mix_user";
    private static final String KEY_LOGIN_INFO = "pg_login_user_info";
    private static final String KEY_LAST_LOGIN_TIME = "token_last_login_time";
    private static final String KEY_TOKEN_EXPIRE = "token_expire";
    private static final String KEY_TOKEN_TIME_OUT = "token_time_out";

    /**
     * The token's login time and lifetime; a lifetime below 0 means none is known.
     */
    public static class UserTime {
        private final long lastLoginTime;
        private final long tokenExpire;

        public UserTime(long lastLoginTime, long tokenExpire) {
            this.lastLoginTime = lastLoginTime;
            this.tokenExpire = tokenExpire;
        }

        public long getLastLoginTime() {
            return lastLoginTime;
        }

        public long getTokenExpire() {
            return tokenExpire;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getPGLoginUserInfo(Context context) {
        return prefs(context).getString(KEY_LOGIN_INFO, "");
    }

    public static void putPGLoginUserInfo(Context context, String info) {
        prefs(context).edit().putString(KEY_LOGIN_INFO, info).apply();
    }

    public static UserTime getUserTime(Context context) {
        SharedPreferences prefs = prefs(context);
        return new UserTime(prefs.getLong(KEY_LAST_LOGIN_TIME, 0L), prefs.getLong(KEY_TOKEN_EXPIRE, -1L));
    }

    public static void saveUserTime(Context context, long lastLoginTime, long tokenExpire) {
        prefs(context).edit()
                .putLong(KEY_LAST_LOGIN_TIME, lastLoginTime)
                .putLong(KEY_TOKEN_EXPIRE, tokenExpire)
                .putBoolean(KEY_TOKEN_TIME_OUT, false)
                .apply();
    }

    public static void setTokenTimeOut(Context context, boolean timeOut) {
        prefs(context).edit().putBoolean(KEY_TOKEN_TIME_OUT, timeOut).apply();
    }

    public static void saveProperties(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getProperties(Context context, String key) {
        return prefs(context).getString(key, "");
    }
}
