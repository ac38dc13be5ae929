package visibility

import kotlinx.coroutines.flow.StateFlow

/**
 * Read-only visibility as a StateFlow of Boolean; implementations control how it changes.
 */
interface VisibilityFlowSource {
    val visibilityFlow: StateFlow<Boolean>
}
