package logger

import app.logging.AppLogger as AppLog

/**
 * The event-collect library's log, one message per call, written under the tag "PgCollect".
 */
object AppLogger {
    private const val TAG = "PgCollect"

    fun log(msg: String) = AppLog.info(TAG, msg)

    fun trace(msg: String) = AppLog.info(TAG, msg)

    fun debug(msg: String) = AppLog.info(TAG, msg)

    fun info(msg: String) = AppLog.info(TAG, msg)

    fun error(msg: String) = AppLog.error(TAG, msg)

    fun logException(e: Throwable) = AppLog.error(TAG, e.message ?: e.toString(), e)
}
