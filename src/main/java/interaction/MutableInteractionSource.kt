/*
 * Adds emitting to an InteractionSource: tryEmit without suspending, emit suspending.
 */
package interaction

interface MutableInteractionSource : InteractionSource {
    fun tryEmit(interaction: Interaction): Boolean
    suspend fun emit(interaction: Interaction)
}
