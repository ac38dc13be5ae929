/*
 * A process-wide uncaught exception handler, created lazily as a single instance. install must run
 * first, because it sets the lateinit application and registers the activity tracker that
 * restartApp later uses. On a crash, the handler logs the error and lets handleDatabaseError
 * choose a recovery step. Depending on that result, it schedules a relaunch of CMFlashActivity
 * through AlarmManager and finishes the tracked activities. In every case the process then ends.
 */
package us.renbenix.pat360.obverio

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import com.bumptech.glide.Glide
import reporting.ErrorReporter
import kotlin.system.exitProcess
import us.renbenix.pat360.MyActivityLifecycleCallbacks
import us.renbenix.pat360.obverio.home.CMFlashActivity

class CMCrashHandler private constructor() : Thread.UncaughtExceptionHandler {

    companion object {
        private val instanceHolder = lazy { CMCrashHandler() }
        val instance by instanceHolder
    }

    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
    private lateinit var application: Application
    private val lifecycleCallbacks: MyActivityLifecycleCallbacks =
        MyActivityLifecycleCallbacks()

    private fun clearImageCache() {
        try {
            // 清理Glide内存缓存
            Glide.get(application).clearMemory()
            Log.i("CMCrashHandler", "Glide内存缓存已清理")

            // 触发垃圾回收
            System.gc()
            Log.i("CMCrashHandler", "已触发System.gc()")
        } catch (e: Exception) {
            Log.e("CMCrashHandler", "清理内存缓存时出错", e)
            ErrorReporter.report(e)
        }
    }

    private fun hasError(ex: Throwable?): Boolean {
        return ex != null
    }

    private fun restartApp() {
        val manager = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        try {
            val intent = Intent(application, CMFlashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val restartIntent =
                PendingIntent.getActivity(application, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
            // The alarm fires 1000 ms after the crash in wall-clock time, after the process has
            // been killed below; FLAG_ONE_SHOT allows the pending intent to be used once.
            manager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
        // Open activities are finished before the kill so the relaunch starts a fresh task stack.
        lifecycleCallbacks.finishAll()
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    /**
     * The return value means "restart the app". It is false for OutOfMemoryError, after clearing
     * caches, and for Room integrity or migration messages, after deleting CMDataBase.db. It is
     * true otherwise, including for a throwable with no message. Example: the message "A migration
     * from 3 to 4 was required" contains "A migration from", so the file is deleted and false is
     * returned.
     */
    private fun handleDatabaseError(throwable: Throwable): Boolean {
        if (throwable is OutOfMemoryError) {
            Log.w("CMCrashHandler", "检测到OutOfMemoryError，清理内存缓存")
            clearImageCache()
            return false
        }
        val message = throwable.message ?: return true
        if (message.contains("Room cannot verify the data integrity") ||
            message.contains("A migration from") ||
            message.contains("Please provide the necessary Migration path via")
        ) {
            // Removing the file lets Room create a new, empty database on the next launch instead
            // of failing the same schema check again; delete returns false if the file was absent.
            val deleted = application.getDatabasePath("CMDataBase.db").delete()
            Log.i("CMCrashHandler", "shouldRestartApp, delete db file : $deleted")
            return false
        }
        return true
    }

    fun install(app: Application) {
        application = app
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        Thread.setDefaultUncaughtExceptionHandler(this)
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        Log.e("CMCrashHandler", "程序崩溃了", ex)

        // 1. check if need to handle
        // 2. hand over to the default handler
        if (!hasError(ex) && defaultHandler != null) {
            defaultHandler?.uncaughtException(thread, ex)
            return
        }

        // 3. check self handle
        if (handleDatabaseError(ex)) {
            // restartApp ends by killing the process, so the exit below runs only when no restart
            // was requested.
            restartApp()
        }

        // 4. kill self
        exitProcess(0)
    }
}
