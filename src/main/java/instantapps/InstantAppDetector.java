/*
 * Decides whether the app runs as an instant app and caches the answer in two static fields keyed
 * by the application context.
 */
package instantapps;

import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

public class InstantAppDetector {

    private static Boolean cachedInstantApp;
    private static Context cachedContext;

    /**
     * Synchronized on the class, so checking and refilling both fields happens as one step. The
     * cached answer is reused only while the same application context object comes in; any other
     * one triggers a fresh check.
     */
    public synchronized static boolean isInstantApp2(Context context) {
        Context applicationContext = context.getApplicationContext();

        if (cachedContext == null || cachedInstantApp == null
                || cachedContext != applicationContext) {
            cachedInstantApp = null;
            // From Android O the package manager answers directly; older releases are judged by
            // whether the instant-apps runtime class can be loaded through the caller's class
            // loader.
            if (PlatformVersion.isAtLeastO()) {
                cachedInstantApp = applicationContext.getPackageManager()
                        .isInstantApp();
            } else {
                try {
                    context.getClassLoader().loadClass(
                            "com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    cachedInstantApp = Boolean.TRUE;
                } catch (ClassNotFoundException e) {
                    cachedInstantApp = Boolean.FALSE;
                }
            }
            cachedContext = applicationContext;
        }
        return cachedInstantApp.booleanValue();
    }
}
