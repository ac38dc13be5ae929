/*
 * Describes one listed item with a nested Image, storing height, width and size as strings while
 * id and tagId are Long.
 */
package us.renbenix.pat360.obverio.lib.api.bean.upload.retoucher

data class ListElement(
        val createDateTime: String,
        val createTime: String,
        val etag: String,
        val ext: String,
        val fname: String,
        val height: String,
        val id: Long,
        val image: Image,
        val nickname: String,
        val orderId: String,
        val size: String,
        val tagId: Long,
        val uid: String,
        val updateTime: String,
        val width: String,
        val faceRate: Float = 0f
)
