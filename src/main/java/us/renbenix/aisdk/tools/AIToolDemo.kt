/*
 * Converts SDK images to Android bitmaps, maps between color formats and bitmap configs, and
 * copies model files from app assets into the app's external files directory. getBitmap takes a
 * gray image as a mask, either rendering it alone or blending it onto the source. It then converts
 * the result to RGBA, optionally shrinks it to a byte budget, and copies the pixels into an
 * ARGB_8888 bitmap. checkModels either accepts a "manual" model list as given or copies each asset
 * through copyModelTo, which reuses any copy already on disk. Blending, model listing and usage
 * figures come from native functions.
 */
package us.renbenix.aisdk.tools

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.util.Log
import us.renbenix.aisdk.AISDKDefine.AIColorFormat
import us.renbenix.aisdk.AISDKDefine.AILibType
import us.renbenix.aisdk.components.data.AIDetectionInfo
import us.renbenix.aisdk.components.data.AIFaceDetectionInfo
import us.renbenix.aisdk.components.data.AIImage
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Description: kotlin 工具类
 */

class AIToolDemo {

    /**
     * Returns null when the effect image is null or invalid, or when the converted data is
     * invalid. maxSize is a byte budget for the RGBA result, and 0 or less turns scaling off.
     */
    fun getBitmap(src: AIImage, image: AIImage?,
                  onlyMask: Boolean, maxSize: Int = 0): Bitmap? {
        if (image == null || !image.isValid()) {
            return null
        }

        val t = AIToolDemo()

        // A gray image is treated as a mask. With onlyMask it is expanded alone to src's width and
        // height; otherwise it is blended onto src. Any other format is used as is.
        val eft = if (image.format() == AIColorFormat.COL_GRAY) {
            if (onlyMask)
                t.blendMaskOnly(image, src.width(), src.height())
            else
                t.blendMask(src, image)
        } else {
            image
        }

        // Always converted to RGBA so the four bytes per pixel match the ARGB_8888 bitmap below,
        // whose bytes are stored in RGBA order.
        var data = AIToolMat().getFormattedData(eft.data, AIColorFormat.COL_RGBA)
        var w = eft.width()
        var h = eft.height()
        if (maxSize > 0) {
            // Byte size at four bytes per pixel.
            val cur = w * h * 4
            if (cur > maxSize) {
                // The square root is used because both sides shrink by the same ratio, so the area
                // falls by its square. For example, 2000x1000 is 8,000,000 bytes; with maxSize
                // 2,000,000 the ratio is 0.5, giving 1000x500, which is 2,000,000 bytes.
                val ratio = Math.sqrt(maxSize.toDouble() / cur.toDouble())
                w = (w * ratio).toInt()
                h = (h * ratio).toInt()
                // The truncated w and h are passed here so the data matches the bitmap size
                // created below.
                data = AIToolMat().resizeImage(AIImage(data), w, h).data
            }
        }
        if (data.isValid) {
            val map = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            Log.i("AISDK-kotlin", "getBitmap: " + data.bytes.size + "w=$w,h=$h")
            // copyPixelsFromBuffer needs at least w*h*4 bytes in the buffer; wrap shares the array
            // rather than copying it.
            map.copyPixelsFromBuffer(ByteBuffer.wrap(data.bytes))
            return map
        }
        return null
    }

    /**
     * Any config other than ARGB_8888 or ALPHA_8 maps to COL_UNSUPPORTED. An ARGB_8888 bitmap
     * stores its bytes in RGBA order, so it maps to COL_RGBA.
     */
    fun getBitmapConfigToColorFormat(map: Bitmap): AIColorFormat {
        return if (map.config == Bitmap.Config.ARGB_8888) {
            AIColorFormat.COL_RGBA
        } else if (map.config == Bitmap.Config.ALPHA_8) {
            AIColorFormat.COL_GRAY
        } else {
            AIColorFormat.COL_UNSUPPORTED
        }
    }

    /**
     * Inverse of the mapping above; formats with no bitmap counterpart give null.
     */
    fun getColorFormatToBitmapConfig(format: AIColorFormat): Bitmap.Config? {
        return if (format == AIColorFormat.COL_GRAY) {
            Bitmap.Config.ALPHA_8
        } else if (format == AIColorFormat.COL_RGBA) {
            Bitmap.Config.ARGB_8888
        } else {
            null
        }
    }


    /**
     * Subdirectory passed to getExternalFilesDir; copied models and checkDir targets live under
     * it.
     */
    private var SDK_DIR = "PGAIFiles"

