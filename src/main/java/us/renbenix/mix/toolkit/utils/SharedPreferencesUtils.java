/*
 * Static getters and setters keep small editor, crop, batch-photo, beauty-menu and device settings
 * in Android SharedPreferences; each method opens a preferences file by name and reads or writes
 * one key. Most keys live in the "mix_info" file, but the high-float flag goes to
 * "grad_filter_info" and the beauty-menu keys to "beauty_menu_model_info", so a reader must open
 * the same file the writer used. Setters that return boolean use commit(), which writes
 * synchronously and reports success, while void setters use apply(), which queues the write. Crop
 * rectangles are stored as colon-separated text, and the raw-string setters share those same keys.
 */
package us.renbenix.mix.toolkit.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import us.renbenix.old.mix.modules.beauty.CropTable;

public class SharedPreferencesUtils {
    /**
     * Name of the default preferences file, opened in MODE_PRIVATE by every method not noted
     * otherwise, so all their keys share one namespace.
     */
    private static final String NAME = "mix_info";
    private static final String GL_VENDOR = "GlVendor";//获取手机GL环境信息
    private static final String GL_RENDERER = "GlRenderer";//获取手机GL环境信息
    private static final String GLOBAL_UUID = "global_uuid";
    private static final String SYS_LANGUAGE = "sys_language";
    private static final String FILTER_DOWN_NO_USE = "filter_no_use";
    private static final String GROUP_EFFECT_GRADIENT_ICON_NEW = "group_gradient_icon_new";
    private static final String GROUP_EFFECT_HDR_ICON_NEW = "group_hdr_icon_new";
    private static final String GROUP_EFFECT_GRAIN_ICON_NEW = "group_grain_icon_new";
    private static final String IS_SUPPORT_HSL = "is_support_hsl";
    private static final String CROP_UPDATE = "crop_update";
    private static final String CROP_TABLE = "crop_table";
    private static final String CROP_FRAME = "crop_frame";
    private static final String CROP_SCALE = "crop_scale";
    private static final String CROP_MIRROR = "crop_mirror";
    private static final String CROP_90_ROTATION = "crop_90_rotation";
    private static final String CROP_ROTATION_SEEKBAR = "crop_rotation";
    private static final String CROP_CAN_RESET = "crop_can_reset";
    private static final String CROP_SELECTED_FRAME = "crop_selected_frame";
    private static final String EDIT_ORDER = "edit_order";
    private static final String COMPOSITE_SELECTED_INDEX = "composite_selected_index";
    private static final String IS_EDIT_FIRST_CROP = "is_first_crop";
    private static final String IS_EDIT_FIRST_FILTER = "is_first_filter";
    private static final String POLAR_COORD_BUY_VIA_NONGP = "polar_coord_buy_nongp";
    private static final String GRAD_FILTER_BUY_VIA_NONGP = "gradfilter_buy_nongp";
    private static final String BATCH_PHOTO_BUY_VIA_NONGP = "batch_photo_buy_nongp";
    private static final String IS_SHOW_REPLACE_DIALOG = "is_show_replace_dialog";
    private static final String IS_SHOW_COPY_DIALOG = "is_show_copy_dialog";
    private static final String BATCH_PHOTO_EDIT_COMPOSITE_KEY = "batch_photo_edit_save_composite_key";
    private static final String BATCH_PHOTO_EDIT_COMPOSITE = "batch_photo_edit_save_composite";
    private static final String BATCH_PHOTO_EDIT_CROP = "batch_photo_edit_save_crop";
    private static final String BATCH_PHOTO_EDIT_INTO = "batch_photo_edit_into";
    private static final String COPY_FILTER_JSON = "copy_filter_json";
    private static final String COPY_FILTER_KEY = "copy_filter_key";
    /**
     * Used as a file name rather than a key: setSupportHighFloat writes IS_SUPPORT_HIGH_FLOAT into
     * this separate file.
     */
    private static final String GRAD_FILTER_NAME = "grad_filter_info";
    private static final String IS_SUPPORT_HIGH_FLOAT = "is_support_high_float";
    /**
     * File name for the beauty-menu keys below, kept apart from the default file.
     */
    private static final String BEAUTY_MENU_MODEL_INFO = "beauty_menu_model_info";
    private static final String KEY_BEAUTY_MENU_MODEL_CHANGE = "beauty_menu_model_change";
    private static final String KEY_BEAUTY_MENU_COUNT = "beauty_menu_count";
    private static final String KEY_BEAUTY_MENU_BOX = "beauty_menu_box";
    private static final String KEY_BEAUTY_MENU_MODEL = "beauty_menu_model";
    /**
     * This key holds a string set, read with getStringSet rather than getString.
     */
    private static final String VIP_PURCHASED_OVERDUE_LIST = "vip_purchased_overdue_list";

