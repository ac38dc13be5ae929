/*
 * Hosts a bound service whose binder runs image effects and compression for a client in another
 * process. onCreate builds two SDKManager instances, one for previews and one for full photos, and
 * each is always passed together with its own ResultSlot into ImageProcessor. Every work method
 * catches any Throwable, logs the source path with its existence and length, and passes the error
 * to handleError, which sets errorState and may raise the restarting flag. checkState then
 * rewrites that flag from the result of the last makePhoto, which clients can read through
 * isRestarting.
 */
package us.renbenix.pat360.obverio.cmaidls

import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.os.IBinder
import android.os.Process
import android.os.SystemClock

import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import b9.Logger
import de.CrashReporter
import ge.ErrorLog
import kotlinx.coroutines.runBlocking
import ob.Compressor
import ob.ICMAIDL
import ob.ImageProcessor
import ob.OrgCompressor
import ob.ProcessParams
import vd.ResultSlot
import vd.SizeFormatter
import zd.PreviewDecoder

import us.renbenix.mix.renderer.SDKManager
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.CMContext

class CMAIDLService : Service() {
    private lateinit var previewManager: SDKManager
    private lateinit var photoManager: SDKManager

    /**
     * Only ImageProcessor.process calls receive these slots, previewSlot with previewManager and
     * photoSlot with photoManager.
     */
    private val previewSlot = ResultSlot()
    private val photoSlot = ResultSlot()

    private var errorState = "ERROR_NONE"
    /**
     * Starts true, so isRestarting reports false until a makePhoto call returns false.
     */
    private var makePhotoSuccess = true

    /**
     * killProcess ends the whole process hosting this service, not just the service.
     */
    private fun killSelf() {
        Logger.debug(TAG, "killSelf: ")
        stopSelf()
        Process.killProcess(Process.myPid())
    }

    /**
     * Each bind gets a new binder, so restarting and requestCount belong to that binder alone.
     */
    override fun onBind(intent: Intent): IBinder {
        return CmaidlBinder()
    }

    override fun onCreate() {
        super.onCreate()
        previewManager = SDKManager(FwApp.sApp)
        previewManager.setEnabled(true)
        previewManager.initialize()
        photoManager = SDKManager(FwApp.sApp)
        photoManager.setEnabled(true)
        photoManager.initialize()
    }

