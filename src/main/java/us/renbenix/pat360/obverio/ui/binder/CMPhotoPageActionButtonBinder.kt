/*
 * Binds the photo page's action buttons and upload widget by handing each binding to an extension
 * function on the activity or the widget binding. bindUploadWidget builds a flow that pairs the
 * current photo with the post-processing source and looks up that photo's face-ratio row in the
 * database. It turns the row into one float value. On each result it starts the upload binding
 * with the upload and filter state that match the source.
 */
package us.renbenix.pat360.obverio.ui.binder

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.sqlite.db.SimpleSQLiteQuery
import app.photo.binding.WidgetPhotoUploadBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoQueryExtensions
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSourceState
import us.renbenix.pat360.obverio.redux.state.workspace.PhotoAnomalyState
import us.renbenix.pat360.obverio.ui.CMPhotoActivity
import us.renbenix.pat360.obverio.viewmodel.CMPhotoViewModel

/**
 * 绑定CMPhotoActivity的操作按钮
 */
class CMPhotoPageActionButtonBinder(lifecycleScope: LifecycleCoroutineScope) :
    LifecycleBinder(lifecycleScope) {
    fun bindFirstButton(photoActivity: CMPhotoActivity) {
        photoActivity.bindCompareView()
    }

    fun bindSecondButton(photoActivity: CMPhotoActivity) {
        photoActivity.bindCopyPauseControls()
    }

    fun bindThirdButton(photoActivity: CMPhotoActivity) {
        photoActivity.bindMixControls()
    }

    /**
     * The scope passed in here goes to bindUploadControls, not the scope given to the constructor.
     */
    fun bindUploadWidgetActions(
        widgetPhotoUpload: WidgetPhotoUploadBinding,
        viewModel: CMPhotoViewModel,
        lifecycleScope: LifecycleCoroutineScope
    ) {
        widgetPhotoUpload.bindUploadControls(
            viewModel,
            lifecycleScope
        )
    }

    fun bindFifthButton(photoActivity: CMPhotoActivity) {
        photoActivity.bindFilterControls()
    }

    /**
     * The returned flow is cold, so the upload binding in onEach only runs while a caller collects
     * it.
     */
    fun bindUploadWidget(
        widgetPhotoUpload: WidgetPhotoUploadBinding,
        photoState: PhotoAnomalyState,
        ppsState: CMPostProcessingSourceState,
    ): Flow<Triple<CMPhoto, CMPostProcessingSource, Float>> {
        // combine emits only after both states have emitted, then again on every change to either;
        // null photos are dropped before pairing.
        return combine(
            photoState.mapBoOrDefault().filterNotNull(),
            ppsState.mapBoOrDefault()
        ) { photo, source ->
            photo to source
        }.flatMapLatest {
            // flatMapLatest cancels the previous photo's database query when a new photo/source
            // pair arrives, so only the current photo's ratio reaches onEach.
            val sf =
                CMPhotoQueryExtensions.query("photoId", "face_ratio_new", "is_detected")
                    .andPhotoId(it.first.photoId.toString()).build().let { query ->
                        CMDataBase.getInstance().photoDao()
                            .getPhotoListFlow(SimpleSQLiteQuery(query.sql, query.args))
                    }
            // Only the first row is used, and an empty list emits nothing. Equal values are
            // dropped, and sample(10) passes at most the latest value per 10 ms, so bursts of row
            // updates collapse into one.
            sf.mapNotNull { list -> list.firstOrNull() }.map { anomaly ->
                // 未检测时使用Float.MAX_VALUE
                if (anomaly.photoAnomalyDetectionField?.isDetected == true) {
                    // A detected row with no ratio gives -1f, which keeps it apart from the
                    // undetected Float.MAX_VALUE.
                    anomaly.photoAnomalyDetectionField?.faceRatioNew ?: -1f
                } else {
                    Float.MAX_VALUE
                }
            }.distinctUntilChanged().map { faceRatioNew ->
                Triple(it.first, it.second, faceRatioNew)
            }.buffer().sample(10)
        }.onEach { (photo, source, faceRatioNew) ->
            val (uploadState, filterState, uploadType) =
                if (source == CMPostProcessingSource.AUTO) {
                    // The AUTO source picks the live JPG fields; every other source falls through
                    // to the back JPG fields.
                    Triple(
                        photo.uploadStateJpgLive,
                        photo.filterStateJpgLive,
                        CMPhoto.UploadType.JPG_LIVE
                    )
                } else {
                    Triple(
                        photo.uploadStateJpgBack,
                        photo.filterStateJpbBack,
                        CMPhoto.UploadType.JPG_BACK
                    )
                }
            photo.name
            source.toString()
            uploadState.toString()
            uploadType.toString()
            // Each sampled emission launches the binding again, with the latest ratio.
            PhotoUploadBinder.launchUploadBinding(
                lifecycleScope,
                uploadState,
                widgetPhotoUpload,
                uploadType,
                photo,
                filterState,
                faceRatioNew
            )
        }
    }
}
