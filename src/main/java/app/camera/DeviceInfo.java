/*
 * Works out device traits such as maker, chipset and GPU, and uses them to shape camera behaviour.
 * The brand and hardware flags are set once, in the static block at class load, so `meizuFlag` is
 * ready before `getCameraDir` reads it. `checkMaliGpu` caches its GPU result in static fields
 * under a class lock, using GL vendor and renderer strings stored through `MixPrefs`.
 */
package app.camera;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import app.bitmap.MixPrefs;

public class DeviceInfo
{

    public static final boolean isMeizu;
    public static boolean isVivo = false;
    public static boolean isOppo = false;
    private static final String brand;
    private static final String hardware;
    public static final String model = Build.MODEL;
    public static final boolean isMtk;
    private static boolean meizuFlag = false;
    private static boolean isMaliGpu = false;
    private static boolean gpuChecked = false;

    public DeviceInfo()
    {
    }

    public static String getCameraDir()
    {
        // The path always ends with a separator. On Meizu it stays at the DCIM root; other devices
        // get `DCIM/Camera/`.
        String cameraDir = (new StringBuilder()).append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()).append(File.separator).toString();
        if (!meizuFlag)
        {
            cameraDir = (new StringBuilder()).append(cameraDir).append("Camera").append(File.separator).toString();
        }
        return cameraDir;
    }

    public static boolean isX86()
    {
        return Build.CPU_ABI.toLowerCase().contains("x86");
    }

    public static synchronized boolean checkMaliGpu(Context context)
    {
        // `gpuChecked` is only set once both strings are non-empty, so an early call before they
        // are stored returns false without caching, and a later call tries again.
        if (!gpuChecked)
        {
            String gpuVendor = MixPrefs.getGlVendor(context);
            String gpuRenderer = MixPrefs.getGlRenderer(context);
            if (!TextUtils.isEmpty(gpuVendor) && !TextUtils.isEmpty(gpuRenderer))
            {
                gpuChecked = true;
                if (gpuVendor.equalsIgnoreCase("arm") && gpuRenderer.toLowerCase().startsWith("mali"))
                {
                    isMaliGpu = true;
                }
            }
        }
        // A Meizu device returns true whatever its GPU. Otherwise both
        // `DeviceConfig.maliCheckEnabled` and a match are needed, for example vendor "ARM" with
        // renderer "Mali-T760".
        return isMeizu || DeviceConfig.maliCheckEnabled && isMaliGpu;
    }

    static
    {
        // The assignment inside the expression also sets `brand`. This match is case-sensitive,
        // unlike the vivo and oppo checks below.
        isMeizu = (brand = Build.BRAND).equals("Meizu");
        hardware = Build.HARDWARE;
        isMtk = hardware.startsWith("mt6589") || hardware.startsWith("mt6577");
        boolean bl = isMeizu;
        meizuFlag = bl;
        isVivo = "vivo".equalsIgnoreCase(brand);
        isOppo = "oppo".equalsIgnoreCase(brand);
    }
}
