/*
 * Collects new-photo notifications and decides how the reported photo handles get imported. emit
 * marks the config handled and stops in star-lock transfer mode. Otherwise it either shows one
 * checkbox dialog asking the user or, when asking is off, follows the saved read-photo mode. The
 * dialog's choice goes to handleReadPhotoMode, which can save that mode before queueing the
 * import. "Only new" modes run an IO coroutine that keeps handles past those already stored for
 * the order and device. A companion flag shared by every instance can keep the dialog from
 * showing.
 */
package us.renbenix.pat360.obverio.redux.boscope

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import importable.resolveNewPhotoTag
import app.importer.ImportRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.model.PhotoHandlerConfig
import queue.ImportQueue
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionImportCameraPhoto
import us.renbenix.pat360.obverio.redux.action.setting.CMActionChangeSetting
import us.renbenix.pat360.obverio.redux.collectBlocking
import us.renbenix.pat360.obverio.redux.stateInMain
import us.renbenix.pat360.obverio.redux.state.setting.CMReadPhotoMode
import us.renbenix.pat360.obverio.redux.state.setting.CMTransferMode
import us.renbenix.pat360.obverio.ui.CMWithCheckBoxDialogFragmentNew

/**
 * 显示读新照片dialog
 */
class CMNewPhotoDetect(
  private val manager: FragmentManager,
  private val fragmentActivity: FragmentActivity,
) : FlowCollector<PhotoHandlerConfig> {
  
  override suspend fun emit(config: PhotoHandlerConfig) {
    // The flag is set before any check, so the config stays marked handled even when the star-lock
    // return below imports nothing.
    config.isHandler = true
    val scope = CMStore.currentScope().persistence
    AppLogger.info(
      "CMEventScope",
      " newPhotoDetect ${config.newPhotoHandlers.size}, ${config.isHandler}, " +
          " readPhotoModeAsk=${scope.readPhotoModeAskState.bo.isEnable}"
    )
    if (scope.transferModeState.bo == CMTransferMode.STAR_LOCK) {
      return
    }
    
    if (scope.readPhotoModeAskState.bo.isEnable) {
      // 检测到新照片，是否导入
      val title = run {
        // Sony cameras get a title naming the current order; other cameras get a title with the
        // count of unread photos.
        if (config.isSony) "<span>检测到新照片，是否导入到<font color=\"#000000\">「${config.orderName}」</font></span>"
        else "<font  color=\"#000000\">检测到</font><font  color=\"#367DF7\">${config.newPhotoHandlers.size}张</font>" +
            "<font  color=\"#000000\">照片未读取</font>"
      }
      //对话框展示隐藏
      (manager.findFragmentByTag("read_photo_dialog") as? CMWithCheckBoxDialogFragmentNew)?.run {
        // Dismissing any earlier dialog under the same tag keeps at most one read-photo dialog
        // open. The isAdded check skips one that is not attached.
        if (isAdded) dismissAllowingStateLoss()
      }
      // The order id is read when the dialog is built and handed to the callback, so tag
      // resolution uses this order even if the user answers later.
      val orderId = CMStore.currentScope().orderId
      val checkBoxDialog =
        CMWithCheckBoxDialogFragmentNew.newInstance(title) { mode, isCheck, tagId ->
          handleReadPhotoMode(config, this, orderId, mode, isCheck, tagId)
        }
      // The dialog is still built while the flag is set; only showing it is skipped, so no choice
      // arrives and nothing is imported.
      if (!newPhotoDialogDisabled) {
        checkBoxDialog.show(manager, "read_photo_dialog")
      }
    } else {
      // 如果已经保留选择了，就通知外面去导入
      when (scope.readPhotoModeState.bo) {
        CMReadPhotoMode.READ_PHOTO_AUTO -> {
          ImportQueue.enqueue(
            ImportRequest(RemoteDeviceManager.currentManager(), false, config.newPhotoHandlers.toList(), true)
          )
        }
        
        CMReadPhotoMode.READ_PHOTO_MANUAL -> {
          // collect suspends emit until the dispatched action's flow completes.
          CMStore.dispatch(CMActionImportCameraPhoto(fragmentActivity)).collect()
        }
        
        CMReadPhotoMode.READ_RATING_ALL -> {
          ImportQueue.enqueue(
            ImportRequest(RemoteDeviceManager.currentManager(), true, config.allPhotoHandlers.toList(), true)
          )
        }
        
        CMReadPhotoMode.READ_RATING_ONLY_NEW -> {
          // emit returns without waiting for this coroutine; the database lookup runs on the IO
          // dispatcher.
          CoroutineScope(Dispatchers.IO).launch {
            // With no stored photo for this order and device, the fallback Long.MIN_VALUE lets
            // every new handle through. With a max of 120, handles 100 and 130 leave only 130.
            val maxHandler = CMDataBase.getInstance().photoDao()
              .selectMaxObjectHandler(
                CMStore.currentScope().orderId,
                RemoteDeviceManager.currentManager().getDeviceInfo().getSerialNumber2()
              ) ?: Long.MIN_VALUE
            //大于之前最大值
            val newPhotoHandlers = config.newPhotoHandlers.filter { it > maxHandler }
            ImportQueue.enqueue(
              ImportRequest(RemoteDeviceManager.currentManager(), true, newPhotoHandlers, true)
            )
          }
        }
      }
    }
  }
  
  
  companion object {
    
    /**
     * Lives in the companion, so disabling affects every instance until enableShowNewPhoto runs.
     */
    private var newPhotoDialogDisabled = false
    
    fun disableShowNewPhoto() {
      newPhotoDialogDisabled = true
    }
    
    fun enableShowNewPhoto() {
      newPhotoDialogDisabled = false
    }
    
    /**
     * Dialog callback. When isCheck is true, each branch first saves the chosen mode with a
     * blocking collect, so the setting is written before the import starts.
     */
    private fun handleReadPhotoMode(
      config: PhotoHandlerConfig,
      newPhotoDetect: CMNewPhotoDetect,
      orderId: String,
      mode: CMReadPhotoMode,
      isCheck: Boolean,
      tagId: String,
    ) {
      when (mode) {
        
        CMReadPhotoMode.READ_PHOTO_AUTO -> {
          if (isCheck) {
            CMActionChangeSetting(CMReadPhotoMode.READ_PHOTO_AUTO).collectBlocking()
          }
          ImportQueue.enqueue(
            ImportRequest(RemoteDeviceManager.currentManager(), false, config.newPhotoHandlers.toList(), true) {
              resolveNewPhotoTag(tagId, orderId)
            }
          )
        }
        
        CMReadPhotoMode.READ_PHOTO_MANUAL -> {
          if (isCheck) {
            CMActionChangeSetting(CMReadPhotoMode.READ_PHOTO_MANUAL).collectBlocking()
          }
          CMActionImportCameraPhoto(newPhotoDetect.fragmentActivity).stateInMain()
        }
        
        CMReadPhotoMode.READ_RATING_ALL -> {
          if (isCheck) {
            CMActionChangeSetting(CMReadPhotoMode.READ_RATING_ALL).collectBlocking()
          }
          ImportQueue.enqueue(
            ImportRequest(RemoteDeviceManager.currentManager(), true, config.allPhotoHandlers.toList(), true) {
              resolveNewPhotoTag(tagId, orderId)
            }
          )
        }
        
        CMReadPhotoMode.READ_RATING_ONLY_NEW -> {
          if (isCheck) {
            CMActionChangeSetting(CMReadPhotoMode.READ_RATING_ONLY_NEW).collectBlocking()
          }
          CoroutineScope(Dispatchers.IO).launch {
            
            // The database lookup uses the order current when the coroutine runs, while the tag
            // lambda below uses the order id captured earlier.
            val currentOrderId = CMStore.currentScope().orderId
            val handlerId = RemoteDeviceManager.currentManager().getDeviceInfo().getSerialNumber2()
            
            val maxHandler = CMDataBase.getInstance().photoDao()
              .selectMaxObjectHandler(currentOrderId, handlerId) ?: Long.MIN_VALUE
            
            // The minimum is kept for negative handles, which are compared against it separately
            // below.
            val minHandler = CMDataBase.getInstance().photoDao()
              .selectMinObjectHandler(currentOrderId, handlerId) ?: Long.MIN_VALUE
            
            AppLogger.info("CMEventScope", "最大 maxHandler = ${maxHandler.toLong()}")
            AppLogger.info("CMEventScope", "最小 minHandler = ${minHandler.toLong()}")
            
            // Positive handles must exceed the stored max and negative ones the stored min; zero
            // is never kept. With max 120 and min -50, handles 130, 100, -40 and -60 leave 130 and
            // -40.
            val newPhotoHandlers = config.newPhotoHandlers.filter { objectHandle ->
              //小于零还有一个比较
              objectHandle > 0 && objectHandle > maxHandler || (objectHandle < 0 && objectHandle > minHandler)
            }
            
            //检查新照
            ImportQueue.enqueue(
              ImportRequest(RemoteDeviceManager.currentManager(), true, newPhotoHandlers.toList(), true) {
                resolveNewPhotoTag(tagId, orderId)
              }
            )
          }
        }
      }
    }
  
  }
  
}
