/*
 * A flow collector whose emit discards every value it receives.
 */
package us.renbenix.pat360.obverio.cameraimport

import kotlinx.coroutines.flow.FlowCollector

class EmptyFlowCollector<T> : FlowCollector<T> {
    override suspend fun emit(value: T) {
    }
}
