/*
 * Shows the current photo read status as a "读取:" line in importInfo, and hides the view when the
 * status is null or empty.
 */
package us.renbenix.pat360.obverio.photothumb.widget

import android.view.View
import app.util.ColorHtmlBuilder
import app.photothumb.binding.InfoStatusBinding

class ReadInfoBinder(private val binding: InfoStatusBinding) {

    suspend fun bind(o: String?) {
        if (o == null || o.isEmpty()) {
            binding.importInfo.visibility = View.GONE
        } else {
            binding.importInfo.visibility = View.VISIBLE
            // Only this exact HEIF message gets the alternative color argument; every other status
            // uses #333333.
            if (o == "暂不支持HIF格式照片") {
                binding.importInfo.text = ColorHtmlBuilder().toSpanned(
                    arrayOf("读取: ", o.toString()),
                    "-65536",
                    arrayOf(1)
                )
            } else {
                binding.importInfo.text = ColorHtmlBuilder().toSpanned(
                    arrayOf("读取: ", o.toString()),
                    "#333333",
                    arrayOf(1)
                )
            }
        }
    }
}
