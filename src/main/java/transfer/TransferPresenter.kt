/*
 * Controller for the transfer screen. Each time the screen resumes, it asks CMPhotoHelper to check
 * the current scope's orderId and publishes any photos it gets back to the view model. It also
 * deletes a given list of photos on the IO dispatcher.
 */
package transfer

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.base.CMBaseController
import us.renbenix.pat360.obverio.helper.CMPhotoHelper
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.ui.CMTransferActivity
import us.renbenix.pat360.obverio.viewmodel.CMTransferViewModel

open class TransferPresenter<VM : CMTransferViewModel, A : CMTransferActivity>(viewModel: VM, activity: A) :
    CMBaseController<VM, A>(viewModel, activity) {

    override fun onResume() {
        super.onResume()
        activity.lifecycleScope.launch {
            val deletedPhotos = CMStore.currentScope().orderId
            // Collection lasts as long as the flow emits, bounded by the activity's lifecycle
            // scope. Empty lists are skipped, so they never overwrite an earlier non-empty value.
            CMPhotoHelper.checkDeletedPhoto(deletedPhotos).collect {
                if (it.isNotEmpty()) {
                    viewModel.deletedPhoto.value = it
                }
            }
        }
    }

    fun deletePhotos(deletedPhoto: List<CMPhoto>) {
        // The call is fire-and-forget, so callers get no result or error back.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            CMPhotoHelper.deletePhoto(deletedPhoto)
        }
    }

}
