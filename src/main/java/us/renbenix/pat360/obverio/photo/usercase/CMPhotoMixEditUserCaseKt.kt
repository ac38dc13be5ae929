/*
 * Runs the photo toning flow: it makes a base map for the photo, opens the "/v7/mix" screen with
 * it, and on return applies the chosen filter key to the photo. The entry point shows loading and
 * launches the action in the activity's lifecycle scope. The result callback resets the page
 * state, then hands the returned id, key and apply-more flag to the observer. The observer waits
 * for the photo, sets its mixKey, enters mix through mixUserCase and, on a true result, applies
 * the filter and refreshes the preview from the view model's current photo.
 */
package us.renbenix.pat360.obverio.photo.usercase

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.didi.drouter.router.RouterCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import service.ServiceLocator
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.helper.CMMixHelper
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.ai.toning.CMActionMakeBaseMapForMix
import us.renbenix.pat360.obverio.redux.collectResults
import us.renbenix.pat360.obverio.ui.CMPhotoActivity
import us.renbenix.pat360.obverio.ui.binder.CMPhotoPageState

/**
 * 抠图调色流程
 */
fun startMixEdit(activity: CMPhotoActivity, photo: CMPhoto) {
    dispatchMakeBaseMap(activity, photo)
}

/**
 * 调色编辑回调
 */
fun handleMixEditResult(activity: CMPhotoActivity, photoId: Long, filterKey: String?, applyMorePhoto: Boolean) {
    observeMixEdit(activity, photoId, filterKey, applyMorePhoto)
}

private fun dispatchMakeBaseMap(
    activity: CMPhotoActivity,
    photo: CMPhoto
) {
    activity.showLoading()
    activity.lifecycleScope.launch {
        CMActionMakeBaseMapForMix(photo)
            .collectResults {
                // Hides loading on both success and failure, before routing, so the indicator
                // never stays up while the mix screen is open.
                activity.hideLoading()
                // 抠图失败，使用原图进入
                val path = it.getOrNull() ?: photo.previewOrgPathCompat
                ServiceLocator.route("/v7/mix")
                    .putExtra("photo_id", photo.photoId)
                    .putExtra("photo_path", path)
                    .putExtra("save_photo_path", photo.previewPath)
                    .putExtra("photo_mix_key", photo.mixKey)
                    .start(activity, object : RouterCallback.ActivityCallback() {
                        override fun onActivityResult(resultCode: Int, data: Intent?) {
                            // The page state goes back to IDLE before the result check, so a
                            // cancelled or empty result still leaves the page idle.
                            activity.stateBinder.migrate(CMPhotoPageState.IDLE)
                            if (resultCode != Activity.RESULT_OK || data == null) return
                            val filterKey = data.getStringExtra("filter_key")
                            handleMixEditResult(
                                activity,
                                data.getLongExtra("photo_id", 0),
                                filterKey,
                                data.getBooleanExtra("photo_mix_apply_more", false)
                            )
                        }
                    })
            }
    }
}

private fun observeMixEdit(
    activity: CMPhotoActivity,
    photoId: Long,
    mixKey: String?,
    applyMorePhoto: Boolean
) {
    // Only a null key stops here; an empty key goes on and later reaches applyFilterToPhotos,
    // which then only hides loading.
    if (mixKey == null) {
        activity.showMsg("照片处理失败，请重试")
        return
    }
    activity.viewModel.viewModelScope.launch {
        val note = flowOf(mixKey)
            .map {
                // 查询需要处理的照片，找到前每隔100ms重试
                var photo: CMPhoto?
                do {
                    // Uses the in-memory current photo when its id matches, and otherwise queries
                    // the database by id.
                    photo = activity.viewModel.currentPhoto.value
                        ?.takeIf { it.photoId == photoId }
                        ?: CMDataBase.getInstance().photoDao().select(photoId)
                    // The wait runs even when a photo was found, so each pass takes at least 100
                    // ms, and the loop repeats until a photo exists.
                    delay(100)
                } while (photo == null)
                photo.mixKey = it
                photo
            }
            .flowOn(Dispatchers.IO)
            .flatMapLatest { photo ->
                activity.mixUserCase.enterMix(
                    photo,
                    forceLoad = true
                )
            }
        // Each emission from enterMix is a Boolean; false values are skipped and only true ones
        // apply the filter.
        note.collect {
            if (!it) return@collect
            // 应用色彩
            activity.showLoading()
            activity.applyFilterToPhotos(mixKey, applyMorePhoto)
            // Reads the current photo after the filter is applied, so the preview shows the
            // updated photo.
            val photo = activity.viewModel.currentPhoto.value!!
            activity.replacePreviewPhoto(photo)
        }
    }
}

/**
 * 应用色彩
 * @param filterKey 滤镜资源id
 * @param filterApplyMorePhoto 新照片自动应用
 */
fun CMPhotoActivity.applyFilterToPhotos(filterKey: String, filterApplyMorePhoto: Boolean) {
    // An empty key and "Effect=Normal" skip all filter work, so no message appears and no
    // preference is stored.
    if (filterKey.isNotEmpty() && filterKey != "Effect=Normal") {
        val name = CMMixHelper.queryEffect(filterKey).showName
        if (filterApplyMorePhoto) {
            // Stores the key as the order's filter for later photos.
            CMDataBase.getInstance().orderPrefDao().updateFilter(
                CMStore.currentScope().orderId, filterKey
            )
            showMsg("新照片自动应用“$name”")
        } else {
            showMsg("单张照片应用成功")
        }
        // 当前打开的图片应用色彩
        flowUserCase.onCropFinished(filterKey)
    }
    // Runs on every path, which clears the loading shown before this call.
    hideLoading()
}
