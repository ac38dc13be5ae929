/*
 * Shows the cached-photo count from a flow of integers, revealing the clear-cache layout with a
 * formatted message or hiding it.
 */
package us.renbenix.pat360.obverio.photothumb.widget

import kotlinx.coroutines.flow.FlowCollector
import app.util.ColorHtmlBuilder
import app.photothumb.binding.InfoStatusBinding
import app.android.AndroidExtensions.setVisibleOrGone

class CachedCountCollector(private val binding: InfoStatusBinding) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        showCachedCount(value)
    }

    suspend fun showCachedCount(value: Int) {
        // Zero and negative counts both hide the layout; for a count of 3 the middle text part
        // becomes "3张".
        if (value > 0) {
            binding.clearPhotoLay.setVisibleOrGone(true)
            binding.clearTxt.text = ColorHtmlBuilder().toSpanned(
                arrayOf("检测到 ", (value.toString() + "张"), " 缓存照片可清理"),
                "#E7A651",
                arrayOf(1)
            )
        } else {
            binding.clearPhotoLay.setVisibleOrGone(false)
        }
    }
}
