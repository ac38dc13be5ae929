/*
 * The two loops differ only in whether action may suspend. When every attempt fails, the last
 * result is returned, which is false or null. With retryTimes 0 or less, action never runs and
 * null is returned. onRetry gets the 1-based attempt number. The delay also follows the final
 * failed attempt, so three failures call onRetry(1), onRetry(2) and onRetry(3), each followed by a
 * delay.
 */
package app.util

// 重试辅助：结果为true或非null时直接返回，否则最多执行retryTimes次，每次失败后回调onRetry并按delay毫秒延迟

suspend fun <T> retrySuspending(
    retryTimes: Int = 3,
    delay: Long? = null,
    onRetry: ((Int) -> Unit)? = null,
    action: suspend () -> T?
): T? {
    var retryCnt = 0
    var result: T? = null
    while (retryCnt < retryTimes) {
        result = action()
        // A Boolean false counts as a failure even though it is non-null.
        if (result is Boolean) {
            if (result) {
                return result
            }
        } else if (result != null) {
            return result
        }
        onRetry?.invoke(retryCnt + 1)
        delay?.let { kotlinx.coroutines.delay(it) }
        retryCnt++
    }
    return result
}

suspend fun <T> retryWithDelay(
    retryTimes: Int = 3,
    delay: Long? = null,
    onRetry: ((Int) -> Unit)? = null,
    action: () -> T?
): T? {
    var retryCnt = 0
    var result: T? = null
    while (retryCnt < retryTimes) {
        result = action()
        if (result is Boolean) {
            if (result) {
                return result
            }
        } else if (result != null) {
            return result
        }
        onRetry?.invoke(retryCnt + 1)
        delay?.let { kotlinx.coroutines.delay(it) }
        retryCnt++
    }
    return result
}
