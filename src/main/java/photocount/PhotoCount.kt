/*
 * Immutable snapshot of eight photo counts that builds three display labels once, at construction,
 * each from three text pieces with the count in the middle. Equality, hashing and toString cover
 * the eight counts only.
 */
package photocount

import android.text.Spanned
import app.util.ColorHtmlBuilder

class PhotoCount(
    val allCount: Int,//所有的
    val uploadingCount: Int,//上传中
    val successCount: Int,//上传成功
    val nopeCount: Int,//无需云
    val waitingCount: Int,//待上传
    val failedCount: Int,//上传失败
    val problematicPhotoCount: Int,//问题照片
    val downloadingCount: Int,//下载照片数量
) {

    /**
     * 已拍摄: 27 张
     */
    val allText: Spanned

    /**
     * 上传中: 1000 张
     */
    val uploadingText: Spanned

    /**
     * 已上传: 12 张
     */
    val successText: Spanned

    /**
     * The constructor properties are already set at this point, so the helpers can read them; a
     * single builder is shared by all three labels.
     */
    init {
        val colorHtmlBuilder = ColorHtmlBuilder()
        allText = takePictureCountColor(colorHtmlBuilder)
        uploadingText = uploadingColor(colorHtmlBuilder)
        successText = successColor(colorHtmlBuilder)
    }

    //已拍摄
    private fun takePictureCountColor(builder: ColorHtmlBuilder): Spanned {
        // All three labels pass the same color string and arrayOf(1), which points at the count
        // string in the middle of the pieces.
        return builder.toSpanned(arrayOf("已拍摄: ", allCount.toString(), " 张"), "#333333", arrayOf(1))
    }

    //上传中
    private fun uploadingColor(builder: ColorHtmlBuilder): Spanned {
        // Waiting and failed photos are counted as uploading, so 2 uploading, 3 waiting and 1
        // failed give "上传中: 6 张".
        val count = this.uploadingCount + this.waitingCount + this.failedCount
        return builder.toSpanned(arrayOf("上传中: ", count.toString(), " 张"), "#333333", arrayOf(1))
    }

    //已上传
    private fun successColor(builder: ColorHtmlBuilder): Spanned {
        return builder.toSpanned(arrayOf("已上传: ", this.successCount.toString(), " 张"), "#333333", arrayOf(1))
    }


    /**
     * The Spanned labels are left out of the comparison because they are built from these counts.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhotoCount) return false
        if (allCount != other.allCount) return false
        if (uploadingCount != other.uploadingCount) return false
        if (successCount != other.successCount) return false
        if (nopeCount != other.nopeCount) return false
        if (waitingCount != other.waitingCount) return false
        if (failedCount != other.failedCount) return false
        if (problematicPhotoCount != other.problematicPhotoCount) return false
        return downloadingCount == other.downloadingCount
    }

    /**
     * Folds the counts in the same field order as equals using 31, so equal objects hash alike; an
     * Int's hashCode is the value itself.
     */
    override fun hashCode(): Int {
        return ((((((allCount.hashCode() * 31 + uploadingCount.hashCode()) * 31 + successCount.hashCode()) * 31 + nopeCount.hashCode()) * 31 + waitingCount.hashCode()) * 31 + failedCount.hashCode()) * 31 + problematicPhotoCount.hashCode()) * 31 + downloadingCount.hashCode()
    }

    override fun toString(): String {
        return "CMPhotoCount(allCount=$allCount, uploadingCount=$uploadingCount, successCount=$successCount, nopeCount=$nopeCount, waitingCount=$waitingCount, failedCount=$failedCount, problematicPhotoCount=$problematicPhotoCount, downloadingCount=$downloadingCount)"
    }
}
