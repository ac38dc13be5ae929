/*
 * Marks select clauses that deliver a value of type Q.
 */
package app.coroutines.select

sealed interface SelectClause1<out Q> : SelectClauseBase
