/*
 * Binds a record of ids, a name, xiutuParams and times from JSON.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class Default{
    @SerializedName("id")
    var id: String = ""

    @SerializedName("uid")
    var uid: String = ""

    @SerializedName("name")
    var name: String =""

    @SerializedName("xiutuParams")
    var xiutuParams: String =""

    @SerializedName("createtime")
    var createtime: String =""

    @SerializedName("updatetime")
    var updatetime: String = ""
}
