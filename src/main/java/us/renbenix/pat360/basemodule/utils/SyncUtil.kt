package us.renbenix.pat360.basemodule.utils

/**
 * Waits on and wakes a lock object, for code that turns an asynchronous callback into a blocking call: the caller
 * waits on the object until the callback notifies it (or the timeout passes). An interrupt ends the wait.
 */
object SyncUtil {

    @JvmStatic
    fun wait(lock: Any) {
        wait(lock, 0)
    }

    @JvmStatic
    fun wait(lock: Any, timeoutMillis: Long) {
        synchronized(lock) {
            try {
                (lock as Object).wait(timeoutMillis)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            }
        }
    }

    @JvmStatic
    fun notify(lock: Any) {
        synchronized(lock) {
            (lock as Object).notifyAll()
        }
    }
}
