/*
 * Wraps a nullable ContentDto read from the JSON key content.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

class CMFTPUserGuideDto {
    @SerializedName("content")
    var content: ContentDto? = null
}
