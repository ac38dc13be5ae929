/*
 * Holds the clause object and its registration, result-processing and cancellation-handler
 * functions for a select clause that yields a Q.
 */
package app.coroutines.select

import kotlin.coroutines.CoroutineContext

internal class ProcessingSelectClause1<Q>(
    override val clauseObject: Any,
    override val regFunc: Function3<Any, SelectInstance<*>, Any?, Unit>,
    override val processResFunc: Function3<Any, Any?, Any?, Any?>,
    override val onCancellationConstructor: Function3<SelectInstance<*>, Any?, Any?, Function3<Throwable, Any?, CoroutineContext, Unit>>,
) : SelectClause1<Q>
