/*
 * Gson-mapped holder of a finish flag and unclaimed point count, defaulting to false and 0.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

/**
 * 功能	    积分
 */

class UserPoints {
    @SerializedName("finish")
    var finish: Boolean = false
    @SerializedName("unclaimedPoints")
    var unclaimedPoints: Int = 0
}
