package us.renbenix.pat360.obverio.redux

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.T
import kotlinx.coroutines.flow.U
import kotlinx.coroutines.flow.i
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.runBlocking
import us.renbenix.pat360.obverio.redux.action.CMAction

/**
 * These scopes are never cancelled, so collections launched in them run until the returned Job is
 * cancelled or the flow ends.
 */
private val mainScope = CoroutineScope(Dispatchers.a())
private val ioScope = CoroutineScope(Dispatchers.c())

fun <T> Flow<T>.collectIn(scope: LifecycleCoroutineScope): Job = scope.d {
    this@collectIn.i()
}

fun <Bo> CMAction<Bo>.resultFlow(sync: Boolean = false): Flow<CMResult<Bo>> = CMStore.dispatch(this, sync)

suspend fun <Bo> CMAction<Bo>.awaitResult(sync: Boolean = false): CMResult<Bo> {
    return CMStore.dispatch(this, sync).T()
}

suspend fun <Bo> CMAction<Bo>.collectResults(
    sync: Boolean = false,
    block: FlowCollector<CMResult<Bo>>
) {
    CMStore.dispatch(this, sync).collect(block)
}

fun <Bo> CMAction<Bo>.stateInDispatcher(dispatcher: CoroutineDispatcher, sync: Boolean = false): Job {
    // Each call builds a new parentless scope, so only the returned Job can cancel this
    // collection.
    return CMStore.dispatch(this, sync).launchIn(CoroutineScope(dispatcher))
}

fun <Bo> CMAction<Bo>.stateInScope(scope: CoroutineScope, sync: Boolean = false): Job {
    return CMStore.dispatch(this, sync).launchIn(scope)
}

suspend fun <Bo> CMAction<Bo>.collectAll(sync: Boolean = false) {
    CMStore.dispatch(this, sync).i()
}

// Blocks the calling thread until the action's results have been consumed.
fun <Bo> CMAction<Bo>.collectBlocking() {
    runBlocking {
        CMStore.dispatch(this@collectBlocking, true).i()
    }
}

/**
 * Always dispatches with sync set to true, unlike the overloads that take a sync flag.
 */
fun <Bo> CMAction<Bo>.stateInMain(): Job {
    return CMStore.dispatch(this, true).launchIn(mainScope)
}

fun <Bo> CMAction<Bo>.stateInIo(): Job {
    return CMStore.dispatch(this, true).launchIn(ioScope)
}

fun <Bo> CMAction<Bo>.awaitResultBlocking(): CMResult<Bo> {
    // Blocks the calling thread until the result is produced.
    return runBlocking {
        CMStore.dispatch(this@awaitResultBlocking, true).U()
    }
}
