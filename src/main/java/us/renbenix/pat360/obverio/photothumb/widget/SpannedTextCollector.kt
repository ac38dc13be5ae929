/*
 * Puts each emitted Spanned value into the storageInfo text view without changing it.
 */
package us.renbenix.pat360.obverio.photothumb.widget

import android.text.Spanned
import kotlinx.coroutines.flow.FlowCollector
import app.photothumb.binding.InfoStatusBinding

class SpannedTextCollector(private val binding: InfoStatusBinding) : FlowCollector<Spanned> {
    /**
     * emit and showSpanned do the same thing, so callers can use either one directly.
     */
    override suspend fun emit(value: Spanned) {
        showSpanned(value)
    }

    suspend fun showSpanned(value: Spanned) {
        binding.storageInfo.text = value
    }
}
