package coroutine

import java.util.concurrent.Executors
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.asCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
object DelayHelper {
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

    /** One daemon timer thread for contexts whose dispatcher keeps no timers of its own. */
    private val timer: Delay by lazy {
        Executors.newSingleThreadScheduledExecutor { Thread(it, "DelayHelper").apply { isDaemon = true } }
            .asCoroutineDispatcher() as Delay
    }

    /** The Delay that times [context]'s work: its dispatcher's, when it has one. */
    fun getDelay(context: CoroutineContext): Delay = context[ContinuationInterceptor] as? Delay ?: timer
}
