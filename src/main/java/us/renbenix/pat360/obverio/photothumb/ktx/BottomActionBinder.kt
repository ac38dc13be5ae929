/*
 * Each album-mode emission restyles the bottom select bar's buttons and rebinds their click
 * handlers to move, upload, clear, recall and export the photos that coreBinding reports as
 * selected. Handlers block on CMStore queries through awaitResultBlocking, then show a toast, open
 * a dialog or dispatch an action. A successful move and a confirmed upload return the album to
 * IDLE mode. The buttons do nothing until updateMode has run at least once, because that call
 * attaches the listeners.
 */
package us.renbenix.pat360.obverio.photothumb.ktx

import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.photothumb.binding.PhotoThumbCoreBinding
import app.photothumb.binding.PhotoThumbSelectBottomBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import us.renbenix.cm.wdiget.v7.view.widget.CMListDialog
import us.renbenix.cm.wdiget.v7.view.widget.CMUniversalDialog
import us.renbenix.domaincoreui.photo.export.exporter.ui.CMPhotoExporterDialog
import us.renbenix.domaincoreui.photo.export.exporter.ui.base.CMQuanoVelType
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity
import us.renbenix.pat360.obverio.manager.UploadTypeSelectorDialog
import us.renbenix.pat360.obverio.manager.UploadTypeSelectorDialogType
import us.renbenix.pat360.obverio.photothumb.R
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionMoveTag
import us.renbenix.pat360.obverio.redux.action.photo.CMActionReplaceRecallPhoto
import us.renbenix.pat360.obverio.redux.action.photo.CMActionSelectMode
import us.renbenix.pat360.obverio.redux.action.photo.CMFilterUploadPhotoListAction
import us.renbenix.pat360.obverio.redux.action.photo.CMFilterWaitingPhotoListAction
import us.renbenix.pat360.obverio.redux.action.photo.photoupload.batch.CMActionPhotoDynamicBatchOperation
import us.renbenix.pat360.obverio.redux.action.photo.photoupload.batch.PhotoDynamicOperation
import us.renbenix.pat360.obverio.redux.bo.CMAlbumMode
import us.renbenix.pat360.obverio.redux.boscope.OrderSettingScope
import us.renbenix.pat360.obverio.redux.awaitResultBlocking
import us.renbenix.pat360.obverio.redux.collectBlocking
import us.renbenix.pat360.obverio.redux.dispatchAction
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

