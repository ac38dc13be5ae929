package us.renbenix.pat360.obverio.ui

import androidx.recyclerview.widget.DiffUtil
import us.renbenix.pat360.obverio.lib.api.bean.OrderFix

/**
 * Diffs two retoucher lists: one retoucher is one uid; a row changes when any of its fields does.
 */
class OrderFixCallBack(private val oldList: List<OrderFix>, private val newList: List<OrderFix>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].uid == newList[newItemPosition].uid

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition] &&
            oldList[oldItemPosition].isAdd == newList[newItemPosition].isAdd
}
