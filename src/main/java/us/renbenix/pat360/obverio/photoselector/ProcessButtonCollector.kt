/*
 * Restyles the batch action button and relabels it whenever a count result is emitted.
 */
package us.renbenix.pat360.obverio.photoselector

import android.graphics.Color
import kotlinx.coroutines.flow.FlowCollector
import app.photoselector.FragmentCmPhotoSelectorBinding
import us.renbenix.pat360.obverio.redux.CMResult

internal class ProcessButtonCollector(
    private val viewModel: PhotoSelectorViewModel,
    private val binding: FragmentCmPhotoSelectorBinding
) : FlowCollector<CMResult<Int>> {
    /**
     * The colour depends on viewModel.countState, but the label depends on the emitted value, so
     * the two can disagree.
     */
    override suspend fun emit(value: CMResult<Int>) {
        viewModel.countState.bo.let {
            // Above zero uses the opaque fill (alpha 0xFF); zero or less uses the same colour at
            // alpha 0x80, so the button looks dimmed.
            if (it > 0) {
                binding.btnBatAction.run {
                    shapeDrawableBuilder
                        .setSolidColor(0xFF367DF7.toInt())
                        .intoBackground()
                }
            } else {
                binding.btnBatAction.run {
                    shapeDrawableBuilder
                        .setSolidColor(0x80367DF7.toInt())
                        .intoBackground()
                }
            }
            // The text colour is set to white in both cases.
            binding.btnBatAction.setTextColor(Color.parseColor("#ffffff"))
        }
        // If getOrNull() returns null, the label shows null inside the parentheses.
        binding.btnBatAction.text = "开始处理(${value.getOrNull()})"
    }
}
