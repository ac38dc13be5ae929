/*
 * Holds a camera's identity (manufacturer, model, version, serial number) in one form, whether it
 * came from Android's MtpDeviceInfo or from the ptp library's CameraInfo. The fields start as
 * empty strings, and after construction only the serial number can be changed.
 */
package us.renbenix.lib.ptp.api

import android.mtp.MtpDeviceInfo
import ptp.CameraInfo

class RemoteDeviceInfo() {
    private var manufacturer: String = ""
    private var model: String = ""
    private var version: String = ""
    private var serialNumber: String = ""

    constructor(deviceInfo: MtpDeviceInfo) : this() {
        manufacturer = deviceInfo.manufacturer
        model = deviceInfo.model
        version = deviceInfo.version
        serialNumber = deviceInfo.serialNumber
    }

    /**
     * CameraInfo names its fields differently, with manufacture and deviceVersion.
     */
    constructor(deviceInfo: CameraInfo) : this() {
        manufacturer = deviceInfo.manufacture
        model = deviceInfo.model
        version = deviceInfo.deviceVersion
        serialNumber = deviceInfo.serialNumber
    }

    fun getManufacturer2(): String {
        return manufacturer
    }

    fun getModel2(): String {
        return model
    }

    fun getSerialNumber2(): String {
        return serialNumber
    }

    /**
     * The only mutator, so a serial number read elsewhere can replace the one the device reported.
     */
    fun setSerialNumber(serialNumber: String) {
        this.serialNumber = serialNumber
    }

    fun getVersion2(): String {
        return version
    }

    override fun toString(): String {
        return "RemoteDeviceInfo{mModel='$model', " +
                "mManufacturer='$manufacturer', " +
                "mVersion='$version', " +
                "mSerialNumber='$serialNumber'" +
                "}"
    }


}
