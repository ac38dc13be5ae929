/*
 * Decides whether the empty-album tip is visible from a pair of tag list and adapter item count. A
 * nonzero count hides the tip. A zero count shows it, unless the working tag reports photos, in
 * which case CMActionShowPhoto is passed to collectBlocking and the tip is hidden.
 */
package us.renbenix.pat360.obverio.photothumb

import app.android.AndroidExtensions.setVisibleOrInvisible
import app.photothumb.binding.PhotoThumbCoreBinding
import us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.collectBlocking
import kotlinx.coroutines.flow.FlowCollector

class EmptyTipUpdater(private val binding: PhotoThumbCoreBinding) : FlowCollector<Pair<List<OrderTagEntity>, Int>> {
    override suspend fun emit(value: Pair<List<OrderTagEntity>, Int>) {
        updateEmptyTip(value)
    }

    /**
     * 显示/隐藏空照片提示
     */
    suspend fun updateEmptyTip(pair: Pair<List<OrderTagEntity>, Int>) {
        val (tags, index) = pair
        // This is null when no tag's id equals the working tag id, which then counts as having no
        // photos.
        val currentTag = tags.firstOrNull { it.id == CMStore.currentScope().photoStore.workingTagId.stringValue }
        val hasPhotoList = currentTag?.photoCount?.let { it > 0 } ?: false
        pair.toString()
        // Example: a count of 0 with a working-tag photoCount of 3 takes the first branch, while a
        // photoCount of 0 or null shows the tip.
        if (index == 0) {
            if (hasPhotoList) { // 照片列表不空
                collectBlocking(CMActionShowPhoto())
                binding.emptyAlbumTipView.setVisibleOrInvisible(false)
            } else { // 照片列表空
                binding.emptyAlbumTipView.setVisibleOrInvisible(true)
            }
        } else { // 列表有条目
            binding.emptyAlbumTipView.setVisibleOrInvisible(false)
        }
    }

}
