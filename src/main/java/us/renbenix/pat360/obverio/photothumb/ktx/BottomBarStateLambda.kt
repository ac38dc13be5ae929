/*
 * Drives the bottom action bar of the photo thumbnail screen and the batch upload commands behind
 * its buttons. Invoking BottomBarStateLambda with the upload status, album mode, post-processing
 * source and photo count shows, hides, relabels and rewires the left, middle and right buttons and
 * the cloud upload icon. Most click handlers in the companion object read the date ids selected in
 * the core binding's date list and run a blocking store query for matching photos. They then show
 * a toast when none qualify, or open a dialog. Confirming the dialog rereads the selected date ids
 * and dispatches a batch action, either through collectBlocking or on a background dispatcher.
 */
package us.renbenix.pat360.obverio.photothumb.ktx

import android.view.View
import androidx.fragment.app.Fragment
import coroutine.CoroutineDispatchers
import us.renbenix.cm.wdiget.v7.view.widget.CMUniversalDialog
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.obverio.manager.UploadTypeSelectorDialog
import us.renbenix.pat360.obverio.manager.UploadTypeSelectorDialogType
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.action.photo.bat.CMActionPhotoAllRecall
import us.renbenix.pat360.obverio.redux.action.photo.bat.CMActionPhotoAllReplace
import us.renbenix.pat360.obverio.redux.action.photo.bat.CMActionPhotoAllRetryFailed
import us.renbenix.pat360.obverio.redux.action.photo.bat.CMActionUploadAllPhoto
import us.renbenix.pat360.obverio.redux.action.photo.bat.CMActionUploadCanceled
import us.renbenix.pat360.obverio.redux.action.photo.select.CMActionSelectAllPhotoIds
import us.renbenix.pat360.obverio.redux.action.photo.select.CMActionSelectUploadCanceledPhoto
import us.renbenix.pat360.obverio.redux.bo.CMAlbumMode
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource
import us.renbenix.pat360.obverio.redux.awaitResultBlocking
import us.renbenix.pat360.obverio.redux.collectBlocking
import us.renbenix.pat360.obverio.redux.launchAction
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.factory.appendExtensionsFilter
import us.renbenix.pat360.obverio.redux.factory.appendUploadStateEquals
import app.photothumb.binding.PhotoThumbBottomBinding
import app.photothumb.binding.PhotoThumbCoreBinding
import app.android.AndroidExtensions.setVisibleOrGone
import app.android.AndroidExtensions.setVisibleOrInvisible

/**
 * Holds the two bindings and the fragment whose parent fragment manager hosts every dialog the
 * buttons open. It keeps no other state, so each invoke sets the bar only from its arguments and
 * the views' current state.
 */
