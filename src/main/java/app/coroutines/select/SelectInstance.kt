package app.coroutines.select

import kotlinx.coroutines.DisposableHandle
import kotlin.coroutines.CoroutineContext

/** The select a clause registers with. */
interface SelectInstance<in R> {
    /** Selects the registering clause at once, with [result]. */
    fun selectResult(result: Any?)

    /** Selects [clauseObject]'s clause later, with [result], unless another clause was selected first. */
    fun completeSelect(clauseObject: Any, result: Any?)

    /** Disposes [handle] once a clause is selected. */
    fun disposeOnSelect(handle: DisposableHandle)
}

/** A select running in a coroutine: its clauses' timers run on [context]'s Delay. */
interface SelectImplementation<in R> : SelectInstance<R> {
    val context: CoroutineContext
}
