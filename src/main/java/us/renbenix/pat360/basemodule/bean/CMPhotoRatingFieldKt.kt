/*
 * Gives nullable CMPhotoRatingField values null-tolerant checks, where a null receiver counts as
 * unrated and unlocked.
 */
@file:JvmName("CMPhotoRatingFieldKt")

package us.renbenix.pat360.basemodule.bean

fun CMPhotoRatingField?.hasRating() = (this?.rating ?: 0) > 0
fun CMPhotoRatingField?.hasRatingOrLocked() = (this?.rating ?: 0) > 0 || (this?.isLocked ?: false)
val CMPhotoRatingField?.isLocked get() = this?.isLocked ?: false
