/*
 * Like EmptyFlowCollector, emit ignores each value it is given.
 */
package us.renbenix.pat360.obverio.cameraimport

import kotlinx.coroutines.flow.FlowCollector

class EmptyFlowSink<T> : FlowCollector<T> {
    override suspend fun emit(value: T) {
    }
}
