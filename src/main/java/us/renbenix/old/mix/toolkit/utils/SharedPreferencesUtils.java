/*
 * Static helpers that keep app settings in Android SharedPreferences: each method opens a named
 * preferences file in private mode and reads or writes one key. Most keys live in the "mix_info"
 * file. The beauty-menu keys live in "beauty_menu_model_info", and the high-float flag lives in
 * "grad_filter_info", so a value is only found through the same file name it was written to. Crop
 * geometry is kept both as colon-separated strings and as typed values, and the string and typed
 * accessors of the crop table and crop frame each share one key. Setters that return boolean use
 * commit() and report whether the disk write succeeded; void setters use apply() and write in the
 * background.
 */
package us.renbenix.old.mix.toolkit.utils;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import us.renbenix.old.mix.modules.beauty.CropTable;

/**
 * Holds no state of its own; every call fetches the preferences object again from the Context it
 * is given.
 */
public class SharedPreferencesUtils {

    /**
     * Float key read by getCropScale, which falls back to 1.0f when the key is absent.
     */
    private static final String CROP_SCALE = "crop_scale";

    /**
     * Name of the main preferences file; renaming it leaves every value already stored under it
     * unreachable through these methods.
     */
    private static final String NAME = "mix_info";

    // 用于标记filter列表中不可用的key
    private static final String FILTER_DOWN_NO_USE = "filter_no_use";

    /**
     * String key; getGlobalUuid returns "" until setGlobalUuid has stored a value.
     */
    private static final String GLOBAL_UUID = "global_uuid";

    private static final String EDIT_ORDER = "edit_order";

    private static final String COMPOSITE_SELECTED_INDEX = "composite_selected_index";

    /**
     * Read with a default of true, so the flag reports "first time" until setEditFirstInCrop
     * stores false.
     */
    private static final String IS_EDIT_FIRST_CROP = "is_first_crop";

    private static final String IS_EDIT_FIRST_FILTER = "is_first_filter";

    private static final String GROUP_EFFECT_GRADIENT_ICON_NEW = "group_gradient_icon_new";

    private static final String GROUP_EFFECT_HDR_ICON_NEW = "group_hdr_icon_new";

    private static final String GROUP_EFFECT_GRAIN_ICON_NEW = "group_grain_icon_new";

    private static final String BATCH_PHOTO_BUY_VIA_NONGP = "batch_photo_buy_nongp";

    private static final String GRAD_FILTER_BUY_VIA_NONGP = "gradfilter_buy_nongp";

    private static final String POLAR_COORD_BUY_VIA_NONGP = "polar_coord_buy_nongp";

    /**
     * Read with a default of true, so the dialog counts as enabled until it is switched off.
     */
    private static final String IS_SHOW_REPLACE_DIALOG = "is_show_replace_dialog";

    private static final String BATCH_PHOTO_EDIT_INTO = "batch_photo_edit_into";

    private static final String BATCH_PHOTO_EDIT_COMPOSITE_KEY = "batch_photo_edit_save_composite_key";

    private static final String BATCH_PHOTO_EDIT_COMPOSITE = "batch_photo_edit_save_composite";

    private static final String BATCH_PHOTO_EDIT_CROP = "batch_photo_edit_save_crop";

    private static final String IS_SHOW_COPY_DIALOG = "is_show_copy_dialog";

    private static final String COPY_FILTER_JSON = "copy_filter_json";

    private static final String COPY_FILTER_KEY = "copy_filter_key";

    private static final String IS_SUPPORT_HIGH_FLOAT = "is_support_high_float";

    private static final String IS_SUPPORT_HSL = "is_support_hsl";

    /**
     * Name of a second preferences file, not a key inside "mix_info"; only setSupportHighFloat
     * writes to it.
     */
    private static final String GRAD_FILTER_NAME = "grad_filter_info";

    private static final String KEY_BEAUTY_MENU_MODEL_CHANGE = "beauty_menu_model_change";

    private static final String KEY_BEAUTY_MENU_COUNT = "beauty_menu_count";

    private static final String KEY_BEAUTY_MENU_BOX = "beauty_menu_box";

    private static final String KEY_BEAUTY_MENU_MODEL = "beauty_menu_model";

    /**
     * File name used by the beauty-menu accessors; the KEY_BEAUTY_MENU_* keys are stored here, not
     * in NAME.
     */
    private static final String BEAUTY_MENU_MODEL_INFO = "beauty_menu_model_info";

