/*
 * Decides from the GPU vendor and renderer strings whether high-performance rendering should be
 * enabled. It reads a version number out of the renderer text and compares it with a per-vendor
 * threshold.
 */
package us.renbenix.old.mix.toolkit.utils;

import com.renbenix.Camera360Lib.log.GLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import us.renbenix.mix.modules.camera.util.GAdapter;

public class RenderDetector {

    private static final String GPU_VENDOR_IT = "Imagination Technologies";
    private static final String GPU_VENDOR_ARM = "ARM";
    private static final String GPU_VENDOR_QUALCOMM = "Qualcomm";
    private static final String GPU_VENDOR_HISILICON = "Hisilicon Technologies";

    /**
     * 获取GPU版本号
     *
     * @return 版本号
     */
    private static int getGPUVersion(String rendererStr, int regxVersion) {
        // Takes the first run of regxVersion digits found, which may be the start of a longer
        // number: with 3 digits, "X 4000" yields 400 and "T-760" yields 760; null or no match
        // gives 0.
        GLogger.i("", "get gpu check result render:" + rendererStr);
        if (rendererStr == null) return 0;
        Pattern p = Pattern.compile("\\d{"+ regxVersion +"}");
        Matcher m = p.matcher(rendererStr);
        int gpuVersionInt = 0;
        if (m.find()) {
            String gpuVersionStr = m.group();
            GLogger.i("", "get gpu check result version:" + gpuVersionStr);
            try {
                gpuVersionInt = Integer.valueOf(gpuVersionStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return gpuVersionInt;
    }

    /**
     * 判断该GPU是否需要开启高性能模式
     *
     * @param vendorStr  供应商
     * @param rendererStr 型号和版本号
     * @return 是否支持
     */
    public static boolean needEnableHighPerformance(String vendorStr, String rendererStr) {
        if (GAdapter.IS_MTK) return false;

        // Vendor strings are compared exactly and case-sensitively; a null or unlisted vendor
        // leaves this false.
        boolean enableHighPerformance = false;
        if (GPU_VENDOR_ARM.equals(vendorStr)) {
            // A renderer with this case-insensitive prefix qualifies without a version check;
            // others need a three-digit version of at least 400.
            if (rendererStr != null && rendererStr.toLowerCase().startsWith("mali-g")) {
                enableHighPerformance = true;
            } else {
                enableHighPerformance = getGPUVersion(rendererStr, 3) >= 400;
            }
        } else if (GPU_VENDOR_IT.equals(vendorStr)) {
            enableHighPerformance = getGPUVersion(rendererStr, 3) >= 544;
        } else if (GPU_VENDOR_QUALCOMM.equals(vendorStr)) {
            enableHighPerformance = getGPUVersion(rendererStr, 3) >= 220;
        } else if (GPU_VENDOR_HISILICON.equals(vendorStr)) {
            // Set for this vendor whether or not the version passes, so the flag changes even when
            // the result is false.
            ConstantUtil.needClearTexture = true;
            enableHighPerformance = getGPUVersion(rendererStr, 2) >= 16;
        }

        return enableHighPerformance;
    }

}
