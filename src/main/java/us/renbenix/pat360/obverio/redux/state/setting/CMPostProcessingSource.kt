/*
 * Two post-processing sources, each tying a numeric type, a label and a displayed name to a
 * CMPhoto upload type; data stores the constant name.
 */
package us.renbenix.pat360.obverio.redux.state.setting

import us.renbenix.pat360.basemodule.bean.CMPhoto

enum class CMPostProcessingSource(val type: Int, val text: String, val uploadType: CMPhoto.UploadType, val displayedName: String) :
    SettingValue {
    AUTO(1, "滤镜", CMPhoto.UploadType.JPG_LIVE, "直播相册"),
    MANUAL(2, "人工", CMPhoto.UploadType.JPG_BACK, "人工修图"),

    ;

    override val data: String = this.toString()
}