class BottomActionBinder(
  private val bottomBinding: PhotoThumbSelectBottomBinding,
  private val coreBinding: PhotoThumbCoreBinding,
  private val fragment: Fragment
) : FlowCollector<CMAlbumMode> {
  /**
   * Each emitted mode goes straight to updateMode, so the styling and listeners are rebuilt on
   * every mode change.
   */
  override suspend fun emit(value: CMAlbumMode) {
    updateMode(value)
  }

  suspend fun updateMode(mode: CMAlbumMode) {

    bottomBinding.moveTv.text = "移动"

    // The tag list is read once per update and captured by the move listener, so a click uses the
    // tags as they were at the last emission; a missing store value becomes an empty list.
    val tagList = CMStore.currentScope().photoStore.tagListStore.bo.orEmpty()

    // Moving needs a second tag to move into, so with zero or one tag the button gets the dimmed
    // icon and color; movePhotos repeats the same size check on click.
    if (tagList.size > 1) {
      bottomBinding.moveTv.setCompoundDrawablesWithIntrinsicBounds(
        0,
        R.drawable.icon_select_move,
        0,
        0
      )
      bottomBinding.moveTv.setTextColor(Color.parseColor("#333333"))
    } else {
      bottomBinding.moveTv.setCompoundDrawablesWithIntrinsicBounds(
        0,
        R.drawable.icon_select_move_null,
        0,
        0
      )
      bottomBinding.moveTv.setTextColor(Color.parseColor("#979797"))
    }

    bottomBinding.moveTv.setOnClickListener {
      movePhotos(tagList, coreBinding, fragment, it)
    }
    bottomBinding.uploadTv.text = "上传"
    bottomBinding.uploadTv.setOnClickListener {
      uploadPhotos(coreBinding, fragment, it)
    }

    bottomBinding.deleteTv.text = "清理"
    bottomBinding.deleteTv.setOnClickListener {
      clearPhotos(coreBinding, fragment, it)
    }

    bottomBinding.recallTv.text = "撤回"
    // persistence is the scope object captured now; revertPhotos reads its postProcessingState
    // again at click time, so its check can differ from the styling chosen here.
    val persistence = CMStore.currentScope().persistence
    // Only AUTO gets the active look, and every other source is styled as off.
    if (persistence.postProcessingState.bo == CMPostProcessingSource.AUTO) {
      bottomBinding.recallTv.setTextColor(Color.parseColor("#333333"))
      bottomBinding.recallTv.setCompoundDrawablesWithIntrinsicBounds(
        0,
        R.drawable.icon_select_recall,
        0,
        0
      )
    } else {
      bottomBinding.recallTv.setTextColor(Color.parseColor("#979797"))
      bottomBinding.recallTv.setCompoundDrawablesWithIntrinsicBounds(
        0,
        R.drawable.icon_select_recall_off,
        0,
        0
      )
    }

    bottomBinding.recallTv.setOnClickListener {
      revertPhotos(persistence, coreBinding, fragment, it)
    }

    bottomBinding.ivSavaImage.setOnClickListener {
      exportPhotos(coreBinding, fragment, it)
    }

  }

  private fun clearPhotos(
    coreBinding: PhotoThumbCoreBinding,
    fragment: Fragment,
    view: View
  ) {
    // getPagingPhotoIds supplies the selection that every action in this class works on.
    val selectPhotoIdList = coreBinding.getPagingPhotoIds()

    //检查是否都已经上传完成
    val value =
      awaitResultBlocking(CMFilterWaitingPhotoListAction(selectPhotoIdList))
    // A null reply and a failed result both give null, which counts as nothing waiting and lets
    // the clear go ahead.
    val uploadingList = value?.getOrNull()

    // One selected photo still waiting to upload blocks the whole clear, not just that photo.
    if (!uploadingList.isNullOrEmpty()) {
      FWToast.show("请上传完成后，再清理照片")
      return
    }

    // Deletion runs in the fragment's lifecycleScope, so it is cancelled if the fragment's
    // lifecycle is destroyed before it finishes.
    fragment.lifecycleScope.launch { DeletePhotoCoroutine(selectPhotoIdList, fragment)() }



  }


  private fun revertPhotos(
    persistence: OrderSettingScope,
    coreBinding: PhotoThumbCoreBinding,
    fragment: Fragment,
    view: View
  ) {

    //人工模式不支持撤回
    if (persistence.postProcessingState.bo == CMPostProcessingSource.MANUAL) {
      FWToast.show("人工修图模式下无法撤回照片")
      return
    }

    val selectPhotoIdList = coreBinding.getPagingPhotoIds()

    // The store returns the recallable subset of the selection, and the title count and the dialog
    // listener both use that subset rather than the full selection.
    val value =
      awaitResultBlocking(CMActionReplaceRecallPhoto(selectPhotoIdList))
    val uploadingList = value?.getOrNull()

    // For example, with 10 selected and 7 recallable, the title asks about 7 photos and notes 3
    // filtered; when all 10 qualify, the filtered note is left out.
    if (!uploadingList.isNullOrEmpty()) {
      //展示弹窗
      val title = if (uploadingList.size == selectPhotoIdList.size) {
        "是否撤回${uploadingList.size}张照片?"
      } else {
        "是否撤回${uploadingList.size}张照片?（已过滤 ${(selectPhotoIdList.size - uploadingList.size)}张）"
      }

      // Confirmation is handled by RecallPhotoDialogListener, which receives only the recallable
      // photos.
      val newInstance = CMUniversalDialog.newInstance(
        title,
        "确定",
        "取消",
        RecallPhotoDialogListener(coreBinding, persistence, uploadingList)
      )
      newInstance.show(fragment.parentFragmentManager, "revert_all")
    } else {
      FWToast.show("没有照片可以撤回")
    }
  }

  private fun exportPhotos(
    coreBinding: PhotoThumbCoreBinding,
    fragment: Fragment,
    view: View
  ) {
    val selectPhotoIdList = coreBinding.getPagingPhotoIds()

    // The export dialog offers original and filtered output for the whole selection, with no
    // upload-state check first.
    val instance = CMPhotoExporterDialog.getInstance(
      listOf(
        CMQuanoVelType.ORIGINAL,
        CMQuanoVelType.FILTERED
      ), selectPhotoIdList
    )
    instance.show(fragment.parentFragmentManager, "")
  }


  private fun movePhotos(
    tags: List<OrderTagEntity>,
    coreBinding: PhotoThumbCoreBinding,
    fragment: Fragment,
    view: View
  ) {


    // This guard mirrors the styling in updateMode and uses the tag list captured there.
    if (tags.size <= 1) {
      FWToast.show("当前没有可移动的分类")
      return
    }

    val selectPhotoIdList = coreBinding.getPagingPhotoIds()

    //检查是否都已经上传完成
    val value =
      awaitResultBlocking(CMFilterWaitingPhotoListAction(selectPhotoIdList))
    val uploadingList = value?.getOrNull()

    if (!uploadingList.isNullOrEmpty()) {
      FWToast.show("请上传完成后，再移动照片")
      return
    }

    val builder = CMListDialog.ListDialogBuilder()
    builder.title = "取消"
    builder.rightText = "移动"
    builder.leftText = "选择标签"

    // Names are listed in the same order as tags, so the index the dialog returns maps straight
    // back into tags in moveToTag.
    val tagNames: List<String> = List(tags.size) { tags[it].name }

    builder.items = ArrayList(tagNames)

    // The photo ids are captured when the dialog opens, so a later change to the selection does
    // not alter what gets moved.
    builder.confirmListener = { index ->
      moveToTag(tags, selectPhotoIdList, index)
    }

    val dialog = builder.build()
    dialog.show(fragment.childFragmentManager, "move_tag")
  }

  private fun moveToTag(
    tags: List<OrderTagEntity>,
    selectPhotoIdList: List<Long>,
    index: Int
  ) {
    val action = CMActionMoveTag(tags, index, selectPhotoIdList)
    // Select mode is left only when the move succeeds; on a failure or a null result nothing is
    // shown and the mode stays.
    val result = awaitResultBlocking(action)
    if (result?.isSuccess == true) {
      FWToast.show("移动成功")
      collectBlocking(CMActionSelectMode(CMAlbumMode.IDLE))
    }

  }


  private fun uploadPhotos(
    coreBinding: PhotoThumbCoreBinding,
    fragment: Fragment,
    view: View
  ) {
    val selectPhotoIdList = coreBinding.getPagingPhotoIds()
    // The filter returns photo objects for the selected ids that can be uploaded; the dialog gets
    // their ids and batchUpload gets the objects.
    val selectPhotoDataList =
      awaitResultBlocking(CMFilterUploadPhotoListAction(selectPhotoIdList))?.getOrNull()

    if (!selectPhotoDataList.isNullOrEmpty()) {
      // Sizes are read here without being used
      if (selectPhotoDataList.size == selectPhotoIdList.size) {
        selectPhotoDataList.size
      } else {
        selectPhotoDataList.size
        selectPhotoIdList.size
        selectPhotoDataList.size
      }
      val newInstance = UploadTypeSelectorDialog.newInstance(
        selectPhotoDataList.map { it.photoId },
        UploadTypeSelectorDialogType.UPLOAD
      ) {
        // The dialog's callback supplies the Boolean that is passed on as isUploadFinish.
        batchUpload(selectPhotoDataList, fragment, it)
      }
      newInstance.show(fragment.parentFragmentManager, "UploadTypeSelectorDialog")
    } else {
      FWToast.show("没有照片可以上传")
    }

  }

  private fun batchUpload(
    selectPhotoDataList: List<CMPhoto>,
    fragment: Fragment,
    isUploadFinish: Boolean
  ) {
    // The post-processing source is read when the user confirms, not when updateMode ran, and the
    // action is dispatched on the fragment's lifecycleScope.
    dispatchAction(
      CMActionPhotoDynamicBatchOperation(
        CMStore.currentScope().persistence.postProcessingState.bo,
        selectPhotoDataList,
        PhotoDynamicOperation.UPLOAD,
        null,
        isUploadFinish
      ), fragment.lifecycleScope
    )
    // Select mode is reset as soon as dispatchAction returns.
    collectBlocking(CMActionSelectMode(CMAlbumMode.IDLE))
  }


}
