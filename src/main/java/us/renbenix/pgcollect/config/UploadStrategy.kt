/*
 * Configuration for how uploads run, marked so Moshi can build a JSON adapter for it.
 */
package us.renbenix.pgcollect.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadStrategy(
        val strategy: String,
        val strategyArgs: StrategyArgs,
        val onStartUp: Boolean,
        val onStartUpDelay: Int,
        val onExit: Boolean,
        val order: String
)
