/*
 * Keeps a Boolean visibility, initially false, in a lazily created MutableStateFlow that is
 * exposed read-only; only setVisible writes it.
 */
package visibility

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class VisibilityStore() : VisibilityFlowSource {
    private val lazyFlow by lazy { MutableStateFlow(false) }

    fun setVisible(isShow: Boolean) {
        (visibilityFlow as MutableStateFlow<Boolean>).value = isShow
    }

    override val visibilityFlow: StateFlow<Boolean> get() = lazyFlow
}