    /**
     * Holds five colon-separated numbers in the order left:top:right:bottom:rotation, written
     * either by setCropTable or verbatim by setCropTableString.
     */
    private static final String CROP_TABLE = "crop_table";

    /**
     * Holds four colon-separated numbers left:top:right:bottom, written by setCropFrame or
     * verbatim by setCropFrameString.
     */
    private static final String CROP_FRAME = "crop_frame";

    private static final String CROP_CAN_RESET = "crop_can_reset";

    private static final String CROP_SELECTED_FRAME = "crop_selected_frame";

    private static final String CROP_MIRROR = "crop_mirror";

    private static final String CROP_ROTATION_SEEKBAR = "crop_rotation";

    private static final String CROP_90_ROTATION = "crop_90_rotation";

    /**
     * Read with a default of true, so a crop update counts as pending until setUpdateCrop(false)
     * is stored.
     */
    private static final String CROP_UPDATE = "crop_update";

    //语言
    private static final String SYS_LANGUAGE = "sys_language";

    private static final String GL_VENDOR = "GlVendor";

    private static final String GL_RENDERER = "GlRenderer";

    /**
     * String-set key; getVipOverdueUsers hands out a copy of this set rather than the stored one.
     */
    private static final String VIP_PURCHASED_OVERDUE_LIST = "vip_purchased_overdue_list";

    /**
     * 获取全局用户标识
     *
     * @param context 上下文管理器
     */

    public static String getGlobalUuid(Context context) {
        // Returns "" when no identifier has been stored yet, so callers test for empty rather than
        // null.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(GLOBAL_UUID, "");
    }

    /**
     * 设置全局用户标识
     *
     * @param context 上下文管理器
     */

    public static boolean setGlobalUuid(Context context, String uuid) {
        // commit() writes synchronously and returns false if the write to disk failed.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(GLOBAL_UUID, uuid).commit();
    }

    /**
     * 设置改变的不可用的filter的key
     *
     * @param context 上下文管理器
     */
    static boolean setFilterNoUseKeys(Context context, String filterKeys) {
        // Package-private; the keys are kept as one string, and any joining or splitting is done
        // by the caller.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(FILTER_DOWN_NO_USE, filterKeys).commit();
    }

    /**
     * 获取将要改变的不可用的filter的key
     *
     * @param context 上下文管理器
     */
    static String getFilterNoUseKeys(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(FILTER_DOWN_NO_USE, "");
    }

    /**
     * 获取新渐变效果icon的new 标记
     *
     * @param context
     */
    public static boolean getGroupGRADIENTNewTag(Context context) {
        // Defaults to false, so the "new" mark stays off until it is explicitly set to true.
        return context.getSharedPreferences(NAME,
                Context.MODE_PRIVATE).getBoolean(GROUP_EFFECT_GRADIENT_ICON_NEW, false);
    }

    /**
     * 设置新渐变效果icon的new 标记
     *
     * @param context 上下文管理器
     * @param tag     new 标记
     */
    public static boolean setGroupGRADIENTNewTag(Context context, boolean tag) {
        return context.getSharedPreferences(NAME,
                Context.MODE_PRIVATE).edit().putBoolean(GROUP_EFFECT_GRADIENT_ICON_NEW, tag).commit();
    }

    /**
     * 获取新HDR效果icon的new 标记
     *
     * @param context
     */
    public static boolean getGroupHDRNewTag(Context context) {
        return context.getSharedPreferences(NAME,
                Context.MODE_PRIVATE).getBoolean(GROUP_EFFECT_HDR_ICON_NEW, false);
    }

    /**
     * 设置新HDR效果icon的new 标记
     *
     * @param context 上下文管理器
     * @param tag     new 标记
     */
    public static boolean setGroupHDRNewTag(Context context, boolean tag) {
        return context.getSharedPreferences(NAME,
                Context.MODE_PRIVATE).edit().putBoolean(GROUP_EFFECT_HDR_ICON_NEW, tag).commit();
    }

    /**
     * 获取新颗粒效果icon的new 标记
     *
     * @param context
     */
    public static boolean getGroupGRAINNewTag(Context context) {
        return context.getSharedPreferences(NAME,
                Context.MODE_PRIVATE).getBoolean(GROUP_EFFECT_GRAIN_ICON_NEW, false);
    }

    /**
     * 设置新颗粒效果icon的new 标记
     *
     * @param context 上下文管理器
     * @param tag     new 标记
     */
    public static boolean setGroupGRAINNewTag(Context context, boolean tag) {
        return context.getSharedPreferences(NAME,
                Context.MODE_PRIVATE).edit().putBoolean(GROUP_EFFECT_GRAIN_ICON_NEW, tag).commit();
    }

