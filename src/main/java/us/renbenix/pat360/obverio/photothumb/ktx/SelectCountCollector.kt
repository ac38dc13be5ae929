/*
 * Shows each emitted selection count in the top bar's select-mode title.
 */
package us.renbenix.pat360.obverio.photothumb.ktx

import app.photothumb.binding.PhotoThumbTopBarBinding
import kotlinx.coroutines.flow.FlowCollector

internal class SelectCountCollector<T>(private val binding: PhotoThumbTopBarBinding) : FlowCollector<T> {
    /**
     * Values must be Numbers, or the cast throws; toInt truncates, so 3.7 is shown as 3.
     */
    override suspend fun emit(value: T) = updateSelectedCount((value as Number).toInt())

    suspend fun updateSelectedCount(count: Int) {
        binding.selectModeTitle.text = "已选择${count}张"
    }
}
