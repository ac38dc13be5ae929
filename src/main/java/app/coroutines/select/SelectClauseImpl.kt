/*
 * Holds the clause object, registration function and optional cancellation handler for a select
 * clause without a value; results pass through defaultProcessResult.
 */
package app.coroutines.select

import kotlin.coroutines.CoroutineContext

internal class SelectClauseImpl(
    override val clauseObject: Any,
    override val regFunc: Function3<Any, SelectInstance<*>, Any?, Unit>,
    override val onCancellationConstructor: Function3<SelectInstance<*>, Any?, Any?, Function3<Throwable, Any?, CoroutineContext, Unit>>? = null,
) : SelectClause {
    override val processResFunc: Function3<Any, Any?, Any?, Any?> = defaultProcessResult
}
