package errorlog

/**
 * The diagnostic log that features get injected (Koin: AppModule).
 */
interface ErrorLogger {
    fun log(tag: String, message: String)

    fun i(tag: String, message: String)

    fun w(tag: String, message: String)

    fun d(tag: String, message: String)

    fun e(tag: String, message: String, throwable: Throwable?)
}
