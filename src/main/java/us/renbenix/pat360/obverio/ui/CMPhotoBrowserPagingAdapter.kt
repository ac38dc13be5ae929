/*
 * Backs the full-size photo pager with paged CMPhoto items, showing each as a photo view, a
 * raw-not-supported placeholder or a loading indicator. An AdapterDataObserver registered at
 * construction reacts to inserts and removals. It scrolls the attached RecyclerView and publishes
 * the chosen position and photo id to currentPhoto in the current CMStore scope, and it reports
 * emptiness through emptyListener. The RecyclerView used for scrolling is captured in
 * onAttachedToRecyclerView and cleared on detach. Items match by photoId, and equalsInPhoto
 * decides whether a matched item needs rebinding.
 */
package us.renbenix.pat360.obverio.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.android.AndroidExtensions.setVisibleOrGone
import app.android.AndroidExtensions.setVisibleOrInvisible
import app.image.load
import app.photo.isRawMissing
import app.photo.binding.ItemPhotoBinding
import app.util.clampPosition
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.photo.R
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.vo.CMCurrentPhotoVo

class CMPhotoBrowserPagingAdapter: PagingDataAdapter<CMPhoto, CMPhotoBrowserPagingAdapter.PhotoViewHolder>(diffCallback) {
    companion object{
        val diffCallback = object : DiffUtil.ItemCallback<CMPhoto>(){
            override fun areItemsTheSame(oldItem: CMPhoto, newItem: CMPhoto): Boolean {
                return oldItem.photoId == newItem.photoId
            }

            override fun areContentsTheSame(oldItem: CMPhoto, newItem: CMPhoto): Boolean {
                return oldItem.equalsInPhoto(newItem)
            }
        }
    }

    /**
     * Holds one page's binding; onClick passes the cached photo and position to the owning
     * adapter's itemClickListener, and does nothing when the holder is not bound to this adapter
     * type or no position has been stored.
     */
    class PhotoViewHolder(private val binding: ItemPhotoBinding)
        : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        private lateinit var date: CMPhoto

        private var position: Int? = null

        fun getBinding(): ItemPhotoBinding = binding

