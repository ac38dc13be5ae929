/*
 * Holds SQL text with its positional arguments, and overrides equality so that two results with
 * different arrays holding the same elements compare equal.
 */
package com.evvitra

data class SqlQueryResult(val sql: String, val args: Array<Any>){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SqlQueryResult

        if (sql != other.sql) return false
        if (!args.contentEquals(other.args)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sql.hashCode()
        // Using contentHashCode keeps hashCode consistent with the element-wise equals, so equal
        // results hash alike in sets and maps.
        result = 31 * result + args.contentHashCode()
        return result
    }
}
