/*
 * Three blend percentages that a photo's toning record can store, from lowest to highest.
 */
package us.renbenix.pat360.basemodule.bean.constant

object CMPhotoFentaRioConstants {

    const val BLEND_LOW = 50 // 最低
    const val BLEND_MEDIUM = 75 // 中等
    const val BLEND_HIGH = 100 // 最高
}
