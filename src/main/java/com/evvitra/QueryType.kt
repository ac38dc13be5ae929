/*
 * Comparison operators that a QueryCondition can carry; EQUAL is the default there.
 */
package com.evvitra

enum class QueryType {
    LARGER,
    LARGER_AND_EQUAL,
    SMALLER,
    SMALLER_AND_EQUAL,
    EQUAL,
    IN,
    LIKE
}
