/*
 * Fetches one image from a PTP camera by object handle and writes it to path as a re-encoded JPEG.
 * encodeCommand sends the request with objectHandle as its parameter. decodeData takes the
 * payload, scales it and compresses it into a temporary file. It then copies that file to path
 * with the source EXIF attached and orientation set to 0. Failures are reported rather than
 * thrown, and an out-of-memory failure is exposed through isOutOfMemoryError so callers can check
 * it after the command runs; reset clears that flag before reuse.
 */
package us.renbenix.lib.ptp.commands

import android.graphics.Bitmap

import com.renbenix.Camera360Lib.utils.BitmapUtils
import com.renbenix.Camera360Lib.utils.Exif
import com.tencent.bugly.crashreport.CrashReport

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer

import us.renbenix.lib.ptp.PtpCamera
import us.renbenix.old.mix.modules.camera.util.PGExifInfo
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.basemodule.utils.FileUtil

class GetFile4kCommand(camera: PtpCamera, private val objectHandle: Int, val path: String) : Command(camera) {

    var bitmap: Bitmap? = null
        private set
    /**
     * Set only in the OutOfMemoryError branch of decodeData, and cleared again by reset.
     */
    var isOutOfMemoryError: Boolean = false
        private set

    override fun exec(io: PtpCamera.IO) {
        throw UnsupportedOperationException()

    }

    companion object {
        private val TAG = "GetFile4kCommand"
    }

    override fun reset() {
        super.reset()
        bitmap = null
        isOutOfMemoryError = false
    }

    override fun encodeCommand(b: ByteBuffer) {
        encodeCommand(b, 0x1009, objectHandle)
    }

    override fun decodeData(b: ByteBuffer, length: Int) {

        try {
            val data = b.array()
            // The first 12 bytes are skipped and the rest is treated as the JPEG. Those same bytes
            // are also the source of the EXIF copied below.
            val imageRawDatas = data.copyOfRange(12, data.size)
            val bitmap = BitmapUtils.scalePicture(imageRawDatas,4000,true)
            val sdcard = File(CMContext.JPG_ORG_4K_TEMP_FILE)
            if (!sdcard.exists()) {
                FileUtil.createFile(CMContext.JPG_ORG_4K_TEMP_FILE)
            }
            val out = FileOutputStream(sdcard)
            val isSuccess: Boolean
            try {
                isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)
                out.flush()
                if (isSuccess) {
                    val oldExif = Exif.getExifData(imageRawDatas)
                    val pgExifInfo = PGExifInfo(oldExif)
                    pgExifInfo.setOrientation(0)
                    // Writes the temporary JPEG plus the adjusted EXIF to path, so the output file
                    // is produced only when compress reported success.
                    Exif.exifToJpegFile(CMContext.JPG_ORG_4K_TEMP_FILE, path, pgExifInfo.exifData)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                CrashReport.postCatchedException(e)
                return
            }
            finally {
                out.close()
                val sdCard = File(CMContext.JPG_ORG_4K_TEMP_FILE)
                if (sdCard.exists()) {
                    sdCard.delete()
                }
            }
            // Logs the size in decimal megabytes, so a file of 2,500,000 bytes is logged as
            // 2.500000.
            BSLog.`is`(String.format(" import file success, file size is %f", File(path).length() / 1000f / 1000f))

        } catch (e: RuntimeException) {
            CrashReport.postCatchedException(e)
            BSLog.e("exception on decoding picture : " + e, e)
        } catch (e: OutOfMemoryError) {
            CrashReport.postCatchedException(e)
            System.gc()
            isOutOfMemoryError = true
            BSLog.e("OOM on decoding picture : ", e)
        }
    }
}
