/*
 * Discards every emitted value, for collecting flows only for their side effects.
 */
package us.renbenix.pat360.obverio.redux

import kotlinx.coroutines.flow.FlowCollector

class EmptyFlowCollector<T> : FlowCollector<T> {

    override suspend fun emit(value: T) {}
}
