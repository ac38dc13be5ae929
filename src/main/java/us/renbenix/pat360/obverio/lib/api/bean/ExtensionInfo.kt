/*
 * Holds a Gson-mapped record of four strings that default to empty; @Keep stops shrinking from
 * renaming them.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class ExtensionInfo {

    @SerializedName("id")
    var id = ""
    @SerializedName("image")
    var image = ""
    @SerializedName("content")
    var content = ""
    @SerializedName("url")
    var url = ""
}
