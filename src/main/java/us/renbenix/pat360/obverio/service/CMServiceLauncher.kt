/*
 * Restarts CMService from outside the service. Once registered on the Application, every activity
 * resume starts the service again if the core service setting in CMStore is enabled. CMService
 * also calls startCMService from onDestroy, which is why that method swallows failures instead of
 * throwing.
 */
package us.renbenix.pat360.obverio.service

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.logging.AppLogger
import reporting.ErrorReporter
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * 确保[CMService]被拉活
 */
class CMServiceLauncher : Application.ActivityLifecycleCallbacks {

    companion object {

        /**
         * Must be called with the Application before activities resume; resumes that happen before
         * registration start nothing, and registering twice starts the service twice per resume.
         */
        fun launcher(app: Application) {
            app.registerActivityLifecycleCallbacks(CMServiceLauncher())
        }

        /**
         * Uses startForegroundService on O and later, which obliges CMService to call
         * startForeground; older versions use plain startService. The returned component is
         * wrapped only to share the result type, and only the exception is read. Any throw is
         * logged and reported, never rethrown.
         */
        fun startCMService(context: Context) {
            val result = try {
                val intent = Intent(context, CMService::class.java)
                CMResult.success(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(intent)
                    } else {
                        context.startService(intent)
                    }
                )
            } catch (e: Throwable) {
                AppLogger.warn("CMResult", "cmRunCatching: ", e)
                ErrorReporter.report(e)
                CMResult.failure(e)
            }
            result.exceptionOrNull()?.let {
                AppLogger.error("CMServiceLauncher", "核心服务启动失败")
                AppLogger.error("CMServiceLauncher", "核心服务启动失败")
                AppLogger.error("CMServiceLauncher", "核心服务启动失败", it)
                ErrorReporter.report(it)
            }
        }

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // Checked on every resume, so a change to the setting takes effect the next time any
        // activity comes to the foreground. Starting a service that is already running just
        // delivers another onStartCommand.
        if (CMStore.appState.coreService.enabled) {
            startCMService(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

}
