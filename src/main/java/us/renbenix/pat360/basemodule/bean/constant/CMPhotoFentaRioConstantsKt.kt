/*
 * Turns a stored blend percentage into a one-character UI label. Only exact matches of 50 and 75
 * get their own labels, so any other value, such as 0, 60 or 120, falls through to 高.
 */
@file:JvmName("CMPhotoFentaRioConstantsKt")

package us.renbenix.pat360.basemodule.bean.constant

fun Int.cmAsFentaRioUiText(): String = when (this) {
    CMPhotoFentaRioConstants.BLEND_LOW -> "低"
    CMPhotoFentaRioConstants.BLEND_MEDIUM -> "中"
    else -> "高"
}
