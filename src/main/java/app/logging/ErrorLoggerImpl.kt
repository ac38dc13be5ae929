package app.logging

import errorlog.ErrorLogger

/**
 * Writes through AppLogger, so the lines land in the log files.
 */
class ErrorLoggerImpl : ErrorLogger {
    override fun log(tag: String, message: String) = AppLogger.info(tag, message)

    override fun i(tag: String, message: String) = AppLogger.info(tag, message)

    override fun w(tag: String, message: String) = AppLogger.warn(tag, message)

    override fun d(tag: String, message: String) = AppLogger.info(tag, message)

    override fun e(tag: String, message: String, throwable: Throwable?) = AppLogger.error(tag, message, throwable)
}
