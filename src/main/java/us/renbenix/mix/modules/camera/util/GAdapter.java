/*
 * Derives camera workaround flags once, at class load, from the device's model, brand, hardware,
 * OS release and CPU ABI, and combines them into feature flags such as zoom support and whether
 * the preview may be stopped. It also builds the photo directory path. It decides lazily whether
 * GL commands need syncing, using GL vendor and renderer strings read through
 * SharedPreferencesUtils, and caches that result in static fields guarded by the class lock.
 */
package us.renbenix.mix.modules.camera.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import us.renbenix.mix.toolkit.utils.SharedPreferencesUtils;

/**
 * Device-specific flags and workarounds for the camera, based on model, brand, hardware and GPU.
 */
public class GAdapter {

    public static final String MODEL   = android.os.Build.MODEL;
    public static final String RELEASE = android.os.Build.VERSION.RELEASE;
    /**
     * Model checks use exact, case-sensitive equals, so only the literal string matches;
     * IS_MI_SERIES below uses a prefix instead.
     */
    public static final boolean IS_MI_2A = MODEL.equals("MI 2A");
    public static final boolean IS_MI_3 = MODEL.equals("MI 3");
    public static final boolean IS_HTC_G11_ALL = MODEL.startsWith("HTC Incredible S");
    /**
     * True only on a GT-I9100G that is not after Ice Cream Sandwich according to ApiHelper.
     */
    public static final boolean IS_OLD_I9100G = MODEL.equals("GT-I9100G") && !ApiHelper.AFTER_ICE_CREAM_SANDWICH;
    public static final boolean IS_LG_404 = MODEL.equals("LG-P970") && RELEASE.equals("4.0.4");
    public static final boolean IS_XT912 = MODEL.equals("XT912") && RELEASE.equals("2.3.6");
    private static final String BRAND = android.os.Build.BRAND;
    /**
     * Static initializers run in textual order, so flags that read BRAND or HARDWARE must stay
     * below their declarations.
     */
    public static final boolean IS_MEITU_KISS = BRAND.equals("Meitu Kiss");
    public static final boolean IS_ZTE_T_U880 = BRAND.equals("ZTE") && MODEL.equals("ZTE-T U880");
    private static final String HARDWARE = android.os.Build.HARDWARE;
    private static final String BRAND_MEIZU = "Meizu";
    private static final String MODEL_M9  = "M9";
    private static final String MODEL_M032 = "M032";
    private static final String HARDWARE_MT6589 = "mt6589";
    private static final String HARDWARE_MT6577 = "mt6577";
    public static final boolean IS_MEIZU_DEVICE = BRAND.equals(BRAND_MEIZU);
    public static final boolean IS_MEIZU_M9  = IS_MEIZU_DEVICE && MODEL.equals(MODEL_M9);
    public static final boolean IS_MEIZU_M032 = IS_MEIZU_DEVICE && MODEL.equals(MODEL_M032);
    /**
     * Prefix match, so hardware strings that begin with mt6589 or mt6577 and carry a suffix also
     * count.
     */
    public static final boolean IS_MTK = HARDWARE.startsWith(HARDWARE_MT6589)
            || HARDWARE.startsWith(HARDWARE_MT6577);
    private static final boolean IS_MI_2  = MODEL.equals("MI 2");
    private static final boolean IS_MI_2S = MODEL.equals("MI 2S");
    private static final boolean IS_HUAWEI_U8860 = MODEL.equals("U8860");
    private static final boolean IS_NEXUS_4 = MODEL.equals("Nexus 4");

    private static final boolean IS_MOTO_DEFY = MODEL.equals("MB525") && RELEASE.startsWith("2.");
    public static final boolean IS_NOT_SUPPORT_ZOOM = IS_MOTO_DEFY;

    private static final boolean IS_HTC_ONE = MODEL.equals("HTC 802w");
    /**
     * True if any one of the six listed models matches.
     */
    public static final boolean IS_RENDER_ZOOM_INCURRECT =
                  IS_MI_2 || IS_MI_2S || IS_MI_2A || IS_HUAWEI_U8860 || IS_NEXUS_4 || IS_HTC_ONE;

    /**
     * Not final, and getSystemPhotoPath reads it on each call.
     */
    private static boolean IS_USE_DCIM = IS_MEIZU_DEVICE;

    public static final boolean IS_UER_START_SMOOTH_ZOOM = IS_MEIZU_M9 || IS_MEIZU_M032;

    public static final boolean IS_MI_SERIES = MODEL.startsWith("MI ");

    /**
     * Unlike the BRAND.equals checks above, these brand flags ignore case and are not final.
     */
    public static boolean IS_VIVO = "vivo".equalsIgnoreCase(android.os.Build.BRAND);

    public static boolean IS_OPPO = "oppo".equalsIgnoreCase(android.os.Build.BRAND);

    public static boolean IS_SAMSUNG = "samsung".equalsIgnoreCase(android.os.Build.BRAND);
    public static boolean IS_SAMSUNG_NOTE3 = IS_SAMSUNG && "SM-N9009".equalsIgnoreCase(android.os.Build.MODEL);

    /**
     * @return true on the device models that must not stop the camera preview
     */
    public static boolean unSupportStopPreview(){
        // True if any one of the three device flags is set.
        return IS_OLD_I9100G || IS_LG_404 || IS_XT912;
    }

    public static String getSystemPhotoPath(){
        // For example, with DCIM at /sdcard/DCIM, a Meizu device gets /sdcard/DCIM/ and any other
        // device gets /sdcard/DCIM/Camera/.
        String systemPhotoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .getAbsolutePath() + File.separator;
        if(!IS_USE_DCIM){
            systemPhotoPath = systemPhotoPath  + "Camera" + File.separator;
        }
        return systemPhotoPath;
    }


    public static boolean isArmabi() {
        // Case-sensitive contains, whereas isX86 lowercases the ABI first.
        return android.os.Build.CPU_ABI.contains("armeabi");
    }

    public static boolean isX86() {
        return android.os.Build.CPU_ABI.toLowerCase().contains("x86");
    }

    private static boolean HAS_DETECTED_GPU = false;
    private static boolean IS_MALI_GPU = false;

    public synchronized static boolean needSyncGlCmd(Context context){
        // Detection is retried on every call until both strings are non-empty; after that, the
        // stored values are never read again.
        if(!HAS_DETECTED_GPU){
            String glVendor = SharedPreferencesUtils.getGlVendor(context);
            String glRender = SharedPreferencesUtils.getGlRenderer(context);
            if(!TextUtils.isEmpty(glVendor) && !TextUtils.isEmpty(glRender)) {
                HAS_DETECTED_GPU = true;
                // The vendor must equal "arm" ignoring case and the renderer must start with
                // "mali"; for example, "ARM" with "Mali-T760" sets the flag.
                if (glVendor.toLowerCase().equals("arm") && glRender.toLowerCase().startsWith("mali")) {
                    IS_MALI_GPU = true;
                }
            }
        }
        // Meizu devices return true even before detection succeeds; other devices need Marshmallow
        // or later plus a detected Mali GPU.
        return IS_MEIZU_DEVICE || (ApiHelper.AFTER_MARSHMALLOW && IS_MALI_GPU);
    }

}
