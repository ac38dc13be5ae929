/*
 * Holds an evtId string and a Strategy, both required and non-null.
 */
package us.renbenix.pgcollect.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sam(
    val evtId: String,
    val strategy: Strategy
)
