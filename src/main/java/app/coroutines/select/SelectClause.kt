package app.coroutines.select

import kotlin.coroutines.CoroutineContext

/**
 * A clause of a select: the object it belongs to, how it registers with a select, how its result is processed,
 * and, when given, how a cancelled result is cleaned up.
 */
interface SelectClauseBase {
    val clauseObject: Any
    val regFunc: Function3<Any, SelectInstance<*>, Any?, Unit>
    val processResFunc: Function3<Any, Any?, Any?, Any?>
    val onCancellationConstructor: Function3<SelectInstance<*>, Any?, Any?, Function3<Throwable, Any?, CoroutineContext, Unit>>?
}

/** A clause that selects without a value (see [SelectBuilder.registerClause]). */
interface SelectClause : SelectClauseBase

/** Hands the clause's result on unchanged. */
internal val defaultProcessResult: Function3<Any, Any?, Any?, Any?> = { _, _, clauseResult -> clauseResult }
