/*
 * Logs a failure's exception with msg; returns the Result unchanged.
 */
package app.photo

import app.logging.AppLogger

fun <T> Result<T>.logFailure(msg: String): Result<T> {
    val exception = exceptionOrNull() ?: return this
    AppLogger.error("CMResult", msg, exception)
    return this
}
