/*
 * Holds the blink-tracking state for one detected face: a tag, plus blinked and finished flags
 * that callers set and read. A blink position is computed once at construction from landmark
 * points, scaled by the image size, and exposed as blinkVo.
 */
package face.blink

import us.renbenix.aisdk.components.data.AIFaceDetectionInfo
import us.renbenix.pat360.basemodule.bean.bo.CMBlinkVo

class FaceBlinkInfo(faceInfo: AIFaceDetectionInfo, width: Int, height: Int, faceId: Int) {
    /**
     * Starts as "0" until a caller sets another tag.
     */
    private var tag = "0"
    private var blinked = false // 眨眼标记
    private var finished = false //是否完成
    val blinkVo: CMBlinkVo
    private val faceInfo: AIFaceDetectionInfo
    private val faceId: Int

    fun getTag(): String {
        return tag
    }

    fun setTag(tag: String) {
        this.tag = tag
    }

    fun setBlinked(blinked: Boolean) {
        this.blinked = blinked
    }

    fun isBlinked(): Boolean {
        return blinked
    }

    fun isFinished(): Boolean {
        return finished
    }

    fun setFinished(finished: Boolean) {
        this.finished = finished
    }

    /**
     * precisePoints needs at least 99 entries, and width and height must be nonzero. The x value
     * is the midpoint of points 73 and 76 divided by width. The y value mirrors point 43 away from
     * point 98: with 43.y = 300 and 98.y = 350 it becomes 300 - 50 = 250, which is then divided by
     * height.
     */
    init {
        // Position derived from face landmarks, normalised to the image size
        blinkVo = CMBlinkVo(
            (faceInfo.precisePoints[73].x + faceInfo.precisePoints[76].x) / 2 / width,
            (faceInfo.precisePoints[43].y - (faceInfo.precisePoints[98].y - faceInfo.precisePoints[43].y)) / height
        )
        this.faceInfo = faceInfo
        this.faceId = faceId
    }
}
