/*
 * Passes a TrafficCollector for the network info view to collectBo on the model's netSpeedStatus
 * source.
 */
package us.renbenix.pat360.obverio.photothumb.widget

import app.photothumb.binding.InfoStatusBinding

class TrafficLoader(
    private val model: CMInfoStatusViewModel,
    private val binding: InfoStatusBinding
) {
    suspend fun load() {
        model.netSpeedStatus.collectBo(
            TrafficCollector(binding)
        )
    }
}
