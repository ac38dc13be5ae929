/*
 * Holds the request codes for activity results and permission requests, each wrapping an int.
 * onActivityResult tells results apart by these codes, so they must stay distinct. JNIntentHelper
 * uses SELECT_PHOTO_FROM_3RD for its image picker.
 */
package us.renbenix.pat360.obverio.helper

object JNLaunchHelper {
    /**
     * 用户请求码
     */
    enum class FSRequestCode constructor(val code: Int) {

        /**
         * 切换分享到微信选择的滤镜
         */
        RC_CHANGE_FILTER(1000),

        /**
         * 用户跳转至指引
         */
        RC_JUMP_TO_GUIDE(1001),

        /** 浮窗检测申请权限的请求码 */
        OVERLAY_PERMISSION_REQ_CODE(1234),

        ORDER_STATUS(9527),

        ORDER_ACTIVITY(1907),

        /** 从影集里选择 */
        SELECT_PHOTO(2),
        /** 从第三方(微信/QQ 里面) */
        SELECT_PHOTO_FROM_3RD(3);

    }
}
