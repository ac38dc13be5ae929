// Stand-in for the UC crash SDK's settings (see CrashApi).
package com.uc.crashsdk.export;

public class CustomInfo {
    public String mAppId;
    public int mMaxCustomLogFilesCount;
    public int mMaxCustomLogCountPerTypePerDay;
    public int mMaxUploadCustomLogCountPerDay;
    public boolean mEnableStatReport;
    public boolean mZipLog;
    public boolean mPrintStackInfos;
    public boolean mDebug;

    public CustomInfo(String appId) {
        mAppId = appId;
    }
}
