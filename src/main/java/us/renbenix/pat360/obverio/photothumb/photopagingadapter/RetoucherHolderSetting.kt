/*
 * Binds a thumbnail row's upload controls in the retoucher modes, reached through
 * ThumbHolderDispatcher. Like the photographer binding, it sets the AI-fix icon from the global
 * progress state and uses the MANUAL/AUTO rule to pick the backup or live copy of the photo's
 * filter state, cancel flag and upload state. It differs in two ways. A DOWNLOAD_FOR_UPLOAD filter
 * state ends the bind early with only progress shown, and upload readiness for the NOPE state
 * comes from isRetoucherUploadReady. In all other cases a when over the upload state sets the
 * label's text and colour and decides which of textUpload, llUpload and uploadProgress are
 * visible.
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

object RetoucherHolderSetting : IViewHolderSetting {

    fun bind(holder: CMPhotoPagingAdapter.PhotoViewHolder, itemData: CMPhoto) {
        // Read only for a NOPE photo that was not cancelled: true shows the label, and false shows
        // the llUpload layout.
        val canUpload = CMStore.remoteSource.isRetoucherUploadReady()
        val progressData = AiFixProgressManager.progressState.value
        // A null progress value or status falls into the idle group, so only PROCESSING selects
        // the icon.
        when(progressData?.progressStatus){
            PhotoEditProgressStatus.INIT,
            PhotoEditProgressStatus.SETTLED,
            PhotoEditProgressStatus.ALL_CONSUMED,
            PhotoEditProgressStatus.PAUSED,
            null -> holder.binding.ivUploadAndFix.isSelected = false

            PhotoEditProgressStatus.PROCESSING ->holder.binding.ivUploadAndFix.isSelected = true


        }
        var filterState:CMPhoto.FilterState
        var uploadCancel:Long
        var uploadState:CMPhoto.UploadState
        val currentRule = CMStore.currentScope().persistence.postProcessingState.currentValue
        // MANUAL reads the backup-JPG fields; AUTO or any other rule value reads the live ones.
        if(currentRule == CMPostProcessingSource.MANUAL){
            filterState = itemData.filterStateJpbBack
            uploadCancel = itemData.uploadBackCancel
            uploadState = itemData.uploadStateJpgBack

        }else{
            filterState = itemData.filterStateJpgLive
            uploadCancel = itemData.uploadCancel
            uploadState = itemData.uploadStateJpgLive
        }
        //先判断是否是正在下载备份照片
        if(filterState == CMPhoto.FilterState.DOWNLOAD_FOR_UPLOAD){
            // The label and the button layout are both hidden, so the row shows only progress
            // while the backup copy downloads. The upload state is never checked on this path.
            holder.binding.textUpload.visibility = View.GONE
            holder.binding.llUpload.visibility = View.GONE
            holder.binding.uploadProgress.setText(filterState.process)
            holder.binding.uploadProgress.setVisibleOrGone(true)
            // The hidden label still gets its text here; every later branch except the final else
            // sets its own text again.
            holder.binding.textUpload.setText("取消")
            // Returning here skips the upload-state when entirely, so nothing below can show the
            // label or hide progress for this row.
            return
        }

        //判断不同的上传状态
        when (uploadState) {
            // UPLOADING sets all three views, so a recycled row keeps nothing from an earlier bind.
            CMPhoto.UploadState.OK -> {
                //如果状态为成功，则隐藏按钮布局，并将文字设定为相应文字
                holder.binding.textUpload.visibility = View.VISIBLE
                holder.binding.llUpload.visibility = View.GONE
                // Only AUTO chooses between the replace and withdraw labels; any other rule
                // chooses between the cancelled-backup and success labels. For example, MANUAL
                // with isCanceledBack() true gives the uploadBlue label.
                if (currentRule == CMPostProcessingSource.AUTO) {
                    if (itemData.isReplaceUpload()) {
                        holder.binding.textUpload.text = "替换上传"
                        holder.binding.textUpload.setTextColor(uploadOrange)
                    } else {
                        holder.binding.textUpload.text = "撤回"
                        holder.binding.textUpload.setTextColor(uploadGreen)
                    }

                } else {
                    if (itemData.isCanceledBack()) {
                        holder.binding.textUpload.text = "重新上传"
                        holder.binding.textUpload.setTextColor(uploadBlue)
                    } else {
                        holder.binding.textUpload.text = "上传成功"
                        holder.binding.textUpload.setTextColor(uploadGreen)
                    }
                }
                holder.binding.uploadProgress.setVisibleOrGone(false)

            }


            // A failed upload shows only the label, coloured with uploadRed, with progress and
            // llUpload hidden.
            CMPhoto.UploadState.FAILED -> {

                holder.binding.textUpload.visibility = View.VISIBLE
                holder.binding.llUpload.visibility = View.GONE
                holder.binding.textUpload.text = "上传中"
                holder.binding.textUpload.setTextColor(uploadRed)
                holder.binding.uploadProgress.setVisibleOrGone(false)

            }

            // An uploadCancel of exactly 1 marks a user cancellation; any other value goes to the
            // readiness branch.
            CMPhoto.UploadState.NOPE -> {
                //如果状态为未上传，则根据上传开关显示文字或按钮布局
                if (uploadCancel == 1L) {
                    //用户已取消上传的照片
                    holder.binding.textUpload.text = "重新上传"
                    holder.binding.textUpload.setTextColor(uploadBlue)
                    holder.binding.textUpload.visibility = View.VISIBLE
                    holder.binding.llUpload.visibility = View.GONE

                } else {

                    // For example, when retoucher upload is not ready, textUpload is hidden and
                    // llUpload is shown, but the label still gets its text and white colour below.
                    if (canUpload) {
                        holder.binding.textUpload.visibility = View.VISIBLE
                        holder.binding.llUpload.visibility = View.GONE
                    } else {
                        holder.binding.textUpload.visibility = View.GONE
                        holder.binding.llUpload.visibility = View.VISIBLE
                    }
                    holder.binding.textUpload.text = "上传"
                    holder.binding.textUpload.setTextColor(uploadWhite)
                }
                holder.binding.uploadProgress.setVisibleOrGone(false)

            }

            CMPhoto.UploadState.WAITING -> {
                //如果状态为等待上传，则隐藏按钮布局，显示文字

                holder.binding.textUpload.visibility = View.VISIBLE
                holder.binding.llUpload.visibility = View.GONE
                holder.binding.textUpload.text = "取消"
                holder.binding.textUpload.setTextColor(uploadWhite)
                // Progress is made visible before the filter check, so it shows for every filter
                // state, even when no text is set below.
                holder.binding.uploadProgress.setVisibleOrGone(true)
                when (filterState) {
                    CMPhoto.FilterState.OK,
                    CMPhoto.FilterState.WAITING,
                    CMPhoto.FilterState.PROCESSING,
                    CMPhoto.FilterState.FAILED -> {
                        holder.binding.uploadProgress.setText(filterState.process)
                    }
                    else->{
                        // Only RAW files get the fixed 1% text; for any other file type the
                        // progress view keeps the text it already held.
                        if(itemData.fileType == CMPhoto.FileType.RAW.value){

                            holder.binding.uploadProgress.setText("1%")
                        }
                    }

                }


            }

            // Shows progress with filterState.process, the same text that WAITING uses for its
            // listed filter states.
            CMPhoto.UploadState.UPLOADING->{
                holder.binding.textUpload.visibility = View.VISIBLE
                holder.binding.llUpload.visibility = View.GONE
                holder.binding.uploadProgress.visibility = View.VISIBLE
                holder.binding.uploadProgress.setText(filterState.process)
                holder.binding.textUpload.text = "取消"
                holder.binding.textUpload.setTextColor(uploadWhite)
            }
            else -> {}
        }

    }
}
