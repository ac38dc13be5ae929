/*
 * Request to choose images, with a source type and a count that defaults to one.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import androidx.annotation.Keep

@Keep
data class CMJSChooseImageReq(val sourceType: SourceType, val count: Int = 1)
