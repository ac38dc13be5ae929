/*
 * Delivers each posted value to collectors at most once. post wraps the value in a Holder kept by
 * a CMState, and collect reads that state's flow, marks the Holder consumed, then forwards its
 * value.
 */
package us.renbenix.pat360.obverio.redux.state

import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.redux.CMResult

class ConsumableState<T> {

    data class Holder<T>(
        val bo: T,
        var isConsumed: Boolean = false
    )

    private val state = CMState<Holder<T>>()

    private class ConsumeCollector<T>(
        private val collector: FlowCollector<T>
    ) : FlowCollector<CMResult<Holder<T>>> {
        override suspend fun emit(value: CMResult<Holder<T>>) {
            value.getOrNull()
                ?.takeUnless { it.isConsumed }
                ?.let {
                    // The flag is set before forwarding, so a later collector that receives the
                    // same current Holder skips it.
                    it.isConsumed = true
                    collector.emit(it.bo)
                }
        }
    }

    suspend fun collect(collector: FlowCollector<T>) {
        state.stateFlow.collect(ConsumeCollector(collector))
    }

    fun post(tipBo: T) {
        state.update(Holder(tipBo))
    }

}
