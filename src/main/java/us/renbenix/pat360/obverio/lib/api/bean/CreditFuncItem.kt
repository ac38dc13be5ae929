/*
 * One credit task item that Gson fills from JSON, with each field mapped to the key in its
 * annotation.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

class CreditFuncItem {
    /**
     * finish : true
     * funcId : 0
     * points : 10
     * img : sss
     * unclaimedPoints : 10
     * name : 邀请朋友
     * des : 邀请朋友，每成功激活一个相机摄影师APP账号，即成功邀请一人。
     */
    @SerializedName("finish")
    var finish = false
    @SerializedName("funcId")
    var funcId = 0
    @SerializedName("points")
    var points = 0
    /**
     * Kept apart from points; nothing here adds or moves one into the other.
     */
    @SerializedName("unclaimedPoints")
    var unclaimedPoints = 0
    @SerializedName("img")
    var img = ""
    @SerializedName("name")
    var name = ""
    @SerializedName("des")
    var des = ""
}
