package us.renbenix.pat360.basemodule

import androidx.annotation.Keep

import us.renbenix.pat360.basemodule.bean.CMBaseBean

@Keep
class CMCameraInfoBean(var sydeRel: String = "", var name: String = "") : CMBaseBean() {
    override fun toString(): String {
        return "CMCameraInfoBean(sydeRel='$sydeRel', name='$name')"
    }

    companion object {
        const val TABLE_NAME = "camera_info"
    }
}
