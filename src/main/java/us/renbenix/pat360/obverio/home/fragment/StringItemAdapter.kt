/*
 * RecyclerView adapter that shows each string in the single text view of an InfoFormatItemBinding
 * row.
 */
package us.renbenix.pat360.obverio.home.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding5.BaseRecyclerAdapter
import ui.binding5.BindingViewHolder
import app.home.binding.InfoFormatItemBinding

/**
 * 以字符串为数据项的列表适配器
 */
class StringItemAdapter : BaseRecyclerAdapter<String, InfoFormatItemBinding, String>() {

    /**
     * The string serves as its own key, so duplicate strings in the list give equal keys.
     */
    override fun getItemKey(itemData: String): String = itemData // 使用项的内容作为唯一键

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): InfoFormatItemBinding {
        // attachToParent is false because the RecyclerView attaches row views itself.
        return InfoFormatItemBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(
        holder: BindingViewHolder<InfoFormatItemBinding, String>,
        itemData: String
    ) {
        val binding = holder.binding
        // Each bind replaces the text, so a recycled row shows only its current string.
        binding.formatText.setText(itemData)
    }
}