        override fun onClick(v: View) {
            val adapter = bindingAdapter as CMPhotoBrowserPagingAdapter? ?: return
            val position = this.position ?: return
            adapter.itemClickListener?.invoke(date, position)
        }
    }

    private var recyclerView: RecyclerView? = null

    init {
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver(){

            // A full refresh that leaves zero items reports empty; a non-empty refresh reports
            // nothing, so emptiness is only cleared by an insert at the front.
            override fun onChanged() {
                if (itemCount <= 0) {
                    emptyListener?.invoke(true)
                }
            }

            // Bails out while the hosting CMPhotoActivity's visibleState says loading, with null
            // treated as not loading.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                val isLoading = (recyclerView?.context as CMPhotoActivity).visibleState.bo ?: false
                if (isLoading) {
                    return
                }
                // Keeps going only when there is no visible position, when primaryEffect is set,
                // or when the last visible position plus the inserted count equals the last index;
                // e.g. 10 items after inserting 2 with position 7 visible gives 7 + 2 = 9, so it
                // continues.
                val layoutManager = (recyclerView?.layoutManager as LinearLayoutManager?)
                val position = layoutManager?.findLastVisibleItemPosition()
                val all = this@CMPhotoBrowserPagingAdapter.itemCount
                val scope = CMStore.currentScope()
                if (position != null &&
                    all - 1 != position + itemCount &&
                    scope.primaryEffect.bo == null
                ) {
                    return
                }
                // Inserts at index 0 skip the scroll. With upload DONE the pager moves one page
                // forward, but only if the viewer sits at or past the inserted block: position 7
                // with 10 items goes to 8, capped at index 9. Otherwise it jumps to the index just
                // after the block, e.g. start 3 with count 2 gives 5.
                if (positionStart > 0 && itemCount > 0) {
                    if (scope.rootHolder.getPhotoUploadStatus() == CMActionShowPhoto.UploadStatus.DONE) {
                        if (position != null && position >= positionStart) {
                            val pos = Math.min(position + 1, all-1)
                            recyclerView?.scrollToPosition(pos)
                            notifyCurrentPhoto(pos)
                        }
                    } else {
                        val pos = positionStart + itemCount + 0
                        recyclerView?.scrollToPosition(pos)
                        notifyCurrentPhoto(pos)
                    }
                }
                // Items arriving at the front mean the list is no longer empty.
                if (positionStart == 0) {
                    emptyListener?.invoke(false)
                }
            }

            // Trace with 10 items and the last 2 removed (start 8): all is 8 and 8 <= 8, so
            // current becomes index 7 with no photo id. A middle removal while PROCESSING shifts a
            // later current position back by the removed count, e.g. current 6 with start 2 and
            // count 2 gives 4. In any other state it selects the item that slid into the removed
            // slot.
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                val all = this@CMPhotoBrowserPagingAdapter.itemCount
                if (positionStart == 0 && all <= 0) {
                    emptyListener?.invoke(true)
                }
                if (all == 0) {
                    return
                }
                val scope = CMStore.currentScope()
                if (all <= positionStart) {
                    scope.currentPhoto.update(CMCurrentPhotoVo.byCode(all - 1))
                } else {
                    if (scope.rootHolder.getPhotoUploadStatus() == CMActionShowPhoto.UploadStatus.PROCESSING) {
                        val currentPosition = scope.currentPhoto.bo?.position ?: 0
                        val alignPos = if (currentPosition > all) all else currentPosition
                        if (alignPos > positionStart) {
                            notifyCurrentPhoto(alignPos - itemCount)
                        }
                    } else if (all > positionStart){
                        notifyCurrentPhoto(positionStart)
                    }
                }
            }

        })
    }

    /**
     * Clamps with clampPosition, then publishes that index with its photoId, using 0 when the item
     * at the clamped index is not loaded yet.
     */
    private fun notifyCurrentPhoto(position: Int) {
        val alignPos = clampPosition(position)
        val photo = getItem(alignPos)
        CMStore.currentScope().currentPhoto.update(CMCurrentPhotoVo.byCode(alignPos, photo?.photoId ?: 0))
    }

    /**
     * Turns off item animations and declares a fixed size for the pager, and keeps the
     * RecyclerView so the observer can scroll it.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.itemAnimator = null
        recyclerView.setHasFixedSize(true)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Called with true when the list becomes empty and with false when items are inserted at index
     * 0.
     */
    private var emptyListener: ((Boolean) -> Unit)? = null

    private var itemClickListener: ((CMPhoto, Int) -> Unit)? = null

    /**
     * Read on every bind, so a change only reaches pages as they are bound again.
     */
    private var emotionTipEnabled = true

    /**
     * Returns null instead of throwing for out-of-range positions; for in-range ones, getItem also
     * counts as an access for Paging's prefetch.
     */
    fun getPhotoAt(position: Int): CMPhoto? {
        if (itemCount < 0) {
            return null
        }
        return when (position) {
            in 0 until itemCount -> getItem(position)
            else -> null
        }
    }

    fun getEmptyListener(): ((Boolean) -> Unit)? = emptyListener

    /**
     * Each branch sets the visibility of every view it relies on, because recycled holders keep
     * whatever the previous item left. A raw-missing photo hides the photo view and shows the
     * placeholder icon with a fixed tip text. A placeholder photo shows the photo view over a
     * blank placeholder image, and a normal photo shows only the photo view. The loading view
     * stays up until filterStatePreview is OK.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val binding = holder.getBinding()
        val photo = getItem(position)
        binding.photoView.showOrHideEmotion(emotionTipEnabled)

        if (photo != null) {
            binding.photoView.setPhotoId(photo.photoId)

            if (photo.isRawMissing) {
                binding.photoView.setImageBitmap(null)
                holder.getBinding().photoView.setVisibleOrGone(false)
                holder.getBinding().rawPreviewFailedPlaceholder.setVisibleOrGone(true)
                holder.getBinding().rawPreviewFailedPlaceholder.setImageResource(R.drawable.ic_preview_tip_raw_not_supported_big)
                holder.getBinding().rawPreviewFailedTips.setVisibleOrGone(true)
                holder.getBinding().rawPreviewFailedTips.text = "该设备不支持预览"
            } else {
                if (photo.isPlaceholder) {
                    holder.getBinding().photoView.setVisibleOrGone(true)
                    holder.getBinding().rawPreviewFailedPlaceholder.setVisibleOrGone(true)
                    holder.getBinding().rawPreviewFailedTips.setVisibleOrGone(false)
                    holder.getBinding().rawPreviewFailedTips.text = ""
                    holder.getBinding().rawPreviewFailedPlaceholder.setImageBitmap(null)
                    holder.getBinding().photoView.load(photo, R.drawable.ic_invalid_photo_lar, false, true)
                } else {
                    holder.getBinding().photoView.setVisibleOrGone(true)
                    holder.getBinding().rawPreviewFailedPlaceholder.setVisibleOrGone(false)
                    holder.getBinding().rawPreviewFailedTips.setVisibleOrGone(false)
                    holder.getBinding().photoView.load(photo, R.drawable.ic_invalid_photo_lar, false, true)
                }
            }
            binding.loadingView.setVisibleOrInvisible(photo.filterStatePreview != CMPhoto.FilterState.OK)
        } else {
            binding.photoView.setImageBitmap(null)
            binding.photoView.setVisibleOrGone(true)
            binding.rawPreviewFailedPlaceholder.setVisibleOrGone(false)
            binding.rawPreviewFailedTips.setVisibleOrGone(false)
            binding.loadingView.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val binding = ItemPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PhotoViewHolder(binding)
    }

    fun setEmotionTipEnabled(isEnabled: Boolean) {
        emotionTipEnabled = isEnabled
    }
}
