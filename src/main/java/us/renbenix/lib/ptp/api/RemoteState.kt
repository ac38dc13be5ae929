/*
 * Lists the states of a remote connection, each carrying a color resource id, plus checks for the
 * working state and for states that call for reconnecting.
 */
package us.renbenix.lib.ptp.api

import us.renbenix.lib.ptp.R

enum class RemoteState(val color: Int) {
    WAITING_INIT(R.color.waiting_init),
    CLOSED(R.color.closed),
    /**
     * DIS_CONNECT and CONNECT share one color resource, so color alone cannot tell them apart.
     */
    DIS_CONNECT(R.color.connect),
    CONNECT(R.color.connect),
    NO_CAMERA_FOUND(R.color.connect_no_camera),
    CONNECT_PERMISSION(R.color.connect_permission),
    CONNECT_NO_PERMISSION(R.color.connect_no_permission),
    CONNECT_OPEN_SERVICE_FAILED(R.color.connect_to_mtp_failed),
    CONNECT_USB_CONNECTION_ERROR(R.color.connect_usb_connect_error),
    CONNECT_WORKING(R.color.connect_mtp_working),
    ERROR(R.color.error);

    fun isWorking() = this == CONNECT_WORKING

    /**
     * Only ERROR, CONNECT_OPEN_SERVICE_FAILED and CONNECT_USB_CONNECTION_ERROR return true.
     */
    fun needReconnect() = when (this) {
        ERROR,
        CONNECT_OPEN_SERVICE_FAILED,
        CONNECT_USB_CONNECTION_ERROR -> true
        else -> false
    }
}
