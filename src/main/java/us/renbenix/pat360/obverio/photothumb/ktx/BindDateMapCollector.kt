/*
 * Turns each upstream value, read as a nullable Int count, into a Boolean and forwards it to the
 * wrapped collector.
 */
package us.renbenix.pat360.obverio.photothumb.ktx

import kotlinx.coroutines.flow.FlowCollector

/**
 * 数量为 null 或不为 0 时发出 true
 */
class BindDateMapCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Example: null gives true, 5 gives true, 0 gives false. A value that is not an Int fails
        // the cast.
        collector.emit((value as Int?).let { it == null || it != 0 })
    }
}
