/*
 * A named points value from JSON, with points kept as a string.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

class PointsData {
    @SerializedName("name")
    var name = ""
    @SerializedName("points")
    var points = ""
}
