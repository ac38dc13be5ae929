/*
 * Shows a paged grid of photo thumbnails and keeps each cell in step with upload progress,
 * selection, post-processing source and edit mode. The adapter binds each CMPhoto into a
 * PhotoViewHolder and sizes the cell from the attached RecyclerView's layout manager. The holder's
 * buttons and its upload-progress listener dispatch store actions for the bound photo. Selection
 * is a set of photo ids shared by item clicks, long press and drag selection, and each change is
 * pushed to the current scope's selected count. Store state for post-processing source and edit
 * mode is collected so that a change rebinds every item, and the adapter must be attached before
 * binding can size cells or drag selection can start.
 */
package us.renbenix.pat360.obverio.photothumb

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.afollestad.dragselectrecyclerview.DragSelectTouchListener
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import app.photothumb.binding.ItemPhotoThumbPhotoBinding
import dragselect.DragSelectionReceiver
import app.image.load
import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.logging.AppLogger
import app.logging.logUserAction
import app.photo.isBrokenPhoto
import app.photo.isRawMissing
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoSource
import us.renbenix.pat360.obverio.lib.api.bean.PhotoEditProgressStatus
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity
import us.renbenix.pat360.obverio.manager.CMPhotoUploadManager
import us.renbenix.pat360.obverio.manager.OnPhotoUploadListener
import us.renbenix.pat360.obverio.photothumb.photopagingadapter.ThumbHolderDispatcher
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionSelectMode
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.action.photo.photoupload.CMActionPhotoDynamicOperation
import us.renbenix.pat360.obverio.redux.bo.CMAlbumMode
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.boscope.AiFixProgressManager
import us.renbenix.pat360.obverio.redux.boscope.CMWorkSpaceScope
import us.renbenix.pat360.obverio.redux.dispatch
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource
import app.android.AndroidExtensions.setVisibleOrGone
import app.android.AndroidExtensions.setVisibleOrInvisible

