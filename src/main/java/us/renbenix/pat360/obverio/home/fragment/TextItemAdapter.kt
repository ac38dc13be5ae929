/*
 * Binds news records into list rows through BaseRecyclerAdapter. Each row is keyed by the record
 * id and shows the title, the formatted update time and the content.
 */
package us.renbenix.pat360.obverio.home.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import app.model.NewsRecord
import app.home.binding.NewsItemBinding
import util.TimeFormatter
import ui.binding5.BaseRecyclerAdapter
import ui.binding5.BindingViewHolder

class TextItemAdapter : BaseRecyclerAdapter<NewsRecord, NewsItemBinding, String>() {
    /**
     * Two records that share an id produce the same key.
     */
    override fun getItemKey(itemData: NewsRecord): String {
        return itemData.id
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): NewsItemBinding {
        return NewsItemBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(
        holder: BindingViewHolder<NewsItemBinding, NewsRecord>,
        itemData: NewsRecord
    ) {
        holder.binding.let {
            it.itemNewsTopText.text = itemData.title
            // The stored update time is not shown raw; TimeFormatter turns it into the text for
            // this view.
            it.itemNewsItemTv.text = TimeFormatter.formatTime(itemData.updatetime)
            it.itemContentTv.text = itemData.content
        }
    }
}
