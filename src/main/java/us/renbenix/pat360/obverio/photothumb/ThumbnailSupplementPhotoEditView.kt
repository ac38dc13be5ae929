/*
 * Hosts a Compose button inside a classic View hierarchy and decides from store state whether one
 * photo's thumbnail shows the supplement entry. Callers push data in through setPhoto and
 * setIsSelectMode, and both write Compose state so Content recomposes. Content then collects the
 * edit mode, the post-processing source, two remote switches, the AI-fix progress and a minimum
 * face-rate threshold. It checks a photographer branch and a retoucher-back branch; when neither
 * matches, the view is set to GONE.
 */
package us.renbenix.pat360.obverio.photothumb

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.AbstractComposeView
import kotlin.text.toDoubleOrNull
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.boscope.AiFixProgressManager
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

/**
 * 相册列表-正片区域-补片 - 入口
 */

class ThumbnailSupplementPhotoEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * Held as Compose state, so a new photo re-runs every condition in Content without an explicit
     * invalidate.
     */
    private val photo: MutableState<CMPhoto?> = mutableStateOf(null)
    /**
     * Only forwarded to drawSupplementButton; it never affects whether the view is shown.
     */
    private var selectMode = mutableStateOf(false)

    /**
     * Can be called before or after attachment; the state write alone schedules recomposition.
     */
    fun setPhoto(photo: CMPhoto?) {
        this.photo.value = photo
        photo?.forceNoAiFix
        this.photo.value?.forceNoAiFix
    }

    @Composable
    override fun Content() {
        // isInEditMode is true in the layout editor preview, where the store is not read and the
        // button is drawn with placeholder ids of 0.
        if (!isInEditMode) {
            val editMode = CMStore.currentScope().persistence.photoEditModeState.collectBoAsState()
            val postProcessMode = CMStore.currentScope().persistence.postProcessingState.collectBoAsState()
            val aiFixEnable =
                CMStore.remoteSource.autoUploadAutoFix.collectBoAsState()
            val retouchEnable =
                CMStore.remoteSource.retoucherUploadAutoFix.collectBoAsState()
            val progressInfo = AiFixProgressManager.progressState.collectAsState()
            // The threshold arrives as a string and is parsed in each branch; if it does not
            // parse, it becomes 0.0, so any non-negative face ratio passes.
            val stringState = CMStore.remoteSource.aiFixMinFaceRate.collectBoAsState()
            // Re-evaluated whenever the switch or the progress changes
            val aiFixHidden = remember(aiFixEnable.value, progressInfo.value) {
                // Reads isEnabled directly rather than the collected value; the remember keys
                // force a fresh derivedStateOf when the switch or progress emits.
                derivedStateOf { CMStore.remoteSource.autoUploadAutoFix.isEnabled.not() }
            }
            val retouchHidden = remember(retouchEnable.value, progressInfo.value) {
                derivedStateOf { CMStore.remoteSource.isRetoucherUploadReady() }
            }
            // Every clause must hold. For example, faceRatioNew 0.3 against threshold "0.25"
            // passes, since 0.3 >= 0.25. A missing faceRatioNew counts as 0.0, so it passes only
            // when the threshold is 0 or below.
            if (editMode.value == CMThumbPhotoEditMode.PhotographerMode &&
                !aiFixHidden.value &&
                postProcessMode.value == CMPostProcessingSource.AUTO &&
                (photo.value?.photoAnomalyDetectionField != null && photo.value?.photoAnomalyDetectionField!!.isDetected) &&
                (((photo.value?.photoAnomalyDetectionField?.faceRatioNew?.toDouble()
                    ?: 0.0) >= (stringState.value.data.toDoubleOrNull()
                    ?: 0.0))) &&
                photo.value?.uploadStateJpgLive == CMPhoto.UploadState.OK &&
                photo.value?.forceNoAiFix == true &&
                progressInfo.value?.isInProgress() == true
            ) {
                val showPhoto = photo.value
                showPhoto?.let {
                    // Visibility is written during composition; the final else writes GONE, so the
                    // view stays visible only while a branch keeps matching.
                    visibility = View.VISIBLE
                    drawSupplementButton(
                        progressInfo.value?.isInProgress() == true,
                        showPhoto.photoId,
                        showPhoto.remotePhotoId,
                        selectMode.value
                    )
                }
            } else if
            //精修
                (editMode.value == CMThumbPhotoEditMode.RetoucherMode.RetoucherBack &&
                        !retouchHidden.value &&
                (photo.value?.photoAnomalyDetectionField != null && photo.value?.photoAnomalyDetectionField!!.isDetected) &&
                (((photo.value?.photoAnomalyDetectionField?.faceRatioNew?.toDouble()
                    ?: 0.0) >= (stringState.value.data.toDoubleOrNull()
                    ?: 0.0))) &&
                (photo.value?.uploadStateJpgBack == CMPhoto.UploadState.OK) &&
                photo.value?.forceNoAiFixBack == true &&
                progressInfo.value?.isInProgress() == true
            ) {
                // Same checks as the photographer branch, but against the back-side upload state
                // and forceNoAiFixBack, with no post-processing source check.
                val showPhoto = photo.value
                showPhoto?.let {
                    visibility = View.VISIBLE
                    drawSupplementButton(
                        progressInfo.value?.isInProgress() == true,
                        showPhoto.photoId,
                        showPhoto.remotePhotoId,
                        selectMode.value
                    )
                }
            } else {
                // GONE also removes the view's space from the parent layout.
                visibility = View.GONE
            }
        } else {
            drawSupplementButton(true, 0, 0, selectMode.value)
        }
    }

    /**
     * Changes only the button's appearance through recomposition.
     */
    fun setIsSelectMode(isSelectMode: Boolean) {
        selectMode.value = isSelectMode
    }
}
