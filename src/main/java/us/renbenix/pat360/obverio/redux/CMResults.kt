/*
 * Builds shared results: one Unit success and failures wrapping a CMException.
 */
package us.renbenix.pat360.obverio.redux

val successValue = CMResult.success(Unit)

fun <T> failure(code: Int, msg: String, exception: Throwable? = null): CMResult<T> =
    CMResult(CMResult.Failure(CMException(msg, code, exception)))
