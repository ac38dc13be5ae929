/*
 * Keeps the photo page in step with the store's current photo. A null value stops anomaly
 * detection. Otherwise the photo is looked up in the list adapter by position, falling back to the
 * first photo, and set on the view model only when its id differs. The list scrolls unless isPhoto
 * is set, and detection then starts for that photo in the activity's lifecycle scope.
 */
package us.renbenix.pat360.obverio.ui.binder

import android.annotation.SuppressLint
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.vo.CMCurrentPhotoVo
import us.renbenix.pat360.obverio.ui.CMPhotoActivity
import us.renbenix.pat360.obverio.ui.CMPhotoBrowserPagingAdapter

class CurrentPhotoCollector(val activity: CMPhotoActivity) :
    FlowCollector<CMResult<CMCurrentPhotoVo>> {

    override suspend fun emit(value: CMResult<CMCurrentPhotoVo>) = handleCurrentPhoto(value)

    //处理一下状态儿
    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    private suspend fun handleCurrentPhoto(result: CMResult<CMCurrentPhotoVo>) {
        val currentPhotoVo = result.getOrNull()
        if (currentPhotoVo == null) {
            CMStore.currentScope().workspaceState.cancelAnomalyDetection()
            return
        }
        currentPhotoVo.toString()
        val adapter =
            activity.binding.photoList.adapter as CMPhotoBrowserPagingAdapter?
                ?: return
        // With no photo at the position or at 0, or no adapter above, it returns early, and
        // detection is neither cancelled nor restarted.
        val photo: CMPhoto =
            adapter.getPhotoAt(currentPhotoVo.position) ?: adapter.getPhotoAt(0)
            ?: return
        // The page shows and acts on this photo: its title, info, upload, export and edit read the view model's.
        if (activity.viewModel.currentPhoto.value?.photoId != photo.photoId) activity.viewModel.currentPhoto.value = photo
        //滚动
        if (!currentPhotoVo.isPhoto) {
            activity.binding.photoList.scrollToPosition(currentPhotoVo.position)
        }
        CMStore.currentScope().workspaceState.startAnomalyDetection(photo.photoId, activity.lifecycleScope)
    }

}
