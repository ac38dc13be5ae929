/*
 * RecyclerView adapter that shows each PGSpecialEffect as a text label with an icon above it.
 * Items are keyed by effect id, and only one item can be selected at a time. The selected item is
 * drawn at full opacity and the others are dimmed.
 */
package specialeffect.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.SpecialEffectItemBinding
import ui.binding5.BaseRecyclerAdapter
import ui.binding5.BindingViewHolder
import us.renbenix.sdk.image.specialeffect.PGSpecialEffect

class SpecialEffectAdapter :
    BaseRecyclerAdapter<PGSpecialEffect, SpecialEffectItemBinding, Long>() {
    init {
        // Stable ids come from getItemId, which maps each item through getItemKey, so the item ids
        // are the effect ids and must be unique across the list.
        setHasStableIds(true)
        // One effect is applied at a time: a tap selects it alone and can't leave none selected.
        setSelectable(true)
        setMultiSelect(false)
        setAllowDeselect(false)
    }

    override fun getItemKey(itemData: PGSpecialEffect): Long = itemData.id

    override fun getItemId(position: Int): Long = getItemKey(getItemData(position))

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int,
    ): SpecialEffectItemBinding =
        SpecialEffectItemBinding.inflate(inflater, parent, false)

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun bindItem(
        holder: BindingViewHolder<SpecialEffectItemBinding, PGSpecialEffect>,
        itemData: PGSpecialEffect
    ) {
        holder.binding.root.text = itemData.name
        // The arguments fill the start, top, end and bottom slots, so only the top slot gets the
        // icon. A 0 leaves a slot empty.
        holder.binding.root.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            itemData.iconRes,
            0,
            0
        )
        val selected = isSelected(itemData)
        holder.binding.root.isSelected = selected
        // For example, with three effects and the second one selected, the other two are drawn at
        // 60% opacity.
        holder.binding.root.alpha = if (selected) 1.0f else 0.6f
    }
}
