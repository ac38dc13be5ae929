/*
 * Binds the upload controls of one photo thumbnail row in photographer mode, reached through
 * ThumbHolderDispatcher with a view holder and its CMPhoto. It first sets the AI-fix icon from the
 * global progress state. It then uses the current post-processing rule to pick either the backup
 * or the live copy of the photo's filter state, cancel flag and upload state. A when over that
 * upload state sets the textUpload label's text and colour, chooses between the label and the
 * llUpload layout, and shows or hides uploadProgress. Store values are read once per bind and not
 * observed afterwards.
 */
package us.renbenix.pat360.obverio.photothumb.photopagingadapter

import android.view.View

import app.android.AndroidExtensions.setVisibleOrGone

import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.bean.PhotoEditProgressStatus
import us.renbenix.pat360.obverio.photothumb.CMPhotoPagingAdapter
import us.renbenix.pat360.obverio.photothumb.photopagingadapter.IViewHolderSetting.Companion.uploadBlue
import us.renbenix.pat360.obverio.photothumb.photopagingadapter.IViewHolderSetting.Companion.uploadGreen
import us.renbenix.pat360.obverio.photothumb.photopagingadapter.IViewHolderSetting.Companion.uploadOrange
import us.renbenix.pat360.obverio.photothumb.photopagingadapter.IViewHolderSetting.Companion.uploadRed
import us.renbenix.pat360.obverio.photothumb.photopagingadapter.IViewHolderSetting.Companion.uploadWhite
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.boscope.AiFixProgressManager
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

object PhotographerHolderSetting : IViewHolderSetting {

