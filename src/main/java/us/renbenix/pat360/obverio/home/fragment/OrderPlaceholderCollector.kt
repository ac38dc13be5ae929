/*
 * For each item count received, sets the placeholder text for the currently selected status tab
 * and shows the placeholder only when the count is zero.
 */
package us.renbenix.pat360.obverio.home.fragment

import app.home.binding.MainOrderListBinding
import kotlinx.coroutines.flow.FlowCollector
import app.android.AndroidExtensions.setVisibleOrInvisible

internal class OrderPlaceholderCollector(
    private val binding: MainOrderListBinding,
    private val viewModel: StatusFilterViewModel
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        updatePlaceholder(value)
    }

    private fun updatePlaceholder(itemCount: Int) {
        val tab = viewModel.statusType.value
        binding.placeholderTv.text = when (tab) {
            // Status 2 and 3 each pick their own message, and any other value falls back to the
            // default text.
            2 -> "当前没有进行中的直播哦！"
            3 -> "当前没有已结束的直播！"
            else -> "还没有创建过相册呢"
        }
        binding.placeholderCl.setVisibleOrInvisible(itemCount == 0)
    }
}
