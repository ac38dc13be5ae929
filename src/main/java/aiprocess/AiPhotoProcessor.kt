/*
 * Wraps an AI imaging SDK as one shared instance: the SDK is authenticated once when the instance
 * is built, and the two methods then use it for face analysis and automatic color adjustment.
 * detectFaces runs face detection, runs it again at a larger size when the first result looks
 * poor, and marks each face as blinked and finished from landmark and pose values.
 * autoAdjustBitmap builds an SDK image from a color buffer or a bitmap, picks an adjust type from
 * a key, and renders the result. If rendering fails it returns the source bitmap.
 */
package aiprocess

import android.graphics.Bitmap
import face.blink.FaceBlinkInfo
import facemath.FaceMath
import app.logging.AppLogger
import app.logging.tagAiCore
import java.text.NumberFormat
import us.renbenix.aiclient.AIClient
import us.renbenix.aisdk.AIAutoAdjust
import us.renbenix.aisdk.AIFaceDetection
import us.renbenix.aisdk.AISDKDefine
import us.renbenix.aisdk.components.data.AIData
import us.renbenix.aisdk.components.data.AIImage
import us.renbenix.aisdk.components.param.AIParamAutoAdjust
import us.renbenix.aisdk.components.param.AIParamFaceDetection
import us.renbenix.aisdk.tools.AIToolDemo
import us.renbenix.androidsdk.PGColorBuffer
import us.renbenix.pat360.basemodule.FwApp
import app.util.formatSignedDefault
import kotlin.math.abs
import kotlin.math.min

/**
 * The constructor is private, so the companion's instance is the only object created.
 */
class AiPhotoProcessor private constructor() {

