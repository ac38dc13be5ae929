/*
 * Installs itself as the process-wide default uncaught-exception handler and takes over when the
 * app crashes. For SQLite exceptions it opens CrashActivity; other exceptions are only reported
 * through CrashReport. It also shows a toast on a helper thread. In debug mode it writes package
 * and Build details plus the stack trace to a file on external storage and echoes that file to the
 * log. After a fixed pause it can schedule an alarm to relaunch a chosen activity, then finishes
 * tracked activities and kills the process. One of the init overloads must run before any crash,
 * because uncaughtException uses the lateinit application set there.
 */
package us.renbenix.pat360.obverio

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.database.sqlite.SQLiteDatabaseLockedException
import android.database.sqlite.SQLiteDiskIOException
import android.database.sqlite.SQLiteException
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.view.Gravity
import android.widget.Toast

import com.tencent.bugly.crashreport.CrashReport

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

import us.renbenix.pat360.MyActivityLifecycleCallbacks
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.obverio.ui.CrashActivity

class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {

    /**
     * These four restart fields are set only by the five-argument init; with the two-argument init
     * mIsRestartApp stays false, so mClassOfFirstActivity is never dereferenced.
     */
    private var mClassOfFirstActivity: Class<*>? = null
    private var mIsRestartApp: Boolean = false
    private var mIsDebug: Boolean = false
    private var mRestartTime: Long = 0
    /**
     * The handler that was the default before this one, delegated to only when handleException
     * reports the throwable as unhandled.
     */
    private var mDefaultHandler: Thread.UncaughtExceptionHandler? = null
    private lateinit var application: Application
    /**
     * Tracks live activities so finishAll can close them just before the process is killed.
     */
    private var activityLifecycleCallbacks = MyActivityLifecycleCallbacks()

    /**
     * Filled by collectDeviceInfo and written as key=value lines at the top of the crash file; a
     * repeated key overwrites its earlier value.
     */
    private val info = HashMap<String, String>()
    /**
     * Produces a dash-separated year-to-second stamp for crash file names.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")

    /**
     * Guards the toast block so the helper thread is started only while this is false.
     */
    private var hasToast: Boolean = false

    fun init(application: Application, isDebug: Boolean, isRestartApp: Boolean, restartTime: Long, classOfFirstActivity: Class<*>) {
        mIsRestartApp = isRestartApp
        mRestartTime = restartTime
        mClassOfFirstActivity = classOfFirstActivity
        initCrashHandler(application, isDebug)
    }

    fun init(application: Application, isDebug: Boolean) {
        initCrashHandler(application, isDebug)
    }

