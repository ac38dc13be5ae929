/*
 * Turns a timeout in milliseconds into a select clause. Registering it selects at once when the
 * timeout is zero or negative. Otherwise it schedules the select to complete after the delay,
 * using the Delay from the select's context, and hands the timer's handle to the select for
 * disposal.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.coroutines.select

import coroutine.DelayHelper

internal class OnTimeoutClause constructor(private val timeoutMillis: Long) {

    /**
     * The unchecked cast lets the private register member reference serve as the generic
     * registration function that SelectClauseImpl expects.
     */
    @Suppress("UNCHECKED_CAST")
    fun asClause(): SelectClause = SelectClauseImpl(
        clauseObject = this,
        regFunc = OnTimeoutClause::register as Function3<Any, SelectInstance<*>, Any?, Unit>
    )

    private fun register(select: SelectInstance<*>, @Suppress("UNUSED_PARAMETER") param: Any?) {
        // A non-positive timeout selects right away
        if (timeoutMillis <= 0) return select.selectResult(Unit)
        val disposableHandle =
            DelayHelper.getDelay((select as SelectImplementation<*>).context)
                .invokeOnTimeout(
                    timeoutMillis,
                    Runnable { select.completeSelect(this, Unit) },
                    select.context
                )
        select.disposeOnSelect(disposableHandle)
    }
}
