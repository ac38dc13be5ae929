/*
 * Gson-mapped integer num plus a TimeOrderInit list that stays empty when its key is absent.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MealData {
    @SerializedName("num")
    var num: Int = 0
    @SerializedName("time")
    var time: ArrayList<TimeOrderInit> = ArrayList()
}
