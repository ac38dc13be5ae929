package visibility

import kotlinx.coroutines.flow.p1_2

/**
 * Read-only visibility as a p1_2 of Boolean; implementations control how it changes.
 */
interface VisibilityFlowSource {
    val visibilityFlow: p1_2<Boolean>
}
