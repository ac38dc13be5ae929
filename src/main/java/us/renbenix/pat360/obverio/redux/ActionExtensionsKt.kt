package us.renbenix.pat360.obverio.redux

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import us.renbenix.pat360.obverio.redux.action.CMAction

/**
 * These scopes are never cancelled, so collections launched in them run until the returned Job is
 * cancelled or the flow ends.
 */
private val mainScope = CoroutineScope(Dispatchers.Main)
private val ioScope = CoroutineScope(Dispatchers.IO)

fun <T> Flow<T>.collectIn(scope: LifecycleCoroutineScope): Job = scope.launch {
    this@collectIn.collect()
}

fun <Bo> CMAction<Bo>.resultFlow(sync: Boolean = false): Flow<CMResult<Bo>> = CMStore.dispatch(this, sync)

suspend fun <Bo> CMAction<Bo>.awaitResult(sync: Boolean = false): CMResult<Bo> {
    return CMStore.dispatch(this, sync).first()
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
    CMStore.dispatch(this, sync).collect()
}

// Blocks the calling thread until the action's results have been consumed.
fun <Bo> CMAction<Bo>.collectBlocking() {
    runBlocking {
        CMStore.dispatch(this@collectBlocking, true).collect()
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
        CMStore.dispatch(this@awaitResultBlocking, true).single()
    }
}

// The forms below are the names the callers use; each hands on to one of the forms above.

/** Dispatches on the store's default (background) dispatcher and collects on the main scope. */
fun <Bo> dispatch(action: CMAction<Bo>): Job = CMStore.dispatch(action).launchIn(mainScope)

fun <Bo> dispatchBlocking(action: CMAction<Bo>) = action.collectBlocking()

fun <Bo> CMAction<Bo>.launchAction(dispatcher: CoroutineDispatcher, sync: Boolean = false): Job =
    stateInDispatcher(dispatcher, sync)

fun <Bo> CMAction<Bo>.launchAction(scope: CoroutineScope, sync: Boolean = false): Job = stateInScope(scope, sync)

fun <Bo> CMAction<Bo>.dispatchAction(scope: CoroutineScope, sync: Boolean = false): Job = stateInScope(scope, sync)

fun <Bo> dispatchAction(action: CMAction<Bo>, scope: CoroutineScope, sync: Boolean = false): Job =
    action.stateInScope(scope, sync)

/** Hands only the successful results to [collector]; failures were already reported by the store. */
suspend fun <Bo> Flow<CMResult<Bo>>.collectSuccesses(collector: FlowCollector<CMResult<Bo>>) {
    collect { if (it.isSuccess) collector.emit(it) }
}