    internal inner class CmaidlBinder : ICMAIDL.Stub() {
        private val restarting: AtomicBoolean = AtomicBoolean(false)
        private val requestCount: AtomicInteger = AtomicInteger(0)

        @Synchronized
        override fun stop() {
            // stop() returns at once; the process is ended on a separate thread after 200 ms.
            Thread(Runnable {
                SystemClock.sleep(200)
                killSelf()
            }).start()
        }

        override fun makePreview(orderId: String, photoId: Long, json: String?, atKey: String?,
                       org: String?, dst: String?, orgPreviewPath: String?,
                       maxLength: Int, compress: Int): Boolean {
            // Example: if org is null, org!! throws NullPointerException, the catch logs
            // "makePreviewError null,", handleError sets "ERROR_OOM" and raises restarting, and
            // false is returned.
            checkState()
            return try {
                ImageProcessor.process(ProcessParams(photoId, org!!, dst!!, orgPreviewPath!!,
                        CMContext.JPG_EFFECT_1080_TEMP_FILE, maxLength, compress, json ?: "",
                        atKey, true, previewManager, previewSlot))
            } catch (e: Throwable) {
                if (org == null)
                    ErrorLog.message("makePreviewError null,")
                else {
                    val file = File(org)
                    ErrorLog.message("makePreviewError " + org + ", " + maxLength + ", $" + file.exists() + ", " + file.length())
                }
                ErrorLog.error("makePreviewError", e)
                handleError(e)
                false
            }

        }

        override fun makePhoto(orderId: String, photoId: Long, json: String?, atKey: String?, org: String?, dst: String?, maxLength: Int, compress: Int): Boolean {
            checkState()
            return try {
                // makePhotoSuccess changes only when process returns normally; if it throws, the
                // earlier value stays.
                makePhotoSuccess = ImageProcessor.process(ProcessParams(
                        photoId, org!!, dst!!, "",
                        CMContext.JPG_EFFECT_TEMP_FILE, maxLength, compress, json
                        ?: "", atKey, false, photoManager, photoSlot))
                makePhotoSuccess
            } catch (e: Throwable) {
                if (org == null)
                    ErrorLog.message("makePhotoError null,")
                else {
                    val file = File(org)
                    ErrorLog.message("makePhotoError " + org + ", " + maxLength + ", $" + file.exists() + ", " + file.length())
                }
                ErrorLog.error("makePhotoError", e)
                // At this point restarting reflects the earlier makePhoto result, and handleError
                // below may then set it to true.
                checkState()
                handleError(e)
                false
            }

        }

        override fun compressPre(org: String?, preview: String?, maxLength: Int, compress: Int): IntArray? {
            Logger.debug(TAG, "compressPre() called with: org = $org, preview = $preview, maxLength = $maxLength, compress = $compress")
            checkState(true)
            try {
                // Any failure falls through to return null, so callers get either the array or
                // null.
                return Compressor.compress(org!!, preview!!, maxLength, compress)
            } catch (e: Throwable) {
                if (org == null)
                    ErrorLog.message("compressPreError null,")
                else {
                    val file = File(org)
                    ErrorLog.message("compressPreError " + org + ", " + maxLength + ", $" + file.exists() + ", " + file.length())
                }
                ErrorLog.error("compressPreError", e)
                handleError(e)
            }

            return null
        }

        override fun compressOrg(org: String?, orderId: String?, maxLength: Int, compress: Int): Boolean {
            Logger.debug(TAG, "compressOrg() called with: " + SizeFormatter.format(File(org).length()) + " org = " + org + ", orderId = " + orderId + ", maxLength = " + maxLength + ", compress = " + compress)
            checkState(true)
            try {
                // runBlocking holds the calling binder thread until the coroutine finishes; org is
                // passed as both the first and second path argument.
                val i = runBlocking {
                    OrgCompressor.compressOrg(this@CMAIDLService, org!!, org, maxLength, compress, photoManager)
                }
                return i
            } catch (e: Throwable) {
                if (org == null)
                    ErrorLog.message("compressOrgError null,")
                else {
                    val file = File(org)
                    ErrorLog.message("compressOrgError " + org + ", " + maxLength + ", $" + file.exists() + ", " + file.length())
                }
                ErrorLog.error("compressOrgError", e)
                handleError(e)
            }

            return false
        }

        override fun checkSdk(): Boolean {
            // Runs a small test bitmap through the effect pipeline
            val bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
            // Returns true only when decoding yields a non-null result; exceptions here are not
            // caught and reach the caller.
            val b = PreviewDecoder.decode(bitmap, effectKey = "universal_2")
            return b != null
        }

        @Synchronized
        override fun isRestarting(): Boolean {
            return restarting.get()
        }

        override fun getErrorState(): String {
            return errorState
        }

        internal fun handleError(e: Throwable) {
            // Matching uses the exact class, so subclasses of these three types fall to the else
            // branch.
            errorState = when (e.javaClass) {
                OutOfMemoryError::class.java ->
                    {
                        // OutOfMemoryError, NullPointerException and FileNotFoundException all map
                        // to the same "ERROR_OOM" state and raise restarting.
                        restarting.set(true)
                        "ERROR_OOM"
                    }
                NullPointerException::class.java ->
                    {
                        restarting.set(true)
                        "ERROR_OOM"
                    }
                FileNotFoundException::class.java ->
                    {
                        restarting.set(true)
                        "ERROR_OOM"
                    }
                else -> "ERROR: " + e.cause + ", " + e.message
            }
            CrashReporter.report(e)
        }

        internal fun checkState(isCompress: Boolean = false) {
            if (!isCompress) requestCount.incrementAndGet()
            // This overwrites any flag set by handleError, so after a failed preview the next call
            // clears restarting again if the last makePhoto succeeded.
            restarting.set(!makePhotoSuccess)
            // Compress calls neither count toward requestCount nor log here.
            if (!isCompress)
                Logger.debug(TAG, "cm remote checkState: restarting=" + restarting.get() + ", makePhotoSuccess=" + makePhotoSuccess + ", count = " + requestCount)
        }

    }

    companion object {
        private const val TAG: String = "CMAIDLService"
    }
}
