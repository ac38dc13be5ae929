// Stand-in for the UC crash SDK's custom log record (see CrashApi).
package com.uc.crashsdk.export;

public class CustomLogInfo {
    public final String logType;
    public final boolean uploadNow;
    public final boolean addDiagnostics;
    public final Throwable throwable;

    public CustomLogInfo(String logType, boolean uploadNow, boolean addDiagnostics, Throwable throwable) {
        this.logType = logType;
        this.uploadNow = uploadNow;
        this.addDiagnostics = addDiagnostics;
        this.throwable = throwable;
    }
}
