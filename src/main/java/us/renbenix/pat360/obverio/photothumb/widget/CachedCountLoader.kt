/*
 * Collects the model's albumTotalSize flow into a CachedCountCollector, so each emitted count
 * updates the cache-clear row.
 */
package us.renbenix.pat360.obverio.photothumb.widget

import app.photothumb.binding.InfoStatusBinding

class CachedCountLoader(
    private val model: CMInfoStatusViewModel,
    private val binding: InfoStatusBinding,
) {
    suspend fun load() {
        model.albumTotalSize.collect(
            CachedCountCollector(binding)
        )
    }
}
