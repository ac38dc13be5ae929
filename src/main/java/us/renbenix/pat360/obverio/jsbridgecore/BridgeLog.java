/*
 * Static logging helpers gated on the debug flag of Bridge.INSTANCE. e, i and w pass the tag and
 * message to the Android Log call of the same level only while that flag is on.
 */
package us.renbenix.pat360.obverio.jsbridgecore;

import android.util.Log;

public class BridgeLog {
    public static void d(String tag, String msg) {
        if (Bridge.INSTANCE.getDEBUG()) {

        }
    }
    public static void e(String tag, String msg) {
        if (Bridge.INSTANCE.getDEBUG()) {
            Log.e(tag, msg);
        }
    }
    public static void i(String tag, String msg) {
        if (Bridge.INSTANCE.getDEBUG()) {
            Log.i(tag, msg);
        }
    }
    public static void w(String tag, String msg) {
        if (Bridge.INSTANCE.getDEBUG()) {
            Log.w(tag, msg);
        }
    }
}
