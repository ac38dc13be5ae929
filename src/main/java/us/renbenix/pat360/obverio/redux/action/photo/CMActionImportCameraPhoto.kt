package us.renbenix.pat360.obverio.redux.action.photo

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction

/**
 * Opens the camera's photo list, where the user picks the photos to import.
 */
class CMActionImportCameraPhoto(private val activity: FragmentActivity?) : CMAction<Unit>() {

    override suspend fun execute(store: CMStore): CMResult<Unit> {
        withContext(Dispatchers.Main) {
            CMRouter.openCameraImportPage(activity)
        }
        return CMResult.success(Unit)
    }
}
