/*
 * Process-wide string event channel where post never suspends. With one extra buffer slot and
 * DROP_OLDEST, a slow collector sees only the latest pending event, and events posted with no
 * collector are lost.
 */
package us.renbenix.pat360.obverio.setting

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object EventBus {

    private val events = MutableSharedFlow<String>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val eventFlow: SharedFlow<String> = events.asSharedFlow()

    fun getEventFlow(): SharedFlow<String> = eventFlow

    fun post(str: String) {
        events.tryEmit(str)
    }
}
