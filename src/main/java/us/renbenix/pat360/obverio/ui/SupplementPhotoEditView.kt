package us.renbenix.pat360.obverio.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.AbstractComposeView
import androidx.sqlite.db.SimpleSQLiteQuery
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoQueryExtensions
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.boscope.AiFixProgressManager
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

class SupplementPhotoEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    @Composable
    override fun Content() {
        // Layout previews render with fixed placeholder values and never touch CMStore or the
        // database.
        if (isInEditMode) {
            SupplementPhotoEditView(
                true, 0L, 0
            )
        } else {
            val thumbEditModeState = CMStore.currentScope().persistence.photoEditModeState.collectBoAsState()
            val postProcessingSource = CMStore.currentScope().persistence.postProcessingState.collectBoAsState()
            val currentPhotoState = CMStore.currentScope().currentPhoto.collectBoAsState()
            // Holds the latest database row for the current photo. It stays null until the first
            // emission, and every check below reads it with ?., so nothing is shown before then.
            val currentPhotoIdState = remember {
                mutableStateOf<CMPhoto?>(null)
            }
            // Keying the effect on photoId means a different photo cancels the running collection
            // and starts a new one. A new object with the same id does not restart it.
            val currentPhotoId = currentPhotoState.value?.id
            // Keeps the local copy of the current photo in sync with its database row
            LaunchedEffect(key1 = currentPhotoId, block = {
                currentPhotoIdState.value = null
                currentPhotoState.value?.also { photo ->
                    CMPhotoQueryExtensions.query("photoId", "remote_photo_id", "face_ratio_new", "is_detected",  CMPhoto::uploadStateJpgLive.name, CMPhoto::uploadStateJpgBack.name, "force_no_ai_fix", "force_no_ai_fix_back")
                        .andPhotoId(photo.id.toString())
                        .build().let { selectSql ->
                            CMDataBase.instance.photoDao().getPhotoListFlow(
                                SimpleSQLiteQuery(
                                    selectSql.sql, selectSql.args
                                )
                            ).map { photoList ->
                                photoList.firstOrNull()
                            }.onEach {
                                // An empty result sets null, which hides the view. collect()
                                // suspends for the life of the flow, so the effect only ends on a
                                // key change or when it leaves composition.
                                currentPhotoIdState.value = it
                            }.collect()
                        }
                }
            })
            //Live
            val liveSwitchState = CMStore.remoteSource.autoUploadAutoFix.collectBoAsState()
            //Back
            val backSwitchState = CMStore.remoteSource.retoucherUploadAutoFix.collectBoAsState()
            val aiConfig = AiFixProgressManager.progressState.collectAsState()
            //配置
            val aiThresholdString =
                CMStore.remoteSource.aiFixMinFaceRate.collectBoAsState()

            // The result is rebuilt whenever the live switch or the AI progress emits, so
            // isEnableAiFix() is read again after either changes.
            val liveIsDisabled = remember(liveSwitchState.value, aiConfig.value) {
                derivedStateOf {
                    CMStore.remoteSource.autoUploadAutoFix.isEnabled.not()
                }
            }
            val backIsDisabled = remember(backSwitchState.value, aiConfig.value) {
                derivedStateOf {
                    CMStore.remoteSource.isRetoucherUploadReady()
                }
            }
            // Photographer mode also requires AUTO post-processing. The back branch below has no
            // such gate.
            if (thumbEditModeState.value == CMThumbPhotoEditMode.PhotographerMode) {
                //Live
                //喧染开启的情况下
                if (liveIsDisabled.value.not()) {
                    //后期处理设置为自动
                    if (postProcessingSource.value == CMPostProcessingSource.AUTO) {
                        //检测到
                        if (currentPhotoIdState.value?.photoAnomalyDetectionField?.isDetected == true) {
                            // A missing ratio and an unparsable threshold both fall back to 0.0. A
                            // ratio of 0.35 with "0.3" passes, and with a non-numeric threshold
                            // any ratio passes, since 0.0 >= 0.0.
                            if ((currentPhotoIdState.value?.photoAnomalyDetectionField?.faceRatioNew?.toDouble() ?: 0.0) >= (aiThresholdString.value.data.toDoubleOrNull() ?: 0.0)) {
                                if (currentPhotoIdState.value?.uploadStateJpgLive == CMPhoto.UploadState.OK) {
                                    //forceNoAiFix
                                    if (currentPhotoIdState.value?.forceNoAiFix == true) {
                                        if (aiConfig.value?.isInProgress() == true) {
                                            // The first argument is always true here because of
                                            // the check just above.
                                            SupplementPhotoEditView(
                                                aiConfig.value?.isInProgress() == true, currentPhotoId!!,
                                                currentPhotoIdState.value!!.remotePhotoId
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            //后双开启的情况下
            if (thumbEditModeState.value == CMThumbPhotoEditMode.RetoucherMode.RetoucherBack) {
                //Back
                //喧染开启的情况下
                if (backIsDisabled.value.not()) {
                    //检测到
                    if (currentPhotoIdState.value?.photoAnomalyDetectionField?.isDetected == true) {
                        if ((currentPhotoIdState.value?.photoAnomalyDetectionField?.faceRatioNew?.toDouble() ?: 0.0) >= (aiThresholdString.value.data.toDoubleOrNull() ?: 0.0)) {
                            if (currentPhotoIdState.value?.uploadStateJpgBack == CMPhoto.UploadState.OK) {
                                //forceNoAiFix
                                if (currentPhotoIdState.value?.forceNoAiFixBack == true) {
                                    if (aiConfig.value?.isInProgress() == true) {
                                        SupplementPhotoEditView(
                                            aiConfig.value?.isInProgress() == true, currentPhotoId!!,
                                            currentPhotoIdState.value!!.remotePhotoId
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
