/*
 * Named group of credit task items that Gson fills from the JSON keys name and items.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

class CreditFuncData {
    @SerializedName("name")
    var name = ""
    @SerializedName("items")
    var items: ArrayList<CreditFuncItem> = ArrayList()
}
