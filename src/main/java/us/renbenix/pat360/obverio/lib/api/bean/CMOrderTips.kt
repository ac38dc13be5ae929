/*
 * Gson fills the free and pay texts, and missing keys leave empty strings.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

class CMOrderTips{
    /**免费文本*/
    @SerializedName("free")
    var free = ""

    @SerializedName("pay")
    var pay = ""

}
