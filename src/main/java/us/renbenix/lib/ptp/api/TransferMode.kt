/*
 * Ways a camera transfers data, each with a fixed numeric code in value.
 */
package us.renbenix.lib.ptp.api

/**
 *  相机的传输方式
 **/
enum class TransferMode {
    MTP(1),
    PTP(2),
    PTPC(3),
    FTP(21);
    val value: Int

    private constructor(value: Int) {
        this.value = value
    }

}
