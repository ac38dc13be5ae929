/*
 * Holds a photo's lock flag and rating, along with their field key names; a photo counts as marked
 * when it has a positive rating or is locked.
 */
package us.renbenix.pat360.basemodule.bean

data class CMPhotoRatingField(
    var isLocked: Boolean = false,
    var rating: Int = 0,
) {
    companion object {
        const val IS_LOCKED: String = "is_locked"
        const val RATING: String = "rating"
    }

    fun isRatingOrLocked() = rating > 0 || isLocked
}
