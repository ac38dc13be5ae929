/*
 * RecyclerView adapter that shows each PriceInfo as one row with three text fields: title, free
 * and pay.
 */
package us.renbenix.pat360.obverio.home.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding5.BaseRecyclerAdapter
import ui.binding5.BindingViewHolder
import app.home.binding.MealInfoItemBinding
import app.model.PriceInfo

class ItemDetailAdapter : BaseRecyclerAdapter<PriceInfo, MealInfoItemBinding, String>() {
    /**
     * The title is the key, so two entries that share a title give equal keys to the base adapter.
     */
    override fun getItemKey(itemData: PriceInfo): String {
        return itemData.title;
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int,
    ): MealInfoItemBinding {
        // attachToParent is false because the RecyclerView attaches row views itself.
        return MealInfoItemBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(
        holder: BindingViewHolder<MealInfoItemBinding, PriceInfo>,
        itemData: PriceInfo,
    ) {
        val binding = holder.binding
        // Each call overwrites all three texts, so a recycled row keeps nothing from its previous
        // item.
        binding.titleText.text = itemData.title
        binding.freeText.text = itemData.free
        binding.payText.text = itemData.pay

    }
}
