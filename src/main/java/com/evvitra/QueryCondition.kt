/*
 * Pairs a value with the comparison to apply to it, which is equality unless another QueryType is
 * given.
 */
package com.evvitra

data class QueryCondition(val value: String, val type: QueryType = QueryType.EQUAL)
