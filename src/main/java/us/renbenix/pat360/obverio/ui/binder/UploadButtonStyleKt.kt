/*
 * Picks the upload button's icon and tint from remote config, AI-fix progress state and the
 * photo's face rate, and reads two local switches for the single-button layout. Both resolvers
 * check in the same order: the auto-fix switch for the current mode, the server face-rate minimum,
 * the progress face-rate minimum, the user's AI scope, and last the progress status. Any change to
 * one resolver's order must be made in the other too, or the icon and colour will disagree.
 */
package us.renbenix.pat360.obverio.ui.binder

import android.graphics.Color
import us.renbenix.cm.wdiget.v7.R
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.bean.PhotoEditProgressStatus
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.boscope.AiFixProgressManager
import us.renbenix.pat360.obverio.redux.boscope.SettingsStore
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitch
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitchState

internal fun resolveUploadButtonIcon(isRetoucherMode: Boolean, photo: CMPhoto, faceRate: Float): Int {
    val uid = CMStore.userState.login.currentUser?.uid ?: ""
    // A missing or unparseable server value becomes 0.0, so this check never greys out a face rate
    // of zero or more.
    val aiFaceRate = CMStore.remoteSource.aiFixMinFaceRate.stringValue.toDoubleOrNull() ?: 0.0
    // Float.MIN_VALUE is the smallest positive float, so with no progress state a face rate of 0f
    // still counts as below the minimum and is greyed out.
    val minFaceRate = AiFixProgressManager.progressState.value?.minFaceRate ?: Float.MIN_VALUE

    // When the mode's auto-fix switch is off, face rate and scope are skipped and only progress
    // picks between the plain upload icon and the upload-fix icon.
    return if (if (isRetoucherMode) !CMStore.remoteSource.retoucherUploadAutoFix.isEnabled else !CMStore.remoteSource.autoUploadAutoFix.isEnabled) {
        when (AiFixProgressManager.progressState.value?.progressStatus) {
            null, PhotoEditProgressStatus.INIT, PhotoEditProgressStatus.SETTLED,
            PhotoEditProgressStatus.ALL_CONSUMED, PhotoEditProgressStatus.PAUSED -> R.drawable.svg_only_upload
            PhotoEditProgressStatus.PROCESSING -> R.drawable.svg_upload_fix
        }
    }
    // 低于服务端人脸比例配置,置灰
    else if (faceRate < aiFaceRate) R.drawable.svg_upload_fix_disable
    // 低于人脸比例下限,置灰
    else if (faceRate < minFaceRate) R.drawable.svg_upload_fix_disable
    else if (AiFixProgressManager.progressState.value?.aiScope?.isInAiScope(uid, photo) != true) R.drawable.svg_upload_fix_disable
    else when (AiFixProgressManager.progressState.value?.progressStatus) {
        // Even when everything else passes, the icon is greyed unless progress is PROCESSING.
        null, PhotoEditProgressStatus.INIT, PhotoEditProgressStatus.SETTLED,
        PhotoEditProgressStatus.ALL_CONSUMED, PhotoEditProgressStatus.PAUSED -> R.drawable.svg_upload_fix_disable
        PhotoEditProgressStatus.PROCESSING -> R.drawable.svg_upload_fix
    }
}

internal fun resolveUploadButtonColor(isRetoucherMode: Boolean, photo: CMPhoto, faceRate: Float) : Int {
    val uid = CMStore.userState.login.currentUser?.uid ?: ""
    val aiFaceRate = CMStore.remoteSource.aiFixMinFaceRate.stringValue.toDoubleOrNull() ?: 0.0
    val minFaceRate = AiFixProgressManager.progressState.value?.minFaceRate ?: Float.MIN_VALUE

    // Unlike the icon, the colour here stays opaque white whatever the progress status is.
    return if (if (isRetoucherMode) !CMStore.remoteSource.retoucherUploadAutoFix.isEnabled else !CMStore.remoteSource.autoUploadAutoFix.isEnabled) {
        Color.parseColor("#ffffff")
    }
    // 低于服务端人脸比例配置,置灰
    else if (faceRate < aiFaceRate) Color.parseColor("#73ffffff")
    // 低于人脸比例下限,置灰
    else if (faceRate < minFaceRate) Color.parseColor("#73ffffff")
    else if (AiFixProgressManager.progressState.value?.aiScope?.isInAiScope(uid, photo) != true) Color.parseColor("#73ffffff")
    else when (AiFixProgressManager.progressState.value?.progressStatus) {
        null, PhotoEditProgressStatus.INIT, PhotoEditProgressStatus.SETTLED,
        PhotoEditProgressStatus.ALL_CONSUMED, PhotoEditProgressStatus.PAUSED -> Color.parseColor("#73ffffff")
        PhotoEditProgressStatus.PROCESSING -> Color.parseColor("#ffffff")
    }
}

// Whether the upload widget shows one full-row upload button instead of upload plus refine (off until set).
internal fun SettingsStore.isSingleUploadButton() =
    CMSwitchState("single_upload_button", { CMSwitch.DISABLE }, prefStore.reader, prefStore.writer).isEnabled

// The same choice for the retoucher modes.
internal fun SettingsStore.isRetoucherSingleUploadButton() =
    CMSwitchState("retoucher_single_upload_button", { CMSwitch.DISABLE }, prefStore.reader, prefStore.writer).isEnabled
