/*
 * Gson-mapped account summary with a num string, a MealData and three integer counts.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MineInfo {
    @SerializedName("num")
    var num: String = ""
    /**
     * Starts as an empty MealData, so a missing key leaves it non-null.
     */
    @SerializedName("setMeal")
    var setMeal: MealData = MealData()
    @SerializedName("freeOrders")
    var freeOrders: Int = 0
    @SerializedName("vipOrders")
    var vipOrders: Int = 0
    @SerializedName("photoNum")
    var photoNum: Int = 0
}
