/*
 * Passes a SpannedTextCollector for the storage info view to collectBo on the model's diskStatus
 * source.
 */
package us.renbenix.pat360.obverio.photothumb.widget

import app.photothumb.binding.InfoStatusBinding

class SpannedTextLoader(
    private val model: CMInfoStatusViewModel, private val binding: InfoStatusBinding,
) {
    suspend fun load() {
        model.diskStatus.collectBo(
            SpannedTextCollector(binding)
        )
    }
}
