/*
 * Sends lens and camera-body details read from a photo's EXIF metadata to a statistics endpoint,
 * at most once a day per lens serial number. execute returns success early when there is no
 * metadata, when the current device's connection is not working, or when the device transfers over
 * FTP. Otherwise it reads the EXIF fields through the nullable extension helpers at the bottom and
 * checks the last-report time stored in shared preferences before posting. The timestamp is
 * written only after a successful response, so a failed post is tried again with the next photo.
 */
package us.renbenix.pat360.obverio.aimport

import android.content.Context
import com.drew.metadata.Metadata
import com.drew.metadata.exif.ExifIFD0Directory
import com.drew.metadata.exif.ExifSubIFDDirectory
import safe.tryOrNull
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.lib.ptp.api.TransferMode
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.dto.statistics.CameraStatisReq
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import java.util.TimeZone

// Reports the lens of a shot photo at most once a day per lens serial number.
class CMActionReportLens(
    private val metadata: Metadata?,
    private val photoName: String
) : CMAction<Any>() {

    /**
     * Always returns success; the API result only decides whether the report time is stored.
     */
    override suspend fun execute(store: CMStore): CMResult<Any> {
        metadata ?: return CMResult.success(Unit)

        if (!RemoteDeviceManager.currentDevice().isConnectWorking()) {
            return CMResult.success(Unit)
        }

        if (RemoteDeviceManager.currentDevice().transferMode == TransferMode.FTP) {
            return CMResult.success(Unit)
        }

        val deviceInfo = RemoteDeviceManager.currentDevice().getDeviceInfo()

        val exifDirectory = metadata.getFirstDirectoryOfType(ExifSubIFDDirectory::class.java)
        val cameraDirectory = metadata.getFirstDirectoryOfType(ExifIFD0Directory::class.java)


        // Each field falls back to an empty string, or 0 for the shoot time, when its directory or
        // tag is missing or reading throws, so partial EXIF still produces a request.
        val bodySerial = tryOrNull { exifDirectory.getBodySerialNumber() } ?: ""
        val model = tryOrNull { cameraDirectory.getCameraModel() } ?: ""
        val lensModel = tryOrNull { exifDirectory.getLensModel() } ?: ""
        val lensSerial = tryOrNull { exifDirectory.getLensSerialNumber() }?.trim() ?: ""
        val lensMake = tryOrNull { exifDirectory.getLensMake() }?.trim() ?: ""
        val shootTime = tryOrNull { exifDirectory.getShootTime() } ?: 0L

        val sharedPreferences = store.app.getSharedPreferences("statistics_", Context.MODE_PRIVATE)
        val key = "report_lens_${lensSerial}"
        val cacheTime = sharedPreferences.getLong(key, 0)
        // With no stored key, cacheTime is 0, so thresh is the whole epoch time and the first
        // report for a serial always goes out.
        val thresh = System.currentTimeMillis() - cacheTime
        // 24 × 60 × 60 × 1000 = 86,400,000 ms; a report stored 23 hours ago gives a thresh of
        // 82,800,000, which is below this, so nothing is sent.
        val oneDayLen = 24 * 60 * 60 * 1000
        val isShouldReportLens = thresh >= oneDayLen

        if (isShouldReportLens) {
            // photoTime is the shoot time in epoch seconds; missing EXIF date sends 0.
            val request = CameraStatisReq(
                sn = bodySerial,
                model = model,
                brand = deviceInfo.getManufacturer2(),
                brandId = RemoteDeviceManager.deviceId().toString(),
                lensSn = lensSerial,
                lensModel = lensModel,
                lensBrand = lensMake,
                lensBrandId = RemoteDeviceManager.deviceId().toString(),
                lensBrandName = "",
                photoName = photoName,
                photoTime = (shootTime / 1000).toInt()
            )

            request.toString()

            val response = CMApi.api.apiV1YiPaiStatisCameras(request)
            if (response.isSuccess) {
                val editor = sharedPreferences.edit()
                editor.putLong(key, System.currentTimeMillis())
                // commit writes synchronously, blocking the calling thread until the preference is
                // saved.
                editor.commit()
            }
            response.isSuccess
        }

        return CMResult.success(Unit)
    }

}

/**
 * Each helper accepts a null directory and returns null instead of throwing; tryOrNull in execute
 * only guards against exceptions raised while reading.
 */
private fun ExifSubIFDDirectory?.getBodySerialNumber() = this?.getString(ExifSubIFDDirectory.TAG_BODY_SERIAL_NUMBER)

private fun ExifIFD0Directory?.getCameraModel() = this?.getString(ExifIFD0Directory.TAG_MODEL)

private fun ExifSubIFDDirectory?.getLensModel() = this?.getString(ExifSubIFDDirectory.TAG_LENS_MODEL)
private fun ExifSubIFDDirectory?.getLensSerialNumber() = this?.getString(ExifSubIFDDirectory.TAG_LENS_SERIAL_NUMBER)
private fun ExifSubIFDDirectory?.getLensMake() = this?.getString(ExifSubIFDDirectory.TAG_LENS_MAKE)

// 36867: original date/time tag
private fun ExifSubIFDDirectory?.getShootTime() =
    this?.getDate(ExifSubIFDDirectory.TAG_DATETIME_ORIGINAL, TimeZone.getDefault())?.time
