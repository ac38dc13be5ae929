/*
 * Gson fills listDutyPerson from the JSON array stored under the key sheet.
 */
package us.renbenix.pat360.basemodule.bean

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class CMDutySheet(@SerializedName("sheet") val listDutyPerson: ArrayList<CMDutyPerson>) {
    override fun toString(): String {
        return "CMVipData(sheet=$listDutyPerson)"
    }
}
