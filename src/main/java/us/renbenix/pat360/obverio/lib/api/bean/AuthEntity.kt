/*
 * Authorization reply with url, token, expiry and an optional existing-photo record.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

@Keep
class AuthEntity {
    var url: String = ""
    var token: String = ""
    var expires: Int = 0
    var existPhotoInfo: OriginInfo? = null
    var fixFace: Int = 0 //原片追光是否已经修图

    var exist:Boolean =false
}
