package us.renbenix.pat360.obverio.lib.api.bean.photoedit

import androidx.annotation.Keep

/**
 * 原图列表
 */
@Keep
data class ThumbGalleryOriginalDataList(
  val list: List<ThumbRetoucherGalleryData> = listOf(),
) {


}