    companion object {
        /**
         * This and accessFileParams are passed to authenticate during construction. Both are
         * declared before instance, so they are already set when the init block reads them.
         */
        private val licenseBlob = "FgAIcQAAAAAAAAASAEBSfJXBhGygMvY37ZyVocsNMnTE9nzMV3OhjcE3TWgYc+oAuzTmA/qaHP7EfRS43o0Lj3RczT+0QZRWLvPzxMpOEQCC6QoUABBV2jPcT03AD1qDhSYRwmT1FAAQLnWztZS7LXJn0xyE8GfQuhQAEMhx6R0MIZFLVZkMKOpS/kQUABDxyITYHcQ+Ch63tE1Bl4Q8GXBV98QkiHaQleLoB3HNUBYPokMRVKatKlsnTEaNcwX0GOsGZHpMCHCgG0xaQ00ktnUUJ0Zl95MdDQMFt/TrmbuygdCjVFY/IHN3moTWQQOcxO3bGg5oU2RzkyNVseZFESMY1w2qNlPXUMJnabSL9LxVRMZB0xVcL+6Yt7Plt4HCIHpEWwUGKOZjf/VV+4rx8TZNg8rCvSIPIVF6piIeqJsNbKkvwrvPABVUFVEOtILXfk8m8Bz7QfBkdtJRJoDOVYWa3XEk9MXugH2rsf1eNxsYKLKaaXzompNSLfEFiRRjmMBZQJEGwo3SKr1V/t6VbMGIKZUo4uPJMMKFAy5G1Zoy785C6B/78NYBYMV1Xr6jtd91weMBSXwtD2K3PUBXsimBQNGcdCgo31KPB5tsFaUAUYldzONZe65BYypAkGOVQnEBZRAS3ieQwwQ2NgEL5nsEC3jQOMBQe2q4DU4dAnbuVhr3C5B35IDOBLCSg70FZFUUbr1z67rE0WgXDLN1UBoALXReOsDlkHGJUxZPNEEY6Kk04SzOzd+j+6wNFlFH1fNBCU7f/YIKlr7o0jtl5QbiDOgKQFCLbsEZRUQCt0A7AUKHL9X5CZDH1/xCGsXOFO1somQW5eSLBEJEJPo24zKb0dLrMgF8BuvewrFQGJC4Wc81xKPADfOvjQUo+Po5FGNGDpRP6ge6Pu87tpDxabgEWNIFPYtgUliMQirsAAarCPZzNLeMVHOijqYCsPhMoHAAX/AIx6xYSGMDX9Go4lAQepL3LIf3h4bKKpCBEJxoNa5mDjfpu6m3HUJ2mr2JFDREwmIqTOPCMcEdL4a755MvBFOXcjqKMliUEElW+1uNyhERpeOPKFs/3YnztyuLVVyh58H6Td0IRRNAAhAA1hKJoAq0HiAms3SpMTQAdnH76OOB4TtI5lLIYvTJfLKWDMlFmV48h5btWCHE36dQcLATRXG7WFsDuaifGMiRtSqHK+GRLOKKzoYMFJCdVLixXXDRnhyTndGOUKHknQx7+lJ3Wmm8Zl0JqUnJDSNnhhpDCVxldTqNb6VcB6TvCHNSbXdP8a1O8ykSp4J7U7DVMsBVYGQLbdCbkjYo/tCu+QQdI7SGBFNb6xQN5us9huuBQbDmNLLkPHIEG/5FeyxzJZ4IA9l1XQBWcRXIMI/um4L+jopSx7+O+2OawnCVPOGVJ/D/oSAIEvMRAKi7RHdTEKOLRRuagbcFqzaLoyvjxgbXRtSETKXL2YDRYZAQLHhHbszcolgEWBJzpRMR1oDCk0XKUKa8A8w7ASPIh9cWF7EyOaywvtISHo5RzKRECVsUrXCY4BQqrOn+twWaufLXYMKR9p1DNkx4NzlqNZmonU7cRNPQ2oVOoBQzUAMIDLqB1You6YNMQJ5HrIg/gCq7sgyhOTo+BA8PJYWGiF83aot1/7dxXJeQkHqiQJYCa9XbJj0FGJsSFIGghJDRywQIEYJtU2E4QxiR5g3C6mtnv9ZOTFZAU0s5zB7ySpR/MKwLH3ZLJWJPTv3UAfNPyaXS4p2/N0yPJCPWLH7UOSU/9NeGcyjj3A9J4irEQXBDAeG3CYQkyam9OhW02tGTOBEEMYEwtbK/oM8Q5L+1KJMJajNMAJBLNb6QJt4vnB2x44zHBZEEGRTLMza8m+fsGubUzNWk3r+LXPSAvttv7zZAYif8gT81rfMXfHBZJIMzaETEfqBoo6mWCrYfEhWIRMYggPm6J+aojceuZhmhBKDrNYAQZzSeig4SJgqav0+pJXckzyOYKVgD7KnX/lD8BJv7fX+MwGNLCADJMV6LB4brcKWRlLg8oEyeCPDGUJkW1yKgdn1sSRk/B8S5GFSIJM+AEpKkkOXm2GBDIdKlNEXGEJEc4pc3IlTSg0EfZonG+xdNVYPZO05lEjeI1dOTJBa9ib2wmqYMLEbmqRoMH49/fzNkW3boLY6KMMLDUIsUc5aWs8GbPKP+WiXCUTXDNzPZ66Ot1PyrFwkgD/A5KUEUNRIGuzcC7cNhLG/xfK2pU/eMJXKlVP5/uepfvDRZ7ypeTMomNBWGIh7ts+WLZkqI+P2+7qZm9eLDMAZy7LXBI+W52nxcEdFtWjnLGSWJZV6RdLLjTl446xamkdXYHWAWtQvoRe6WFyptJKZWyc2AJKPSAZbuOuqPSlSm8LcDjI5AGPKMBADjbWUaUKADxZucE+/tMxxLAHBQy8RWR8Funn/lYKldLdvEJEKFUX96FZnEqUWTV6U2lK5m79YYKATqNSXjpDlcjxCrpWwfA9lLVOMXNtBhr9vAqdbff0xWhLMoQTXFPUty7O2DbnsjrwhuvmyxbYsJHYCkN47X7OS5bsEPgH4mhzBFFIXMLJyJOyEayN13lJR+zsfh/NEFFMjs0+ebzeIhilSV3b7EX4OTDMO1U6j0ERmtFRQVmwhptZcNNJKBFs/nHa4vGypIZRnqtinV7mMBWIeMnDXFzYvWPLRxn4YEh1nDXPMZos82p8Hw1lBUugrFNUqaOCSPN227+Z/CTWPR5AGAKnfj7xVVKKU4d4ALLGwARfP7CP/Y2UqEJKR9jt+y1aoqzuvqkVtVrCScCKPN3kYQY/3baJ/oQlB5rorUPBEBQOLxVNDb+ec9aHkVQffd4I0PSMFtSEM8IQa2zShVhZOhUMISYWZE0Lbrqp3aPKrg4UHWdciIPrSKQPzDFdEx1LYcOAzViUzGM98UCWQ0OFLfCCsc8H1lD77AaDgeZYBN5s4MtW+5h85Ovjs4zVaCdEXIENF29L+QrE0Fz8ROiUbN7/4RCSEaLkRS0m0xR3Gqw50tgG6mMAUSK56nZaVxb6Rpph8/RltcJvEBMT8EEcao5zcpXnytHKAiu6OQSOYv47QEPLrqlTpmocJc4O10ISBSKfqKj+JgsDqZyKI66wWMFlBVMPlECZ0uEQSP4GWHAwyEOoAVGVMRM7EAt8Hv/P/PQT2H5zp3EZXJgYDz5IOrN8Fa/K2pIgaVHkNNVDAtugq8p+OBFLeG5zLz042YTMQa3UpIJRjslh/AKXvJ0KyABETQIq5aChUYT0SB8tVCJbxqUbQCPUiROg/9UhTIx3ACI5li9lUXGZG7nqVqTCaTbgTm4Hq8+GJUHEJSoeekopm0iILWW1diE+FVQeZKELDRVZKk1cCvgKI+WQ5DpvdRQDDySJ0jKBxTCbYSLmdfTRZoTNEJTgMlU+025ZbtcXnLYInZetFFHQksOvWDO19sGiRMnvXtZcOQVIAvw0DoYNN02JjFbcj5RG9oVSYEhVGWP4EaS/hfe7NEqkhOmtQJYN7a125gtHS03YWmEI0GLLHZYQBB1UTrhL42EfMOiA2eMdc3XHFTtkvHwYCm5vkbVItaBf7dmrWIFVLm+oxonjpPCybN6iklH7yPYKI3U6VdG/6uOsDp+gzNR/amQAYZTjidlbFKkZv6ZfyuKe2EDiPNQKH/9rdMie6jvxm7B8Hgj3vQIJLrGK07FrP8EmxiLUL7s3EcWCIStbEuYW2CdySba5D3vdFr7iGEGReeAd+9WOxuvm9naeOa5C8YNVPuDv40Y7kRC9eVdmjHJn9bYRRXBlgxakH/d/H4QK61F9AMBkIDISmyllpreF8G6Jd2gID+WiBCLGODSgDOQPUKDDMGJ8KZQ5VCIWWXL6JtyPCWIEHHRCkzViCSASJVUE=="

        private val accessFileParams = "gYBXs4GuUnLN7McYO37akhyLyKLeW99I02gaxgdU1U8="

        /**
         * This must stay declared before instance: companion initializers run in order, so a later
         * false initializer would overwrite the true set by the init block.
         */
        private var init = false

        val instance: AiPhotoProcessor = AiPhotoProcessor()
    }

