package crashreport

import com.uc.crashsdk.export.CustomLogInfo

/**
 * Builds one custom log for the crash SDK: its type, whether it uploads at once, whether diagnostics go with
 * it, and the exception whose stack it carries.
 */
class CustomLogBuilder(private val logType: String) {
    private var uploadImmediately = false
    private var attachDiagnostics = false
    private var exception: Throwable? = null

    fun uploadImmediately(value: Boolean) = apply { uploadImmediately = value }

    fun attachDiagnostics(value: Boolean) = apply { attachDiagnostics = value }

    fun exception(value: Throwable) = apply { exception = value }

    fun build() = CustomLogInfo(logType, uploadImmediately, attachDiagnostics, exception)
}
