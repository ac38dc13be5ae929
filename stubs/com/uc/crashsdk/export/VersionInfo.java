// Stand-in for the UC crash SDK's version record (see CrashApi).
package com.uc.crashsdk.export;

public class VersionInfo {
}
