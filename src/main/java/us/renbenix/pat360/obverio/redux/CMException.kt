/*
 * Throwable carrying an app code and message; network causes get fixed text.
 */
package us.renbenix.pat360.obverio.redux

import java.net.SocketTimeoutException
import java.net.UnknownHostException

class CMException(
    val cmMsg: String,
    val cmCode: Int,
    cause: Throwable? = null
) : Throwable(cause?.message, cause) {
    // Code -1 marks an error that is shown as a toast
    val isToast = cmCode == -1

    override val message: String?
        get() {
            if (cause is UnknownHostException) {
                return "无有效网络，请重启网络后重试"
            } else if (cause is SocketTimeoutException) {
                return ""
            }
            // Otherwise the cause's message, then the cause's toString, then cmMsg: with no cause,
            // message is cmMsg.
            return super.message ?: (cause?.toString() ?: cmMsg)
        }
}
