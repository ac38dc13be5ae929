package flowutil

import com.leochuan.CenterSnapHelper
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Emits each time the list the snap helper is attached to comes to rest; listens only while
 * collected.
 */
fun CenterSnapHelper.listenerFlow(): Flow<Unit> = callbackFlow {
    val listener: () -> Unit = { trySend(Unit) }
    addSnapListener(listener)
    awaitClose { removeSnapListener(listener) }
}
