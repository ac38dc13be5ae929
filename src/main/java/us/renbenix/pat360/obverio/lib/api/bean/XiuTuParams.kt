/*
 * Gson-mapped wrapper for three nested objects, effect, idPhoto and year, each of which stays null
 * unless its key is present.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

class XiuTuParams {

    @SerializedName("effect")
    var effect: Effect? = null
    @SerializedName("idPhoto")
    var idPhoto: IdPhoto? = null
    @SerializedName("year")
    var year: Year? = null

}
