package us.renbenix.pat360.basemodule

import android.view.Gravity
import android.widget.Toast

/**
 * Toast显示
 * */
object FWToast {

    @Volatile
    internal var currentToast: Toast? = null

    /**
     * Every overload here can be called with no arguments, so show() alone and show(null) are
     * ambiguous; pass a typed or named argument.
     */
    fun show(msg: String? = null, showLong: Boolean = false) {
        FwApp.sApp.showToast(msg, null, showLong, durationMillis = 1500L)
    }

    fun show(msgRes: Int? = null, showLong: Boolean = false) {
        FwApp.sApp.showToast(null, msgRes, showLong, durationMillis = 1500L)
    }

    /**
     * @param msg 显示明文
     * @param msgRes 显示String资源
     * @param showLong 显示时长 tag
     * @param gravity 对其方式
     * @param xOffset x方向偏移
     * @param yOffset y方向偏移
     * */
    fun show(
        msg: String? = null,
        msgRes: Int? = null,
        showLong: Boolean = false,
        gravity: Int = Gravity.CENTER,
        xOffset: Int = 0,
        yOffset: Int = 0
    ) {
        // Duration is fixed at 1500 ms whatever showLong is; use the durationMillis overload to
        // change it.
        FwApp.sApp.showToast(msg, msgRes, showLong, gravity, xOffset, yOffset, 1500L)
    }

    /**
     * @param durationMillis 显示时长
     * */
    fun show(
        msg: String? = null,
        msgRes: Int? = null,
        durationMillis: Long? = null,
        showLong: Boolean = false,
        gravity: Int = Gravity.CENTER,
        xOffset: Int = 0,
        yOffset: Int = 0
    ) {
        // durationMillis may be null and is passed on unchanged.
        FwApp.sApp.showToast(msg, msgRes, showLong, gravity, xOffset, yOffset, durationMillis)
    }
}
