/*
 * Describes one photo-rendering job, either a preview or full size, in read-only values, plus
 * mutable slots for the SDK's effect info and the rendered bitmap. Both debug strings are built at
 * construction; fullDebugInfo reads the source file's info and size and passes json through the
 * optional deduplicator. equals and hashCode cover all twelve constructor values and ignore the
 * mutable slots and debug strings, so requests that differ only in those are equal.
 */
package app.photo4

import android.graphics.Bitmap
import app.logging.tagMakePhotoLar
import app.logging.tagMakePhotoPre
import app.util.FileTimeUtils
import app.util.ValueDeduplicator
import us.renbenix.mix.renderer.SDKManager
import us.renbenix.sdk.image.specialeffect.PGSpecialEffect

class MakePhotoRequest(
    val photoId: Long,
    val orgPath: String,
    val savePath: String,
    val previewOrgPath: String,
    val savePath4Exif: String,
    val maxLength: Int,
    val quality: Int,
    val json: String,
    val atKey: String? = null,
    val isMakePreview: Boolean,
    val sdkManager: SDKManager,
    private val valueDeduplicator: ValueDeduplicator? = null//去重数据容器
) {
    //通过 SDK 获得的特效信息
    var specialEffect: PGSpecialEffect? = null

    //通过 sdk 加工完成的图像
    var previewBitmap: Bitmap? = null

    //用于调试
    val debugInfo: String = "isMakePreview=${isMakePreview}, org=${FileTimeUtils.fileInfo(orgPath)}"
    /**
     * Computed once, so it shows the file as it was at construction; it falls back to the raw json
     * when there is no deduplicator or exchange returns null.
     */
    val fullDebugInfo = run {
        val org = FileTimeUtils.fileInfo(orgPath)
        val size = FileTimeUtils.imageSize(orgPath)
        val json = valueDeduplicator?.exchange(json) ?: json
        "isMakePreview=${isMakePreview}, org=$org, size=$size, length=${maxLength}, atKey=${atKey}, json=${json}"
    }

    /**
     * Tags msg with the preview or the full-size log tag, chosen by isMakePreview.
     */
    fun logMessage(msg: String): String {
        return if (isMakePreview) {
            msg.tagMakePhotoPre()
        }else {
            msg.tagMakePhotoLar()
        }
    }

    /**
     * Field-by-field equality; sdkManager and valueDeduplicator are compared with their own
     * equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MakePhotoRequest) return false

        if (photoId != other.photoId) return false
        if (orgPath != other.orgPath) return false
        if (savePath != other.savePath) return false
        if (previewOrgPath != other.previewOrgPath) return false
        if (savePath4Exif != other.savePath4Exif) return false
        if (maxLength != other.maxLength) return false
        if (quality != other.quality) return false
        if (json != other.json) return false
        if (atKey != other.atKey) return false
        if (isMakePreview != other.isMakePreview) return false
        if (sdkManager != other.sdkManager) return false
        if (valueDeduplicator != other.valueDeduplicator) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier hash over the same fields as equals, with 0 for a null atKey or
        // deduplicator, so equal requests hash alike.
        var result = photoId.hashCode()
        result = 31 * result + orgPath.hashCode()
        result = 31 * result + savePath.hashCode()
        result = 31 * result + previewOrgPath.hashCode()
        result = 31 * result + savePath4Exif.hashCode()
        result = 31 * result + maxLength.hashCode()
        result = 31 * result + quality.hashCode()
        result = 31 * result + json.hashCode()
        result = 31 * result + (atKey?.hashCode() ?: 0)
        result = 31 * result + isMakePreview.hashCode()
        result = 31 * result + sdkManager.hashCode()
        result = 31 * result + (valueDeduplicator?.hashCode() ?: 0)
        return result
    }

    /**
     * The deduplicator is printed under the label sss.
     */
    override fun toString(): String {
        return "MakePhotoReq(photoId=$photoId, orgPath=$orgPath, savePath=$savePath, previewOrgPath=$previewOrgPath, savePath4Exif=$savePath4Exif, maxLength=$maxLength, quality=$quality, json=$json, atKey=$atKey, isMakePreview=$isMakePreview, sdkManager=$sdkManager, sss=$valueDeduplicator)"
    }
}
