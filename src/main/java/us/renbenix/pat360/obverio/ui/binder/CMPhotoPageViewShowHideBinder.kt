package us.renbenix.pat360.obverio.ui.binder

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import app.photo.binding.PhotoEmptyViewBinding
import app.photo.binding.PhotoInfoBinding
import app.android.AndroidExtensions
import us.renbenix.pat360.obverio.redux.collectIn
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.state.CMNotNullState
import us.renbenix.pat360.obverio.redux.state.CMState
import us.renbenix.pat360.obverio.redux.vo.CMCurrentPhotoVo
import us.renbenix.pat360.obverio.ui.CMPhotoActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.r
import kotlinx.coroutines.Job

class CMPhotoPageViewShowHideBinder(
    lifecycleScope: LifecycleCoroutineScope
) : LifecycleBinder(lifecycleScope) {

    fun showHideHeader(activity: CMPhotoActivity): Job {
        return bindHeader(activity)
    }

    fun showHideFooter(activity: CMPhotoActivity): Job {
        return bindFooter(activity)
    }

    fun bindEmptyView(
        emptyViewBinding: PhotoEmptyViewBinding,
        uploadFilterState: Flow<CMActionShowPhoto.UploadStatus>,
        photoCountState: CMNotNullState<Int>
    ): Job {
        val countImageOrEmpty = photoCountState.mapBoOrDefault()
        // 照片数量为 0 时为 true
        val isNotLoaded = object : kotlinx.coroutines.flow.Flow<Boolean> {
            override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) {
                // Any count at or below zero counts as empty, so a negative count also shows the
                // empty view.
                countImageOrEmpty.collect { count ->
                    collector.emit(count <= 0)
                }
            }
        }
        // combine emits only after both the upload status and the count have emitted once, so the
        // empty view is untouched until then.
        return collectIn(
            combine(
                uploadFilterState,
                r(isNotLoaded)
            ) { actionState, notLoaded ->
                AndroidExtensions.setRootVisibleOrInvisible(emptyViewBinding, notLoaded)
                // The text changes only while the empty view is showing; otherwise the last text
                // stays.
                if (notLoaded) {
                    when (actionState) {
                        CMActionShowPhoto.UploadStatus.PROCESSING -> {
                            emptyViewBinding.photoEmptyText.setText("照片已全部上传成功")
                        }

                        else -> {
                            emptyViewBinding.photoEmptyText.setText("新照片会显示在当前标签")
                        }
                    }
                }
            }, lifecycleScope)
    }

    fun showHidePhotoNav(activity: CMPhotoActivity): Job {
        return bindPhotoNav(activity)
    }

    fun bindPhotoPosition(
        activity: CMPhotoActivity,
        infoBinding: PhotoInfoBinding,
        countAllPhoto: CMNotNullState<Int>,
        photoPositionState: CMState<CMCurrentPhotoVo>
    ): Job {
        return collectIn(
            combine(
                countAllPhoto.mapBoOrDefault(),
                photoPositionState.mapBoOrDefault()
            ) { countImage, position ->
                if (countImage > 0 && position != null) { // 有图片
                    // INVISIBLE keeps the label's layout space while the bottom menu is hidden;
                    // GONE is used only when there is nothing to show.
                    if (activity.isBottomMenuHidden()) {
                        infoBinding.photoPosition.setVisibility(View.INVISIBLE)
                    } else {
                        AndroidExtensions.setVisibleOrGone(infoBinding.photoPosition, true)
                    }
                    // position is zero-based, so index 0 of 5 photos reads "1/5".
                    infoBinding.photoPosition.setText(
                        (position.position + 1).toString() + "/" + countImage
                    ) // 显示当前位置 / 总共图片数量
                } else {
                    AndroidExtensions.setVisibleOrGone(infoBinding.photoPosition, false)
                }
            }, lifecycleScope)
    }

    fun showHideBackButton(
        activity: CMPhotoActivity,
    ): Job {
        return bindBackButton(activity)
    }
}
