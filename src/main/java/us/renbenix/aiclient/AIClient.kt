/*
 * Loads the PGAIClient native library the first time the class is initialized, and passes a key,
 * user code and package name to native code for authentication. The read methods return strings
 * straight from the matching native functions.
 */
package us.renbenix.aiclient

import android.content.Context

class AIClient {
    companion object {
        init {
            System.loadLibrary("PGAIClient")
        }
    }

    fun authenticate(context: Context, key: String, userCode: String): Boolean {
        var packageName = context.applicationContext.packageName
        // Drops a build-variant suffix, so com.x.debug becomes com.x. The check looks for "debug"
        // but removes ".debug", so com.debugx stays unchanged. At most one branch runs.
        if (packageName.contains("debug")) {
            packageName = packageName.replace(".debug", "")
        } else if (packageName.contains("release")) {
            packageName = packageName.replace(".release", "")
        }
        return configKey(key, userCode, packageName)
    }

    fun readExpireOn(): String {
        return getExpireOn()
    }

    fun readKey(): String {
        return getKey()
    }

    fun readProdCode(): String {
        return getProdCode()
    }

    fun readUserCode(): String {
        return getUserCode()
    }

    private external fun configKey(key: String, uCode: String, pCode: String): Boolean;
    private external fun getExpireOn(): String;
    private external fun getKey(): String;
    private external fun getProdCode(): String;
    private external fun getUserCode(): String;
}
