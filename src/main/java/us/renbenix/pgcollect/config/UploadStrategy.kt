package us.renbenix.pgcollect.config

import vi.b_2

/**
 * Every property is non-null, so the adapter rejects JSON that omits or nulls any of them.
 */
@b_2(generateAdapter = true)
data class UploadStrategy(
        val strategy: String,
        val strategyArgs: StrategyArgs,
        val onStartUp: Boolean,
        val onStartUpDelay: Int,
        val onExit: Boolean,
        val order: String
)
