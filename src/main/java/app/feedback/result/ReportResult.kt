package app.feedback.result

/**
 * The outcome of sending a problem report.
 */
sealed class ReportResult {
    object Success : ReportResult()

    /** The report was not sent; [reason] tells which step failed. */
    class Failure(private val reason: String, val cause: Throwable?) : ReportResult() {
        fun reason(): String = reason
    }
}
