/*
 * NotNullStateFlow wraps a CMNotNullState so callers can collect its non-null values through the
 * state's collectBo.
 */
package us.renbenix.pat360.obverio.redux.state

import kotlinx.coroutines.flow.FlowCollector

class NotNullStateFlow<T: Any>(private val state: CMNotNullState<T>) {

    suspend fun collect(collector: FlowCollector<T>) {

        state.collectBo(collector)
    }

}
