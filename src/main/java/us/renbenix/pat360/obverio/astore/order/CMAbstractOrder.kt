/*
 * Loads one order at a time: each loadOrder cancels the previous order's scope, clears state,
 * opens a new child scope, shares the subclass's createFlow there as a StateFlow, and runs
 * fetchData under a mutex. Subclasses supply both and may hook onReset.
 */
package us.renbenix.pat360.obverio.astore.order

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class CMAbstractOrder<T>(private val outerScope: CoroutineScope) {
    /**
     * 当前订单id
     */
    protected var currentOrderId: String? = null
    protected var orderScope: CoroutineScope? = null
        private set
    private var flow: Flow<T> = flowOf()

    var stateFlow: StateFlow<T?> = MutableStateFlow(null)
        private set

    private val mutex = Mutex()

    val flow2: Flow<T>
        get() = flow

    protected abstract fun createFlow(): Flow<T>

    fun loadOrder(orderId: String) {
        orderScope?.cancel()
        reset()
        // Child scope of the outer scope's job, so that the outer scope cancels it
        orderScope = CoroutineScope(SupervisorJob(outerScope.coroutineContext[Job]))

        // reset cleared currentOrderId, so this branch runs on every call.
        if (orderId != currentOrderId) {
            currentOrderId = orderId
            launchSharing()
        }

        // The mutex makes this fetchData wait until an earlier, cancelled one releases the lock.
        orderScope?.launch {
            mutex.withLock {
                fetchData()
            }
        }
    }

    private fun launchSharing() {
        val scope = orderScope ?: return
        flow = createFlow()
        // Eagerly collects at once in orderScope; the value is null until the first emission.
        stateFlow = flow
            .stateIn(scope, SharingStarted.Eagerly, null)
    }

    protected abstract suspend fun fetchData()

    private fun reset() {
        currentOrderId = null
        // Replaced, not cleared: holders of the old reference see no further updates.
        stateFlow = MutableStateFlow(null)
        flow = flowOf()
        onReset()
    }

    protected open fun onReset() {

    }

    companion object
}