    /**
     * Native listing of the model files for lib, with "models/" passed as the directory.
     */
    fun getModelPath(lib: AILibType): ArrayList<String> {
        return nGetModelFiles(lib, "models/")
    }

    /**
     * Closes quietly; an IOException from close is ignored.
     */
    private fun closeIO(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: IOException) {
            }

        }
    }

    /**
     * Copies an asset to the same relative path under the external files directory and returns
     * that absolute path. It returns null if storage is unavailable, the parent can't be a
     * directory, the asset can't be opened or the copy fails.
     */
    fun copyModelTo(context: Context, assetsFile: String): String? {
        val am = context.applicationContext.assets
        val rootPath = context.applicationContext.getExternalFilesDir(SDK_DIR) ?: return null
        val root = rootPath.absolutePath
        val to = "$root/$assetsFile"
        val toFile = File(to)
        // An existing file is returned as is without comparing it to the asset, so each asset is
        // copied only once.
        if (toFile.exists()) {
            return to
        }
        val parentFile = toFile.parentFile ?: return null
        // Both a failed mkdirs and a parent that exists as a non-directory end with null.
        if (!parentFile.exists() && !parentFile.mkdirs()) {
            return null
        } else if (parentFile.exists() && !parentFile.isDirectory) {
            return null
        }

        val inputStream: BufferedInputStream
        try {
            inputStream = BufferedInputStream(am.open(assetsFile, AssetManager.ACCESS_BUFFER))
        } catch (e: IOException) {
            return null
        }

        var outputStream: BufferedOutputStream? = null
        try {
            outputStream = BufferedOutputStream(FileOutputStream(toFile))
            // Copies in 8192-byte chunks until read returns -1 at end of stream.
            val tmp = ByteArray(8192)
            while (true) {
                val len = inputStream.read(tmp)
                if (len == -1) {
                    break
                }
                outputStream.write(tmp, 0, len)
            }
            outputStream.flush()
        } catch (e: Exception) {
            closeIO(outputStream)
            closeIO(inputStream)
            // The partial output is deleted so the existence check above can't later return a
            // truncated file as a finished copy.
            toFile.delete()
            return null
        } finally {
            closeIO(outputStream)
            closeIO(inputStream)
        }
        return to
    }

    /**
     * Ensures a directory named ext exists under the external files directory, creating parents as
     * needed. Returns its path, or null if storage is unavailable, a non-directory is in the way,
     * or creation fails.
     */
    fun checkDir(context: Context, ext: String): String? {
        val rootPath = context.applicationContext.getExternalFilesDir(SDK_DIR)
        val root = rootPath?.absolutePath ?: return null
        val targetPath = "$root/$ext"
        val file = File(targetPath)
        if (file.exists()) {
            if (!file.isDirectory) {
                return null
            }
        } else if (!file.mkdirs()) {
            return null
        }
        return targetPath
    }

    /**
     * Fills targetModels with usable paths and reports success; an empty list returns false.
     */
    fun checkModels(context: Context,
                    models: ArrayList<String>, targetModels: ArrayList<String>): Boolean{
        if (models.isEmpty()) {
            return false
        }
        // A list starting with "manual" needs at least three entries. Only the second is checked
        // as an existing file, and the first three are added unchanged.
        if (models[0] == "manual") {
            val f = File(models[1])
            if (f.exists()) {
                targetModels.add(models[0])
                targetModels.add(models[1])
                targetModels.add(models[2])
            } else {
                return false
            }
        } else {
            // Each entry is treated as an asset path and copied out. The first failure returns
            // false, leaving the paths copied so far in targetModels.
            for (i in 0 until models.size) {
                val newPath = copyModelTo(context, models[i])
                if (newPath == null) {
                    return false
                } else {
                    targetModels.add(newPath)
                }
            }
        }
        return true
    }

    external fun blendFaces(src: AIImage, faces: Array<AIFaceDetectionInfo>): AIImage
    external fun blendDetection(src: AIImage, info: Array<AIDetectionInfo>,
                                mask: Array<AIImage>, merge: Boolean, needFrame: Boolean): AIImage
    external fun blendOpacity(src: AIImage, eft: AIImage, opacity: Float): AIImage
    private external fun nGetModelFiles(lib: AILibType, dir: String): ArrayList<String>
    external fun blendMask(src: AIImage, eft: AIImage): AIImage
    external fun blendMaskOnly(mask: AIImage, width: Int, height: Int): AIImage
    external fun cpuUage(): Double
    external fun beginDetectCpuUsage()
    external fun memoryUsage(): Long
}
