/*
 * Holds two nullable role flags and exposes each as a plain Boolean, treating null as false.
 */
package us.renbenix.pat360.obverio.lib.api.bean.photoedit

import androidx.annotation.Keep

@Keep
data class ThumbPhotoEditPermissionData(
  private val isPhotographer: Boolean?,
  private val isRetoucher: Boolean?,
) {
  fun isPhotographer(): Boolean {
    return isPhotographer ?: false
  }

  fun isRetoucher(): Boolean {
    return isRetoucher ?: false
  }
}
