/*
 * Holds two nullable string lists, face and card, read from JSON keys of the same names.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

class CMGoodsTipsData {
    @SerializedName("face")
    var face: ArrayList<String>? = null
    @SerializedName("card")
    var card: ArrayList<String>? = null
}
