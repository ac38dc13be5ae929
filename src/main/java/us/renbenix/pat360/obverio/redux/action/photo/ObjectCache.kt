/*
 * Hands out one Mutex per id from a map that a single cache-wide Mutex guards, and prunes that map
 * on a one-thread executor. The first getEntry call on an empty map starts a cleanup coroutine.
 * Each pass of that coroutine waits 30 s and then prunes. Once a pass finds the map empty, the
 * coroutine cancels its own scope, and the next getEntry on an empty map starts it again.
 */
package us.renbenix.pat360.obverio.redux.action.photo

import java.util.Objects
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// Keeps one lock per photo id; unlocked entries not touched for over 30 s are dropped by a background loop
// that runs only while the cache is not empty.
object ObjectCache {

    private fun newClearThread(runnable: Runnable) = Thread(runnable, "clearObjectThread")

    /**
     * A core size of 0 with a 60 s keep-alive lets the single cleanup thread end after a minute
     * with no work.
     */
    private val dispatcher: ExecutorCoroutineDispatcher = ThreadPoolExecutor(
        0, 1,
        60L, TimeUnit.SECONDS,
        SynchronousQueue(),
        ::newClearThread
    ).asCoroutineDispatcher()

    private var scope: CoroutineScope? = null
    private val entries = mutableMapOf<Long, TimestampedMutex>()
    private val mutex = Mutex()
    /**
     * compareAndSet makes startClearing and stopClearing act only on a real false-to-true or
     * true-to-false change.
     */
    private val running = AtomicBoolean(false)

    private suspend fun clearExpired() {
        mutex.withLock {
            val now = System.currentTimeMillis()

            val iterator = entries.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                val entry = next.value
                // abs keeps the age positive if the wall clock moves backwards; for example,
                // touched at 1_000 and now 32_000 gives 31_000, which exceeds 30_000, so the entry
                // is removed.
                val diff = abs(now - entry.lastTouchedTime)
                // A locked entry is kept however old it is.
                if (!entry.isLocked && diff > 30_000) {
                    Objects.toString(next.key)
                    iterator.remove()
                }
            }
        }
    }

    private fun stopClearing() {
        if (running.compareAndSet(true, false)) {
            scope?.cancel()
            scope = null
        }
    }

    private fun startClearing() {
        if (running.compareAndSet(false, true)) {
            scope = CoroutineScope(dispatcher)
            scope?.let { scope ->
                scope.launch {
                    delay(30_000)
                    clearExpired()
                    while (true) {
                        mutex.withLock {
                            if (entries.isEmpty()) {
                                // Cancelling the scope from inside its own coroutine takes effect
                                // at the next delay, which ends the loop.
                                stopClearing()
                            }
                        }

                        delay(30_000)
                        clearExpired()
                    }
                }
            }
        }
    }

    suspend fun getEntry(id: Long): Mutex {
        mutex.withLock {

            // Emptiness is checked under the lock and before inserting, so the loop restarts only
            // when the first id arrives after the map has drained.
            if (entries.isEmpty()) {
                startClearing()
            }

            // getOrPut returns the existing entry, so repeated calls with the same id share one
            // Mutex.
            return entries.getOrPut(id) {
                TimestampedMutex(id)
            }
        }
    }
}
