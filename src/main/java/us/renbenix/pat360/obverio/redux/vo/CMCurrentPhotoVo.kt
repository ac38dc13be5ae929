/*
 * Identifies the current item by id and position; sourceType 1 marks a photo, 2 a thumbnail, and
 * -1 neither.
 */
package us.renbenix.pat360.obverio.redux.vo

data class CMCurrentPhotoVo(
    val id: Long,
    val position: Int,
    val sourceType: Int,
) {

    val isPhoto = sourceType == 1
    val isThumb = sourceType == 2

    companion object {
        /**
         * With sourceType -1, both isPhoto and isThumb are false.
         */
        fun byCode(position: Int, id: Long = 0) = CMCurrentPhotoVo(id, position, -1)
        fun byPhoto(position: Int, id: Long = 0) = CMCurrentPhotoVo(id, position, 1)
        fun byThumb(position: Int, id: Long = 0) = CMCurrentPhotoVo(id, position, 2)
    }
}
