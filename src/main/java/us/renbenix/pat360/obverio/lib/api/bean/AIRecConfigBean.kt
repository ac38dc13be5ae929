/*
 * Holds a configuration record whose nested content carries the config string; every field may be
 * null.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

@Keep
class AIRecConfigBean {
    var operateKey: String? = null
    var createTime: String? = null
    var updateTime: String? = null
    var id: String? = null
    var content: AIRecConfigContent? = null
}
