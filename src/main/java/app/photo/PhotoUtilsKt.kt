/*
 * Extension helpers on CMPhoto that choose which preview file to show, read and set the integer
 * broken flag, detect a missing RAW original, copy a detection result into the anomaly field and
 * build a log string.
 */
package app.photo

import app.face.DetectionResult
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoAnomalyDetectionField
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource
import java.io.File

// 照片相关扩展函数
val CMPhoto.displayPath: String
    get() = when {
        // A JPG shows the processed previewPath only when the post-processing source is AUTO and
        // filterStatePreview is OK; other JPG cases use previewOrgPathCompat, and non-JPG types
        // use previewOrgPath.
        fileType == CMPhoto.FileType.JPG.value -> {
            when (CMStore.currentScope().persistence.postProcessingState.bo) {
                CMPostProcessingSource.AUTO -> {
                    when (filterStatePreview) {
                        CMPhoto.FilterState.OK -> {
                            previewPath
                        }
                        else -> {
                            previewOrgPathCompat
                        }
                    }
                }

                else -> {
                    previewOrgPathCompat
                }
            }
        }

        else -> {
            previewOrgPath
        }
    }


val CMPhoto?.isBrokenPhoto: Boolean
    get() {
        // 扩展接收者可空，先处理 null，再判断 broken 标注
        if (this == null) {
            return false
        }
        // Any value other than 1 counts as not broken.
        return this.broken == 1
    }

val CMPhoto.isRawMissing: Boolean
    get() = if (
        fileType == CMPhoto.FileType.RAW.value &&
        !File(previewOrgPath).exists()
    ) {
        true
    } else {
        false
    }

fun CMPhoto.markBroken(broken: Boolean) {
    this.broken = if (broken) 1 else 0
}

fun CMPhoto.applyDetectionResult(detectionResult: DetectionResult?) {
    if (detectionResult == null) return
    // The first argument is always true, marking the photo as detected; a null result leaves the
    // existing field untouched.
    this.photoAnomalyDetectionField = CMPhotoAnomalyDetectionField(
        true,
        detectionResult.isBlurred,
        detectionResult.isColorTemperatureAbnormal,
        detectionResult.isExposureAbnormal,
        detectionResult.isExpressionAbnormal
    )
}

val CMPhoto.anomalyDetectionStr: String
    get() = "CMPhoto(photoId=$photoId, name=$name, state=$state, filterStatePreview=$filterStatePreview, orderId=$orderId, isDetect=${photoAnomalyDetectionField?.isDetected})"
