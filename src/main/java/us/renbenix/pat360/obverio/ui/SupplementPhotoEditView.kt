/*
 * Shows a small pill-shaped supplementary-fix button over the current photo and, when tapped, asks
 * the server to run the AI fix again for that photo. The view class reads the edit mode,
 * post-processing source, remote switches, AI progress and face-ratio threshold from CMStore, and
 * follows the current photo's database row through a Room flow. A chain of checks then decides
 * whether to draw the button for the photographer (live) path or the retoucher back path. The
 * button composable only draws and forwards the tap; onSupplementClick clears the local
 * forceNoAiFix flag, calls batchAiFix, and sets the flag back if the call yields null.
 */
package us.renbenix.pat360.obverio.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import androidx.sqlite.db.SimpleSQLiteQuery
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import us.renbenix.cm.wdiget.v7.R
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoQueryExtensions
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.awaitWithToast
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
        // In the layout editor the button is drawn directly with fixed arguments, so none of the
        // store or database reads below run there.
        if (isInEditMode) {
            SupplementPhotoEditView(
                true, 0L, 0
            )
        } else {
            val thumbEditModeState = CMStore.currentScope().persistence.photoEditModeState.collectBoAsState()
            val postProcessingSource = CMStore.currentScope().persistence.postProcessingState.collectBoAsState()
            val currentPhotoState = CMStore.currentScope().currentPhoto.collectBoAsState()
            // Holds the database row of the current photo, not an id; it stays null until the flow
            // first emits, and while it is null none of the checks below pass, so nothing is
            // drawn.
            val currentPhotoIdState = remember {
                mutableStateOf<CMPhoto?>(null)
            }
            // Keying the effect on the id restarts it when the photo changes; the old flow
            // collection is cancelled and the state is reset to null so the previous photo's row
            // is never checked against the new photo.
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
                                // Only the first row of the query result is kept; an empty result
                                // stores null, which hides the button.
                                currentPhotoIdState.value = it
                            }.collect()
                        }
                }
            })
            //Live
            val liveSwitchState = CMStore.remoteSource.autoUploadAutoFix.collectBoAsState()
            //Back
            val backSwitchState = CMStore.remoteSource.retoucherUploadAutoFix.collectBoAsState()
            // Read by both branches: the button only appears while this reports isInProgress().
            val aiConfig = AiFixProgressManager.progressState.collectAsState()
            //配置
            val aiThresholdString =
                CMStore.remoteSource.aiFixMinFaceRate.collectBoAsState()

            // The remember keys make this flag be rebuilt whenever the live switch or the AI
            // progress value changes, so isEnabled is read again at those points.
            val liveIsDisabled = remember(liveSwitchState.value, aiConfig.value) {
                derivedStateOf {
                    CMStore.remoteSource.autoUploadAutoFix.isEnabled.not()
                }
            }
            // The back button is shown only while isRetoucherUploadReady() returns false; the flag
            // is rebuilt when the back switch or AI progress changes.
            val backIsDisabled = remember(backSwitchState.value, aiConfig.value) {
                derivedStateOf {
                    CMStore.remoteSource.isRetoucherUploadReady()
                }
            }
            // Each check in this chain must pass in turn: switch, auto post-processing, detection,
            // face ratio, live upload OK, forceNoAiFix set, and AI fix in progress.
            if (thumbEditModeState.value == CMThumbPhotoEditMode.PhotographerMode) {
                //Live
                //喧染开启的情况下
                if (liveIsDisabled.value.not()) {
                    //后期处理设置为自动
                    if (postProcessingSource.value == CMPostProcessingSource.AUTO) {
                        //检测到
                        if (currentPhotoIdState.value?.photoAnomalyDetectionField?.isDetected == true) {
                            // A missing face ratio counts as 0.0, and a threshold string that does
                            // not parse also becomes 0.0; with threshold "0.3" a ratio of 0.35
                            // passes and 0.25 fails, while with an unparseable threshold even 0.0
                            // passes.
                            if ((currentPhotoIdState.value?.photoAnomalyDetectionField?.faceRatioNew?.toDouble() ?: 0.0) >= (aiThresholdString.value.data.toDoubleOrNull() ?: 0.0)) {
                                if (currentPhotoIdState.value?.uploadStateJpgLive == CMPhoto.UploadState.OK) {
                                    //forceNoAiFix
                                    if (currentPhotoIdState.value?.forceNoAiFix == true) {
                                        // The first argument is always true here, because it
                                        // repeats the check just made.
                                        if (aiConfig.value?.isInProgress() == true) {
                                            // The local id goes to the database update and the
                                            // remote id goes to the server call; the row checks
                                            // above mean the row is non-null at this point.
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
                        // Same threshold rule as the live branch, so a missing ratio or an
                        // unparseable threshold falls back to 0.0.
                        if ((currentPhotoIdState.value?.photoAnomalyDetectionField?.faceRatioNew?.toDouble() ?: 0.0) >= (aiThresholdString.value.data.toDoubleOrNull() ?: 0.0)) {
                            if (currentPhotoIdState.value?.uploadStateJpgBack == CMPhoto.UploadState.OK) {
                                //forceNoAiFix
                                if (currentPhotoIdState.value?.forceNoAiFixBack == true) {
                                    // Same as the live branch, but gated on the back upload state
                                    // and forceNoAiFixBack instead.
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

/**
 * Draws the button and passes the tap on; shootInfoId is the local photo id and photoId is the
 * remote one.
 */
@Composable
fun SupplementPhotoEditView(
    isPhotoUpload: Boolean,
    shootInfoId: Long,
    photoId: Long
) {
    // Work started from a tap runs in the lifecycle owner's scope, so it outlives recomposition
    // but is cancelled when that lifecycle is destroyed.
    val coroutine = LocalLifecycleOwner.current.lifecycle.coroutineScope
    // Clipping before the background keeps the translucent fill inside the rounded corners, and
    // padding after it puts the space inside the pill.
    val modifier = Modifier
        .clip(RoundedCornerShape(20.dp))
        .background(Color(0x99000000))
        .padding(13.dp, 6.dp)
        .libClickable {
            onSupplementClick(
                coroutine = coroutine,
                shootInfoId = shootInfoId,
                photoId = photoId
            )
        }
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(id = R.drawable.svg_photo_supplement),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(text = "补修", color = Color.White, fontSize = 13.sp)
    }
}

/**
 * Updates the local row and the server in sequence inside one coroutine, so the flag change is
 * written before the request is sent.
 */
private fun onSupplementClick(
    coroutine: LifecycleCoroutineScope,
    shootInfoId: Long,
    photoId: Long
) {
    // The order id is read at tap time, before the coroutine starts.
    val buyerId = CMStore.currentScope().orderId
    coroutine.launch {
        //请求前清除补修标记
        CMDataBase.getInstance().photoDao()
            .updateForeNoAiFix(forceNoAiFix = false, photoId = shootInfoId)
        //补修
        val response = CMApi.api.batchAiFix(
            orderId = buyerId,
            photoIds = listOf(photoId)
        )
        // A null result is treated as failure; when the clear already ran and the call fails, the
        // flag is written back to true, which lets the photo's row pass the forceNoAiFix check
        // again.
        val result = response.awaitWithToast()
        if (result == null) {
            //补修请求失败，恢复补修标记
            CMDataBase.getInstance().photoDao()
                .updateForeNoAiFix(forceNoAiFix = true, photoId = shootInfoId)
        }
    }
}
