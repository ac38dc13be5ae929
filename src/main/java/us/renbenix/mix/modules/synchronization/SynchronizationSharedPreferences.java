/*
 * Stores synchronization bookkeeping in one private SharedPreferences file: server and local sync
 * versions, favourite and template versions, pending update counts and flags, the Wi-Fi-only
 * setting, and one-time markers for first sync and upgrade handling. Each method opens the same
 * named file with the passed Context and reads or writes one key, so callers share state only
 * through these keys. Getters fall back to a fixed default when a key was never written. Every
 * setter but setNativeFavoriteFilterVersion writes with commit and returns whether the write
 * succeeded; that one writes with apply and returns nothing.
 */
package us.renbenix.mix.modules.synchronization;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All members are static and the class keeps no in-memory copy, so each call fetches the
 * preferences again through getSharedPreferences.
 */
public class SynchronizationSharedPreferences {

    /**
     * Every key lives in this one file, so renaming it would leave existing values behind in the
     * old file. Each key has a fixed value type: sync and template versions are longs, the
     * favourite version and the counts are ints, and the rest are booleans. Reading a key through
     * a getter of another type throws ClassCastException.
     */
    private static final String NAME = "synchronization_info";
    // 服务器同步的版本
    private static final String SERVICE_SYNCHRONIZATION_VERSION = "service_synchronization_version";
    // 本地同步后的版本
    private static final String NATIVE_SYNCHRONIZATION_VERSION = "native_synchronization_version";
    // 滤镜收藏的版本
    private static final String FAVOURITE_VERSION = "favourite_version";

    // 是否只支持wifi同步
    private static final String SUPPORT_NET = "support_net";
    // 是否升级到2.3版本
    private static final String UPGRAGE_TO_TWO_POINT_THREE = "upgrage_to_two_point_three";

    // 是否需要清除本地收藏
    private final static String CLEAR_LOCAL_FAVORITES = "clear_local_favorites";

    /**
     * 目前同步的更新状态标记
     */
    // 表示是否有更新
    private static final String UPDATE_CHANGED = "update_changed";
    // 表示当前服务器数据有多少条更新
    private static final String UPDATE_COUNT = "update_count";

    /**
     * 安装后第一次同步是否完成
     */
    private static final String FIRST_SYNCHRONIZATION = "first_synchronization";

    /**
     * 应用启动或更新后需要马上同步的标记
     */
    private static final String START_FIRST_SYNC_FOR_START = "start_first_sync_for_start";
    /**
     * 模板目前同步的状态标记
     */
    // 本地模板同步的版本号
    private static final String TEMPLATE_NATIVE_SYNCHRONIZATION_VERSION = "template_native_sync_version";
    // 表示是否有更新
    private static final String TEMPLATE_UPDATE_CHANGED = "template_update_changed";
    // 表示当前更新了几个东西
    private static final String TEMPLATE_UPDATE_COUNT = "template_update_count";
    /**
     * 分组相关信息
     */
    // 组更新的数量
    private static final String GROUP_UPDATE_COUNT = "group_update_count";


