/*
 * Unwraps each upstream CMResult and forwards only a non-null getOrNull payload to the wrapped
 * collector.
 */
package us.renbenix.pat360.obverio.photothumb.ktx

import kotlinx.coroutines.flow.FlowCollector

import us.renbenix.pat360.obverio.redux.CMResult

class BindDateMapNotNullCollector<T>(private val collector: FlowCollector<Any>) : FlowCollector<T> {
    /**
     * A null payload emits nothing. A value that is not a CMResult fails the cast.
     */
    override suspend fun emit(value: T) {
        (value as CMResult<*>).getOrNull()?.let { collector.emit(it) }
    }

}
