/*
 * Wraps the crash SDK's CrashApi behind CrashReporter. init builds the SDK config from
 * CrashConfig.isDebug, creates the CrashApi and then loads the native library. Every later call
 * goes through the crashApi field, so calls made before init, or after createInstance returned
 * null, do nothing. Both report methods build a custom log that is uploaded at once with
 * diagnostics attached. In debug mode, init also starts a background coroutine that warns about
 * setUserId.
 */
package crashreport

import android.app.Application
import android.os.Bundle

import com.uc.crashsdk.export.CrashApi
import com.uc.crashsdk.export.CustomInfo
import com.uc.crashsdk.export.VersionInfo

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import logging.error
import logging.info


import us.renbenix.pat360.monitor.FWUserReportException

class CrashReporterImpl : CrashReporter {

    /**
     * Null until init runs; every other method reads it with ?. or an early return.
     */
    private var crashApi: CrashApi? = null
    private var debugMode = false

    override fun init(app: Application, config: CrashReporter.CrashConfig) {

        val bundle = Bundle()
        bundle.putBoolean("mDebug", config.isDebug)
        debugMode = config.isDebug

        if (debugMode) {
            // After 4 s, repeatedly warn to check that FWMonitor.setUserId() has been called.
            val remindUserId: suspend CoroutineScope.() -> Unit = {
                delay(4000L)
                "crashsdk".error("注意，请检查 FWMonitor.setUserId() 是否被调用!!!!")
                "crashsdk".error("注意，请检查 FWMonitor.setUserId() 是否被调用!!!!")
                "crashsdk".error("注意，请检查 FWMonitor.setUserId() 是否被调用!!!!")
                "crashsdk".error("注意，请检查 FWMonitor.setUserId() 是否被调用!!!!")
                "crashsdk".error("注意，请检查 FWMonitor.setUserId() 是否被调用!!!!")
                "crashsdk".error("注意，请检查 FWMonitor.setUserId() 是否被调用!!!!")
                "crashsdk".error("注意，请检查 FWMonitor.setUserId() 是否被调用!!!!")
                "crashsdk".error("注意，请检查 FWMonitor.setUserId() 是否被调用!!!!")
            }
            CoroutineScope(Dispatchers.IO).launch(block = remindUserId)
        }

        // Debug and release builds report to separate app ids, chosen only by config.isDebug.
        val appId = if (config.isDebug) "YOUR_DEBUG_APP_ID" else "YOUR_RELEASE_APP_ID"
        val crashConfig = CustomInfo(appId).apply {
            // Setting these three limits to the largest Int means this config itself puts no
            // practical cap on log file count or daily log counts.
            mMaxCustomLogFilesCount = Int.MAX_VALUE
            mMaxCustomLogCountPerTypePerDay = Int.MAX_VALUE
            mMaxUploadCustomLogCountPerDay = Int.MAX_VALUE
            mEnableStatReport = true
            mZipLog = true
            mPrintStackInfos = config.isDebug
            mDebug = config.isDebug
        }
        // The instance is created before the native library is loaded, because crashSoLoaded below
        // needs it.
        crashApi = CrashApi.createInstance(app, crashConfig, VersionInfo(), null, true, true, true)
        // runCatching also catches the UnsatisfiedLinkError thrown when the .so is missing, so a
        // failed load only logs an error and crashSoLoaded is never called.
        if (runCatching { System.loadLibrary("crashsdk") }.isSuccess) {
            crashApi?.crashSoLoaded()
            "crashsdk".info("crashSoLoaded success")
        } else {
            "crashsdk".error("load libcrashsdk.so failed!")
        }
    }

    override fun setUserId(userId: String) {
        // The user id is stored as an ordinary header entry under the key "userId", so a later
        // addHeaderInfos with that key sets it again.
        crashApi?.addHeaderInfo("userId",userId)
    }

    override fun reportUserLog() {
        val api = crashApi ?: return
        // A fresh exception gives the user report a stack trace pointing here, even though nothing
        // failed.
        val exception = FWUserReportException()
        val customLog = CustomLogBuilder("user_report").uploadImmediately(true).attachDiagnostics(true).exception(exception).build()
        api.generateCustomLog(customLog)
    }

    /**
     * Entries are forwarded one by one, and an empty map adds nothing.
     */
    override fun addHeaderInfos(info: HashMap<String, String>) {
        for(entry in info.entries){
            crashApi?.addHeaderInfo(entry.key,entry.value)
        }
    }

    override fun reportException(throwable: Throwable) {
        val api = crashApi ?: return
        val customLog =
            CustomLogBuilder("try_exception").uploadImmediately(true).attachDiagnostics(true).exception(throwable).build()
        api.generateCustomLog(customLog)
    }

    override fun log(tag: String, msg: String) {
        // Writes only through the tag.info extension and never reaches crashApi.
        tag.info(msg)
    }
}
