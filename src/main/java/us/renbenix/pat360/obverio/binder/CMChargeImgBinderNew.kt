/*
 * Binds plain Int items to the item_charge_img layout; canBindData accepts any Int, and bindModel
 * hands the number to the layout's img variable.
 */
package us.renbenix.pat360.obverio.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.ahamed.multiviewadapter.ItemDataBinder

import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.ItemChargeImgBinding

class CMChargeImgBinderNew : ItemDataBinder<Int, ItemChargeImgBinding>() {
    override fun canBindData(item: Any?): Boolean = item is Int

    override fun bindModel(
        item: Int,
        binding: ItemChargeImgBinding,
        holder: ViewHolder<Int, ItemChargeImgBinding>?
    ) {
        binding.img = item
    }

    /**
     * attachToParent is false because the RecyclerView attaches the row view itself.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemChargeImgBinding =
        DataBindingUtil.inflate<ItemChargeImgBinding>(
            inflater, R.layout.item_charge_img, parent, false
        )

    /**
     * Full span, so each image takes a whole grid row.
     */
    override fun getSpanSize(maxSpanCount: Int): Int = maxSpanCount
}
