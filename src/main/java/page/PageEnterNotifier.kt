package page

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Tells its listeners that a page was entered (the photo grid calls it when its views are bound).
 */
object PageEnterNotifier {
    private val enters = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val enterFlow: SharedFlow<Unit> get() = enters

    fun notifyEnter() {
        enters.tryEmit(Unit)
    }
}
