/*
 * Shows network traffic text in networkInfo. An empty value is replaced with a "流量: 无网络" message
 * colored #ED5C5C, and any other value is passed through as is.
 */
package us.renbenix.pat360.obverio.photothumb.widget

import android.text.Spanned
import kotlinx.coroutines.flow.FlowCollector
import app.util.ColorHtmlBuilder
import app.photothumb.binding.InfoStatusBinding

class TrafficCollector(private val binding: InfoStatusBinding) : FlowCollector<Spanned> {

    override suspend fun emit(value: Spanned) {
        showTraffic(value)
    }

    // An empty speed text means there is no network.
    suspend fun showTraffic(value: Spanned) {
        binding.networkInfo.text = if (value.isEmpty()) {
            ColorHtmlBuilder().toSpanned(
                arrayOf("流量: ", "无网络"),
                "#ED5C5C",
                arrayOf(1)
            )
        } else {
            // Non-empty text is shown exactly as emitted, with no label added here.
            value
        }
    }
}
