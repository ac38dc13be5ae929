/*
 * Sends image-loader messages to the Android log under ImageLoader.TAG; debug output appears only
 * after setDebugEnabled(true), and every level goes through println.
 */
package app.imageutil;

import android.util.Log;

public final class Logger {

    /**
     * volatile, so a flag set on one thread is seen by logging calls on other threads.
     */
    private static volatile boolean debugEnabled = false;
    private static volatile boolean enabled = true;

    public static void setDebugEnabled(boolean debugEnabled) {
        Logger.debugEnabled = debugEnabled;
    }

    public static void debug(String message, Object... args) {
        if (debugEnabled) {
            println(Log.DEBUG, null, message, args);
        }
    }

    public static void info(String message, Object... args) {
        println(Log.INFO, null, message, args);
    }

    public static void warn(String message, Object... args) {
        println(Log.WARN, null, message, args);
    }

    public static void error(String message, Object... args) {
        println(Log.ERROR, null, message, args);
    }

    public static void logThrowable(Throwable t) {
        println(Log.ERROR, t, null);
    }

    private static void println(int priority, Throwable t, String message, Object... args) {
        if (!enabled) return;
        // Formatting happens only when args are given, so a message containing % with no args
        // prints as written.
        if (args.length > 0) {
            message = String.format(message, args);
        }
        if (t != null) {
            // logThrowable passes no message, so the throwable's own message is used, and its
            // stack trace is then appended on a new line.
            if (message == null) {
                message = t.getMessage();
            }
            message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(t));
        }
        Log.println(priority, com.nostra13.universalimageloader.core.ImageLoader.TAG, message);
    }

}
