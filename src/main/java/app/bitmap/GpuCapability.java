/*
 * Decides from the GL vendor and renderer strings whether the GPU qualifies, returning false up
 * front when DeviceInfo.isMtk is set. isSupportedGpu picks a per-vendor rule, and all but the
 * "mali-g" prefix rule compare a number that extractVersion pulls from the renderer against a
 * fixed minimum. Unknown vendors and null renderers yield false.
 */
package app.bitmap;

import app.camera.DeviceInfo;
import logging.Logger2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GpuCapability {

    /**
     * Returns the first run of exactly num consecutive digits found anywhere in render, so "X
     * 1234" with num 3 gives 123 and "X 40" gives 0; no match yields 0, which fails every
     * threshold.
     */
    private static int extractVersion(String render, int num) {
        Logger2.info("", "get gpu check result render:" + render);
        Pattern p = Pattern.compile("\\d{" + num + "}");
        Matcher matcher = p.matcher(render);
        if (matcher.find()) {
            String version = matcher.group();
            Logger2.info("", "get gpu check result version:" + version);
            try {
                return Integer.valueOf(version);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static boolean isSupportedGpu(String vendor,String render) {
        // When DeviceInfo.isMtk is set, false is returned before vendor or renderer are looked
        // at.
        if (DeviceInfo.isMtk) {
            return false;
        }
        if ("ARM".equals(vendor)) {
            if (render != null && render.toLowerCase().startsWith("mali-g")) {
                return true;
            }
            if (render != null && extractVersion(render, 3) >= 400) {
                return true;
            }
        } else if ("Imagination Technologies".equals(vendor)) {
            if (render != null && extractVersion(render, 3) >= 544) {
                return true;
            }
        } else if ("Qualcomm".equals(vendor)) {
            if (render != null && extractVersion(render, 3) >= 220) {
                return true;
            }
        } else if ("Hisilicon Technologies".equals(vendor)) {
            // The flag is raised for this vendor before the renderer is checked, so it is set
            // whether or not the GPU passes.
            FilterOrderConfig.dirty = true;
            if (render != null && extractVersion(render, 2) >= 16) {
                return true;
            }
        }
        return false;
    }
}
