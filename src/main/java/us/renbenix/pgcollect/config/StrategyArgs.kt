package us.renbenix.pgcollect.config

import com.squareup.moshi.JsonClass

/**
 * Upload strategy arguments: [timeInterval] is the upload interval in seconds, [size] the number of
 * events a cache file holds before it is finished.
 */
@JsonClass(generateAdapter = true)
data class StrategyArgs(
    val timeInterval: Int,
    val size: Int
)
