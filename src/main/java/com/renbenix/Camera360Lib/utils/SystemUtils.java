package com.renbenix.Camera360Lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Device state the editor asks about.
 */
public final class SystemUtils
{
    private SystemUtils()
    {
    }

    /**
     * True when a network is connected.
     */
    public static boolean hasNet(final Context context)
    {
        final ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null)
        {
            return false;
        }
        final NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The device locale as language-COUNTRY, e.g. "zh-CN".
     */
    public static String getLocationInfo()
    {
        final java.util.Locale locale = java.util.Locale.getDefault();
        return locale.getLanguage() + "-" + locale.getCountry();
    }
}
