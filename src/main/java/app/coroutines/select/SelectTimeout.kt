package app.coroutines.select

/**
 * Clause that selects the given [block] after a specified timeout passes.
 */
fun <R> SelectBuilder<R>.onTimeout(timeMillis: Long, block: suspend () -> R) {
    (registerClause(
        OnTimeoutClause(timeoutMillis = timeMillis).asClause(),
        block
    ))
}