    /**
     * 设置全局的UUID
     *
     * @param token UUID
     */
    public static boolean setGlobalUuid(Context context, String token) {
        // commit() blocks until the write is done and returns false if it fails, so the caller
        // gets a real success result.
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.edit().putString(GLOBAL_UUID, token).commit();
    }

    /**
     * 获取全局的UUID值
     */
    public static String getGlobalUuid(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Returns an empty string, not null, when no UUID has been saved yet.
        return sp.getString(GLOBAL_UUID, "");
    }

    /**
     * 保存已下载,但无使用的滤镜的keys
     *
     * @param unUseFilterKeys 滤镜的keys
     */
    static boolean setFilterNoUseKeys(Context context, String unUseFilterKeys) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // The keys are stored as one string; this method neither splits nor joins them, so any
        // separator is the caller's convention.
        return sp.edit().putString(FILTER_DOWN_NO_USE, unUseFilterKeys).commit();
    }

    /**
     * 获取已下载,但无使用的滤镜的keys
     */
    static String getFilterNoUseKeys(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getString(FILTER_DOWN_NO_USE, "");
    }

    /**
     * 判断Gradient效果暗房中心下载是否有新功能
     *
     * @return true有新功能,false没
     */
    public static boolean getGroupGRADIENTNewTag(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(GROUP_EFFECT_GRADIENT_ICON_NEW, false);
    }

    /**
     * 设置Gradient效果暗房中心下载是否有新功能
     *
     * @param isNew true有新功能,false没
     */
    public static boolean setGroupGRADIENTNewTag(Context context, boolean isNew) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.edit().putBoolean(GROUP_EFFECT_GRADIENT_ICON_NEW, isNew).commit();
    }

    /**
     * 判断HDR效果暗房中心下载是否有新功能
     *
     * @return true有新功能,false没
     */
    public static boolean getGroupHDRNewTag(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(GROUP_EFFECT_HDR_ICON_NEW, false);
    }

    /**
     * 设置HDR效果暗房中心下载是否有新功能
     *
     * @param isNew true有新功能,false没
     */
    public static boolean setGroupHDRNewTag(Context context, boolean isNew) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.edit().putBoolean(GROUP_EFFECT_HDR_ICON_NEW, isNew).commit();
    }

    /**
     * 判断Grain效果暗房中心下载是否有新功能
     *
     * @return true有新功能,false没
     */
    public static boolean getGroupGRAINNewTag(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(GROUP_EFFECT_GRAIN_ICON_NEW, false);
    }

    /**
     * 设置Grain效果暗房中心下载是否有新功能
     *
     * @param isNew true有新功能,false没
     */
    public static boolean setGroupGRAINNewTag(Context context, boolean isNew) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.edit().putBoolean(GROUP_EFFECT_GRAIN_ICON_NEW, isNew).commit();
    }

    public static boolean isSupportHSL(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Defaults to true when the key has never been written, so HSL counts as supported until
        // false is stored.
        return sp.getBoolean(IS_SUPPORT_HSL, true);
    }

    public static boolean isUpdateCrop(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install reports that crop data needs updating until
        // setUpdateCrop(false) is called.
        return sp.getBoolean(CROP_UPDATE, true);
    }

    public static boolean setUpdateCrop(Context context, boolean isUpdate) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.edit().putBoolean(CROP_UPDATE, isUpdate).commit();
    }

    public static void setCropTable(Context context, RectF rectF, float pictureScale) {
        // Locale.ENGLISH keeps '.' as the decimal mark so Float.valueOf can parse it back; %f
        // writes six decimals, e.g. left 10, top 20, right 30, bottom 40, scale 1.5 become
        // "10.000000:20.000000:30.000000:40.000000:1.500000".
        String s = String.format(Locale.ENGLISH, "%f:%f:%f:%f:%f", rectF.left, rectF.top, rectF.right, rectF.bottom, pictureScale);
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // apply() queues the write and returns at once, so there is no success result here.
        sp.edit().putString(CROP_TABLE, s).apply();
    }

    public static CropTable getCropTable(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        String s = sp.getString(CROP_TABLE, "");
        // Returns null both when nothing was stored and when an empty string was stored through
        // setCropTableString.
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        String[] ss = s.split(":");
        // Fields are passed in index order 1, 0, 3, 2, 4, so for the string above the CropTable
        // receives 20, 10, 40, 30, 1.5. A stored string with fewer than five fields throws
        // ArrayIndexOutOfBoundsException, and a non-numeric field throws NumberFormatException.
        return new CropTable(Float.valueOf(ss[1]), Float.valueOf(ss[0]),
                Float.valueOf(ss[3]), Float.valueOf(ss[2]), Float.valueOf(ss[4]));
    }

    /**
     * Writes raw text under the same key setCropTable uses, so getCropTable will parse it; it must
     * be empty or follow the five-field colon format.
     */
    public static void setCropTableString(Context context, String tableString) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putString(CROP_TABLE, tableString).apply();
    }

    public static String getCropTableString(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getString(CROP_TABLE, "");
    }

    public static void setCropFrame(Context context, RectF rectF) {
        // Same locale and colon format as setCropTable, but with four fields and no scale.
        String s = String.format(Locale.ENGLISH, "%f:%f:%f:%f", rectF.left, rectF.top, rectF.right, rectF.bottom);
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putString(CROP_FRAME, s).apply();
    }


    public static RectF getCropFrame(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        String temp = sp.getString(CROP_FRAME, "");
        // Null on a missing or empty value; a malformed string throws during parsing below, as in
        // getCropTable.
        if (TextUtils.isEmpty(temp)) return null;
        String[] _temp = temp.split(":");
        RectF result = new RectF();
        // Here the indices map in stored order: 0 left, 1 top, 2 right, 3 bottom.
        result.left = Float.valueOf(_temp[0]);
        result.top = Float.valueOf(_temp[1]);
        result.right = Float.valueOf(_temp[2]);
        result.bottom = Float.valueOf(_temp[3]);
        return result;
    }

    /**
     * Shares the CROP_FRAME key with setCropFrame, so the text must hold four colon-separated
     * floats for getCropFrame to parse it.
     */
    public static void setCropFrameString(Context context, String frameString) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putString(CROP_FRAME, frameString).apply();
    }

    public static String getCropFrameString(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getString(CROP_FRAME, "");
    }

    public static void setCropScale(Context context, float scale) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putFloat(CROP_SCALE, scale).apply();
    }

    public static float getCropScale(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Defaults to a scale of 1 when unset.
        return sp.getFloat(CROP_SCALE, 1F);
    }

    public static void setCropSelectFrame(Context context, int index) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(CROP_SELECTED_FRAME, index).apply();
    }

    public static int getCropSelectFrame(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Returns index 0 when no frame has been saved.
        return sp.getInt(CROP_SELECTED_FRAME, 0);
    }


    public static void setCropMirror(Context context, boolean isMirror) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(CROP_MIRROR, isMirror).apply();
    }

    public static boolean getCropMirror(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(CROP_MIRROR, false);
    }

    public static void setCropRotationSeekBarValue(Context context, float value) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putFloat(CROP_ROTATION_SEEKBAR, value).apply();
    }

    public static float getCropRotationSeekBarValue(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getFloat(CROP_ROTATION_SEEKBAR, 0F);
    }

    public static void setCrop90Rotation(Context context, int rotation) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(CROP_90_ROTATION, rotation).apply();
    }

    public static int getCrop90Rotation(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Defaults to 0 when unset; the stored int is returned as saved, with no range check.
        return sp.getInt(CROP_90_ROTATION, 0);
    }

    public static void setCanResetCrop(Context context, boolean isCanReset) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(CROP_CAN_RESET, isCanReset).apply();
    }

    public static boolean getCanResetCrop(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(CROP_CAN_RESET, false);
    }

    public static String getSystemLanguage(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getString(SYS_LANGUAGE, "");
    }

    public static boolean setSystemLanguage(Context context, String language) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.edit().putString(SYS_LANGUAGE, language).commit();
    }

    public static String getEditOrder(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Returns an empty string when the key is unset.
        return sp.getString(EDIT_ORDER, "");
    }

    public static void setEditCompositeIndex(Context context, int index) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(COMPOSITE_SELECTED_INDEX, index).apply();
    }

    public static int getEditCompositeIndex(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getInt(COMPOSITE_SELECTED_INDEX, 0);
    }

    public static boolean isEditFirstInCrop(Context context){
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Defaults to true, so this reads true until setEditFirstInCrop(false) is stored.
        return sp.getBoolean(IS_EDIT_FIRST_CROP, true);
    }

    public static void setEditFirstInCrop(Context context, boolean value){
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(IS_EDIT_FIRST_CROP, value).apply();
    }

    public static boolean isEditFirstInFilter(Context context){
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Defaults to true, like the crop flag above.
        return sp.getBoolean(IS_EDIT_FIRST_FILTER, true);
    }

    public static void setEditFirstInFilter(Context context, boolean value){
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(IS_EDIT_FIRST_FILTER, value).apply();
    }

    public static void setBuyBatchPhotoViaNonGP(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Each of these three purchase flags is written with apply() under its own key in the
        // default file.
        sp.edit().putBoolean(BATCH_PHOTO_BUY_VIA_NONGP, value).apply();
    }

    public static void setBuyGradFilterViaNonGP(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(GRAD_FILTER_BUY_VIA_NONGP, value).apply();
    }

    public static void setBuyPolarCoordViaNonGP(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(POLAR_COORD_BUY_VIA_NONGP, value).apply();
    }

    public static boolean isShowReplaceDialog(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Defaults to true, so the dialog counts as enabled until setShowReplaceDialog(false) is
        // stored.
        return sp.getBoolean(IS_SHOW_REPLACE_DIALOG, true);
    }

    public static void setShowReplaceDialog(Context context, boolean show) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(IS_SHOW_REPLACE_DIALOG, show).apply();
    }

    public static boolean isShowCopyDialog(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Defaults to true, like the replace-dialog flag.
        return sp.getBoolean(IS_SHOW_COPY_DIALOG, true);
    }

    public static void setShowCopyDialog(Context context, boolean show) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(IS_SHOW_COPY_DIALOG, show).apply();
    }

    public static String getBatchPhotoCompositeKey(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getString(BATCH_PHOTO_EDIT_COMPOSITE_KEY, "");
    }

    public static void setBatchPhotoCompositeKey(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putString(BATCH_PHOTO_EDIT_COMPOSITE_KEY, value).apply();
    }

    public static String getBatchPhotoComposite(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getString(BATCH_PHOTO_EDIT_COMPOSITE, "");
    }

    public static void setBatchPhotoComposite(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putString(BATCH_PHOTO_EDIT_COMPOSITE, value).apply();
    }

    public static String getBatchPhotoCrop(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getString(BATCH_PHOTO_EDIT_CROP, "");
    }

    public static void setBatchPhotoCrop(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putString(BATCH_PHOTO_EDIT_CROP, value).apply();
    }

    public static boolean getIntoBatchPhoto(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(BATCH_PHOTO_EDIT_INTO, false);
    }

    public static void setIntoBatchPhotoCrop(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Writes the same BATCH_PHOTO_EDIT_INTO key that getIntoBatchPhoto reads, even though the
        // method names differ.
        sp.edit().putBoolean(BATCH_PHOTO_EDIT_INTO, value).apply();
    }

    public static void setCopyFilter(Context context, String json, String filterKey) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Two separate apply() calls queue json and key as two edits rather than one; the second
        // getSharedPreferences call opens the same file.
        sp.edit().putString(COPY_FILTER_JSON, json).apply();
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putString(COPY_FILTER_KEY, filterKey).apply();
    }

    public static String[] getCopyFilter(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Index 0 of the result holds the JSON and index 1 the filter key; either one is an empty
        // string when unset, and the array itself is never null.
        String str = sp.getString(COPY_FILTER_JSON, "");
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        String filterKey = sp.getString(COPY_FILTER_KEY, "");
        return new String[]{str, filterKey};
    }

    public static void setSupportHighFloat(Context context, boolean value) {
        // Opens grad_filter_info instead of mix_info, so this flag must be read from that file.
        SharedPreferences sp = context.getSharedPreferences(GRAD_FILTER_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(IS_SUPPORT_HIGH_FLOAT, value).apply();
    }

    public static boolean isChangeBeautyMenuModel(Context context) {
        SharedPreferences modelSp = context.getSharedPreferences(BEAUTY_MENU_MODEL_INFO, Context.MODE_PRIVATE);
        // Defaults to false when the key is unset.
        return modelSp.getBoolean(KEY_BEAUTY_MENU_MODEL_CHANGE, false);
    }

    //进入人像模块的次数加一
    public static void setEnterBeautyCount(Context context) {
        // Reads the current count (0 when unset) and writes it plus one, e.g. 0 becomes 1 on the
        // first call and 4 becomes 5 later.
        int count = getEnterBeautyCount(context);
        count++;
        SharedPreferences countSp = context.getSharedPreferences(BEAUTY_MENU_MODEL_INFO, Context.MODE_PRIVATE);
        countSp.edit().putInt(KEY_BEAUTY_MENU_COUNT, count).apply();
    }

    public static int getEnterBeautyCount(Context context) {
        SharedPreferences countSp = context.getSharedPreferences(BEAUTY_MENU_MODEL_INFO, Context.MODE_PRIVATE);
        return countSp.getInt(KEY_BEAUTY_MENU_COUNT, 0);
    }

    //用户用过盒子模式之后就给个标志
    public static void setEnterBeautyMenuBox(Context context) {
        SharedPreferences modelSp = context.getSharedPreferences(BEAUTY_MENU_MODEL_INFO, Context.MODE_PRIVATE);
        // Always stores true; nothing in this class writes false to this key.
        modelSp.edit().putBoolean(KEY_BEAUTY_MENU_BOX, true).apply();
    }

    //false:换成老的盒子模式
    public static boolean getShowBeautyMenuNormal(Context context) {
        SharedPreferences modelSp = context.getSharedPreferences(BEAUTY_MENU_MODEL_INFO, Context.MODE_PRIVATE);
        // Returns false when the key has never been written, so an unset value selects the case
        // the comment above describes.
        return modelSp.getBoolean(KEY_BEAUTY_MENU_MODEL, false);
    }

    /*
     * 保存获取手机GL环境信息
     */
    public static String getGlVendor(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getString(GL_VENDOR, "");
    }

    public static void setGlVendor(Context context, String record) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putString(GL_VENDOR, record).apply();
    }

    public static String getGlRenderer(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getString(GL_RENDERER, "");
    }

    public static void setGlRenderer(Context context, String record) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putString(GL_RENDERER, record).apply();
    }

    public static Set<String> getVipOverdueUsers(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Falls back to an empty set when the key is absent.
        Set<String> set = sp.getStringSet(VIP_PURCHASED_OVERDUE_LIST, new HashSet<String>());
        Set<String> result = new HashSet<>();
        // Copies into a new HashSet because the set returned by getStringSet must not be modified;
        // callers can change the result without touching the stored data.
        result.addAll(set);
        return result;
    }
}