    public static boolean isSupportHSL(Context context) {
        // Defaults to true when the key was never written; no method in this class writes
        // IS_SUPPORT_HSL.
        return context.getSharedPreferences(NAME,
                Context.MODE_PRIVATE).getBoolean(IS_SUPPORT_HSL, true);
    }

    public static boolean isUpdateCrop(Context context) {
        return context.getSharedPreferences(NAME,
                Context.MODE_PRIVATE).getBoolean(CROP_UPDATE, true);
    }

    public static boolean setUpdateCrop(Context context, boolean update) {
        return context.getSharedPreferences(NAME,
                Context.MODE_PRIVATE).edit().putBoolean(CROP_UPDATE, update).commit();
    }

    public static void setCropTable(Context context, RectF cropRectF, float cropRotation) {
        // Locale.ENGLISH keeps '.' as the decimal separator so Float.valueOf can parse the text
        // back. For example, a rect of 0.1, 0.2, 0.9, 0.8 with rotation 90 gives
        // "0.100000:0.200000:0.900000:0.800000:90.000000", because %f prints six decimals.
        String result = String.format(Locale.ENGLISH, "%f:%f:%f:%f:%f", cropRectF.left, cropRectF.top, cropRectF.right, cropRectF.bottom, cropRotation);
        // apply() returns at once, and the value is readable in memory straight away while the
        // disk write finishes later.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(CROP_TABLE, result).apply();
    }

    public static CropTable getCropTable(Context context) {
        String result = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(CROP_TABLE, "");
        // An empty or absent entry yields null, so callers must check for null before using the
        // table.
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        // Needs all five parts: a shorter string throws ArrayIndexOutOfBoundsException, and
        // non-numeric text throws NumberFormatException.
        String[] strings = result.split(":");
        // The constructor receives the parts as strings[1], [0], [3], [2], [4]. For the stored
        // example "0.1:0.2:0.9:0.8:90", the arguments are 0.2, 0.1, 0.8, 0.9, 90.
        return new CropTable(Float.valueOf(strings[1]), Float.valueOf(strings[0]), Float.valueOf(strings[3]), Float.valueOf(strings[2]), Float.valueOf(strings[4]));
    }

    public static void setCropTableString(Context context, String cropTable) {
        // Overwrites the same key as setCropTable with raw text, which must follow the five-part
        // colon format for getCropTable to parse it.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(CROP_TABLE, cropTable).apply();
    }

    public static String getCropTableString(Context context) {
        // Returns the raw stored text, or "" when nothing was saved.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(CROP_TABLE, "");
    }

    public static void setCropFrame(Context context, RectF cropRectF) {
        // Uses the same fixed-locale %f formatting as setCropTable, but with only the four rect
        // edges.
        String result = String.format(Locale.ENGLISH, "%f:%f:%f:%f", cropRectF.left, cropRectF.top, cropRectF.right, cropRectF.bottom);
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(CROP_FRAME, result).apply();
    }

    public static RectF getCropFrame(Context context) {
        String result = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(CROP_FRAME, "");
        // An empty or absent entry yields null rather than an empty RectF.
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        // Unlike getCropTable, the parts map straight back to left, top, right, bottom in the
        // order they were written.
        String[] strings = result.split(":");
        RectF cropRectF = new RectF();
        cropRectF.left = Float.valueOf(strings[0]);
        cropRectF.top = Float.valueOf(strings[1]);
        cropRectF.right = Float.valueOf(strings[2]);
        cropRectF.bottom = Float.valueOf(strings[3]);
        return cropRectF;
    }

    public static void setCropFrameString(Context context, String frameString) {
        // Shares the CROP_FRAME key, so the text must be four colon-separated floats for
        // getCropFrame to parse it.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(CROP_FRAME, frameString).apply();
    }

    public static String getCropFrameString(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(CROP_FRAME, "");
    }

