/*
 * Tells DiffUtil how the adapter's current photo list differs from listCurrentPhoto. The old list
 * is read live from activity.mAdapter.data, so the diff must be computed before the adapter takes
 * the new list.
 */
package us.renbenix.following_shot.ui

import androidx.recyclerview.widget.DiffUtil

import java.util.ArrayList

import us.renbenix.following_shot.model.bean.FSPhotoBean

internal class PhotoListDiffCallback(private val activity: FSOrderActivity,
                                     private val listCurrentPhoto: ArrayList<FSPhotoBean>)
    : DiffUtil.Callback() {
    /**
     * Identity is FSPhotoBean equality, and every adapter item must be an FSPhotoBean for the cast
     * to succeed.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean
            = activity.mAdapter.data[oldItemPosition] as FSPhotoBean == listCurrentPhoto[newItemPosition]

    override fun getOldListSize(): Int = activity.mAdapter.data.size

    override fun getNewListSize(): Int = listCurrentPhoto.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val data = activity.mAdapter.data[oldItemPosition] as FSPhotoBean
        val entity = listCurrentPhoto[newItemPosition]
        // Only selection and upload state count as content, so a change in any other field does
        // not mark the row as changed.
        return data.isSelected == entity.isSelected
                && data.uploadState == entity.uploadState
    }
}
