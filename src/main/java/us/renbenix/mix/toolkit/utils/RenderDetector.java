/*
 * Decides from the GL vendor and renderer strings whether a GPU should use the high-performance
 * path, using vendor-specific thresholds on a model number taken from the renderer text.
 * getGPUVersion extracts that number, and needEnableHighPerformance chooses the digit count and
 * threshold for each vendor.
 */
package us.renbenix.mix.toolkit.utils;

import com.renbenix.Camera360Lib.log.GLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import us.renbenix.mix.modules.camera.util.GAdapter;

public class RenderDetector {
    /**
     * Compared with equals, so vendor strings must match exactly, including case.
     */
    private static final String GPU_VENDOR_QUALCOMM = "Qualcomm";
    private static final String GPU_VENDOR_ARM = "ARM";
    private static final String GPU_VENDOR_IT = "Imagination Technologies";
    private static final String GPU_VENDOR_HISILICON = "Hisilicon Technologies";




    private static int getGPUVersion(String renderer,int versionLength) {
        // Finds the first run of exactly versionLength digits, e.g. "Adreno (TM) 530" with 3 gives
        // 530; a longer run yields its leading digits. A null renderer, no match or a parse
        // failure gives 0, which fails every threshold.
        String regEx = "\\d{" + versionLength + "}";
        GLogger.i("","get gpu check result render:"+renderer);
        if (renderer == null) return 0;
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(renderer);
        boolean isFind = m.find();
        int version = 0;
        if (isFind) {
            String versionString = m.group();
            GLogger.i("","get gpu check result version:"+versionString);
            try {
                version = Integer.valueOf(versionString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    /**
     * 需要启用高性能算法的芯片
     */
    public static boolean needEnableHighPerformance(String vendor, String renderer) {
        // The GAdapter.IS_MTK flag turns the path off regardless of GPU.
        if (GAdapter.IS_MTK){
            return false;
        }
        if (GPU_VENDOR_ARM.equals(vendor)) {
            // Any Mali-G renderer qualifies without a number check; other ARM renderers need a
            // three-digit model of at least 400.
            if (renderer != null && renderer.toLowerCase().startsWith("mali-g")) {
                return true;
            }
            return getGPUVersion(renderer, 3) >= 400;
        } else if (GPU_VENDOR_IT.equals(vendor)) {
            return getGPUVersion(renderer, 3) >= 544;
        } else if (GPU_VENDOR_QUALCOMM.equals(vendor)) {
            return getGPUVersion(renderer, 3) >= 220;
        } else if (GPU_VENDOR_HISILICON.equals(vendor)) {
            // Side effect on a shared flag, set for the Hisilicon vendor whether or not the
            // threshold passes.
            ConstantUtil.needClearTexture = true;
            return getGPUVersion(renderer, 2) >= 16;
        }
        return false;
    }
}
