/*
 * Holds one process-wide SDKCache, so callers reach the same histogram and mask cache references.
 */
package us.renbenix.mix.renderer

class SDKCache {

    val cache = HLHistogramCache.getInstance()
    val renderCache = ClarityMaskCache.getInstance()

    companion object {
        private val instance = SDKCache()
        val globalCache: SDKCache get() = instance
    }
}
