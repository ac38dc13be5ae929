/*
 * Shows paged photos as grid thumbnails and keeps a selection keyed by photoId. Taps, checkboxes
 * and the drag-select receiver all go through the same add/remove rules. Those rules cap the
 * selection at maxSelectable, rebind the changed cell and then call itemClickListener.
 * onAttachedToRecyclerView must run before binding can size cells, because cell height comes from
 * the stored RecyclerView's width and span count. It also registers a one-shot observer that, on
 * the first insertion, scrolls to the photo held in the workspace state.
 */
package us.renbenix.pat360.obverio.photoselector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.afollestad.dragselectrecyclerview.DragSelectReceiver
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey

import java.io.File

import kotlin.math.roundToInt

import app.photoselector.ItemPhotoSelectorThumbBinding
import reporting.ErrorReporter
import selection.ItemSelection
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

class CMPhotoSelectorPagingAdapter :
    PagingDataAdapter<CMPhoto, CMPhotoSelectorPagingAdapter.PhotoViewHolder>(diffCallback) {

    companion object {
        /**
         * Items match by photoId; contents compare through equalsInPhotoThumb, and when it reports
         * equal the cell is not rebound.
         */
        val diffCallback = object : DiffUtil.ItemCallback<CMPhoto>() {
            override fun areContentsTheSame(oldItem: CMPhoto, newItem: CMPhoto): Boolean = oldItem.equalsInPhotoThumb(newItem)

            override fun areItemsTheSame(oldItem: CMPhoto, newItem: CMPhoto): Boolean = oldItem.photoId == newItem.photoId

        }
    }

    /**
     * 是否展示预览
     */
    var previewEnabled = true

    /**
     * 多选模式，开启之后，每个图片角上会显示复选框。并且单击事件是选择或取消选择。
     */
    var selectionMode: Boolean = false

    /**
     * 最大可选数量
     */
    var maxSelectable: Long = Long.MAX_VALUE

    /**
     * 单击事件，仅限 [selectionMode] 关闭时生效。打开时只回调不消费
     */
    var itemClickListener: ((CMPhoto) -> Unit)? = null

    /**
     * 长按事件
     */
    var itemLongClickListener: ((Int) -> Boolean)? = null

    /**
     * Keyed by photoId in selection order; photos stay here even after they leave the paged list.
     */
    private val selectedPhotos: LinkedHashMap<Long, CMPhoto> = LinkedHashMap()

    /**
     * Read once when the adapter is built; binding compares this captured value with AUTO.
     */
    private val postProcessingSource = CMStore.currentScope().persistence.postProcessingState.bo

    /**
     * Set only while attached; when it is null, binding leaves the cell height unchanged.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * 单击事件处理
     */
    private fun handleItemClick(photo: CMPhoto, holder: PhotoViewHolder) {
        // Outside selection mode a tap only forwards the photo; no selection state changes and no
        // rebind happens.
        if (!selectionMode) {
            // 多选关闭时，单击是单独处理
            itemClickListener?.invoke(photo)
            return
        }

        // A selected photo is removed; an unselected one is added only if the count stays within
        // maxSelectable, e.g. with a cap of 9 and 9 selected, 10 > 9 shows the toast and nothing
        // changes.
        if (selectedPhotos.containsKey(photo.photoId)) {
            /* 如果已经选中 */
            selectedPhotos.remove(photo.photoId) ?: return
        } else {
            /* 如果未选中，则需要判断数量。 */
            if (selectedPhotos.size + 1 > maxSelectable) {
                CMRouter.showToast("不能超过" + maxSelectable + "张")
                return
            }
            // put returns the previous value, which is null here because the key was absent; a
            // non-null result ends without a rebind or callback.
            if (selectedPhotos.put(photo.photoId, photo) != null) {
                return
            }
        }

        // 刷新列表
        notifyItemChanged(holder.absoluteAdapterPosition)
        // notifyItemChanged above schedules a rebind so the checkbox follows the map, then the
        // listener is told about the photo.
        itemClickListener?.invoke(photo)
        return
    }

    /**
     * 返回值为true时表示事件已被消费。
     */
    private fun handleItemLongClick(position: Int): Boolean = itemLongClickListener?.invoke(position) ?: false

    /**
     * 加载预览图
     */
    fun loadPreview(imageView: AppCompatImageView, photo: CMPhoto?) {
        if (photo == null) {
            return ErrorReporter.report(Throwable("url is null !!"))
        }

        // The filtered preview is used only when previews are enabled and its filter state is OK;
        // otherwise the original-image path is loaded.
        val path = if (previewEnabled && photo.filterStatePreview == CMPhoto.FilterState.OK) {
            photo.previewPath
        } else {
            photo.previewOrgPathCompat
        }
        val file = File(path)

        // Using the file's modification time as the Glide signature makes a rewritten file at the
        // same path load fresh instead of from cache; a failed load shows the broken-photo
        // drawable.
        Glide.with(imageView.context).applyDefaultRequestOptions(
            RequestOptions().error(R.drawable.cm_photo_broken_s).signature(ObjectKey(file.lastModified()))
        ).load(file).into(imageView)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val photo = getItem(position)
        // A null item leaves the holder as it was last bound.
        photo?.let {
            holder.binding.photo.run {
                val lp = layoutParams
                lp ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                // Cell width is the RecyclerView width divided by the span count. Staggered grids
                // keep the photo's aspect ratio: a width of 1080 with 3 spans and a 3000×4000
                // photo gives 360 × 4000/3000 = 480 px. Plain grids use square cells, 360 px here.
                if (recyclerView?.layoutManager is StaggeredGridLayoutManager) {
                    // 瀑布流
                    val radio = photo.height.toFloat() / photo.width
                    val staggeredGridLayoutManager = (recyclerView?.layoutManager as StaggeredGridLayoutManager)
                    val width = recyclerView!!.width / staggeredGridLayoutManager.spanCount
                    lp.height = (radio * width).roundToInt()
                } else if (recyclerView?.layoutManager is GridLayoutManager) {
                    // 普通宫格
                    lp.height = recyclerView!!.width / (recyclerView?.layoutManager as GridLayoutManager).spanCount
                }
                // Assigning layoutParams back makes the view lay out again with the new height.
                layoutParams = lp
            }

            loadPreview(holder.binding.photo, photo)
            // All per-photo state is set on each bind because holders are recycled across photos.
            holder.binding.checkBox.isChecked = selectedPhotos.containsKey(photo.photoId)
            // The listeners capture this bind's photo, so they are set again on every bind; a
            // checkbox tap follows the same rules as a cell tap.
            holder.itemView.setOnClickListener { handleItemClick(photo, holder) }
            holder.binding.checkBox.setOnClickListener { handleItemClick(photo, holder) }
            holder.binding.checkBox.visibility = (if (selectionMode) View.VISIBLE else View.GONE)

            // Drops the extension after the last dot: "IMG_0012.jpg" becomes "IMG_0012"; a name
            // without a dot is kept whole.
            holder.binding.name.text = photo.name.substringBeforeLast(".")

            // Passes the cell's current adapter position, which stays right when items shift without a rebind.
            holder.itemView.setOnLongClickListener { handleItemLongClick(holder.absoluteAdapterPosition) }

            // Outside AUTO, textUpload is left unchanged; states other than OK and NOPE clear it,
            // so a recycled cell does not keep its last photo's label.
            if (postProcessingSource != CMPostProcessingSource.AUTO) {
                // 只有自动模式下才显示上传状态
                return@let
            }

            // 上传状态
            when (photo.uploadStateJpgLive) {
                CMPhoto.UploadState.OK
                -> holder.binding.textUpload.text = "已上传"
                CMPhoto.UploadState.NOPE
                -> holder.binding.textUpload.text = "未上传"
                else
                -> holder.binding.textUpload.text = ""
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        return PhotoViewHolder(
            ItemPhotoSelectorThumbBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    /**
     * 选择状态回调
     */
    val selectionCallback = object : ItemSelection {
        // Every index may be selected; the mode and cap checks happen in setSelected.
        override fun isSelectable(index: Int): Boolean = true

        override fun isSelected(index: Int): Boolean {
            // A null item counts as not selected.
            val photo = getItem(index) ?: return false
            return photo.photoId in selectedPhotos
        }

        override fun isEnabled(): Boolean {
            return super.isEnabled()
        }

        // Mirrors handleItemClick but addresses the cell by index. Nothing happens outside
        // selection mode, and a select over maxSelectable shows the toast. Selecting an already
        // selected photo, or deselecting an absent one, returns without a rebind or listener call.
        override fun setSelected(index: Int, selected: Boolean) {
            if (!selectionMode) {
                // 多选关闭时，单击是单独处理
                return
            }

            val photo = getItem(index) ?: return

            if (selected) {
                /* 单选 */
                if (selectedPhotos.size + 1 > maxSelectable) {
                    CMRouter.showToast("不能超过" + maxSelectable + "张")
                    return
                }
                if (selectedPhotos.put(photo.photoId, photo) != null) {
                    return
                }
            } else {
                /* 反选 */
                if (selectedPhotos.remove(photo.photoId) == null) {
                    return
                }
            }

            // 刷新列表
            notifyItemChanged(index)
            itemClickListener?.invoke(photo)
        }
    }


    class PhotoViewHolder(val binding: ItemPhotoSelectorThumbBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The drag-select listener's receiver: the same rules as [selectionCallback].
     */
    fun dragSelectReceiver(): DragSelectReceiver = object : DragSelectReceiver {
        /**
         * Counts every position the adapter reports, including those whose item is still null.
         */
        override fun getItemCount(): Int = this@CMPhotoSelectorPagingAdapter.itemCount

        override fun isIndexSelectable(index: Int): Boolean = selectionCallback.isSelectable(index)

        override fun isSelected(index: Int): Boolean = selectionCallback.isSelected(index)

        override fun setSelected(index: Int, selected: Boolean) = selectionCallback.setSelected(index, selected)
    }


    /**
     * Adds the given photos directly, without the maxSelectable check or the click listener; an
     * already selected id gets the new photo object. notifyDataSetChanged rebinds every cell
     * because the affected positions are not known.
     */
    fun selectPhotos(ids: Collection<CMPhoto>) {
        ids.forEach {
            selectedPhotos[it.photoId] = it
        }
        notifyDataSetChanged()
    }

    /**
     * Ids that are not in the selection are ignored.
     */
    fun deselectPhotos(ids: Collection<Long>) {
        ids.forEach {
            selectedPhotos.remove(it)
        }
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // With no item animator, notifyItemChanged rebinds in place without a change animation.
        recyclerView.itemAnimator = null
        recyclerView.setHasFixedSize(true)
        this.recyclerView = recyclerView
        // Registered on attach, so it fires only for insertions that happen after attachment.
        registerAdapterDataObserver(scrollObserver)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)

        // The observer unregisters itself after the first insertion, and unregistering an observer
        // that is not registered throws IllegalStateException, so that failure is swallowed here.
        runCatching {
            this.unregisterAdapterDataObserver(scrollObserver)
        }
    }

    private val scrollObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // Scans every position, skipping null items, for the photo whose photoId matches the
            // workspace photo, and scrolls to the first match; with no workspace photo nothing
            // matches.
            val count = this@CMPhotoSelectorPagingAdapter.itemCount
            for (i in 0..count - 1) {
                val photo = getItem(i) ?: continue
                if (CMStore.currentScope().workspaceState.bo?.photoId == photo.photoId) {
                    this@CMPhotoSelectorPagingAdapter.recyclerView?.scrollToPosition(i)
                    break
                }
            }

            // Runs after the first insertion whether or not a match was found, so later page loads
            // do not move the list.
            unregisterAdapterDataObserver(this) // 第一次加载后就不再监听
        }
    }

    fun getSelectedCount(): Int {
        return selectedPhotos.count()
    }

    fun getSelectedPhotoCollection(): Collection<CMPhoto> {
        // The map's values view in selection order; it reflects later selection changes.
        return selectedPhotos.values
    }

    /**
     * An empty list is never all selected; otherwise the selection size must equal the item count,
     * e.g. 12 items with 12 selected gives true.
     */
    fun isAllSelected(): Boolean = itemCount != 0 && itemCount == selectedPhotos.size
}