    public static void setCropScale(Context context, float scale) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putFloat(CROP_SCALE, scale).apply();
    }

    public static float getCropScale(Context context) {
        // 1.0f is returned when no scale was ever stored.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getFloat(CROP_SCALE, 1.0f);
    }

    public static void setCropSelectFrame(Context context, int selectedFrame) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(CROP_SELECTED_FRAME, selectedFrame).apply();
    }

    public static int getCropSelectFrame(Context context) {
        // Falls back to 0 when no frame has been selected.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(CROP_SELECTED_FRAME, 0);
    }

    public static void setCropMirror(Context context, boolean mirror) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(CROP_MIRROR, mirror).apply();
    }

    public static boolean getCropMirror(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(CROP_MIRROR, false);
    }

    public static void setCropRotationSeekBarValue(Context context, float seekBarValue) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putFloat(CROP_ROTATION_SEEKBAR, seekBarValue).apply();
    }

    public static float getCropRotationSeekBarValue(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getFloat(CROP_ROTATION_SEEKBAR, 0f);
    }

    public static void setCrop90Rotation(Context context, int rotation) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(CROP_90_ROTATION, rotation).apply();
    }

    public static int getCrop90Rotation(Context context) {
        // Falls back to 0 when nothing was stored.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(CROP_90_ROTATION, 0);
    }

    public static void setCanResetCrop(Context context, boolean canReset) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(CROP_CAN_RESET, canReset).apply();
    }

    public static boolean getCanResetCrop(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(CROP_CAN_RESET, false);
    }

    /**
     * 获取本地运行的语言
     * @param context 上下文
     * @return 本地语言
     */
    public static String getSystemLanguage(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(SYS_LANGUAGE, "");
    }

    /**
     * 设置本地语言
     *
     * @param context  上下文
     * @param curLanguage 当前系统语言
     * @return 设置结果: true:成功  false:失败
     */
    public static boolean setSystemLanguage(Context context,String curLanguage){
        // Uses commit(), so the return value tells whether the language was persisted.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().
                putString(SYS_LANGUAGE, curLanguage).commit();
    }


    public static String getEditOrder(Context context) {
        // Only a reader exists in this class; it returns "" unless some other code has stored
        // EDIT_ORDER in this file.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(EDIT_ORDER, "");
    }

    public static void setEditCompositeIndex(Context context,int index) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(COMPOSITE_SELECTED_INDEX, index).apply();
    }

    public static int getEditCompositeIndex(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(COMPOSITE_SELECTED_INDEX, 0);
    }

    public static boolean isEditFirstInCrop(Context context) {
        // Defaults to true until setEditFirstInCrop(false) is stored.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(IS_EDIT_FIRST_CROP, true);
    }

    public static void setEditFirstInCrop(Context context, boolean isEditFirstInCrop) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_EDIT_FIRST_CROP, isEditFirstInCrop).apply();
    }

    public static boolean isEditFirstInFilter(Context context) {
        // Defaults to true until setEditFirstInFilter(false) is stored.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(IS_EDIT_FIRST_FILTER, true);
    }

    public static void setEditFirstInFilter(Context context, boolean isEditFirstInFilter) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_EDIT_FIRST_FILTER, isEditFirstInFilter).apply();
    }

    public static void setBuyBatchPhotoViaNonGP(Context context, boolean buy) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(BATCH_PHOTO_BUY_VIA_NONGP, buy).apply();
    }

    public static void setBuyGradFilterViaNonGP(Context context, boolean buy) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(GRAD_FILTER_BUY_VIA_NONGP, buy).apply();
    }

    public static void setBuyPolarCoordViaNonGP(Context context, boolean buy) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(POLAR_COORD_BUY_VIA_NONGP, buy).apply();
    }

    public static boolean isShowReplaceDialog(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(IS_SHOW_REPLACE_DIALOG, true);
    }

    public static void setShowReplaceDialog(Context context, boolean isShow) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_SHOW_REPLACE_DIALOG, isShow).apply();
    }

    public static boolean isShowCopyDialog(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(IS_SHOW_COPY_DIALOG, true);
    }

    public static void setShowCopyDialog(Context context, boolean isShow) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_SHOW_COPY_DIALOG, isShow).apply();
    }

    public static String getBatchPhotoCompositeKey(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(BATCH_PHOTO_EDIT_COMPOSITE_KEY, "");
    }

    public static void setBatchPhotoCompositeKey(Context context, String key) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(BATCH_PHOTO_EDIT_COMPOSITE_KEY, key).apply();
    }

    public static String getBatchPhotoComposite(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(BATCH_PHOTO_EDIT_COMPOSITE, "");
    }

    public static void setBatchPhotoComposite(Context context, String path) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(BATCH_PHOTO_EDIT_COMPOSITE, path).apply();
    }

    public static String getBatchPhotoCrop(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(BATCH_PHOTO_EDIT_CROP, "");
    }

    public static void setBatchPhotoCrop(Context context, String path) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(BATCH_PHOTO_EDIT_CROP, path).apply();
    }

    public static boolean getIntoBatchPhoto(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(BATCH_PHOTO_EDIT_INTO, false);
    }

    public static void setIntoBatchPhotoCrop(Context context, boolean isBatch) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(BATCH_PHOTO_EDIT_INTO, isBatch).apply();
    }

    public static void setCopyFilter(Context context, String filterJson, String key) {
        // The JSON and its key are written by two separate apply() calls, so they are stored as
        // two independent entries rather than one unit.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(COPY_FILTER_JSON, filterJson).apply();
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(COPY_FILTER_KEY, key).apply();
    }

    public static String[] getCopyFilter(Context context) {
        // Index 0 holds the filter JSON and index 1 its key; each is "" if it was never stored.
        String[] copyFilterInfo = new String[2];
        copyFilterInfo[0] = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(COPY_FILTER_JSON, "");
        copyFilterInfo[1] = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(COPY_FILTER_KEY, "");
        return copyFilterInfo;
    }

    public static void setSupportHighFloat(Context context, boolean supportHighFloat) {
        // Written to the GRAD_FILTER_NAME file, not to NAME; no getter in this class reads this
        // flag back.
        context.getSharedPreferences(GRAD_FILTER_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(IS_SUPPORT_HIGH_FLOAT, supportHighFloat).apply();
    }

    /**
     * 验证美颜菜单整体改版模式
     *
     * @param context 上下文
     * @return 美颜菜单整体改版模式是否改变,true:改变了
     */
    public static boolean isChangeBeautyMenuModel(Context context) {
        // Defaults to false; no method in this class writes KEY_BEAUTY_MENU_MODEL_CHANGE.
        return context.getSharedPreferences(BEAUTY_MENU_MODEL_INFO, Context.MODE_PRIVATE).getBoolean(KEY_BEAUTY_MENU_MODEL_CHANGE, false);
    }

    /**
     * 设置用户进入美颜按次
     *
     * @param context 上下文
     */
    public static void setEnterBeautyCount(Context context) {
        // Read-modify-write: the current count is read first, so the first call stores 1, and a
        // stored 3 becomes 4.
        int count = getEnterBeautyCount(context);
        context.getSharedPreferences(BEAUTY_MENU_MODEL_INFO, Context.MODE_PRIVATE).edit().putInt(KEY_BEAUTY_MENU_COUNT, ++count).apply();
    }

    /**
     * 获取用户进入美颜按次,没记录就是0
     *
     * @param context 上下文
     * @return 用户进入美颜次数
     */
    public static int getEnterBeautyCount(Context context) {
        return context.getSharedPreferences(BEAUTY_MENU_MODEL_INFO, Context.MODE_PRIVATE).getInt(KEY_BEAUTY_MENU_COUNT, 0);
    }

    /**
     * 设置用户进入过美颜宝箱
     *
     * @param context 上下文
     */
    public static void setEnterBeautyMenuBox(Context context) {
        // Always stores true; this class offers no way to clear the flag again.
        context.getSharedPreferences(BEAUTY_MENU_MODEL_INFO, Context.MODE_PRIVATE).edit().putBoolean(KEY_BEAUTY_MENU_BOX, true).apply();
    }

    /**
     * 获取美颜菜单传统模式的中的个性美颜按钮是否已经显示,默认false
     */
    public static boolean getShowBeautyMenuNormal(Context context) {
        // Defaults to false when the key was never written.
        return context.getSharedPreferences(BEAUTY_MENU_MODEL_INFO, Context.MODE_PRIVATE).getBoolean(KEY_BEAUTY_MENU_MODEL, false);
    }

    public static String getGlVendor(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(GL_VENDOR, "");
    }

    public static void setGlVendor(Context context, String vendor) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(GL_VENDOR, vendor).apply();
    }

    public static String getGlRenderer(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(GL_RENDERER, "");
    }

    public static void setGlRenderer(Context context, String renderer) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(GL_RENDERER, renderer).apply();
    }

    /**
     * 过期的VIP用户
     *
     * @param context 上下文
     * @return 过期VIP用户集合的副本
     */
    public static Set<String> getVipOverdueUsers(Context context) {
        // An empty HashSet is passed as the default, so the result is never null even when nothing
        // was stored.
        Set<String> users = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getStringSet(VIP_PURCHASED_OVERDUE_LIST, new HashSet<String>());
        // The set returned by getStringSet must not be modified, so its entries are copied into a
        // new HashSet that callers may change freely.
        Set<String> userSet = new HashSet<>();
        userSet.addAll(users);
        return userSet;
    }
}
