/*
 * Holds one retoucher backend photo record; toCMPhoto turns it into a CMPhoto, and the sizes and
 * timestamp arrive as strings.
 */
package us.renbenix.pat360.obverio.lib.api.bean.upload.retoucher

/**
 * width, height and createDateTime are parsed in toCMPhoto, and any unparsable value becomes 0, so
 * "4000" gives 4000 while "" or "4000.5" gives 0.
 */
data class CMRetoucherBackendPhoto(
    val avatar: String,
    val createDateTime: String,
    val createTime: String,
    val ext: String,
    val fname: String,
    val height: String,
    val img: Img,
    val nickname: String,
    val orderId: String,
    val photoBakId: Long,
    val tagId: Long,
    val uid: String,
    val width: String,
    val photoId: Int,
    val faceRate: Float = 0f, // 人像占比
    val forceNoAiFix: Boolean = false // true 不需要进行 AI 修复
)
