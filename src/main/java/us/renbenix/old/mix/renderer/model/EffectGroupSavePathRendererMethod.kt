/*
 * Renders an effect group from the image file at filterKey and writes the result to savePath.
 * setSavePath, setMaskPath and setMaxLength must be called before setInputImage and makePhoto,
 * since those read the fields. setInputImage loads and scales the source, optionally saves a JPEG
 * copy at maskPath, hands it to the native renderer, and applies rotation and scaling. If the
 * bitmap is rejected, the file is loaded as PNG and jpegOutput is cleared, which switches
 * makePhoto to PNG output. Histogram tables are kept in a companion cache shared by every
 * instance.
 */
package us.renbenix.old.mix.renderer.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import java.io.File
import app.effect.pipeline.TiltShiftMakePhotoModel
import app.bitmap.BitmapUtils
import app.bitmap.EffectBitmapUtils
import app.remotelog.RemoteLogger
import us.renbenix.androidsdk.PGNativeMethod
import us.renbenix.mix.renderer.EffectGroupRenderer
import us.renbenix.mix.renderer.SDKCache
import us.renbenix.pat360.basemodule.utils.BSLog

class EffectGroupSavePathRendererMethod : EffectGroupRenderer() {

    private var savePath: String? = null
    private var maskPath: String? = null
    private var jpegOutput = true
    private var maxLength: Int = 0

    /**
     * Appending the file's last-modified time means an edited source file gets a fresh key, for
     * example "x.jpg_1080_1700000000000", so stale tables are not reused.
     */
    private fun cacheKey(size: Int): String {
        val f = File(filterKey)
        return filterKey + "_" + size + "_" + f.lastModified()
    }

    override fun getClarityMask2(): ByteArray {
        return sdkCache.renderCache.getClarityMask()
    }

    override fun getBitmapForAnalysis(): Bitmap {
        return EffectBitmapUtils.decodeScaled(filterKey, 400)
    }

    override fun getHistogramTable(): IntArray {
        // The table is computed from a 1080-scaled decode and cached under that size. Later calls
        // for the same unchanged file skip both the decode and the native call.
        val key = cacheKey(1080)
        var hist = sdkCache.cache.getTable(key)
        if (hist == null) {
            val bitmap = EffectBitmapUtils.decodeScaled(filterKey, 1080)
            if (bitmap != null) {
                hist = PGNativeMethod.getHighlightHistogramEqualizationTable(bitmap)
                sdkCache.cache.setTable(key, hist)
            }
        }
        return hist!!
    }

    override fun getNoiseFrame(): ByteArray {
        // The PNG path leaves inputBitmap null, so the render size is used then.
        if (inputBitmap == null) {
            val size = getRenderSize()
            return PGNativeMethod.generateNoiseFrame2JPEG(size[0], size[1], 0, true)
        }
        return PGNativeMethod.generateNoiseFrame2JPEG(inputBitmap.width, inputBitmap.height, 0, true)
    }

