/*
 * Room entity for the camera_info table, with one row per camera keyed by sydeRel, which is stored
 * in the camera_sn column; both fields default to empty strings.
 */
package us.renbenix.pat360.basemodule

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import us.renbenix.pat360.basemodule.bean.CMBaseBean

@Keep
@Entity(tableName = CMCameraInfoBean.TABLE_NAME)
class CMCameraInfoBean(
    @PrimaryKey @ColumnInfo(name = "camera_sn") var sydeRel: String = "",
    var name: String = "",
) : CMBaseBean() {
    override fun toString(): String {
        return "CMCameraInfoBean(sydeRel='$sydeRel', name='$name')"
    }

    companion object {
        const val TABLE_NAME = "camera_info"
    }
}
