/*
 * Wraps a single required value of any type under the key data.
 */
package us.renbenix.pgcollect.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkResponse<T>(
    val data: T
)
