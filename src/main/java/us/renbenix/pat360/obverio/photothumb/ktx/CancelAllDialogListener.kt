package us.renbenix.pat360.obverio.photothumb.ktx

import app.photothumb.binding.PhotoThumbCoreBinding
import kotlinx.coroutines.Dispatchers
import us.renbenix.cm.wdiget.v7.view.widget.CMUniversalDialog
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.bat.CMActionPhotoAllCancel
import us.renbenix.pat360.obverio.redux.launchAction

class CancelAllDialogListener(private val coreBinding: PhotoThumbCoreBinding) :
  CMUniversalDialog.UniversalDialogListener {

  /**
   * Cancels all photos under the date ids selected in rvDate, from the camera the album shows;
   * the action is dispatched on Dispatchers.IO rather than the caller's thread.
   */
  override fun rightClick() {
    val scope = CMStore.currentScope()
    val sn = scope.rootHolder.getSerialNumber()

    val dateIds = coreBinding.dateRecyclerView.getSelectedDateIds()
    CMActionPhotoAllCancel(dateIds, sn).launchAction(Dispatchers.IO)
  }
}
