/*
 * Gson-mapped pair of Int lists read from the women and men keys, both empty by default.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class Year {

    @SerializedName("women")
    var women: ArrayList<Int> = arrayListOf()
    @SerializedName("men")
    var men: ArrayList<Int> = arrayListOf()

}
