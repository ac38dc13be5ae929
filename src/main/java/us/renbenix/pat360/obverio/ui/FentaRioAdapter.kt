/*
 * Shows a selectable, clickable list of CMAIToning rows, each with a name, a remote icon with a
 * fallback drawable, and an optional selection layer, tip text and new badge. Selection and tip
 * are kept as ids in the adapter, not in the items. setSelectedFentaRio and setTip change those
 * ids and ask for a rebind, and bindItem compares each row's fentaRioId with them to decide what
 * is visible. Callers pass the current data list so the rows to refresh can be found by id.
 */
package us.renbenix.pat360.obverio.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.photo.binding.ItemFentaRioBinding
import imageloader.ImageLoader2
import us.renbenix.pat360.basemodule.bean.CMAIToning
import us.renbenix.pat360.obverio.photo.R
import ui.binding5.BaseRecyclerAdapter
import ui.binding5.BindingViewHolder
import app.android.AndroidExtensions.setVisibleOrGone

class FentaRioAdapter : BaseRecyclerAdapter<CMAIToning, ItemFentaRioBinding, CMAIToning>() {

    /**
     * A value of 0 means no item is selected, because setSelectedFentaRio maps a null item to 0.
     */
    var selectedFentaRioId = 0
        private set

    /**
     * Null means no row shows the tip; unlike the selection, no id value is reserved for this.
     */
    private var tipFentaRioId: Int? = null
    private var tipText = ""

    init {
        setSelectable(true)
        setClickable(true)
    }

    /**
     * Returns the position of the last item with the given id, or 0 when none matches, so an
     * unmatched id refreshes the first row. Example: ids [5, 7, 7] with 7 give 2, and with 9 give
     * 0.
     */
    private fun indexOfFentaRioId(fentaRioId: Int, dataList: List<CMAIToning>): Int {
        var index = 0
        dataList.forEachIndexed { i, t ->
            if (t.fentaRioId == fentaRioId) index = i
        }
        return index

    }

    fun setSelectedFentaRio(fentaRio: CMAIToning?, dataList: List<CMAIToning>) {
        val newFentaRioId = fentaRio?.fentaRioId ?: 0
        val oldFentaRioId = selectedFentaRioId
        // Two rows are refreshed only when the id changes: the old row to clear its selection
        // layer and the new row to show it. Both positions come from the list passed in, so it
        // must match the adapter's data.
        if (oldFentaRioId != newFentaRioId) {
            selectedFentaRioId = newFentaRioId
            notifyItemChanged(indexOfFentaRioId(oldFentaRioId, dataList))
            notifyItemChanged(indexOfFentaRioId(selectedFentaRioId, dataList))
        }
    }


    override fun onBindViewHolder(
        holder: BindingViewHolder<ItemFentaRioBinding, CMAIToning>,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
    }

    /**
     * Each item serves as its own key.
     */
    override fun getItemKey(itemData: CMAIToning): CMAIToning = itemData

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemFentaRioBinding =
        ItemFentaRioBinding.inflate(inflater, parent, false)

    override fun bindItem(
        holder: BindingViewHolder<ItemFentaRioBinding, CMAIToning>,
        itemData: CMAIToning
    ) {
        holder.binding.orderControlText.text = itemData.name

        ImageLoader2.loadImage(
            holder.binding.fentaRioPreview,
            R.drawable.icon_ai_toning_universal, itemData.iconUrl
        )

        if (itemData.fentaRioId == selectedFentaRioId) {
            holder.binding.selectLayer.setVisibleOrGone(true)
        } else {
            holder.binding.selectLayer.setVisibleOrGone(false)
        }

        if (itemData.fentaRioId == tipFentaRioId) {
            holder.binding.textFentaRioAuto.visibility = View.VISIBLE
            holder.binding.textFentaRioAuto.text = tipText
        } else {
            holder.binding.textFentaRioAuto.visibility = View.GONE
        }

        holder.binding.newFentaRio.visibility =
            if (itemData.isNewFentaRio) View.VISIBLE else View.GONE

    }


    /**
     * Only the row whose id equals fentaRioId shows the tip, and null hides it everywhere. The
     * previous tip row is not tracked, so every row is rebound.
     */
    fun setTip(fentaRioId: Int?, tipText: String) {
        this.tipFentaRioId = fentaRioId
        this.tipText = tipText
        notifyDataSetChanged()
    }
}
