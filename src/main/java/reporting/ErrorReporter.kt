package reporting

import android.app.Application
import android.util.Log
import crashreport.CrashReporter
import crashreport.CrashReporterImpl

/**
 * The app's one error reporter. Everything reported is written to the log; once init has run it also goes
 * to the crash reporter.
 */
object ErrorReporter {
    private const val TAG = "ErrorReporter"

    @Volatile
    private var crashReporter: CrashReporter? = null

    @JvmStatic
    fun init(app: Application, config: CrashReporter.CrashConfig) {
        crashReporter = CrashReporterImpl().also { it.init(app, config) }
    }

    @JvmStatic
    fun report(throwable: Throwable) {
        Log.e(TAG, "report", throwable)
        crashReporter?.reportException(throwable)
    }

    @JvmStatic
    fun track(event: String, message: String) {
        Log.i(TAG, "$event: $message")
        crashReporter?.log(event, message)
    }

    @JvmStatic
    fun setUserId(userId: String) {
        crashReporter?.setUserId(userId)
    }

    @JvmStatic
    fun reportMap(params: Map<String, String>) {
        crashReporter?.addHeaderInfos(HashMap(params))
    }
}
