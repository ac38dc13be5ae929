package us.renbenix.mix.modules.camera.util;

import android.util.Log;

/**
 * Log calls of the camera module.
 */
public class CMLogger {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
