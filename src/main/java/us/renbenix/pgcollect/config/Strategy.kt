package us.renbenix.pgcollect.config

import com.squareup.moshi.JsonClass

/**
 * threshold is a Double, so an integer JSON value such as 2 reads as 2.0.
 */
@JsonClass(generateAdapter = true)
data class Strategy(
    val name: String,
    val threshold: Double
)
