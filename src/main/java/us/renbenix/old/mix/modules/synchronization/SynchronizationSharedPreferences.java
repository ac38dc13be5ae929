/*
 * Reads and writes synchronization bookkeeping in the private SharedPreferences file
 * "synchronization_info". It stores local and server sync versions, a favourites version, update
 * counters and change flags for effects, templates and groups, a Wi-Fi-only setting, and several
 * one-shot flags. Each method looks up the preferences by name on every call, and the class keeps
 * no fields of its own. Every setter except setNativeFavoriteFilterVersion uses commit() and
 * returns whether the write succeeded. When a key is absent, each getter returns its own default.
 */
package us.renbenix.old.mix.modules.synchronization;

import android.content.Context;
import android.content.SharedPreferences;

public class SynchronizationSharedPreferences {
    /**
     * Backs isUpdateFinishFirstSync and setUpdateFinishFirstSync.
     */
    private static final String FIRST_SYNCHRONIZATION = "first_synchronization";

    private static final String NAME = "synchronization_info";
    private static final String FAVOURITE_VERSION = "favourite_version";
    private static final String NATIVE_SYNCHRONIZATION_VERSION = "native_synchronization_version";
    private static final String SERVICE_SYNCHRONIZATION_VERSION = "service_synchronization_version";
    /**
     * Despite its name, this key holds the Wi-Fi-only flag read by isOnlySupportWifi.
     */
    private static final String SUPPORT_NET = "support_net";
    /**
     * The stored string must stay exactly as written, because changing it would make existing
     * installs fall back to the default false.
     */
    private static final String UPGRAGE_TO_TWO_POINT_THREE = "upgrage_to_two_point_three";
    private static final String UPDATE_COUNT = "update_count";
    private static final String UPDATE_CHANGED = "update_changed";
    private static final String CLEAR_LOCAL_FAVORITES = "clear_local_favorites";
    private static final String START_FIRST_SYNC_FOR_START = "start_first_sync_for_start";
    private static final String TEMPLATE_NATIVE_SYNCHRONIZATION_VERSION = "template_native_sync_version";
    private static final String TEMPLATE_UPDATE_COUNT = "template_update_count";
    private static final String TEMPLATE_UPDATE_CHANGED = "template_update_changed";
    private static final String GROUP_UPDATE_COUNT = "group_update_count";

