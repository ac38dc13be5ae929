/*
 * Holds a list of ThumbRetoucherBackData records under one data property.
 */
package us.renbenix.pat360.obverio.lib.api.bean.photoedit

import androidx.annotation.Keep

@Keep
data class ThumbRetoucherOriginalDataList(val data: List<ThumbRetoucherBackData>)
