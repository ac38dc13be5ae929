/*
 * Lists transfer modes with a numeric type, labels and a TransferMode; USB and STAR_LOCK both map
 * to PTP.
 */
package us.renbenix.pat360.obverio.redux.state.setting


import us.renbenix.lib.ptp.api.TransferMode

enum class CMTransferMode(val type: Int, val text: String, val mode: TransferMode, val displayedName: String) : SettingValue {

    USB(1001, "有线连接", TransferMode.PTP, "有线传输"),
    FTP(2001, "无线连接", TransferMode.FTP, "无线传输"),
    STAR_LOCK(1002, "标星/加锁", TransferMode.PTP, "标星/加锁");

    override val data: String = toString()

}