    override fun setInputImage(): Boolean {
        inputBitmap?.toString()
        var start = System.currentTimeMillis()
        // A bitmap already assigned by the caller is reused, and the file is only decoded when
        // none is set.
        if (inputBitmap == null) {
            inputBitmap = BitmapUtils.loadScaledBitmap(filterKey, maxLength, true)
        }
        // The scaled bitmap is written to maskPath only when a path is given and no file exists
        // there yet, so an existing file is never overwritten.
        if (inputBitmap != null && !TextUtils.isEmpty(maskPath) && !File(maskPath).exists()) {
            BitmapUtils.saveJpegHighQuality(inputBitmap, maskPath)
        }
        BSLog.dsTime("mixsp, scale : ", System.currentTimeMillis() - start, 80)

        start = System.currentTimeMillis()
        if (!setImageFromBitmap(0, inputBitmap)) {
            // Fall back to loading the file directly and saving as PNG
            jpegOutput = false
            if (!setSupportImageFromPNGPath(0, filterKey)) {

                RemoteLogger.logWithTag("EffectGroupSavePathRendOld","setSupportImageFromPNGPath fail")

                val cb = renderCallback
                cb?.fail()
                return false
            }
        }
        BSLog.dsTime("mixsp, set bitmap : ", System.currentTimeMillis() - start, 80)

        // Adjustment is skipped only when there is no size limit and no rotation. With maxLength
        // 2048 or displayIndex 90, either one triggers it.
        if (maxLength != 0 || displayIndex != 0) {
            start = System.currentTimeMillis()
            // The second argument is true only for quarter turns (90 or 270). maxLength is passed
            // through as the size limit.
            if (!adjustImage(0, displayIndex == 90 || displayIndex == 270, displayIndex, null, false, false, maxLength, false)) {

                RemoteLogger.logWithTag("EffectGroupSavePathRendOld","adjustImage fail")

                val cb = renderCallback
                cb?.fail()
                return false
            }
            BSLog.dsTime("mixsp, adjustImage : ", System.currentTimeMillis() - start, 80)
        }

        start = System.currentTimeMillis()
        val groups = effectModels
        if (groups != null) {
            // Only the first TiltShiftMakePhotoModel in the list gets the display rotation, and
            // any later ones are left untouched.
            for (g in groups) {
                if (g is TiltShiftMakePhotoModel) {
                    g.setRotation(displayIndex)
                    break
                }
            }
        }
        BSLog.dsTime("mixsp, init makePhotoModel : ", System.currentTimeMillis() - start, 80)
        return true
    }

    /** Whether the saved file is a JPEG (false once the input had to be loaded as PNG). */
    fun isJpegFile(): Boolean = jpegOutput

    /**
     * A value of 0 is passed to loadScaledBitmap as is and, together with a zero displayIndex,
     * skips adjustImage.
     */
    fun setMaxLength(maxLength: Int) {
        this.maxLength = maxLength
    }

    /**
     * A null or empty path disables saving the scaled copy in setInputImage.
     */
    fun setMaskPath(maskPath: String?) {
        this.maskPath = maskPath
    }

    override fun getRenderSize(): IntArray {
        val width = makedImage2BufferWidth
        val height = makedImage2BufferHeight
        // Once the native buffer has a size, it takes priority. Otherwise the source file's bounds
        // are read without decoding pixels, and an unreadable file yields 0 x 0.
        if (width != 0 || height != 0) {
            return intArrayOf(width, height)
        }
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true // Set flag for getting only `bitmap.width` and `bitmap.height`
        BitmapFactory.decodeFile(filterKey, options)
        val w = options.outWidth
        val h = options.outHeight
        return if (w > 0 && h > 0) {
            intArrayOf(w, h)
        } else intArrayOf(0, 0)
    }

    fun setSavePath(savePath: String?) {
        this.savePath = savePath
    }

    override fun makePhoto() {
        // Missing parent directories are created first so the native writer can open the target
        // path.
        val dir = File(savePath).parentFile
        if (!dir.exists()) {
            dir.mkdirs()
        }
        if (jpegOutput) {
            if (!getMakedImage2JpegFile(savePath, jpgQuality)) {

                RemoteLogger.logWithTag("EffectGroupSavePathRendOld","getMakedImage2JpegFile fail, $jpgQuality")

                val cb = renderCallback
                cb?.fail()
                return
            }
        } else {
            if (!getMakedImage2PngFile(savePath, true)) {

                RemoteLogger.logWithTag("EffectGroupSavePathRendOld","getMakedImage2PngFile fail")

                val cb = renderCallback
                cb?.fail()
                return
            }
        }

        // The native output and input slot 0 are released only after a successful write. On
        // failure they stay allocated and the callback gets fail instead.
        val renderer = rendererPointer
        PGNativeMethod.clearOutputImage(renderer)
        PGNativeMethod.clearImage(renderer, 0)

        val cb = renderCallback
        cb?.success(null)
    }

    override fun shouldSetCleanColor(): Boolean {
        return false
    }

    companion object {
        /**
         * A single cache is shared across all renderer instances, so tables computed for one save
         * are reused by later ones.
         */
        var sdkCache = SDKCache()
    }
}