    /**
     * Writes synchronously with commit; the returned flag is false if the write failed.
     */
    public static boolean setServiceSynchronizationVersion(Context context, long version) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(SERVICE_SYNCHRONIZATION_VERSION, version);
        return editor.commit();
    }

    /**
     * Defaults to 1, while getNativeSynchronizationVersion defaults to 0, so before either is
     * written they read as 1 versus 0.
     */
    public static long getServiceSynchronizationVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getLong(SERVICE_SYNCHRONIZATION_VERSION, 1);
    }


    public static boolean setNativeSynchronizationVersion(Context context, long version) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(NATIVE_SYNCHRONIZATION_VERSION, version);
        return editor.commit();
    }

    public static long getNativeSynchronizationVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getLong(NATIVE_SYNCHRONIZATION_VERSION, 0);
    }

    /**
     * Returns 0 when no favourite version has been saved.
     */
    public static int getNativeFavoriteFilterVersion(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(FAVOURITE_VERSION, 0);
    }

    /**
     * apply queues the disk write, but a read right after it in the same process already sees the
     * new value from the in-memory map.
     */
    public static void setNativeFavoriteFilterVersion(Context context, int version) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(FAVOURITE_VERSION, version).apply();
    }

    //只允许wifi级别下才同步
    public static boolean isOnlySupportWifi(Context context) {
        // Returns true when nothing has been saved, so the Wi-Fi-only setting starts switched on.
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(SUPPORT_NET, true);
    }

    //只允许wifi级别下才同步
    public static boolean setOnlySupportWifi(Context context, boolean onlySupport) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.edit().putBoolean(SUPPORT_NET, onlySupport).commit();
    }

    /**
     * @return 当前是否已升级到2.3版本
     */
    public static boolean isUpgradeToTwoPointThree(Context context) {
        // Returns false until setUpgradeToTwoPointThree(true) has been committed.
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(UPGRAGE_TO_TWO_POINT_THREE, false);
    }

    public static boolean setUpgradeToTwoPointThree(Context context, boolean upgrade) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.edit().putBoolean(UPGRAGE_TO_TWO_POINT_THREE, upgrade).commit();
    }

    /**
     * Returns 0 when no count has been saved.
     */
    public static int getUpdateCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getInt(UPDATE_COUNT, 0);
    }

    public static boolean setUpdateCount(Context context, int updateCount) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(UPDATE_COUNT, updateCount);
        return editor.commit();
    }

    /**
     * The change flag and the count are separate keys and nothing here ties them together; for
     * example, a count of 3 can coexist with a false flag.
     */
    public static boolean getUpdateChangeStatus(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(UPDATE_CHANGED, false);
    }

    public static boolean setUpdateChangeStatus(Context context, boolean isNeedSynchronization) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(UPDATE_CHANGED, isNeedSynchronization);
        return editor.commit();
    }

    /**
     * Returns false unless setClearLocalFavoritesFlag(true) was committed; the flag stays set
     * until false is written again.
     */
    public static boolean needClearLocalFavorites(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(CLEAR_LOCAL_FAVORITES, false);
    }

    public static boolean setClearLocalFavoritesFlag(Context context, boolean status) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.edit().putBoolean(CLEAR_LOCAL_FAVORITES, status).commit();
    }

    /**
     * Follows the same pattern as the clear flag: false when unset, and cleared only by writing
     * false.
     */
    public static boolean needStartFirstSynchronizationForStartOrUpdate(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(START_FIRST_SYNC_FOR_START, false);
    }

    public static boolean setStartFirstSynchronizationForStartOrUpdateFlag(Context context, boolean status) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.edit().putBoolean(START_FIRST_SYNC_FOR_START, status).commit();
    }

    /**
     * Returns false until setUpdateFinishFirstSync has run.
     */
    public static boolean isUpdateFinishFirstSync(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(FIRST_SYNCHRONIZATION, false);
    }


    /**
     * Takes no value and writes true every time; nothing in this class writes false to this key,
     * so once set it stays set while the preferences file exists.
     */
    public static boolean setUpdateFinishFirstSync(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.edit().putBoolean(FIRST_SYNCHRONIZATION, true).commit();
    }

    // ---- 模板同步的操作
    public static boolean setTemplateNativeSyncVersion(Context context, long version) {
        // The template sync version is a long with default 0, kept under its own key apart from
        // the composite sync versions.
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(TEMPLATE_NATIVE_SYNCHRONIZATION_VERSION, version);
        return editor.commit();
    }

    public static long getTemplateNativeSyncVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getLong(TEMPLATE_NATIVE_SYNCHRONIZATION_VERSION, 0);
    }

    /**
     * Returns 0 when no template count has been saved.
     */
    public static int getTemplateUpdateCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getInt(TEMPLATE_UPDATE_COUNT, 0);
    }

    public static boolean setTemplateUpdateCount(Context context, int updateCount) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(TEMPLATE_UPDATE_COUNT, updateCount);
        return editor.commit();
    }

    public static boolean getTemplateChangeStatus(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(TEMPLATE_UPDATE_CHANGED, false);
    }

    public static boolean setTemplateChangeStatus(Context context, boolean isNeedSynchronization) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(TEMPLATE_UPDATE_CHANGED, isNeedSynchronization);
        return editor.commit();
    }


    // 分组同步需要
    public static int getGroupUpdateCount(Context context) {
        // The group update count defaults to 0 and uses its own key, apart from the filter and
        // template counts.
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(GROUP_UPDATE_COUNT, 0);
    }

    public static boolean setGroupUpdateCount(Context context, int groupCount) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sharedPreferences.edit().putInt(GROUP_UPDATE_COUNT, groupCount).commit();
    }

}
