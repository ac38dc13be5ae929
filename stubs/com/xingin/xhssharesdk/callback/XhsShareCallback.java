// Stand-in for the Xiaohongshu share SDK (not served): the share result callback.
package com.xingin.xhssharesdk.callback;

public interface XhsShareCallback {
    void onSuccess(String sessionId);

    void onError(String sessionId, int errorCode, String errorMessage, Throwable throwable);

    void onError2(String sessionId, int newErrorCode, int oldErrorCode, String errorMessage, Throwable throwable);
}
