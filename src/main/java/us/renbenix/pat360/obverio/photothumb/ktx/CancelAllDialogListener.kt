package us.renbenix.pat360.obverio.photothumb.ktx

import app.photothumb.binding.PhotoThumbCoreBinding
import kotlinx.coroutines.Dispatchers
import us.renbenix.cm.wdiget.v7.view.widget.CMUniversalDialog
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.bat.CMActionPhotoAllCancel
import us.renbenix.pat360.obverio.redux.dispatchOn

class CancelAllDialogListener(private val coreBinding: PhotoThumbCoreBinding) :
  CMUniversalDialog.UniversalDialogListener {

  /**
   * Cancels all photos under the date ids selected in rvDate, within the current scope's time
   * group; the action is dispatched on Dispatchers.IO rather than the caller's thread.
   */
  override fun rightClick() {
    val scope = CMStore.currentScope
    val timeGroup = scope.rootHolder.timeGroup

    val dateIds = coreBinding.dateRecyclerView.getSelectedDateIds()
    dispatchOn(CMActionPhotoAllCancel(dateIds, timeGroup), Dispatchers.IO)
  }
}
