/*
 * Shows PhotoEntity thumbnails loaded from their URLs and dims the positions that have been
 * toggled on.
 */
package us.renbenix.following_shot.ui.adapter

import android.util.SparseArray

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import us.renbenix.following_shot.R
import us.renbenix.following_shot.bean.PhotoEntity
import us.renbenix.following_shot.image.ImagePool
import us.renbenix.following_shot.widget.ThumbImageView

class PhotoUploadAdapter(data: MutableList<PhotoEntity>) : BaseQuickAdapter<PhotoEntity, BaseViewHolder>(R.layout.adapter_photo_thumb_item, data) {

    /**
     * Selection per adapter position; a missing entry counts as not selected, so every thumbnail
     * starts at full opacity.
     */
    private val mSelect: SparseArray<Boolean>

    init {
        mSelect = SparseArray(data.size)
    }

    override fun convert(helper: BaseViewHolder, item: PhotoEntity) {
        val view = helper.getView<ThumbImageView>(R.id.apt_thumb)

        // Only the thumbnail view is dimmed, to 60% opacity, for a selected position.
        if (mSelect.get(helper.layoutPosition) !=null) {
            val select: Boolean = mSelect.get(helper.layoutPosition)
            if (select) {
                view.alpha = 0.6f
            } else {
                view.alpha = 1f
            }
        } else {
            view.alpha = 1f
        }

        ImagePool.loadUrl(item.url, view)
    }

    /**
     * The first toggle marks a position selected and later ones flip it. Nothing is redrawn here,
     * and marks stay with the position rather than the photo.
     */
    fun toggle(position: Int) {
        if (mSelect.get(position) == null) {
            mSelect.put(position, true)
        } else {
            mSelect.put(position, !mSelect.get(position))
        }
    }
}
