/*
 * Registers select clauses, each paired with the block it runs.
 */
package app.coroutines.select

interface SelectBuilder<in R> {
    fun <Q> onClause(clause: SelectClause1<Q>, block: suspend (Q) -> R)
    fun registerClause(clause: SelectClause, block: suspend () -> R)
}