    /**
     * The previous default is read before this handler replaces it, so it can still be chained to
     * from uncaughtException.
     */
    private fun initCrashHandler(application: Application, isDebug: Boolean) {
        mIsDebug = isDebug
        this.application = application
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    /**
     * Order matters here: report and UI first, then a pause, an optional restart alarm, finishing
     * activities, and finally killing the process.
     */
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        if (!handleException(ex) && mDefaultHandler != null) {

            mDefaultHandler!!.uncaughtException(thread, ex)
            return
        }

        try {
            // The 1.8 second pause gives the toast thread and CrashActivity time to appear before
            // the process is torn down.
            Thread.sleep(1800)
        } catch (e: InterruptedException) {
            CrashReport.postCatchedException(e)
        }

        // Restart happens only when init was given isRestartApp true.
        if (mIsRestartApp) {
            val alarmManager = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            try {
                val intent = Intent(application, mClassOfFirstActivity!!)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val restartIntent = PendingIntent.getActivity(application, 0,
                        intent, PendingIntent.FLAG_ONE_SHOT)
                // RTC uses wall-clock time, so with mRestartTime 2000 the one-shot PendingIntent
                // fires about two seconds after this call, starting the first activity in a new
                // task.
                alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + mRestartTime,
                        restartIntent)
            } catch (e: Exception) {
                BSLog.e("first class error:", e)
                CrashReport.postCatchedException(e)
            }

        }
        // Activities are finished before killProcess so none remains on the back stack.
        activityLifecycleCallbacks.finishAll()
        Process.killProcess(Process.myPid())
        System.exit(1)
        System.gc()
    }

    /**
     * Returns false only for a null throwable; otherwise the crash counts as handled, and file
     * logging happens only in debug mode.
     */
    private fun handleException(ex: Throwable?): Boolean {
        gotoCrashActivity(ex)
        if (!hasToast) {
            //使用Toast来显示异常信息

            Thread(Runnable {
                try {
                    // The toast needs a Looper on this background thread, and Looper.loop below
                    // keeps the thread running so the toast can be displayed.
                    Looper.prepare()

                    // SQLiteException is the parent of the other three types, so any SQLite
                    // exception matches this check.
                    if (ex is SQLiteDiskIOException || ex is SQLiteCantOpenDatabaseException || ex is SQLiteException || ex is SQLiteDatabaseLockedException
                    ) {
                        BSLog.`is`(" 数据库异常关闭")
                        // Writing the companion's crashTip means this database message also
                        // replaces the default text for any later crash.
                        crashTip = "数据库异常关闭"
                    }
                    // A prepared customToast takes priority; otherwise a centered long toast is
                    // built from crashTip.
                    var toast = customToast
                    if (toast == null) {
                        val s = crashTip
                        toast = Toast.makeText(application, s, Toast.LENGTH_LONG)
                        toast?.setGravity(Gravity.CENTER, 0, 0)
                    }
                    toast?.show()
                    Looper.loop()

                    hasToast = true
                } catch (e: Exception) {
                    CrashReport.postCatchedException(e)
                    BSLog.e("handleException Toast error", e)
                }
            }, "CrashHandler").start()
        }

        // The CrashActivity launch and the toast above still run for a null throwable.
        if (ex == null) {
            return false
        }

        if (mIsDebug) {
            collectDeviceInfo()
            saveCatchInfo2File(ex)
        }
        return true
    }

    private fun collectDeviceInfo() {
        try {
            val pm = application.packageManager
            val pi = pm.getPackageInfo(application.packageName, PackageManager.GET_ACTIVITIES)
            if (pi != null) {
                // A null versionName is stored as the literal text "null" so the map value is
                // never null.
                val versionName = if (pi.versionName == null) "null" else pi.versionName
                val versionCode = pi.versionCode.toString() + ""
                info["versionName"] = versionName
                info["versionCode"] = versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            CrashReport.postCatchedException(e)
            BSLog.e("collectDeviceInfo() an error occured when collect package info NameNotFoundException:", e)
        }

        // Reads every static field of Build by reflection, using field.get(null); a failure on one
        // field is reported and the loop moves on.
        val fields = Build::class.java.declaredFields
        for (field in fields) {
            try {
                field.isAccessible = true
                info[field.name] = field.get(null).toString()
                BSLog.`is`(field.name + " : " + field.get(null))
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
                BSLog.e("collectDeviceInfo() an error occured when collect crash info Exception:", e)
            }

        }
    }

    /**
     * The report is a start marker, the info lines, the full stack trace and an end marker. The
     * file name is returned whenever no exception is thrown, even if storage was not mounted and
     * nothing was written.
     */
    private fun saveCatchInfo2File(ex: Throwable): String? {
        val sb = StringBuffer()
        sb.append("------------------------start------------------------------\n")
        for ((key, value) in info) {
            sb.append(key + "=" + value + "\n")
        }

        sb.append(getCrashInfo(ex)).append("\n------------------------end------------------------------")
        try {
            val timeMillis = System.currentTimeMillis()
            val time = formatter.format(Date())
            // Name shape is crash-<stamp>-<millis>.txt; the millisecond suffix keeps names apart
            // within the same second.
            val fileName = "crash-$time-$timeMillis" + ".txt"
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                // Files go into a crash/ directory at the external storage root, created on
                // demand.
                val path = Environment.getExternalStorageDirectory().absolutePath + File.separator + "crash/"
                val dir = File(path)
                if (!dir.exists()) {
                    dir.mkdirs()
                }

                if (!dir.exists()) {
                    dir.createNewFile()
                }
                val fos = FileOutputStream(path + fileName)
                try {
                    fos.write(sb.toString().toByteArray())
                    // The file is echoed to the log right after writing, while the stream is still
                    // open; the finally block closes it even if writing or logging throws.
                    logcatCrashInfo("$path$fileName")
                } finally {
                    fos.close()
                }
            }
            return fileName
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            BSLog.e("saveCatchInfo2File() an error occured while writing file... Exception:", e)
        }

        return null
    }

    /**
     * Reads the saved file line by line as UTF-8 and sends each line to BSLog.ws.
     */
    private fun logcatCrashInfo(fileName: String) {
        if (!File(fileName).exists()) {
            BSLog.e("logcatCrashInfo() 日志文件不存在")
            return
        }
        var fileInputStream: FileInputStream? = null
        var bufferedReader: BufferedReader? = null

        try {
            fileInputStream = FileInputStream(fileName)
            bufferedReader = BufferedReader(InputStreamReader(fileInputStream, "UTF-8"))

            var line: String?
            while (true) {
                line = bufferedReader.readLine()
                if (line == null) break
                BSLog.ws(line)
            }

        } catch (e: FileNotFoundException) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        } catch (e: IOException) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        } finally {
            try {
                bufferedReader!!.close()
                fileInputStream!!.close()

            } catch (e: IOException) {
                CrashReport.postCatchedException(e)
                e.printStackTrace()
            }

        }
    }

    /**
     * printStackTrace writes the trace, including any cause chain, into an in-memory string.
     */
    private fun getCrashInfo(ex: Throwable): String {
        val writer = StringWriter()
        val printWriter = PrintWriter(writer)
        ex.setStackTrace(ex.getStackTrace())
        ex.printStackTrace(printWriter)
        printWriter.close()
        return writer.toString()
    }

    /**
     * Only SQLite exceptions open CrashActivity; the text is passed in the "crash" extra.
     */
    private fun gotoCrashActivity(throwable: Throwable?) {
        try {
            val intent = Intent(application, CrashActivity::class.java)
            if (throwable is SQLiteDiskIOException ||
                    throwable is SQLiteCantOpenDatabaseException ||
                    throwable is SQLiteException ||
                    throwable is SQLiteDatabaseLockedException
            ) {
                val msg = StringBuilder()
                // The message is the cause, the exception message and each stack frame, one per
                // line; the extra adds a leading space.
                msg.append(throwable!!.cause).append("\n")
                        .append(throwable.message).append("\n")
                for (element in throwable.stackTrace) {
                    msg.append(element.toString()).append("\n")
                }
                intent.putExtra("crash", " " + msg.toString())

            } else {
                // Non-SQLite exceptions are reported to CrashReport and no activity is started.
                CrashReport.postCatchedException(throwable)
                return
            }

            // CLEAR_TASK removes the crashed task, so CrashActivity starts as the root of a fresh
            // task.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // 低版本 没有这个方法
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            } else {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            application.startActivity(intent)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            BSLog.e("go to crash activity failed , ", e)
        }

    }

    companion object {

        /**
         * Created on the first read of instance and reused afterwards.
         */
        private var crashHandler: CrashHandler? = null
        /**
         * The default toast text; it is replaced by the database message once a SQLite exception
         * is handled.
         */
        private var crashTip = "很抱歉,程序出现异常,即将退出."
        /**
         * When set, this toast is shown instead of one built from crashTip.
         */
        private var customToast: Toast? = null

        val instance: CrashHandler
            get() {
                if (crashHandler == null) {
                    crashHandler = CrashHandler()
                }
                return crashHandler!!
            }
    }
}
