/*
 * Backs MutableInteractionSource with one MutableSharedFlow shared by both emit paths and the
 * interactions stream; the class is private, so createInteractionSource is the way to obtain one.
 */
package interaction

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

private class MutableInteractionSourceImpl : MutableInteractionSource {
    // No replay; extra buffer lets tryEmit succeed, dropping the oldest entry when full.
    private val flow = MutableSharedFlow<Interaction>(
        extraBufferCapacity = DefaultInteractionActiveCount,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * With DROP_OLDEST the flow never suspends for room, so this returns true and may evict an old
     * entry.
     */
    override fun tryEmit(interaction: Interaction): Boolean = flow.tryEmit(interaction)

    override suspend fun emit(interaction: Interaction) = flow.emit(interaction)

    override val interactions: MutableSharedFlow<Interaction>
        get() = flow
}

fun createInteractionSource(): MutableInteractionSource {
    return MutableInteractionSourceImpl()
}

/**
 * Buffer slots kept for collectors that lag behind emitters.
 */
private const val DefaultInteractionActiveCount: Int = 16