    /**
     * Each branch sets the views it uses outright rather than toggling them, because holders are
     * reused across items. Upload states that reach the final empty else leave the row as the last
     * bind left it.
     */
    fun bind(holder: CMPhotoPagingAdapter.PhotoViewHolder, itemData: CMPhoto) {
        // Read only for a NOPE photo that was not cancelled: true shows the text label, and false
        // shows the llUpload layout instead.
        val enableUpload = CMStore.remoteSource.isManualUploadReady()
        // A null value, or a null status, falls into the idle group below and leaves the icon
        // unselected.
        val progressData = AiFixProgressManager.progressState.value
        when(progressData?.progressStatus){
            PhotoEditProgressStatus.INIT,
            PhotoEditProgressStatus.SETTLED,
            PhotoEditProgressStatus.ALL_CONSUMED,
            PhotoEditProgressStatus.PAUSED,
            null -> holder.binding.ivUploadAndFix.isSelected = false

            // Only PROCESSING selects the icon; every other listed status clears it again on
            // rebind.
            PhotoEditProgressStatus.PROCESSING ->holder.binding.ivUploadAndFix.isSelected = true

        }
        // These hold whichever copy of the photo's state the rule selects, so every branch below
        // reads one consistent set.
        var filterState:CMPhoto.FilterState
        var uploadCancel:Long
        var uploadState:CMPhoto.UploadState

        val currentRule = CMStore.currentScope().persistence.postProcessingState.currentValue
        // MANUAL reads the backup-JPG fields; AUTO or any other rule value reads the live-JPG
        // fields.
        if(currentRule == CMPostProcessingSource.MANUAL){
            filterState = itemData.filterStateJpbBack
            uploadCancel = itemData.uploadBackCancel
            uploadState = itemData.uploadStateJpgBack

        }else{
            filterState = itemData.filterStateJpgLive
            uploadCancel = itemData.uploadCancel
            uploadState = itemData.uploadStateJpgLive
        }
        // Only the text is set here, not visibility, and the bind continues. For WAITING the fixed
        // 5% text replaces this text, and OK, FAILED and NOPE then hide the view.
        if(filterState == CMPhoto.FilterState.DOWNLOAD_FOR_UPLOAD){
            //备份照片处理中
            holder.binding.uploadProgress.setText(filterState.process)
        }


        //判断不同的上传状态
        when (uploadState) {
            CMPhoto.UploadState.OK -> {
                //如果状态为成功，则隐藏按钮布局，并将文字设定为相应文字
                holder.binding.textUpload.visibility = View.VISIBLE
                holder.binding.llUpload.visibility = View.GONE
                // Only AUTO chooses between the replace and withdraw labels; any other rule
                // chooses between the cancelled-backup and success labels. For example, AUTO with
                // isReplaceUpload() true gives the uploadOrange label, and false gives the
                // uploadGreen one.
                if (currentRule == CMPostProcessingSource.AUTO) {
                    if (itemData.isReplaceUpload()) {
                        holder.binding.textUpload.text = "替换"
                        holder.binding.textUpload.setTextColor(uploadOrange)
                    } else {
                        holder.binding.textUpload.visibility = View.VISIBLE
                        holder.binding.textUpload.text = "撤回"
                        holder.binding.textUpload.setTextColor(uploadGreen)
                    }
                } else {
                    if (itemData.isCanceledBack()) {
                        holder.binding.textUpload.text = "重传"
                        holder.binding.textUpload.setTextColor(uploadBlue)
                    } else {
                        holder.binding.textUpload.text = "上传成功"
                        holder.binding.textUpload.setTextColor(uploadGreen)
                    }
                }
                holder.binding.uploadProgress.setVisibleOrGone(false)


            }

            CMPhoto.UploadState.WAITING -> {
                //如果状态为等待上传，则隐藏按钮布局，显示文字

                holder.binding.textUpload.visibility = View.VISIBLE
                holder.binding.llUpload.visibility = View.GONE
                holder.binding.textUpload.text = "取消"
                holder.binding.textUpload.setTextColor(uploadWhite)
                // Filter states that carry their own progress text show it. Any other filter
                // state, DOWNLOAD_FOR_UPLOAD included, shows the fixed 5% text.
                when(filterState){
                    CMPhoto.FilterState.OK,
                    CMPhoto.FilterState.WAITING,
                    CMPhoto.FilterState.PROCESSING,
                    CMPhoto.FilterState.FAILED->{
                        holder.binding.uploadProgress.setVisibleOrGone(true)
                        holder.binding.uploadProgress.setText(filterState.process)
                    }
                    else->{
                        holder.binding.uploadProgress.setVisibleOrGone(true)
                        holder.binding.uploadProgress.text ="5%"

                    }
                }

            }

            // A failed upload shows only the label, coloured with uploadRed, and hides both
            // progress and llUpload.
            CMPhoto.UploadState.FAILED -> {
                holder.binding.textUpload.visibility = View.VISIBLE
                holder.binding.llUpload.visibility = View.GONE
                holder.binding.textUpload.text = "等待上传"
                holder.binding.textUpload.setTextColor(uploadRed)
                holder.binding.uploadProgress.setVisibleOrGone(false)

            }

            // An uploadCancel of exactly 1 marks a user cancellation; 0 or any other value counts
            // as not cancelled and goes to the readiness branch.
            CMPhoto.UploadState.NOPE -> {
                //如果状态为未上传，则根据上传开关显示文字或按钮布局
                if (uploadCancel == 1L) {
                    //用户已取消上传的照片
                    holder.binding.textUpload.text = "重传"
                    holder.binding.textUpload.setTextColor(uploadBlue)
                    holder.binding.textUpload.visibility = View.VISIBLE
                    holder.binding.llUpload.visibility = View.GONE

                } else {
                    holder.binding.textUpload.text = "上传"
                    holder.binding.textUpload.setTextColor(uploadWhite)
                    holder.binding.textUpload.visibility = View.GONE


                    // For example, when manual upload is ready the plain label shows and llUpload
                    // is hidden; when it is not ready, the row shows the llUpload layout.
                    if (enableUpload) {
                        holder.binding.textUpload.visibility = View.VISIBLE
                        holder.binding.llUpload.visibility = View.GONE
                    } else {
                        holder.binding.textUpload.visibility = View.GONE
                        holder.binding.llUpload.visibility = View.VISIBLE
                    }
                }
                holder.binding.uploadProgress.setVisibleOrGone(false)

            }
            // Progress text follows the filter state and the label colour is set here, so a
            // recycled row shows nothing from an earlier bind.
            CMPhoto.UploadState.UPLOADING->{

                holder.binding.textUpload.visibility = View.VISIBLE
                holder.binding.llUpload.visibility = View.GONE
                holder.binding.uploadProgress.visibility = View.VISIBLE
                // The same filterState.process text that WAITING uses for its listed filter
                // states.
                holder.binding.uploadProgress.setText(filterState.process)
                holder.binding.textUpload.text = "取消"
                holder.binding.textUpload.setTextColor(uploadWhite)
                holder.binding.textUpload.visibility = View.VISIBLE
            }
            else -> {}
        }

    }

}
