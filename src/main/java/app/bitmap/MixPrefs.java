/*
 * Static accessors for persisted editor state, each opening the named SharedPreferences file
 * afresh on every call; most keys live in "mix_info", with beauty-menu keys in
 * "beauty_menu_model_info" and one flag in "grad_filter_info". Most setters use apply(), which
 * updates memory at once and writes to disk in the background; the ones that return boolean use
 * commit() and report whether the write succeeded. Getters supply a default when a key is absent,
 * "" for strings, 0 or false otherwise unless stated. Crop geometry is kept as separate keys plus
 * colon-separated strings that getCropTable parses back.
 */
package app.bitmap;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;

import java.util.Locale;

import us.renbenix.mix.modules.beauty.CropTable;

public class MixPrefs {
    /**
     * Reads true until setFirstFilter stores false, so a fresh install counts as first use.
     */
    public static boolean isFirstFilter(Context context) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).getBoolean("is_first_filter", true);
    }

    /**
     * Reads true while the key has never been written.
     */
    public static boolean isSupportHsl(Context context) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).getBoolean("is_support_hsl", true);
    }

    /**
     * Defaults to true; setCropUpdate writes this key with commit() and returns the result.
     */
    public static boolean isCropUpdate(Context context) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).getBoolean("crop_update", true);
    }

    /**
     * Stored under its own key, separately from the key that setBatchPhotoEditSaveCompositeKey
     * writes; getBatchPhotoEditSaveComposite reads it back, or "" if unset.
     */
    public static void setBatchPhotoEditSaveComposite(Context context, String filterName) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putString("batch_photo_edit_save_composite", filterName).apply();
    }

    public static void setBatchPhotoEditSaveCompositeKey(Context context, String filterKey) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putString("batch_photo_edit_save_composite_key", filterKey).apply();
    }

    /**
     * Read back by getBatchPhotoEditSaveCrop, which yields "" when nothing was saved.
     */
    public static void setBatchPhotoEditSaveCrop(Context context, String cropName) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putString("batch_photo_edit_save_crop", cropName).apply();
    }

    /**
     * Read by isCropCanReset, which treats an unset key as false.
     */
    public static void setCropCanReset(Context context, boolean cropCanReset) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putBoolean("crop_can_reset", cropCanReset).apply();
    }

    /**
     * Despite the parameter names, the first value goes to "copy_filter_json" and the second to
     * "copy_filter_key", in two separate applied edits; getCopyFilter returns them in that same
     * order as a two-element array.
     */
    public static void setCopyFilter(Context context, String cropName,String cropKey) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putString("copy_filter_json", cropName).apply();
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putString("copy_filter_key", cropKey).apply();
    }

    /**
     * Read by getCrop90Rotation, which returns 0 when unset.
     */
    public static void setCrop90Rotation(Context context, int type) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putInt("crop_90_rotation", type).apply();
    }

    /**
     * The three distortion values (left, traction, up) are independent floats, each read back as 0
     * when never set.
     */
    public static void setCropDistortionLeftValue(Context context, float v) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putFloat("crop_distortion_left_value", v).apply();
    }

    public static void setCropDistortionTractionValue(Context context, float v) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putFloat("crop_distortion_traction_value",
                v).apply();
    }

    public static void setCropDistortionUpValue(Context context, float v) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putFloat("crop_distortion_up_value", v).apply();
    }

    /**
     * Locale.ENGLISH forces '.' as the decimal separator so the ':' delimiters stay unambiguous;
     * %f gives six decimals, so RectF(0, 0, 1, 0.5) is stored as
     * "0.000000:0.000000:1.000000:0.500000".
     */
    public static void setCropFrame(Context context, RectF rectF) {
        String s = String.format(Locale.ENGLISH, "%f:%f:%f:%f", rectF.left, rectF.top, rectF.right, rectF.bottom);
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putString("crop_frame", s).apply();
    }

    /**
     * Stores the string verbatim under the same key as the RectF overload, so callers must supply
     * the same "left:top:right:bottom" form.
     */
    public static void setCropFrame(Context context, String cropFrame) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putString("crop_frame", cropFrame).apply();
    }

    public static void setCropMirror(Context context, boolean cropMirror) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putBoolean("crop_mirror", cropMirror).apply();
    }

    public static void setCropRotation(Context context, float cropRotation) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putFloat("crop_rotation", cropRotation).apply();
    }

    public static void setCropScale(Context context, float cropScale) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putFloat("crop_scale", cropScale).apply();
    }

    public static void setCropSelectedFrame(Context context, int cropSelectedFrame) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putInt("crop_selected_frame", cropSelectedFrame).apply();
    }

    /**
     * Stores "left:top:right:bottom:r" in the same locale-fixed %f form as setCropFrame;
     * getCropTable later reads field 4 as r.
     */
    public static void setCropTable(Context context, RectF rectF, float r) {
        String s = String.format(Locale.ENGLISH, "%f:%f:%f:%f:%f", rectF.left, rectF.top, rectF.right, rectF.bottom, r);
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putString("crop_table", s).apply();
    }

    /**
     * Overwrites the same key verbatim; getCropTable needs at least five ':'-separated numeric
     * fields here or it throws.
     */
    public static void setCropTable(Context context, String s) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putString("crop_table", s).apply();
    }

    public static void setCompositeSelectedIndex(Context context, int compositeSelectedIndex) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putInt("composite_selected_index", compositeSelectedIndex).apply();
    }

    public static void setFirstFilter(Context context, boolean value) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putBoolean("is_first_filter", value).apply();
    }

    /**
     * Read-then-write in "beauty_menu_model_info": the count starts at 0 when absent, so the first
     * call stores 1.
     */
    public static void incrementBeautyMenuCount(Context context) {
        int count = getBeautyMenuCount(context);
        context.getSharedPreferences("beauty_menu_model_info", Context.MODE_PRIVATE).edit()
                .putInt("beauty_menu_count", count + 1).apply();
    }

    /**
     * Only ever writes true; this class has no way to clear the flag.
     */
    public static void setBeautyMenuBox(Context context) {
        context.getSharedPreferences("beauty_menu_model_info", Context.MODE_PRIVATE).edit()
                .putBoolean("beauty_menu_box", true).apply();
    }

    public static void setGlRenderer(Context context, String glRenderer) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putString("GlRenderer", glRenderer).apply();
    }

    public static void setGlVendor(Context context, String glVendor) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putString("GlVendor", glVendor).apply();
    }

    /**
     * commit() writes synchronously on the calling thread and its result is dropped.
     */
    @Deprecated
    public static void removeFilterNoUse(Context context) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().remove("filter_no_use").commit();
    }

    /**
     * Returns commit()'s success flag; isGroupGradientIconNew reads the value back, defaulting to
     * false.
     */
    public static boolean setGroupGradientIconNew(Context context, boolean gradientIconNew) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit()
                .putBoolean("group_gradient_icon_new", gradientIconNew).commit();
    }

    public static String getBatchPhotoEditSaveComposite(Context context) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).getString("batch_photo_edit_save_composite", "");
    }

    /**
     * Same commit-and-return pattern as the gradient flag; isGroupGrainIconNew reads it with
     * default false.
     */
    public static boolean setGroupGrainIconNew(Context context, boolean grainIconNew) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit()
                .putBoolean("group_grain_icon_new", grainIconNew).commit();
    }

    public static String getBatchPhotoEditSaveCompositeKey(Context context) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).getString("batch_photo_edit_save_composite_key", "");
    }

    /**
     * Read by isGroupHdrIconNew, default false.
     */
    public static boolean setGroupHdrIconNew(Context context, boolean hdrIconNew) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit()
                .putBoolean("group_hdr_icon_new", hdrIconNew).commit();
    }

    public static String getBatchPhotoEditSaveCrop(Context context) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).getString("batch_photo_edit_save_crop", "");
    }

    /**
     * Read by isBatchPhotoEditInto, default false.
     */
    public static void setBatchPhotoEditInto(Context context, boolean batchPhotoEditInto) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putBoolean("batch_photo_edit_into", batchPhotoEditInto).apply();
    }

    public static boolean isCropCanReset(Context context) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).getBoolean("crop_can_reset", false);
    }

    /**
     * Goes to "grad_filter_info", not "mix_info", so no reader here that opens "mix_info" will see
     * it.
     */
    public static void setSupportHighFloat(Context context, boolean floadupport) {
        context.getSharedPreferences("grad_filter_info", Context.MODE_PRIVATE).edit()
                .putBoolean("is_support_high_float", floadupport).apply();
    }

    /**
     * Index 0 holds the value stored as "copy_filter_json" and index 1 the one stored as
     * "copy_filter_key"; each is "" if unset, never null.
     */
    public static String[] getCopyFilter(Context context) {
        String[] s = new String[2];
        s[0] = context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).getString("copy_filter_json", "");
        s[1] = context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).getString("copy_filter_key", "");
        return s;
    }

    /**
     * Synchronous write; getSysLanguage reads it back, or "" when unset.
     */
    public static boolean setSysLanguage(Context context, String s) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit()
                .putString("sys_language", s).commit();
    }

    public static int getCrop90Rotation(Context context) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).getInt("crop_90_rotation", 0);
    }

    public static boolean setCropUpdate(Context context, boolean update) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit()
                .putBoolean("crop_update", update).commit();
    }

    public static float getCropDistortionLeftValue(Context context) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).getFloat("crop_distortion_left_value", 0);
    }

    public static float getCropDistortionTractionValue(Context context) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).getFloat("crop_distortion_traction_value", 0);
    }

    public static float getCropDistortionUpValue(Context context) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).getFloat("crop_distortion_up_value", 0);
    }

    public static boolean isCropMirror(Context context) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).getBoolean("crop_mirror", false);
    }

    public static float getCropRotation(Context context) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).getFloat("crop_rotation", 0f);
    }

    public static int getCropSelectedFrame(Context context) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).getInt("crop_selected_frame", 0);
    }

    /**
     * An absent or empty entry yields null. Otherwise the fields are passed as 1, 0, 3, 2, 4, so
     * "0.1:0.2:0.9:0.8:90" becomes CropTable(0.2, 0.1, 0.8, 0.9, 90.0). A string with fewer than
     * five fields throws ArrayIndexOutOfBoundsException, and a non-numeric field throws
     * NumberFormatException.
     */
    public static CropTable getCropTable(Context context) {
        String s = context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).getString("crop_table", "");
        if (!TextUtils.isEmpty(s)) {
            String[] cropTableStr = s.split(":");
            return new CropTable(
                    Float.valueOf(cropTableStr[1]),
                    Float.valueOf(cropTableStr[0]),
                    Float.valueOf(cropTableStr[3]),
                    Float.valueOf(cropTableStr[2]),
                    Float.valueOf(cropTableStr[4])
            );
        }
        return null;
    }

    public static int getCompositeSelectedIndex(Context context) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).getInt("composite_selected_index", 0);
    }

    /**
     * Reads "" while nothing has stored this key.
     */
    public static String getEditOrder(Context context) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).getString("edit_order", "");
    }

    /**
     * Shares "beauty_menu_model_info" with incrementBeautyMenuCount, which builds on this value.
     */
    public static int getBeautyMenuCount(Context context) {
        return context.getSharedPreferences("beauty_menu_model_info",
                Context.MODE_PRIVATE).getInt("beauty_menu_count", 0);
    }

    /**
     * Renderer and vendor strings come back as "" until setGlRenderer or setGlVendor has stored
     * them.
     */
    public static String getGlRenderer(Context context) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).getString("GlRenderer", "");
    }

    public static String getGlVendor(Context context) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).getString("GlVendor", "");
    }

    public static boolean isGroupGradientIconNew(Context context) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).getBoolean("group_gradient_icon_new", false);
    }

    public static boolean isGroupGrainIconNew(Context context) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).getBoolean("group_grain_icon_new", false);
    }

    public static boolean isGroupHdrIconNew(Context context) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).getBoolean("group_hdr_icon_new", false);
    }

    public static boolean isBatchPhotoEditInto(Context context) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).getBoolean("batch_photo_edit_into", false);
    }

    /**
     * Both beauty-menu model flags read false until written.
     */
    public static boolean isBeautyMenuModel(Context context) {
        return context.getSharedPreferences("beauty_menu_model_info",
                Context.MODE_PRIVATE).getBoolean("beauty_menu_model", false);
    }

    public static String getSysLanguage(Context context) {
        return context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).getString("sys_language", "");
    }

    public static boolean isBeautyMenuModelChange(Context context) {
        return context.getSharedPreferences("beauty_menu_model_info",
                Context.MODE_PRIVATE).getBoolean("beauty_menu_model_change", false);
    }

    /**
     * The values restored from a batch edit's saved crop settings ("name=value;..."), in "mix_info".
     */
    public static void setRestoredLabel(Context context, String label) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putString("restored_label", label).apply();
    }

    /**
     * Each setRestored* call is its own applied edit, so the values are not written as one unit.
     */
    public static void setRestoredFlag(Context context, boolean flag) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putBoolean("restored_flag", flag).apply();
    }

    public static void setRestoredLevel(Context context, int level) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putInt("restored_level", level).apply();
    }

    public static void setRestoredValue(Context context, float value) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putFloat("restored_value", value).apply();
    }

    public static void setRestoredStyle(Context context, String style) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putString("restored_style", style).apply();
    }

    public static void setRestoredMode(Context context, int mode) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putInt("restored_mode", mode).apply();
    }

    public static void setRestoredRatio(Context context, float ratio) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putFloat("restored_ratio", ratio).apply();
    }

    public static void setRestoredEnabled(Context context, boolean enabled) {
        context.getSharedPreferences("mix_info", Context.MODE_PRIVATE).edit().putBoolean("restored_enabled", enabled).apply();
    }
}
