/*
 * Forwards the Int inside each upstream result downstream and skips results whose getOrNull() is
 * null; a value that is not a CMResult fails the cast.
 */
package us.renbenix.pat360.obverio.photothumb.ktx

import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.redux.CMResult

class SelectedCountNotNullCollector<T>(private val downstream: FlowCollector<Int>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as CMResult<Int>).getOrNull()?.let {
            downstream.emit(it)
        }
    }
}
