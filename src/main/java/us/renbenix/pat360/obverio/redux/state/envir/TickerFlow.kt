/*
 * Runs block and emits its result only after trigger has queued a signal, checking once per second
 * after an optional start delay until the collecting coroutine stops.
 */
package us.renbenix.pat360.obverio.redux.state.envir

import java.util.concurrent.LinkedBlockingDeque
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

class TickerFlow<T>(private val delayMills: Long, private val block: () -> T) : Flow<T> {
    private val signals = LinkedBlockingDeque<Any>()

    override suspend fun collect(collector: FlowCollector<T>) {
        if (delayMills > 0) delay(delayMills)
        while (currentCoroutineContext().isActive) {

            if (signals.poll() != null) {//强制执行
                collector.emit(block())
                signals.clear()
            }
            delay(1000)//1s

        }
    }

    fun trigger() {
        // Clearing first means several triggers within one second produce a single emission.
        signals.clear()
        signals.push(Any())
    }
}
