/*
 * Decides whether a photo may be uploaded automatically by running a fixed series of checks, where
 * the first failing check logs its reason and returns false. The autoUpload flag defaults to
 * whether the store's persisted upload type is AUTO. After that a workspace, an intact photo and
 * anomaly detection data are required. Last, the remote autoUploadScreen switches reject blurred,
 * expression, exposure or colour temperature anomalies. Only a photo that passes every check
 * returns true.
 */
package app.util

import app.logging.AppLogger
import app.photo.isBrokenPhoto
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.boscope.CMWorkSpaceScope
import us.renbenix.pat360.obverio.redux.state.setting.CMUploadType

/**
 * 自动上传检测，根据条件判断是否加入自动上传
 */
object AutoUploadChecker {

    fun canAutoUpload(
        photo: CMPhoto,
        workSpace: CMWorkSpaceScope?,
        autoUpload: Boolean = CMStore.currentScope().persistence.uploadTypeState.bo == CMUploadType.AUTO
    ): Boolean {
        if (!autoUpload) {
            AppLogger.info("CMAutoUploadChecker", "自动上传未开启, name = " + photo.name)
            return false
        }

        // A missing workspace rejects without writing a log line.
        if (workSpace == null) {
            return false
        }

        if (photo.isBrokenPhoto) {
            AppLogger.info("CMAutoUploadChecker", "照片损坏，不能自动上传, name = " + photo.name)
            return false
        }

        val apf = photo.photoAnomalyDetectionField
        if (apf == null) {
            AppLogger.info("CMAutoUploadChecker", "照片没有异常检测信息，不能自动上传, name = " + photo.name)
            return false
        }

        // Each anomaly rejects only when its matching remote switch is on, so with all switches
        // off any detection result passes.
        val control = CMStore.remoteSource.autoUploadScreen.bo
        if (control.notUploadBlurry && apf.isBlurred) {
            AppLogger.info("CMAutoUploadChecker", "照片模糊，不能自动上传, name = " + photo.name)
            return false
        }

        if (control.notUploadExpression && apf.isExpressionAbnormal) {
            AppLogger.info("CMAutoUploadChecker", "照片表情异常，不能自动上传, name = " + photo.name)
            return false
        }

        if (control.notUploadExposure && apf.isExposureAbnormal) {
            AppLogger.info("CMAutoUploadChecker", "照片曝光异常，不能自动上传, name = " + photo.name)
            return false
        }

        if(control.notUploadColorTemp && apf.isColorTemperatureAbnormal){
            AppLogger.info("CMAutoUploadChecker", "照片色温异常，不能自动上传, name = " + photo.name)
            return false
        }


        AppLogger.info("CMAutoUploadChecker", "照片符合自动上传条件, name = " + photo.name)
        return true
    }


}
