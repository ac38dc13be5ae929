package us.renbenix.pat360.obverio.ui

import ui.binding2.BindingListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import app.photo.binding.ItemFilterRestoreBinding
import app.model.CMRestoreItemBo
import us.renbenix.pat360.applib.router.CMRouter
import app.android.AndroidExtensions.copyToClipboard

/**
 * Binds restore items into list rows that show each item's date. A restore tap goes to a listener
 * set from outside, and a share tap copies the item's eTag to the clipboard and shows a toast.
 */
class ShareCodeAdapter(data: MutableList<CMRestoreItemBo>) :
    BindingListAdapter<ItemFilterRestoreBinding, CMRestoreItemBo>(data, false) {

    /**
     * When null, restore taps do nothing. The listener is read at click time, so one set after
     * binding still takes effect.
     */
    private var onItemClickListener: ((CMRestoreItemBo) -> Unit)? = null

    override fun createBinding(parent: ViewGroup): ItemFilterRestoreBinding {
        return ItemFilterRestoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bindItem(data: CMRestoreItemBo, vb: ItemFilterRestoreBinding) {
        vb.time.text = data.date
        vb.restore.setOnClickListener {
            onItemClickListener?.invoke(data)
        }
        vb.share.setOnClickListener {
            vb.root.context.copyToClipboard(data.eTag)
            CMRouter.showToastAt("滤镜分享码已复制，发送给摄影师即可")
        }
    }

    fun setOnItemClickListener(listener: ((CMRestoreItemBo) -> Unit)?) {
        this.onItemClickListener = listener
    }
}
