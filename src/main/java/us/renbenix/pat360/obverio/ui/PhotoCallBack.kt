/*
 * Compares two photo lists for DiffUtil, so an adapter redraws only changed rows: rows match by
 * photoId, and a matched row counts as unchanged when equalsInPhoto holds.
 */
package us.renbenix.pat360.obverio.ui

import androidx.recyclerview.widget.DiffUtil
import us.renbenix.pat360.basemodule.bean.CMPhoto

class PhotoCallBack(private val oldList: List<CMPhoto>, private val newList: List<CMPhoto>) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Identity only: a photo that keeps its photoId but changes other fields is still the same
        // item, and areContentsTheSame then decides whether it is redrawn.
        return oldList[oldItemPosition].photoId == newList[newItemPosition].photoId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].equalsInPhoto(newList[newItemPosition])
    }

}
