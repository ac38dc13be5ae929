/*
 * Renders each emitted CMPhotoLength into the settingSize text view as styled text built by
 * ColorHtmlBuilder from a fixed label and the length's text.
 */
package us.renbenix.pat360.obverio.photothumb.widget

import kotlinx.coroutines.flow.FlowCollector

import app.photothumb.binding.InfoStatusBinding

import app.util.ColorHtmlBuilder

import us.renbenix.pat360.obverio.redux.state.setting.CMPhotoLength

class PhotoLengthCollector(
    private val binding: InfoStatusBinding
) : FlowCollector<CMPhotoLength> {
    override suspend fun emit(value: CMPhotoLength) {
        emitPhotoLength(value)
    }

    suspend fun emitPhotoLength(length: CMPhotoLength) {
        // Each emission replaces the previous text outright rather than appending to it.
        binding.settingSize.text = ColorHtmlBuilder().toSpanned(
            arrayOf("清晰度: ", length.text),
            "#333333",
            arrayOf(1)
        )
    }
}
