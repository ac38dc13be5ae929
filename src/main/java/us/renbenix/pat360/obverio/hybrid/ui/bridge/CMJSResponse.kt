/*
 * Reply envelope that Gson serializes for bridge answers to the page.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import androidx.annotation.Keep

@Keep
data class CMJSResponse<DATA>(
    var status: Int = 1, // 0 失败 1 成功
    var message: String = "",
    val data: DATA? = null
)
