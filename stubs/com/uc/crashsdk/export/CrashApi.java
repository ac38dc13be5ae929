// Stand-in for the UC crash SDK (com.uc.crashsdk), a crash-reporting service that is not served. It keeps the
// header values and the custom logs it is given in memory and uploads nothing.
package com.uc.crashsdk.export;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CrashApi {
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<CustomLogInfo> customLogs = new ArrayList<>();
    private boolean nativeLoaded;

    private CrashApi() {
    }

    public static CrashApi createInstance(Context context, CustomInfo info, VersionInfo version, Bundle extra,
                                          boolean enableJavaCrash, boolean enableNativeCrash, boolean enableAnr) {
        return new CrashApi();
    }

    public void addHeaderInfo(String key, String value) {
        headers.put(key, value);
    }

    public void crashSoLoaded() {
        nativeLoaded = true;
    }

    public boolean generateCustomLog(CustomLogInfo info) {
        return customLogs.add(info);
    }
}
