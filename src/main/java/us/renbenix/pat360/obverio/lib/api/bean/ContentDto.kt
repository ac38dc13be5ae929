/*
 * Wraps a nullable, mutable list of CMFTPUserGuide items read from the JSON key list.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

class ContentDto {

    @SerializedName("list")
    var list: MutableList<CMFTPUserGuide>? = null

}
