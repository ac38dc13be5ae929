// Stand-in for the Xiaohongshu share SDK (not served). Registration is local and succeeds with an
// app key; a note goes to the Xiaohongshu app as a share intent when that app is installed, and
// is refused with the SDK's "app not installed" code when it is not.
package com.xingin.xhssharesdk.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

import java.util.UUID;

public final class XhsShareSdk {
    public static final String XHS_PACKAGE = "com.xingin.xhs";
    public static final int ERROR_APP_NOT_INSTALLED = -20100001;
    public static final int ERROR_NOT_REGISTERED = -10000001;

    private static String appKey;
    private static XhsShareGlobalConfig config;
    private static XhsShareCallback shareCallback;

    private XhsShareSdk() {}

    public static void registerApp(Context context, String key, XhsShareGlobalConfig globalConfig,
            XhsShareRegisterCallback callback) {
        if (key == null || key.isEmpty()) {
            callback.onError(ERROR_NOT_REGISTERED, "app key is empty", null);
            return;
        }
        appKey = key;
        config = globalConfig;
        callback.onSuccess();
    }

    public static void setShareCallback(XhsShareCallback callback) {
        shareCallback = callback;
    }

    public static void shareNote(Context context, XhsNote note) {
        String sessionId = UUID.randomUUID().toString();
        XhsShareCallback callback = shareCallback;
        if (appKey == null) {
            if (callback != null) {
                callback.onError2(sessionId, ERROR_NOT_REGISTERED, ERROR_NOT_REGISTERED, "sdk not registered", null);
            }
            return;
        }
        try {
            context.getPackageManager().getPackageInfo(XHS_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (callback != null) {
                callback.onError2(sessionId, ERROR_APP_NOT_INSTALLED, ERROR_APP_NOT_INSTALLED, "xhs app not installed", e);
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setPackage(XHS_PACKAGE)
                .setType("image/*")
                .putExtra(Intent.EXTRA_TITLE, note.getTitle())
                .putExtra(Intent.EXTRA_TEXT, note.getContent())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (callback != null) {
            callback.onSuccess(sessionId);
        }
    }

    public static void d(String tag, String message, Throwable throwable) {
        if (config != null && config.enableLog) {
            Log.d(tag, message, throwable);
        }
    }
}
