/*
 * Deprecated mutable holder of url, token and expires, defaulting to empty or zero.
 */
package us.renbenix.pat360.obverio.lib.api.dto

import androidx.annotation.Keep

@Deprecated("")
@Keep
class BugLogPhotoEntity {
    var expires: Int = 0
    var url: String = ""
    var token: String = ""
}