    /**
     * If authentication fails, the error is only logged. Construction continues, the flag stays
     * true and the expiry line is still logged.
     */
    init {
        init = true
        /*authenticate sdk*/
        val instance = AIClient()
        val result = instance.authenticate(FwApp.sApp, licenseBlob, accessFileParams)
        if (!result) {
            AppLogger.error("CMAiSdk", "配置授权信息失败，请检查".tagAiCore())
        }
        AppLogger.info("CMAiSdk", ("授权有效期至：" + instance.readExpireOn()).tagAiCore())
    }

    /**
     * Throws only when the flag is false. Once instance exists, the init block has already set it.
     */
    fun ensureInitialized() {
        if (!init) {
            throw IllegalStateException("请先调用 init 初始化")
        }
    }

    /**
     * Returns (any face finished, any face blinked, per-face list). A bitmap with zero area
     * returns (false, false, null) before the SDK is touched.
     */
    fun detectFaces(orgBitmap: Bitmap): Triple<Boolean, Boolean, List<FaceBlinkInfo>?> {
        val imageSize = orgBitmap.width * orgBitmap.height
        if (imageSize <= 0) {
            return Triple(false, false, null)
        }
        val image = AIImage(orgBitmap)
        val params = FaceMath.faceDetectionParams(AIParamFaceDetection())
        val detection = AIFaceDetection(FwApp.sApp, image, params)
        // The first pass detects at a max edge of 256; the retry below uses 512.
        params.maxEdge = 256
        var effect = detection.getAIEffect(true)

        val maxFaceRatio = effect?.infos?.let { infos ->
            infos.map { FaceMath.faceArea(it) / imageSize }.maxOrNull() ?: 0f
        } ?: 0f
        val faceCount = effect?.infos?.size ?: 0
        // Retries when no face is found, more than three are found, or the largest face covers
        // under 1% of the image. For example, on a 1000x1000 bitmap a face of area 8000 gives
        // 0.008, so the larger pass runs.
        if (faceCount == 0 || faceCount > 3 || maxFaceRatio < 0.01f) {
            params.maxEdge = 512
            effect = detection.getAIEffect(true)
        }
        val format = NumberFormat.getNumberInstance()
        format.minimumFractionDigits = 4
        val list = effect?.infos?.map {
            val info = FaceBlinkInfo(it, orgBitmap.width, orgBitmap.height, it.faceId)
            val h0 = FaceMath.pointDistance(it.precisePoints[73], it.precisePoints[72])
            val wl = FaceMath.pointDistance(it.precisePoints[55], it.precisePoints[52])
            val h1 = FaceMath.pointDistance(it.precisePoints[76], it.precisePoints[75])
            val wr = FaceMath.pointDistance(it.precisePoints[58], it.precisePoints[61])

            // Each ratio divides one landmark distance by another, and the smaller of the two is
            // kept. For example, 3/30 = 0.1 and 5/30 ≈ 0.167 give 0.1, which is under 0.12.
            val eyeProb = min(h0 / wl, h1 / wr)
            val isBlinked = eyeProb <= 0 || eyeProb < 0.12
            val faceArea = FaceMath.faceArea(it)
            val ratio = faceArea / imageSize
            // Finished means the face covers at least 0.12% of the image, e.g. an area of 1200 or
            // more on a 1000x1000 bitmap.
            val isFinished = ratio >= 0.0012f
            // A low ratio alone is not enough: the face must also be near frontal (|yaw| < 40,
            // |pitch| < 10), have confidence of at least 0.91, and cover at least 0.1% of the
            // image.
            info.setBlinked(
                isBlinked
                        && abs(it.poseYAW) < 40f
                        && abs(it.posePitch) < 10f
                        && it.confidence >= 0.91f
                        && ratio >= 0.001
            )
            info.setFinished(isFinished)
            it.poseYAW.formatSignedDefault()
            it.posePitch.formatSignedDefault()
            it.poseRoll.formatSignedDefault()
            ratio.formatSignedDefault()
            eyeProb.formatSignedDefault()
            it.confidence.formatSignedDefault()
            info.isBlinked()
            // The tag is the raw area ratio, not multiplied by 100. It has at least four fraction
            // digits in the default locale, so 0.0125 is shown as 0.0125 with that locale's
            // separator.
            val percent = format.format(ratio)
            info.setTag(percent)
            info
        }

        // Both flags are true if at least one face qualifies. An empty or null list gives false.
        val isBlinked = list?.any { it.isBlinked()} ?: false
        val isFinished = list?.any { it.isFinished() }?: false
        val total = list?.count() ?: 0
        return Triple(isFinished, isBlinked, list)
    }

