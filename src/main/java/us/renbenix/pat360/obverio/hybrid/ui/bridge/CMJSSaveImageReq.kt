/*
 * Request body carrying a file path. @Keep preserves its field name for Gson.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import androidx.annotation.Keep

@Keep
data class CMJSSaveImageReq(val filePath:String)
