/*
 * Writes the all, uploading and uploaded photo count texts from each emitted PhotoCount result
 * into three views.
 */
package us.renbenix.pat360.obverio.photothumb.widget

import kotlinx.coroutines.flow.FlowCollector
import photocount.PhotoCount
import us.renbenix.pat360.obverio.redux.CMResult
import app.photothumb.binding.InfoStatusBinding

class PhotoInfoCollector(private val binding: InfoStatusBinding) :
    FlowCollector<CMResult<PhotoCount>> {

    override suspend fun emit(value: CMResult<PhotoCount>) {
        showPhotoInfo(value)
    }

    suspend fun showPhotoInfo(value: CMResult<PhotoCount>) {
        // If getOrNull returns null, !! throws a NullPointerException inside the collector.
        val photoCount = value.getOrNull()!!
        binding.allPhotoCount.text = photoCount.allText
        binding.uploadingCount.text = photoCount.uploadingText
        binding.uploadedCount.text = photoCount.successText
    }
}