internal class BottomBarStateLambda(
    private val bottomBinding: PhotoThumbBottomBinding,
    private val fragment: Fragment,
    private val coreBinding: PhotoThumbCoreBinding
) {

    // Updates the bottom bar buttons for the upload status, album mode, post-processing source and photo count.
    suspend operator fun invoke(
        uploadStatus: CMActionShowPhoto.UploadStatus,
        albumMode: CMAlbumMode,
        source: CMPostProcessingSource,
        count: Int
    ): Int {
        // Any album mode other than IDLE hides every control, including the background, and
        // returns early. Upload status, source and count are then ignored.
        if (albumMode != CMAlbumMode.IDLE) {
            bottomBinding.run {
                leftButton.setVisibleOrGone(false)
                middleButton.setVisibleOrGone(false)
                rightButton.setVisibleOrGone(false)
                cloudUploadIcon.setVisibleOrGone(false)
                bottomBackground.setVisibleOrInvisible(false)
            }
            // Returns 0 here as on the normal path, so callers cannot tell the two exits apart by
            // the result.
            return 0
        }

        // The background follows only the count, for every upload status. For example, count 0
        // hides it even though the status branch below still runs.
        bottomBinding.bottomBackground.setVisibleOrInvisible(count != 0)
        // Each branch hides the left button. All branches except ALL reassign the text, visibility
        // and click listener of the middle and right buttons, replacing listeners set by an
        // earlier call. ALL only hides them and leaves their listeners as they were.
        when (uploadStatus) {
            // The middle button offers to re-upload canceled photos and the right one to upload
            // photos whose state is NOPE. Both, and the cloud icon, appear only when count is
            // above 0.
            CMActionShowPhoto.UploadStatus.NOPE -> {
                bottomBinding.run {
                    leftButton.setVisibleOrGone(false)

                    middleButton.apply {
                        text = "一键重传"
                        setVisibleOrGone(count != 0)
                        setOnClickListener { v -> onRetryUploadClick(coreBinding, fragment, v) }
                    }

                    rightButton.apply {
                        text = "全部上传"
                        setVisibleOrGone(count != 0)
                        setOnClickListener { v -> onUploadAllClick(coreBinding, fragment, v) }
                    }

                    cloudUploadIcon.visibility = if (count == 0) View.GONE else View.VISIBLE
                }
            }
            // While uploads are in progress, the middle button asks to cancel all and the right
            // one asks to retry the failed photos. The cloud icon stays hidden whatever the count.
            CMActionShowPhoto.UploadStatus.PROCESSING -> {
                bottomBinding.run {
                    leftButton.setVisibleOrGone(false)

                    middleButton.apply {
                        text = "全部取消"
                        setVisibleOrGone(count != 0)
                        setOnClickListener { v -> onCancelAllClick(fragment, coreBinding, v) }
                    }

                    rightButton.apply {
                        text = "重传失败"
                        setVisibleOrGone(count != 0)
                        setOnClickListener { v -> onRetryFailedClick(fragment, coreBinding, v) }
                    }

                    cloudUploadIcon.visibility = View.GONE
                }
            }
            CMActionShowPhoto.UploadStatus.DONE -> {
                bottomBinding.run {
                    leftButton.setVisibleOrGone(false)

                    middleButton.apply {
                        text = "全部替换"
                        // Both DONE buttons need the AUTO source and at least one photo. For
                        // example, another source with 20 photos hides both, so recall can only be
                        // reached with AUTO, which onRecallClick passes on to its listener.
                        setVisibleOrGone(source == CMPostProcessingSource.AUTO && count != 0)
                        setOnClickListener { v -> onReplaceClick(coreBinding,fragment, v)}
                    }

                    rightButton.apply {
                        text = "全部撤回"
                        setVisibleOrGone(source == CMPostProcessingSource.AUTO && count != 0)
                        setOnClickListener { v -> onRecallClick(coreBinding,fragment, source, v) }
                    }

                    cloudUploadIcon.visibility = View.GONE
                }
            }
            CMActionShowPhoto.UploadStatus.ALL -> {
                bottomBinding.run {
                    leftButton.setVisibleOrGone(false)
                    middleButton.setVisibleOrGone(false)
                    rightButton.setVisibleOrGone(false)

                    cloudUploadIcon.visibility = View.GONE

                    // The text goes onto the hidden right button. A later invoke that takes
                    // another branch overwrites it before the button is shown.
                    rightButton.text = "直播预览"
                }
            }
        }

        return 0
    }

    /**
     * On confirm, rereads the current user's serial number and the selected date ids, then runs
     * the retry-failed batch action through collectBlocking. The selection at confirm time, not
     * when the dialog opened, decides which dates are affected.
     */
    class RetryFailedDialogListener(private val coreBinding: PhotoThumbCoreBinding) :
        CMUniversalDialog.UniversalDialogListener {
        override fun rightClick() {
            val currentAuthUser = CMStore.currentScope().rootHolder.getSerialNumber()
            val allDateIds = coreBinding.dateRecyclerView.getSelectedDateIds()
            CMActionPhotoAllRetryFailed(
                allDateIds,
                currentAuthUser
            ).collectBlocking()
        }
    }

    /**
     * On confirm, builds the replace-all action from the date ids selected at that moment and the
     * current serial number, then collects it blocking.
     */
    class ReplaceAllDialogListener(private val coreBinding: PhotoThumbCoreBinding) :
        CMUniversalDialog.UniversalDialogListener {
        override fun rightClick() {
            val currentAuthUser = CMStore.currentScope().rootHolder.getSerialNumber()
            val selectedDateIds = coreBinding.dateRecyclerView.getSelectedDateIds()
            CMActionPhotoAllReplace(selectedDateIds, currentAuthUser).collectBlocking()
        }
    }

    /**
     * Keeps the post-processing source from when the dialog was built and passes it to the recall
     * action with the selection read at confirm time.
     */
    class RecallAllDialogListener(
        private val coreBinding: PhotoThumbCoreBinding,
        private val postProcessingSource: CMPostProcessingSource
    ) : CMUniversalDialog.UniversalDialogListener {
        override fun rightClick() {
            val currentAuthUser = CMStore.currentScope().rootHolder.getSerialNumber()
            val allDateIds = coreBinding.dateRecyclerView.getSelectedDateIds()
            CMActionPhotoAllRecall(
                allDateIds,
                postProcessingSource,
                sn = currentAuthUser
            ).collectBlocking()
        }
    }

    companion object {
        private fun onReplaceClick(coreBinding: PhotoThumbCoreBinding,fragment: Fragment, v: View) {
            val currentAuthUser = CMStore.currentScope().rootHolder.getSerialNumber()
            val allDateIds = coreBinding.dateRecyclerView.getSelectedDateIds()
            // Counts photos on the selected dates whose upload state is OK and that also pass
            // appendExtensionsFilter. The query is awaited blocking before any dialog appears.
            val result = CMActionSelectAllPhotoIds(allDateIds, { config, sql ->
                sql.appendExtensionsFilter()
                sql.appendUploadStateEquals(config, CMPhoto.UploadState.OK)
            }, sn = currentAuthUser).awaitResultBlocking()
            // The result is a list of ids. Only its size is used, in the dialog title,
            // e.g. 12 ids give "是否替换12张照片".
            val ids = result?.getOrNull()
            // A null result, a result without a value and an empty list all end at the toast, and
            // no dialog is shown.
            if (ids.isNullOrEmpty()) {
                FWToast.show("当前没有可以替换上传的照片")
                return
            }
            val dialog = CMUniversalDialog.newInstance(
                "是否替换${ids.size}张照片", "确定", "取消",
                ReplaceAllDialogListener(coreBinding)
            )
            dialog.show(fragment.parentFragmentManager, "upload_all")
        }
        private fun onRecallClick(
            coreBinding: PhotoThumbCoreBinding,
            fragment: Fragment,
            postProcessingSource: CMPostProcessingSource,
            v: View
        ) {
            val currentAuthUser = CMStore.currentScope().rootHolder.getSerialNumber()
            val allDateIds = coreBinding.dateRecyclerView.getSelectedDateIds()
            // Unlike replace, this query adds no extensions filter, so the recall count can exceed
            // the replace count for the same dates.
            val result = CMActionSelectAllPhotoIds(allDateIds, { config, sql ->
                sql.appendUploadStateEquals(config, CMPhoto.UploadState.OK)
            }, sn = currentAuthUser).awaitResultBlocking()
            // A missing value counts as 0 photos and so takes the toast path.
            val size = result.getOrNull()?.size ?: 0
            if (size == 0) {
                FWToast.show("当前没有可以撤回的照片")
                return
            }
            val dialog = CMUniversalDialog.newInstance(
                "是否撤回${size}张照片", "确定", "取消",
                RecallAllDialogListener(coreBinding, postProcessingSource)
            )
            dialog.show(fragment.parentFragmentManager, "revert_all")
        }

        private fun onRetryUploadClick(coreBinding: PhotoThumbCoreBinding,fragment: Fragment, v: View) {
            val allDateIds = coreBinding.dateRecyclerView.getSelectedDateIds()
            // A null selection is turned into an empty list before the query for canceled uploads
            // runs.
            val result = CMActionSelectUploadCanceledPhoto(allDateIds.orEmpty()).awaitResultBlocking()
            val choiceSet = result?.getOrNull()
            if (choiceSet.isNullOrEmpty()) {
                FWToast.show("当前没有可以上传的照片")
                return
            }
            // The dialog receives the found ids. Its callback passes the chosen upload1080 flag
            // on, and the upload itself runs only if that callback fires.
            val dialog =
                UploadTypeSelectorDialog.newInstance(
                    choiceSet, UploadTypeSelectorDialogType.RETRY_UPLOAD,
                    ) { upload1080 ->
                        dispatchUploadCanceled(coreBinding,upload1080)
                }
            dialog.show(fragment.parentFragmentManager, "UploadTypeSelectorDialog")
        }

        private fun dispatchUploadCanceled(
            coreBinding: PhotoThumbCoreBinding,
            upload1080: Boolean
        ) {
            // Rereads the selection when the user picks an upload type rather than reusing the ids
            // from the query. A null selection becomes an empty list.
            val allDateIds = coreBinding.dateRecyclerView.getSelectedDateIds()
            CMActionUploadCanceled(
                allDateIds.orEmpty(), upload1080
            ).collectBlocking()
        }

        private fun onUploadAllClick(coreBinding: PhotoThumbCoreBinding, fragment: Fragment, v: View) {
            val allDateIds = coreBinding.dateRecyclerView.getSelectedDateIds()
            val currentAuthUser = CMStore.currentScope().rootHolder.getSerialNumber()
            // Selects photos on the selected dates whose upload state is NOPE. A null result or
            // missing value becomes an empty list, so the check below only has to catch emptiness.
            val choiceSet = CMActionSelectAllPhotoIds(
                allDateIds, { config, sql -> sql.appendUploadStateEquals(config, CMPhoto.UploadState.NOPE) },
                sn = currentAuthUser
            ).awaitResultBlocking()?.getOrNull() ?: listOf<Long>()

            if (choiceSet.isNullOrEmpty()) {
                FWToast.show("当前没有可以上传的照片")
                return
            }

            val dialog =
                UploadTypeSelectorDialog.newInstance(
                    choiceSet, UploadTypeSelectorDialogType.UPLOAD,
                ) { upload1080 ->
                    dispatchUploadAll(coreBinding, upload1080)
                }
            dialog.show(fragment.parentFragmentManager, "UploadTypeSelectorDialog")
        }

        private fun dispatchUploadAll(coreBinding: PhotoThumbCoreBinding, upload1080: Boolean) {
            val currentAuthUser = CMStore.currentScope().rootHolder.getSerialNumber()
            val allDateIds = coreBinding.dateRecyclerView.getSelectedDateIds()
            // Unlike the dialog listeners, this action is launched on the background dispatcher,
            // and the click path does not wait for it to finish.
            val action = CMActionUploadAllPhoto(allDateIds, currentAuthUser, upload1080)
            action.launchAction(
                CoroutineDispatchers.background()
            )
        }

        /**
         * No query runs before this dialog, so it opens even when nothing is uploading. The work
         * happens only in CancelAllDialogListener on confirm.
         */
        private fun onCancelAllClick(fragment: Fragment, coreBinding: PhotoThumbCoreBinding, v: View) {
            val dialog = CMUniversalDialog.newInstance(
                "是否全部取消", "确定", "取消",
                CancelAllDialogListener(coreBinding)
            )
            dialog.show(fragment.parentFragmentManager, "cancel_all")
        }

        /**
         * Like cancel-all, this opens the confirmation without first checking for failed photos.
         * RetryFailedDialogListener then acts on the dates selected at confirm time.
         */
        private fun onRetryFailedClick(fragment: Fragment, coreBinding: PhotoThumbCoreBinding, v: View) {
            val dialog = CMUniversalDialog.newInstance(
                "是否重传失败的照片", "确定", "取消",
                RetryFailedDialogListener(coreBinding)
            )
            dialog.show(fragment.parentFragmentManager, "cancel_all")
        }
    }
}
