/*
 * Guide entry with a title and a url, both defaulting to empty strings.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

data class CMFTPUserGuide(
        @SerializedName("title")
        var title: String = "",
        @SerializedName("url")
        var url: String = ""
)
