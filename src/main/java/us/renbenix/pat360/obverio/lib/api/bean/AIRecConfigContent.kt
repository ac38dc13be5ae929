/*
 * Wraps the config string nested in AIRecConfigBean; it starts as null.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

@Keep
class AIRecConfigContent {
    var config: String? = null
}
