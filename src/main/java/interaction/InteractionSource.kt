package interaction

import kotlinx.coroutines.flow.Flow

/**
 * Represents a stream of [Interaction]s for a component.
 *
 * @see MutableInteractionSource
 */
interface InteractionSource {
    /**
     * A [Flow] of [Interaction]s for a component.
     */
    public val interactions: Flow<Interaction>
}
