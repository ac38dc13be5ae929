/*
 * Backs the thumbnail strip with paged CMPhoto items, each bound to a thumbnail plus upload,
 * anomaly, lock and star badges. Badge states come from the postProcessingState in the current
 * CMStore scope's persistence: MANUAL reads the photo's Back upload and filter fields, AUTO the
 * Live ones. A click travels from the holder, which keeps the bound photo, to the
 * itemClickListener set through setItemClickListener. Items match by photoId, and
 * equalsInPhotoThumb decides rebinding.
 */
package us.renbenix.pat360.obverio.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.android.AndroidExtensions.setVisibleOrInvisible
import app.image.load
import app.logging.AppLogger
import app.photo.isRawMissing
import app.photo.binding.ItemPhotoThumbLineBinding
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.photo.R
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

class CMPhotoBrowserThumbPagingAdapter:
    PagingDataAdapter<CMPhoto, CMPhotoBrowserThumbPagingAdapter.ThumbViewHolder>(diffCallback) {
    companion object{
        val diffCallback = object : DiffUtil.ItemCallback<CMPhoto>(){
            override fun areItemsTheSame(oldItem: CMPhoto, newItem: CMPhoto): Boolean {
                return oldItem.photoId == newItem.photoId
            }

            override fun areContentsTheSame(oldItem: CMPhoto, newItem: CMPhoto): Boolean {
                return oldItem.equalsInPhotoThumb(newItem)
            }
        }
    }

    /**
     * At construction the holder becomes its root's click listener and tag. Its photo is replaced
     * on every bind and is null for unloaded items.
     */
    class ThumbViewHolder(private val binding: ItemPhotoThumbLineBinding)
        : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        private var photo: CMPhoto? = null

        init {
            binding.root.setOnClickListener(this)
            binding.root.tag = this
        }

        fun getBinding(): ItemPhotoThumbLineBinding = binding

        fun setPhoto(photo: CMPhoto?) {
            this.photo = photo
        }

        /**
         * Clicks on unloaded items are ignored. The position is read at click time, and
         * RecyclerView reports NO_POSITION for a holder whose item is pending removal.
         */
        override fun onClick(v: View) {
            val adapter = bindingAdapter as CMPhotoBrowserThumbPagingAdapter? ?: return
            val photo = this.photo ?: return
            adapter.itemClickListener?.invoke(photo, bindingAdapterPosition)
        }
    }

    private var recyclerView: RecyclerView? = null
    private var itemClickListener: ((CMPhoto, Int) -> Unit)? = null

    /**
     * A null item only clears the image and returns before any badge is touched.
     */
    override fun onBindViewHolder(holder: ThumbViewHolder, position: Int) {
        AppLogger.info("CMPhotoBrowserThumbPagi", "onBindViewHolder, position = $position")
        val photo = getItem(position)
        holder.setPhoto(photo)
        val binding = holder.getBinding()
        if (photo == null) {
            binding.photo.setImageBitmap(null)
            return
        }

        // INVISIBLE rather than GONE keeps the thumbnail's space while the tip shows. Every badge
        // is hidden because none applies to an unpreviewable raw file.
        if (photo.isRawMissing) {
            binding.photo.setImageBitmap(null)
            binding.photo.setVisibleOrInvisible(false)
            binding.rawPreviewFailedTips.setVisibleOrInvisible(true)
            binding.upload.visibility = View.GONE
            binding.blurry.visibility = View.GONE
            binding.exposure.visibility = View.GONE
            binding.expression.visibility = View.GONE
            binding.colorTemp.visibility = View.GONE
            binding.icLock.visibility = View.GONE
            binding.icStar.visibility = View.GONE
        } else {
            binding.photo.setVisibleOrInvisible(true)
            binding.rawPreviewFailedTips.setVisibleOrInvisible(false)

            binding.photo.load(photo, R.drawable.ic_invalid_photo_mini, true)
            // The when has no else branch, so MANUAL and AUTO must cover every value of
            // postProcessingState.
            val uploadState = when (CMStore.currentScope().persistence.postProcessingState.bo) {
                CMPostProcessingSource.MANUAL -> photo.uploadStateJpgBack
                CMPostProcessingSource.AUTO -> photo.uploadStateJpgLive
            }
            val filterState = when (CMStore.currentScope().persistence.postProcessingState.bo) {
                CMPostProcessingSource.MANUAL -> photo.filterStateJpbBack
                CMPostProcessingSource.AUTO -> photo.filterStateJpgLive
            }
            // The badge shows once filtering is OK, waiting, processing or downloading for upload,
            // or once upload is waiting, uploading or OK. The done icon appears only for upload
            // OK, so e.g. a WAITING filter with a WAITING upload shows the in-progress icon.
            val showUpload = filterState == CMPhoto.FilterState.OK ||
                    filterState == CMPhoto.FilterState.WAITING ||
                    filterState == CMPhoto.FilterState.PROCESSING ||
                    filterState == CMPhoto.FilterState.DOWNLOAD_FOR_UPLOAD ||
                    uploadState == CMPhoto.UploadState.WAITING ||
                    uploadState == CMPhoto.UploadState.UPLOADING ||
                    uploadState == CMPhoto.UploadState.OK
            if (uploadState == CMPhoto.UploadState.OK) {
                binding.upload.setImageResource(R.drawable.ic_photo_flash_upload)
            } else {
                binding.upload.setImageResource(R.drawable.ic_photo_flash_uploading)
            }
            binding.upload.visibility = if (showUpload) View.VISIBLE else View.GONE

            // Each anomaly flag controls its own badge; with no anomaly field, all four are
            // hidden.
            photo.photoAnomalyDetectionField?.let { field ->
                binding.blurry.visibility = if (field.isBlurred) View.VISIBLE else View.GONE
                binding.exposure.visibility =
                    if (field.isExposureAbnormal) View.VISIBLE else View.GONE
                binding.expression.visibility =
                    if (field.isExpressionAbnormal) View.VISIBLE else View.GONE
                binding.colorTemp.visibility =
                    if (field.isColorTemperatureAbnormal) View.VISIBLE else View.GONE
            } ?: run {
                binding.blurry.visibility = View.GONE
                binding.exposure.visibility = View.GONE
                binding.expression.visibility = View.GONE
                binding.colorTemp.visibility = View.GONE
            }

            // Lock shows only for an explicit true, and star only for a positive rating, with a
            // missing rating counted as 0.
            binding.icLock.visibility =
                if (photo.photoRatingField?.isLocked == true) View.VISIBLE else View.GONE
            binding.icStar.visibility =
                if ((photo.photoRatingField?.rating ?: 0) > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Turns off animations and declares a fixed size for the strip, and keeps the RecyclerView
     * until detach.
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbViewHolder {
        AppLogger.info("CMPhotoBrowserThumbPagi", "onCreateViewHolder")
        val binding = ItemPhotoThumbLineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ThumbViewHolder(binding)
    }

    /**
     * Passing null stops click reports; holders read the listener at click time, so a new one
     * applies without rebinding.
     */
    fun setItemClickListener(listener: ((CMPhoto, Int) -> Unit)?) {
        itemClickListener = listener
    }
}
