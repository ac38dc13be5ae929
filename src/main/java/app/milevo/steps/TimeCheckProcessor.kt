package app.milevo.steps

import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.manager.photosync.CMCameraTimeSettingCheckUseCase

/**
 * Checks a photo's capture time against the phone clock through the camera time check, which
 * prompts once when the time is off (one day for manual imports, one minute while shooting).
 */
object TimeCheckProcessor {

    private val timeCheck by lazy { CMCameraTimeSettingCheckUseCase() }

    fun checkPhotoTime(captureTime: Long, isManualImport: Boolean) {
        timeCheck.onPhotoAdd(CMPhoto().apply { tokenTime = captureTime }, isManualImport)
    }
}
