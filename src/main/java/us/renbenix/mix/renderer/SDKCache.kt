package us.renbenix.mix.renderer

import app.renderer.ClarityMaskCache
import app.renderer.HistogramCache

class SDKCache {

    val cache = HistogramCache()
    val renderCache = ClarityMaskCache()

    companion object {
        // Built once when the companion loads. globalCache always returns this same object.
        private val instance = SDKCache()
        val globalCache: SDKCache get() = instance
    }
}