@SuppressLint("NotifyDataSetChanged")
class CMPhotoPagingAdapter(
    val lifecycleScope: LifecycleCoroutineScope
) : PagingDataAdapter<CMPhoto, CMPhotoPagingAdapter.PhotoViewHolder>(diffCallback),
    FastScrollRecyclerView.MeasurableAdapter<CMPhotoPagingAdapter.PhotoViewHolder> {

    companion object {
        /**
         * Rows count as the same item when photoId matches, so a reload keeps identity per photo;
         * equalsInPhotoThumb decides whether a matched row is rebound.
         */
        val diffCallback = object : DiffUtil.ItemCallback<CMPhoto>() {
            override fun areContentsTheSame(
                oldItem: CMPhoto, newItem: CMPhoto
            ) = oldItem.equalsInPhotoThumb(newItem)

            override fun areItemsTheSame(
                oldItem: CMPhoto, newItem: CMPhoto
            ) = oldItem.photoId == newItem.photoId
        }
    }

    /**
     * Set in onAttachedToRecyclerView and cleared on detach; binding reads its width and layout
     * manager to size cells, so with no attached view no branch sizes the cell.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Kept only so onDetachedFromRecyclerView can remove the same drag-select listener it added.
     */
    private var dragSelectListener: DragSelectTouchListener? = null
    
    // 照片点击事件回调（由外部设置）
    private var itemClickListener: ((CMPhoto, Int) -> Unit)? = null
    
    // 长按选择模式回调
    private var longClickListener: ((Int) -> Unit)? = null

    // 要显示的占位符颜色。
    private val placeholderColor = Color.parseColor("#999EA8")
    private val whiteColor = Color.parseColor("#FFFFFF")

    // 是否为选择模式
    private var selectMode = false

    /**
     * Selection is keyed by photoId, not adapter position, so it survives paging reloads and item
     * moves; every change here is followed by a selectedCountState update.
     */
    private val selectedIds = HashSet<Long>()

    /**
     * Listens for upload progress only while its view is attached, and routes clicks to the
     * upload, edit and selection handlers using the photo stored by setPhoto.
     */
    class PhotoViewHolder(
        val binding: ItemPhotoThumbPhotoBinding,
        private val lifecycleScope: LifecycleCoroutineScope
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener, View.OnLongClickListener,
        OnPhotoUploadListener {
        private var currentPhoto: CMPhoto? = null
        private val decimalFormat = DecimalFormat("0")
        // Last displayed progress fraction, used to throttle text updates in onUpload.
        private var progress: Float = 0.0f

        fun getPhoto() = currentPhoto

        fun setPhoto(photo: CMPhoto?) {
            currentPhoto = photo
        }

        // Built on first use, which is the first selection toggle, and then reused for every later
        // toggle.
        val scaleAnimator: AnimatorSet by lazy {
            createScaleAnimator(this)
        }

        // The two icon buttons have their own handlers, while the upload text and progress views
        // share onClick with the item view and are told apart by view id there.
        init {
            binding.ivUploadAndFix.setOnClickListener { onEditClick(this, it) }
            binding.ivOnlyUpload.setOnClickListener { onUploadClick(this, it) }
            binding.textUpload.setOnClickListener(this)
            binding.uploadProgress.setOnClickListener(this)

            // Registering on attach and unregistering on detach limits progress callbacks to
            // holders on screen and drops the manager's reference to a detached holder.
            binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    CMPhotoUploadManager.instance.addListener(this@PhotoViewHolder)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    CMPhotoUploadManager.instance.removeListener(this@PhotoViewHolder)
                }
            })
        }

        // The item view itself is given this listener in onBindViewHolder, so any id other than
        // the two upload views counts as a click on the thumbnail.
        override fun onClick(v: View) {
            when (v.id) {
                binding.textUpload.id,
                binding.uploadProgress.id -> onUploadButtonClick()
                else -> onItemClick()
            }
        }

        // The long-click callback is installed in onAttachedToRecyclerView; returning true
        // consumes the event so no click follows the long press.
        override fun onLongClick(v: View): Boolean {
            (bindingAdapter as CMPhotoPagingAdapter?)?.apply {
                longClickListener?.invoke(bindingAdapterPosition)
            }
            return true
        }

        /**
         * 上传照片(小图)进度回调
         */
        override fun onUpload(
            progress: Float, photo: CMPhoto, uploadType: CMPhoto.UploadType, uploadEntity: UploadEntity
        ) {
            // Progress can arrive for any photo, so the bound photo is read again on the main
            // thread and events for other photos are dropped, which matters when the holder has
            // been recycled.
            lifecycleScope.launch(Dispatchers.Main) {
                val current = getPhoto() ?: return@launch
                if (current.photoId != photo.photoId) return@launch
                val source = CMStore.currentScope().persistence.postProcessingState.currentValue
                // RAW 与后台 JPG 按同一种上传类型显示进度
                val type = if (uploadType == CMPhoto.UploadType.RAW) CMPhoto.UploadType.JPG_BACK else uploadType
                // Only the upload type belonging to the current post-processing source is shown; a
                // RAW upload is counted as JPG_BACK before this comparison.
                if (type != source.uploadType) return@launch
                // The upload fills the top 70% of the bar after a fixed 30% start, for example
                // progress 0.5 gives 0.5 * 0.7 + 0.3 = 0.65, shown as "65%".
                val value = progress * 0.7f + 0.3f
                // Text is only rewritten when the value moves by more than 0.02, so small steps
                // such as 0.65 to 0.66 are skipped.
                if (abs(value - this@PhotoViewHolder.progress) > 0.02f) {
                    this@PhotoViewHolder.progress = value
                    // The pattern "0" formats with no decimal places, and the value is also stored
                    // on the photo so a rebind can read it.
                    val text = decimalFormat.format(value * 100) + "%"
                    current.progress = this@PhotoViewHolder.progress
                    // The text change is posted to the view's thread.
                    binding.root.post { binding.uploadProgress.text = text }
                }
            }
        }

        /**
         * 单击某个条目
         */
        private fun onItemClick() {
            // A holder bound to a null placeholder row has no photo and ignores clicks.
            val photo = currentPhoto ?: return
            (bindingAdapter as CMPhotoPagingAdapter?)?.apply {
                // In select mode a click toggles the photo's id instead of opening it, and rebinds
                // only this position so the checkbox and cover update.
                if (isSelectMode()) {
                    if (selectedIds.contains(photo.photoId)) {
                        selectedIds.remove(photo.photoId)
                    } else {
                        selectedIds.add(photo.photoId)
                    }
                    // The shared count is updated after each toggle so the count state matches the
                    // set size.
                    CMStore.currentScope().selectedCountState.update(selectedIds.size)
                    notifyItemChanged(bindingAdapterPosition)
                    scaleAnimator.start()
                    return
                }
                // 回调照片点击事件
                getItemClickListener()?.invoke(photo, bindingAdapterPosition)
            }
        }

        /**
         * 小图上传按钮点击事件
         */
        private fun onUploadButtonClick() {
            // Upload is blocked in select mode so a tap there does not start an upload by
            // accident.
            val adapter = bindingAdapter as CMPhotoPagingAdapter?
            if (adapter == null || adapter.isSelectMode())
                return
            val photo = currentPhoto ?: return
            // Logs the tap with the current post-processing source name, then dispatches the
            // dynamic operation for that source and photo.
            CMStore.run {
                ("小图-点击上传-${currentScope().persistence.postProcessingState.currentValue.name}").logUserAction()
                CMActionPhotoDynamicOperation(currentScope().persistence.postProcessingState.currentValue, photo)
                    .dispatch(lifecycleScope)
            }
        }

        // Runs a chain of checks in order and returns after the first one that fails with a toast;
        // only a photo that passes all of them dispatches the operation with false.
        private fun onEditClick(holder: PhotoViewHolder, view: View) {
            val adapter = holder.bindingAdapter as? CMPhotoPagingAdapter
            if (adapter != null && adapter.isSelectMode())
                return
            //修图逻辑
            val faceRatioThreshold = CMStore.remoteSource.aiFixMinFaceRate.currentValue.data.toDoubleOrNull() ?: 0.0
            // When the progress state has no minFaceRate, Float.MIN_VALUE is used, the smallest
            // positive float, so the later "< faceRatioMin" checks pass for any face ratio of zero
            // or more.
            val faceRatioMin = AiFixProgressManager.progressState.value?.minFaceRate ?: Float.MIN_VALUE
            // Unless the photographer quota is unlimited, editing needs a PROCESSING progress
            // status; a missing status is treated like a used-up quota.
            if (!CMStore.remoteSource.isPhotographerUnlimited()) {
                when (AiFixProgressManager.progressState.value?.progressStatus) {
                    null,
                    PhotoEditProgressStatus.INIT,
                    PhotoEditProgressStatus.SETTLED,
                    PhotoEditProgressStatus.ALL_CONSUMED -> {
                        CMRouter.showToast("人像精修张数已用完")
                        return
                    }
                    PhotoEditProgressStatus.PAUSED -> {
                        CMRouter.showToast("人像精修已暂停")
                        return
                    }
                    PhotoEditProgressStatus.PROCESSING -> Unit
                }
            }
            val source = CMStore.currentScope().persistence.postProcessingState.currentValue
            // 当前来源对应的照片尚未上传
            val notUploaded =
                (source == CMPostProcessingSource.AUTO && holder.currentPhoto?.uploadStateJpgLive == CMPhoto.UploadState.NOPE) ||
                    (source == CMPostProcessingSource.MANUAL && holder.currentPhoto?.uploadStateJpgBack == CMPhoto.UploadState.NOPE)
            // Retoucher modes read the retoucher limit while photographer mode reads the
            // photographer limit, and the face checks below only run when that limit applies and
            // the photo is not yet uploaded for the current source.
            val mode = CMStore.currentScope().persistence.photoEditModeState.currentValue
            val unlimited = when (mode) {
                CMThumbPhotoEditMode.PhotographerMode -> CMStore.remoteSource.isPhotographerUnlimited()
                CMThumbPhotoEditMode.RetoucherMode.RetoucherBack,
                CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery -> CMStore.remoteSource.isRetoucherUnlimited()
            }
            val isPhotographer = mode == CMThumbPhotoEditMode.PhotographerMode
            // Photographer path: order matters, since -1.0 marks a filtered photo and is reported
            // before the size threshold, which -1.0 would also fail whenever the threshold is
            // above -1.0.
            if (isPhotographer && !unlimited && notUploaded) {
                // A detected photo with faceRatioNew of exactly -1.0 is treated as already
                // filtered.
                if (holder.currentPhoto?.photoAnomalyDetectionField?.isDetected == true &&
                    holder.currentPhoto?.photoAnomalyDetectionField?.faceRatioNew == -1.0f
                ) {
                    CMRouter.showToast("智能过滤，无需精修")
                    return
                }
                // Example: with a remote threshold of 0.05 and faceRatioNew 0.03 the photo is
                // rejected as too small; an unparsable threshold falls back to 0.0.
                if (holder.currentPhoto?.photoAnomalyDetectionField?.isDetected == true &&
                    (holder.currentPhoto?.photoAnomalyDetectionField?.faceRatioNew ?: -1.0f) < faceRatioThreshold
                ) {
                    CMRouter.showToast("人物过小，无需人像精修")
                    return
                }
                if (holder.currentPhoto?.photoAnomalyDetectionField?.isDetected == true &&
                    (holder.currentPhoto?.photoAnomalyDetectionField?.faceRatioNew ?: -1.0f) < faceRatioMin
                ) {
                    CMRouter.showToast("不在构图范围，智能过滤")
                    return
                }
                // The photographer path also requires the photo to be in the AI scope for the
                // logged-in uid, and shows the scope's own toast text when it is not.
                val inScope = AiFixProgressManager.progressState.value?.aiScope?.isInAiScope(
                    CMStore.userState.login.currentUser?.uid ?: "", holder.currentPhoto!!
                ) == true
                if (!inScope) {
                    val inAiScopeToast = AiFixProgressManager.progressState.value?.aiScope?.isInAiScopeToast(
                        CMStore.userState.login.currentUser?.uid ?: "", holder.currentPhoto!!
                    ) ?: ""
                    CMRouter.showToast(inAiScopeToast)
                    return
                }
            }
            // Retoucher path runs the same three face checks with a different last message, and
            // has no AI scope check.
            if (!isPhotographer && !unlimited && notUploaded) {
                if (holder.currentPhoto?.photoAnomalyDetectionField?.isDetected == true &&
                    holder.currentPhoto?.photoAnomalyDetectionField?.faceRatioNew == -1.0f
                ) {
                    CMRouter.showToast("智能过滤，无需精修")
                    return
                }
                if (holder.currentPhoto?.photoAnomalyDetectionField?.isDetected == true &&
                    (holder.currentPhoto?.photoAnomalyDetectionField?.faceRatioNew ?: -1.0f) < faceRatioThreshold
                ) {
                    CMRouter.showToast("人物过小，无需人像精修")
                    return
                }
                if (holder.currentPhoto?.photoAnomalyDetectionField?.isDetected == true &&
                    (holder.currentPhoto?.photoAnomalyDetectionField?.faceRatioNew ?: -1.0f) < faceRatioMin
                ) {
                    CMRouter.showToast("不在修图范围内，无法精修")
                    return
                }
            }
            // Unlike onUploadClick, this path dispatches with false.
            holder.currentPhoto?.let {
                CMActionPhotoDynamicOperation(CMStore.currentScope().persistence.postProcessingState.currentValue, it, false)
                    .dispatch(holder.lifecycleScope)
            }
        }

        // Skips every edit and quota check and dispatches the operation with true for the bound
        // photo.
        private fun onUploadClick(holder: PhotoViewHolder, view: View) {
            val adapter = holder.bindingAdapter as? CMPhotoPagingAdapter
            if (adapter != null && adapter.isSelectMode())
                return
            //修图逻辑
            holder.currentPhoto?.let {
                CMActionPhotoDynamicOperation(CMStore.currentScope().persistence.postProcessingState.currentValue, it, true)
                    .dispatch(holder.lifecycleScope)
            }
        }

        // Scales the thumbnail from 95% to full size in both axes together over 400 ms, giving a
        // small pop on each selection toggle.
        private fun createScaleAnimator(holder: PhotoViewHolder): AnimatorSet {
            // 制作放大动画
            val animatorSet = AnimatorSet()
            val scaleX = ObjectAnimator.ofFloat(holder.binding.photo, "scaleX", 0.95f, 1f)
            val scaleY = ObjectAnimator.ofFloat(holder.binding.photo, "scaleY", 0.95f, 1f)
            animatorSet.duration = 400
            animatorSet.play(scaleX).with(scaleY)
            return animatorSet
        }
    }

    /**
     * 进入/退出选择模式
     */
    fun setSelectMode(value: Boolean) {
        // Leaving select mode empties the set and resets the shared count to 0; entering keeps any
        // ids already present, and nothing is rebound here.
        if (!value) {
            CMStore.currentScope().selectedCountState.update(0)
            selectedIds.clear()
        }
        selectMode = value
    }

    /**
     * Returns the live set, so changes made through it skip the count update and the rebind.
     */
    fun getSelectedIds(): HashSet<Long> {
        return selectedIds
    }

    /**
     * Returns a copy, so later selection changes do not alter the list.
     */
    fun getSelectedIdList(): List<Long> {
        return selectedIds.toMutableList()
    }

    fun isSelectMode(): Boolean = selectMode

    /**
     * Used by drag selection; a position with no loaded photo reads as not selected.
     */
    private fun isPhotoSelected(position: Int): Boolean {
        val id = getPhotoOrNull(position)?.photoId ?: return false
        return selectedIds.contains(id)
    }

    /**
     * Adds all ids in one step and rebinds every item, since the added ids may sit at any
     * position; ids already present are not counted twice.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addSelectedIds(photoIds: List<Long>) {
        selectedIds.addAll(photoIds)
        CMStore.currentScope().selectedCountState.update(selectedIds.size)
        notifyDataSetChanged()
    }

    /** Selects every photo the grid has loaded. */
    fun selectAll() = addSelectedIds(CMStore.currentScope().loadedPhotoIds.bo.orEmpty())
    
    /**
     * 設置照片點擊事件監聽器
     */
    fun setItemClickListener(listener: ((CMPhoto, Int) -> Unit)?) {
        itemClickListener = listener
    }

    /**
     * Read by the holder on a normal click, so the callback set here decides what opening a photo
     * does.
     */
    fun getItemClickListener(): ((CMPhoto, Int) -> Unit)? = itemClickListener
    
    /**
     * 設置長按事件監聽器
     */
    private fun setLongClickListener(listener: ((Int) -> Unit)?) {
        longClickListener = listener
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: PhotoViewHolder, position: Int
    ) {
        // Cleared first because a recycled holder may still show the previous photo's tip text.
        holder.binding.previewTips.text = ""
        val photo = getItem(position)
        holder.binding.photoEditView.setPhoto(photo)
        holder.binding.photoEditView.setIsSelectMode(selectMode)

        // Local-source photos fall back to the invalid-thumb drawable, others to the processing
        // drawable, while the image loads.
        val placeholderRes =
            if (photo?.source == CMPhotoSource.LOCAL.dtoName) R.drawable.ic_invalid_photo_thumb
            else R.drawable.svg_photo_process

        // These three badges are set before the null check, so null rows hide them too.
        holder.binding.exported.visibility =
            if (photo?.exportStatus == true) View.VISIBLE else View.GONE

        holder.binding.locked.visibility =
            if (photo?.photoRatingField?.isLocked == true) View.VISIBLE else View.GONE

        holder.binding.ratingStar.visibility =
            if ((photo?.photoRatingField?.rating ?: 0) > 0) View.VISIBLE else View.GONE

        // A null item is a paging placeholder: click handlers and the stored photo are removed so
        // taps on it do nothing.
        if (photo == null) {
            holder.setPhoto(null)
            holder.itemView.setOnClickListener(null)
            holder.itemView.setOnLongClickListener(null)
            holder.binding.name.text = ""
            holder.binding.photo.setImageBitmap(null)
            holder.binding.tvHandling.setVisibleOrGone(false)
            holder.binding.textUpload.text = ""
            return
        }

        holder.itemView.setOnClickListener(holder)
        holder.itemView.setOnLongClickListener(holder)
        holder.setPhoto(photo)

        holder.binding.name.text = photo.nameLess

        // A placeholder photo loads its thumbnail with an empty tip and no tip icon.
        if (photo.isPlaceholder) {
            //占位tag标签
            holder.binding.previewTips.visibility = View.VISIBLE
            holder.binding.previewTips.text = ""
            holder.binding.previewTips.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            holder.binding.photo.load(photo, placeholderRes, isThumb = true)
            holder.binding.previewTips.setTextColor(placeholderColor)
            val layoutManager = recyclerView?.layoutManager
            if (layoutManager is GridLayoutManager) {
                val manager = recyclerView!!.layoutManager as GridLayoutManager
                // Grid cells are square: with width 1088 and 4 spans the side is (1088 - 8) / 4 =
                // 270.
                val size = (recyclerView!!.width - 8) / manager.spanCount
                holder.binding.contentLayout.layoutParams = ViewGroup.LayoutParams(size, size)
            } else if (layoutManager is StaggeredGridLayoutManager) {
                val manager = recyclerView!!.layoutManager as StaggeredGridLayoutManager
                val size = recyclerView!!.width / manager.spanCount
                // Staggered cells keep the photo's aspect ratio: with width 1080 and 3 spans the
                // cell is 360 wide, and a 4000x3000 photo gets scale 0.09 and height 270.
                val scale = size.toFloat() / photo.width
                val height = (photo.height * scale).roundToInt()
                holder.binding.contentLayout.layoutParams = ViewGroup.LayoutParams(size, height)
            }
        } else if (photo.isRawMissing) {
            // 设备无法预览的照片
            holder.binding.photo.setImageBitmap(null)
            holder.binding.previewTips.text = "该设备不支持预览"
            holder.binding.previewTips.visibility = View.VISIBLE
            holder.binding.previewTips.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.ic_preview_tip_raw_not_supportted, 0, 0
            )
            holder.binding.previewTips.setTextColor(placeholderColor)
            // For a photo whose RAW cannot be previewed no image is loaded, only the tip text and
            // icon are shown.
            if (recyclerView?.layoutManager is StaggeredGridLayoutManager) {
                val manager = recyclerView!!.layoutManager as StaggeredGridLayoutManager
                val size = recyclerView!!.width / manager.spanCount
                val scale = size.toFloat() / photo.width
                val height = (photo.height * scale).toInt()
                // Here the scaled size is written back into the photo, using truncation rather
                // than rounding, and getItemViewType then reports the new height.
                photo.height = height
                photo.width = size
                holder.binding.contentLayout.layoutParams = ViewGroup.LayoutParams(size, height)
            } else if (recyclerView?.layoutManager is GridLayoutManager) {
                val manager = recyclerView!!.layoutManager as GridLayoutManager
                val size = (recyclerView!!.width - 8) / manager.spanCount
                holder.binding.contentLayout.updateLayoutParams {
                    width = size
                    height = size
                }
            }
        } else {
            // Normal photos get the same cell sizing as above and then load the thumbnail; with no
            // recognised layout manager no image is loaded.
            val layoutManager = recyclerView?.layoutManager
            if (layoutManager is GridLayoutManager) {
                val manager = recyclerView!!.layoutManager as GridLayoutManager
                val size = (recyclerView!!.width - 8) / manager.spanCount
                holder.binding.contentLayout.layoutParams = ViewGroup.LayoutParams(size, size)
                holder.binding.photo.load(photo, placeholderRes, isThumb = true)
            } else if (layoutManager is StaggeredGridLayoutManager) {
                val manager = recyclerView!!.layoutManager as StaggeredGridLayoutManager
                val size = recyclerView!!.width / manager.spanCount
                val scale = size.toFloat() / photo.width
                val height = (photo.height * scale).roundToInt()
                holder.binding.contentLayout.layoutParams = ViewGroup.LayoutParams(size, height)
                holder.binding.photo.load(
                    photo, placeholderRes, isThumb = true
                )
            }
            //占位tag标签
            holder.binding.previewTips.visibility = View.GONE
        }

        // The handling badge shows whenever the preview filter state is anything other than OK.
        holder.binding.tvHandling.setVisibleOrGone(photo.filterStatePreview != CMPhoto.FilterState.OK)
        holder.binding.fileTypeTv.setVisibleOrGone(photo.fileType == CMPhoto.FileType.RAW.value)

        // Only true in select mode, and it drives the cover overlay below.
        val selected: Boolean
        if (selectMode) {
            selected = selectedIds.contains(photo.photoId)
            holder.binding.checkbox.isSelected = selected
            // In select mode an unselected checkbox is made invisible rather than gone, so the
            // layout keeps its space.
            holder.binding.checkbox.setVisibleOrInvisible(selected)
            holder.binding.textUpload.setVisibleOrInvisible(true)
            holder.binding.uploadProgress.setVisibleOrInvisible(true)
        } else {
            holder.binding.checkbox.setVisibleOrGone(false)
            holder.binding.textUpload.setVisibleOrInvisible(true)
            selected = false
        }

        // Runs after the shared badges and selection views are set.
        ThumbHolderDispatcher.dispatch(holder, photo)

        //可疑照片ICON
        holder.binding.coverBroken.visibility = if (photo.isBrokenPhoto) View.VISIBLE else View.GONE
        //可疑照片文字
        if (photo.isBrokenPhoto) {
            // The broken-photo tip is applied after the placeholder and missing-RAW branches, so
            // for a broken photo it replaces the tip set there, with white text.
            holder.binding.previewTips.visibility = View.VISIBLE
            holder.binding.previewTips.text = "照片可能损坏"
            holder.binding.previewTips.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.ic_preview_tip_broken, 0, 0
            )
            holder.binding.previewTips.setTextColor(whiteColor)
        }

        // The cover marks the cell as selected and is hidden whenever select mode is off.
        holder.binding.cover.visibility = if (selected) View.VISIBLE else View.GONE
        holder.binding.ivBlurry.visibility =
            if (photo.photoAnomalyDetectionField?.isBlurred == true) View.VISIBLE else View.GONE
        holder.binding.ivTemp.visibility =
            if (photo.photoAnomalyDetectionField?.isColorTemperatureAbnormal == true) View.VISIBLE else View.GONE
        holder.binding.ivExposure.visibility =
            if (photo.photoAnomalyDetectionField?.isExposureAbnormal == true) View.VISIBLE else View.GONE
        holder.binding.ivExpression.visibility =
            if (photo.photoAnomalyDetectionField?.isExpressionAbnormal == true) View.VISIBLE else View.GONE

        CMStore.remoteSource.aiFixMinFaceRate.currentValue.data.toDoubleOrNull()
        // Same fallback as in onEditClick: a missing minFaceRate becomes Float.MIN_VALUE.
        val faceRatioMin = AiFixProgressManager.progressState.value?.minFaceRate ?: Float.MIN_VALUE

        // 已检测的照片：在 AI 修图范围内时标记为选中
        if (photo.photoAnomalyDetectionField?.isDetected == true) {
            // The button is selected only when AI fix progress is running, the face ratio is not
            // below the minimum, and the photo is in the AI scope for the current uid; undetected
            // photos leave the state unchanged.
            holder.binding.ivUploadAndFix.isSelected =
                AiFixProgressManager.progressState.value?.isInProgress() == true &&
                    !((photo.photoAnomalyDetectionField?.faceRatioNew ?: -1.0f) < faceRatioMin) &&
                    AiFixProgressManager.progressState.value?.aiScope?.isInAiScope(
                        CMStore.userState.login.currentUser?.uid ?: "", photo
                    ) == true
        }
    }

    // 计算每个项目所占用的空间，由自定义快速滚动条调用。
    override fun getViewTypeHeight(
        recyclerView: RecyclerView, viewHolder: PhotoViewHolder?, viewType: Int
    ): Int {
        // The view type is the photo height (see getItemViewType), so the fast scroller measures
        // each row by that height.
        return viewType
    }

    override fun getItemViewType(position: Int): Int {
        // Returns the photo's height as the view type, or 0 for a placeholder, so items of
        // different heights get separate view types.
        val photo = snapshot()[position]
        return photo?.height ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val binding = ItemPhotoThumbPhotoBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return PhotoViewHolder(binding, lifecycleScope)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Item animations are off and the size is fixed, so rebinds such as selection toggles do
        // not animate.
        recyclerView.setItemAnimator(null)
        recyclerView.setHasFixedSize(true)
        recyclerView.addOnScrollListener(scrollTouchListener)
        // One object serves as scroll and touch listener so both update the same isAtBottom flag.
        recyclerView.setOnTouchListener(scrollTouchListener)
        this.recyclerView = recyclerView
        
        // 初始化拖动选择监听器
        val dragSelectListener = DragSelectTouchListener.create(
            recyclerView.context,
            selectionListener
        )
        recyclerView.addOnItemTouchListener(dragSelectListener)
        // The drag hotspot is 100 dp in pixels, for example density 3.0 gives 100 * 3 + 0.5 =
        // 300.5, truncated to 300.
        dragSelectListener.hotspotHeight = ((100 * Resources.getSystem().displayMetrics.density + 0.5f).toInt())

        // The long-press callback closes over this listener, so a long press on any holder starts
        // drag selection from its position.
        setLongClickListener { i -> onItemLongPress(this, dragSelectListener, i) }
        this.dragSelectListener = dragSelectListener

        // 编辑模式变化时刷新全部条目
        recyclerView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            // Collected in the view tree's lifecycle scope rather than the constructor scope; each
            // edit mode change rebinds all items because the edit button rules depend on it.
            CMStore.currentScope().persistence.photoEditModeState.collectBo(
                FlowCollector<CMThumbPhotoEditMode> {
                    notifyDataSetChanged()
                }
            )
        }
    }

    /**
     * 长按：非选择模式时先按当前上传状态切换相册模式，再激活拖动选择
     */
    private fun onItemLongPress(
        adapter: CMPhotoPagingAdapter, listener: DragSelectTouchListener, index: Int
    ) {
        // Outside select mode a long press first sets the album mode from the current upload
        // status; PROCESSING returns without starting drag selection.
        if (!adapter.selectMode) {
            val mode = when (CMStore.currentScope().rootHolder.getPhotoUploadStatus()) {
                CMActionShowPhoto.UploadStatus.ALL -> CMAlbumMode.ALL_PHOTO
                CMActionShowPhoto.UploadStatus.PROCESSING -> return
                CMActionShowPhoto.UploadStatus.DONE -> CMAlbumMode.UPLOADED
                CMActionShowPhoto.UploadStatus.NOPE -> CMAlbumMode.UPLOAD_NOPE
            }
            // Blocks the calling thread until the select-mode action's flow completes, so the mode
            // is in place before drag selection starts.
            runBlocking {
                CMStore.dispatch(CMActionSelectMode(mode)).collect()
            }
            // Activates drag selection with the long-pressed index as the start of the range.
            listener.setIsActive(true, index)
        } else {
            listener.setIsActive(true, index)
        }
    }

    /**
     * Undoes what onAttachedToRecyclerView added, and clears the view reference so binding stops
     * sizing cells against it.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
        recyclerView.removeOnScrollListener(scrollTouchListener)
        recyclerView.setOnTouchListener(null)
        dragSelectListener?.let { 
            recyclerView.removeOnItemTouchListener(it)
        }
    }

    /**
     * Bridge between the drag-select listener and the id set: indexes are turned into photo ids
     * through getPhotoOrNull.
     */
    private val selectionListener = object : DragSelectionReceiver {
        override fun getItemCount(): Int = itemCount

        override fun isSelected(index: Int): Boolean {
            // 检查照片是否被选中
            return isPhotoSelected(index)
        }

        // Every index may be selected, null rows included; setSelected ignores those.
        override fun isIndexSelectable(index: Int): Boolean {
            return true
        }

        override fun isInSelectMode(): Boolean {
            return isSelectMode()
        }

        // Rows with no loaded photo are skipped, so dragging across unloaded rows changes nothing.
        override fun setSelected(index: Int, selected: Boolean) {
            val photoId = getPhotoOrNull(index)?.photoId ?: return
            // HashSet add and remove return whether the set changed, so repeated drag events over
            // the same row cause no extra count update or rebind.
            val changed = if (selected) {
                selectedIds.add(photoId)
            } else {
                selectedIds.remove(photoId)
            }
            if (changed) {
                CMStore.currentScope().selectedCountState.update(selectedIds.size)
                notifyItemChanged(index)
            }
        }
    }
    
    /**
     * runCatching turns an out-of-range index into null instead of an exception; getItem also
     * records the access for paging.
     */
    private fun getPhotoOrNull(index: Int): CMPhoto? {
        return runCatching { getItem(index) }
            .getOrNull()
    }

    /**
     * Watches the workspace's post-processing source and rebinds every item when it differs from
     * the adapter's cached value, since upload state and progress type depend on it.
     */
    private inner class PostProcessingCollector(
        private val scope: CMWorkSpaceScope,
        private val adapter: CMPhotoPagingAdapter,
    ) {
        suspend fun run() {
            // 观察后期处理来源的变化
            scope.persistence.postProcessingState.collectBo(
                FlowCollector<CMPostProcessingSource> { source ->
                    if (source != adapter.postProcessingSource) {
                        // Only a value that differs from the cached one gets here, so repeat
                        // emissions cause no rebind.
                        AppLogger.info("CMPhotoPagingAdapter", "postProcessingSource changed: $source")
                        adapter.postProcessingSource = source
                        adapter.notifyDataSetChanged()
                    }
                }
            )
        }
    }

    /**
     * Seeded with the current value so the collector's first matching emission does not rebind
     * everything.
     */
    private var postProcessingSource: CMPostProcessingSource =
        CMStore.currentScope().persistence.postProcessingState.currentValue

    /**
     * Tracks whether the list rests at the bottom, and in select mode hands touches straight to
     * the view's own touch handling.
     */
    private val scrollTouchListener = object : RecyclerView.OnScrollListener(), View.OnTouchListener {
        // 是否滚动到底部
        var isAtBottom = true

        override fun onScrollStateChanged(
            recyclerView: RecyclerView, newState: Int
        ) {
            // canScrollVertically(1) is false once no more content lies below, which is what marks
            // the list as at the bottom.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 最近一次滚动完成
                isAtBottom = !recyclerView.canScrollVertically(1)
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(
            v: View, event: MotionEvent?
        ): Boolean {
            // Also rechecked when a touch ends, since a touch may end without a scroll state
            // change.
            if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL || event?.action == MotionEvent.ACTION_OUTSIDE) {
                isAtBottom = !v.canScrollVertically(1)
            }
            // In select mode the event goes to the view's onTouchEvent and its result is returned;
            // otherwise false lets the view handle the event as usual.
            if (isSelectMode())
                return v.onTouchEvent(event)
            return false
        }
    }

    init {
        // 停在底部时，跟随新插入的条目滚动
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
            }

            override fun onItemRangeChanged(
                positionStart: Int, itemCount: Int
            ) {
            }

            // When the list was at the bottom, it scrolls to the first new row: with 100 rows
            // loaded and 20 appended at 100, it scrolls to position 100.
            override fun onItemRangeInserted(
                positionStart: Int, itemCount: Int
            ) {
                // positionStart > 0 skips inserts at the top, such as the first page filling an
                // empty list.
                if (scrollTouchListener.isAtBottom && positionStart > 0 && itemCount > 0) {
                    recyclerView?.scrollToPosition(positionStart)
                }
            }
        })
        // The scope is read once at construction, so the collector keeps watching that workspace
        // for as long as lifecycleScope stays active.
        CMStore.currentScope().let { scope ->
            lifecycleScope.launch {
                PostProcessingCollector(scope, this@CMPhotoPagingAdapter).run()
            }
        }
    }
}