    fun autoAdjustBitmap(
        src: Bitmap? = null,
        byteArray: PGColorBuffer? = null,
        atKey: String
    ): Bitmap? {
        // When both inputs are given, the color buffer wins over src. Each int is split into four
        // bytes in A, R, G, B order, so 0xFF336699 becomes FF 33 66 99.
        val image: AIImage = if (byteArray != null) {
            val data = AIData(
                byteArray.colorIntBuffer.flatMap {
                    listOf((it shr 24).toByte(), (it shr 16).toByte(), (it shr 8).toByte(), it.toByte())
                }.toByteArray(),
                byteArray.imageWidth, byteArray.imageHeight, AISDKDefine.AIColorFormat.COL_ARGB
            )
            AIImage(data)
        } else {
            AIImage(src)
        }

        // Only the two listed keys pick special types; any other key gets the normal adjustment.
        val paramAutoAdjust = when (atKey) {
            "universal_2" -> AIParamAutoAdjust.AutoAdjustType.EFT_20231127
            "universal_1" -> AIParamAutoAdjust.AutoAdjustType.EFT_CONSISTENCY
            else -> AIParamAutoAdjust.AutoAdjustType.EFT_NORMAL
        }
        paramAutoAdjust.toString()
        val autoAdjust = AIAutoAdjust(
            FwApp.sApp,
            image,
            false,
            paramAutoAdjust
        )
        autoAdjust.resizeThreshold = 10000
        // 获取效果集
        val effect = autoAdjust.getAIEffect(true) ?: return null
        // If rendering throws or yields null, src is returned, which is null when only the color
        // buffer was supplied.
        return runCatching {
            AIToolDemo().getBitmap(image, effect, false)
        }.getOrNull() ?: src
    }

}
