/*
 * Binds a list of CMFTPUserGuide entries to ItemFtpBinding rows, showing only each entry's title.
 */
package app.ui.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.photothumb.binding.ItemFtpBinding
import ui.binding5.BaseRecyclerAdapter
import ui.binding5.BindingViewHolder
import us.renbenix.pat360.obverio.lib.api.bean.CMFTPUserGuide

class UserGuideAdapter : BaseRecyclerAdapter<CMFTPUserGuide, ItemFtpBinding, CMFTPUserGuide>() {


    /**
     * Each entry serves as its own key.
     */
    override fun getItemKey(itemData: CMFTPUserGuide): CMFTPUserGuide = itemData

    override fun createBinding(
        inflater: LayoutInflater, parent: ViewGroup, viewType: Int
    ): ItemFtpBinding {
        // attachToParent is false because the RecyclerView attaches item views itself.
        return ItemFtpBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(holder: BindingViewHolder<ItemFtpBinding, CMFTPUserGuide>, itemData: CMFTPUserGuide) {
        holder.binding.title.text = "   ${itemData.title}"
    }
}