    /**
     * commit() writes to disk before returning and gives true on success, so the caller can react
     * to a failed write.
     */
    public static boolean setServiceSynchronizationVersion(Context context, long version) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        return editor.putLong(SERVICE_SYNCHRONIZATION_VERSION, version).commit();
    }

    public static long getServiceSynchronizationVersion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Defaults to 1 while the native version defaults to 0, so on a fresh install the two read
        // 1 and 0 and differ until one is set.
        return preferences.getLong(SERVICE_SYNCHRONIZATION_VERSION, 1);
    }

    public static boolean setNativeSynchronizationVersion(Context context, long version) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        return editor.putLong(NATIVE_SYNCHRONIZATION_VERSION, version).commit();
    }

    public static long getNativeSynchronizationVersion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Stored as a long, so it must be read with getLong to match putLong in the setter.
        return preferences.getLong(NATIVE_SYNCHRONIZATION_VERSION, 0);
    }

    /**
     * Stored as an int, unlike the long sync versions; reading this key with getLong would throw
     * ClassCastException.
     */
    public static int getNativeFavoriteFilterVersion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return preferences.getInt(FAVOURITE_VERSION, 0);
    }

    public static void setNativeFavoriteFilterVersion(Context context, int version) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Uses apply(), which writes to disk in the background, so this setter has no success
        // value to return.
        editor.putInt(FAVOURITE_VERSION, version).apply();
    }

    public static boolean isOnlySupportWifi(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Defaults to true, so sync is treated as Wi-Fi-only until setOnlySupportWifi stores
        // false.
        return preferences.getBoolean(SUPPORT_NET, true);
    }

    public static boolean setOnlySupportWifi(Context context, boolean onlyWifi) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        return editor.putBoolean(SUPPORT_NET, onlyWifi).commit();
    }

    public static boolean isUpgradeToTwoPointThree(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(UPGRAGE_TO_TWO_POINT_THREE, false);
    }

    /**
     * Returns the commit result so the caller can tell whether the upgrade marker was saved.
     */
    public static boolean setUpgradeToTwoPointThree(Context context, boolean isUpgrade) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        return editor.putBoolean(UPGRAGE_TO_TWO_POINT_THREE, isUpgrade).commit();
    }

    /**
     * Defaults to 0 when no count has been stored.
     */
    public static int getUpdateCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return preferences.getInt(UPDATE_COUNT, 0);
    }

    public static boolean setUpdateCount(Context context, int count) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        return editor.putInt(UPDATE_COUNT, count).commit();
    }

    public static boolean getUpdateChangeStatus(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(UPDATE_CHANGED, false);
    }

    public static boolean setUpdateChangeStatus(Context context, boolean status) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        return editor.putBoolean(UPDATE_CHANGED, status).commit();
    }

    /**
     * Defaults to false, so no clearing is requested until setClearLocalFavoritesFlag stores true.
     */
    public static boolean needClearLocalFavorites(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(CLEAR_LOCAL_FAVORITES, false);
    }

    public static boolean setClearLocalFavoritesFlag(Context context, boolean status) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        return editor.putBoolean(CLEAR_LOCAL_FAVORITES, status).commit();
    }

    /**
     * Defaults to false when the flag has never been written.
     */
    public static boolean needStartFirstSynchronizationForStartOrUpdate(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(START_FIRST_SYNC_FOR_START, false);
    }

    public static boolean setStartFirstSynchronizationForStartOrUpdateFlag(Context context, boolean status) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        return editor.putBoolean(START_FIRST_SYNC_FOR_START, status).commit();
    }

    public static boolean isUpdateFinishFirstSync(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(FIRST_SYNCHRONIZATION, false);
    }

    /**
     * Takes no value and always stores true; no method in this class sets the flag back to false.
     */
    public static boolean setUpdateFinishFirstSync(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        return editor.putBoolean(FIRST_SYNCHRONIZATION, true).commit();
    }

    /**
     * Template sync version, kept apart from the effect versions and stored as a long.
     */
    public static boolean setTemplateNativeSyncVersion(Context context, long version) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        return editor.putLong(TEMPLATE_NATIVE_SYNCHRONIZATION_VERSION, version).commit();
    }

    /**
     * Defaults to 0 on a fresh install, the same as getNativeSynchronizationVersion.
     */
    public static long getTemplateNativeSyncVersion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return preferences.getLong(TEMPLATE_NATIVE_SYNCHRONIZATION_VERSION, 0);
    }

    /**
     * Template counterpart of getUpdateCount, also defaulting to 0.
     */
    public static int getTemplateUpdateCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return preferences.getInt(TEMPLATE_UPDATE_COUNT, 0);
    }

    public static boolean setTemplateUpdateCount(Context context, int count) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        return editor.putInt(TEMPLATE_UPDATE_COUNT, count).commit();
    }

    /**
     * Template counterpart of getUpdateChangeStatus, also defaulting to false.
     */
    public static boolean getTemplateChangeStatus(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(TEMPLATE_UPDATE_CHANGED, false);
    }

    public static boolean setTemplateChangeStatus(Context context, boolean status) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        return editor.putBoolean(TEMPLATE_UPDATE_CHANGED, status).commit();
    }

    /**
     * Defaults to 0; it is written only through setGroupUpdateCount, which commits the new value.
     */
    public static int getGroupUpdateCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return preferences.getInt(GROUP_UPDATE_COUNT, 0);
    }

    public static boolean setGroupUpdateCount(Context context, int count) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        return editor.putInt(GROUP_UPDATE_COUNT, count).commit();
    }
}
