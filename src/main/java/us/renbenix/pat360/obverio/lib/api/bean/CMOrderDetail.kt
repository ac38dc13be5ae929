package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to 0 or empty when its key is absent. A missing faceYehua therefore reads
 * as 0, meaning none.
 */
class CMOrderDetail{
    /**脸型修正强度*/
    @SerializedName("faceModel")
    var faceModel = 0             // 脸型修正强度

    /**成片精修强度*/
    @SerializedName("faceYehua")
    var faceYehua = 0       // 0:无 1:低 2:高

    /**修片方向*/
    @SerializedName("faceYehuaModel")
    var faceYehuaModel = 0             // 修片方向

    /**肤质精修*/
    @SerializedName("fixFace")
    var fixFace = 0             // 肤质精修

    /**修图模板id*/
    @SerializedName("xiutuParamsId")
    var xiutuParamsId = 0             // 修图模板id

    /**修图模板描述*/
    @SerializedName("xiutuParams")
    var xiutuParams = ""             // 修图模板描述
}
