/*
 * Renders orgPath with no effect through the inherited renderer and applies its EXIF rotation,
 * then saves a JPEG copy to savePath that carries the original's EXIF. rendererAction runs every
 * step in order on image slot 0 and writes to the composite path. It reports the outcome once
 * through the listener set by setResultListener.
 */
package app.photo4

import android.content.Context
import android.graphics.BitmapFactory
import android.media.ExifInterface
import app.bitmap.EffectBitmapUtils
import app.camera.ExifEditor
import app.camera.ExifUtils
import app.file.FileUtils
import app.util.FileTimeUtils
import us.renbenix.androidsdk.PGRendererMethod
import java.io.File
import java.io.IOException

class MakePhotoAction(
    private val uniqueName: String,
    private val orgPath: String,
    private val savePath: String,
    private val maxLength: Int,
    private val compress: Int,
    private var context: Context
) : PGRendererMethod(), BooleanResultRenderer {

    private var resultListener: ((Boolean) -> Unit)? = null

    override fun setResultListener(listener: ((Boolean) -> Unit)?) {
        this.resultListener = listener
    }

    override fun rendererAction() {
        this.renderType(PGRendererMethod.EM_MAKE_TYPE.RENDER_NORMAL)
        val imageTag: Int = 0
        this.clearImage(imageTag)

        val isPng = orgPath.endsWith(".png", true)
        //最终生成的图片
        val finalGeneratePath = EffectBitmapUtils.getCompositePath(context, uniqueName)

        // Holds this while every step has succeeded and null after any failure; later steps can
        // only keep it or clear it.
        var isOk: MakePhotoAction? = setImageFromPath(imageTag, orgPath).takeIf { it }?.let { this }
        // A false result or any exception from reading EXIF or rotating clears isOk; a zero
        // rotation counts as success.
        isOk = runCatching {
            val exif = ExifInterface(orgPath)
            val orientation =
                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            val degrees = ExifUtils.orientationToDegrees(orientation)
            if (degrees != 0) {
                adjustImage(imageTag, degrees == 90 || degrees == 270, degrees, null, false, false, 0, true)
            } else {
                true
            }
        }.getOrNull().takeIf { true == it }?.let { isOk }

        FileTimeUtils.touchFile(finalGeneratePath!!)

        var isMakeOk = false

        val file = File(finalGeneratePath)
        val dir = file.parentFile
        // Without a parent directory, setEffectNormal is skipped and isMakeOk stays false, which
        // clears isOk below.
        if (dir != null) {
            if (!dir.exists()) {
                dir.mkdirs()
            }
            isMakeOk = this.setEffectNormal()//设置无特效
        }

        isOk = isOk.takeIf { isMakeOk }

        // make and the JPEG export still run when isOk is already null; their failures can only
        // clear it.
        if (!make()) { //转为图片
            isOk = null
        }

        if (!getMakedImage2JpegFile(finalGeneratePath, compress)) {
            isOk = null
        }

        var isSuccess = true
        val length = File(finalGeneratePath).length()
        val orgLength = File(orgPath).length()
        // Checked before isOk: when the output is larger than the original, savePath is not
        // written and isSuccess stays true.
        if (length > orgLength) {
            //生成的图片比原图大时不写入 savePath
        } else if (isOk != null) {
            val isSaved = try {
                val options = BitmapFactory.Options()
                // Decodes only the bounds, giving the output's width and height without loading
                // its pixels.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(finalGeneratePath, options)
                val exifData: ByteArray = ExifUtils.getExifData(orgPath)
                val exifEditor = ExifEditor(exifData)
                exifEditor.setResolution(options.outWidth, options.outHeight)
                // Orientation is set to 0 because adjustImage has already rotated the pixels.
                exifEditor.setOrientation(0)
                ExifUtils.writeExif(finalGeneratePath, savePath, exifEditor.toBytes())
                true
            } catch (e: IOException) {
                //写入 exif 失败时直接复制文件
                try {
                    // Fallback when the EXIF steps throw IOException: copies the generated file
                    // unchanged, and a second IOException reports failure.
                    FileUtils.copyFileByPath(finalGeneratePath, savePath)
                    true
                } catch (e1: IOException) {
                    e1.printStackTrace()
                    false
                }
            }
            if (!isSaved) {
                isSuccess = false
            }
        } else {
            isSuccess = false
        }

        resultListener?.invoke(isSuccess)

        FileTimeUtils.touchFile(finalGeneratePath)
        clearImage(imageTag)
    }
}
