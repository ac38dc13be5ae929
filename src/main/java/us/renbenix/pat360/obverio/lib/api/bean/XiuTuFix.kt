/*
 * Gson-mapped reply carrying one taskId, which stays 0 when its key is absent.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

class XiuTuFix {

    @SerializedName("taskId")
    var taskId: Int = 0
}
