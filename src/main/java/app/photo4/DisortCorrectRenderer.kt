/*
 * Applies perspective and stretch correction, then optional barrel-distortion correction, to a
 * photo and returns the rendered bitmap through a callback. The constructor reads the file's
 * dimensions and EXIF rotation, swapping width and height for 90 or 270 degrees, and these upright
 * dimensions feed both native parameter generators. rendererAction loads slot 0 from the given
 * bitmap or falls back to the file. It runs a correction pass only when the distortion values are
 * non-zero and chains a barrel pass on top when barrelDisort has a non-zero change value. If
 * neither ran, it renders a plain pass so a made image exists on success.
 */
package app.photo4

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import app.bitmap.EffectBitmapUtils
import app.bitmap.FloatMath
import app.logging.AppLogger
import app.picture.PictureInfo

import us.renbenix.androidsdk.PGNativeMethod
import us.renbenix.androidsdk.PGRendererMethod
import us.renbenix.old.mix.effects.model.entity.type.BarrelDisort
import us.renbenix.old.mix.effects.model.entity.type.ImageCorrection

/**
 *
 *  去桶形失真
 */
class DisortCorrectRenderer(path: String, bitmap: Bitmap?, pictureInfo: PictureInfo?) : PGRendererMethod() {

    private var jpegPath: String = path
    private var sourceBitmap: Bitmap? = bitmap
    private var pictureInfo: PictureInfo? = pictureInfo

    /**
     * Upright image size taken from the file header; BitmapFactory reports -1 if the file cannot
     * be decoded.
     */
    private var imageWidth: Int
    private var imageHeight: Int
    private var exifRotation: Int = 0

    /**
     * 桶形失真参数
     */
    private var barrelDisort: BarrelDisort? = null
    private var resultCallback: ((Bitmap?) -> Unit)? = null

    init {
        val bitmapOptions = BitmapFactory.Options()
        // Reads only the header, so no pixel memory is allocated.
        bitmapOptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(jpegPath, bitmapOptions)
        this.imageWidth = bitmapOptions.outWidth
        this.imageHeight = bitmapOptions.outHeight

        exifRotation = EffectBitmapUtils.readExifRotation(jpegPath)

        if (exifRotation == 90 || exifRotation == 270) {
            this.imageHeight = bitmapOptions.outWidth
            this.imageWidth = bitmapOptions.outHeight
        }
    }

    /**
     * Native correction matrix sized from the upright dimensions; the caller always passes zero 2D
     * rotation.
     */
    private fun genDistortMatrix(f2DRotateTheta: Float, fPersLRTheta: Float, fPersUDTheta: Float, fStreLRTheta: Float, fStreUDTheta: Float): DoubleArray {
        return PGNativeMethod.genDisortCorrectMatrix(rendererPointer,
                imageWidth, imageHeight,
                f2DRotateTheta,
                fPersLRTheta, fPersUDTheta,
                fStreLRTheta, fStreUDTheta)
    }

    /**
     * Native barrel parameters for the given mode and strength, also sized from the upright
     * dimensions.
     */
    private fun getBarrelParam(eMode: Int, fFactor: Float): DoubleArray? {
        return PGNativeMethod.getBarrelDisortParam(rendererPointer,
                eMode,
                imageWidth, imageHeight,
                fFactor)
    }

    fun setResultCallback(callback: ((Bitmap?) -> Unit)?) {
        this.resultCallback = callback
    }

    override fun rendererAction() {
        renderType(PGRendererMethod.EM_MAKE_TYPE.RENDER_NORMAL)

        var success = false
        clearImage(0)

        // do-while(false) acts as a breakable block: every break skips setting success, so the
        // callback receives null.
        loop@ do {
            if (sourceBitmap == null || !setImageFromBitmap(0, sourceBitmap)) {
                AppLogger.error("DisortCorrectBigPhotoMe", "setImageFromBitmap FAILED , mJpegPath = $jpegPath")
                // Fallback order: the path as a JPEG, then as a PNG, then a plain BitmapFactory
                // decode.
                if (!setImageFromPath(0, jpegPath) && !setSupportImageFromPNGPath(0, jpegPath)) {
                    val bitmap = BitmapFactory.decodeFile(jpegPath)
                    if (bitmap == null || !setImageFromBitmap(0, bitmap)) break
                }

                // EXIF rotation is applied only on this file branch; a sourceBitmap that loads is
                // used as given.
                if (exifRotation != 0) {
                    val rotate = exifRotation == 90 || exifRotation == 270
                    if (!adjustImage(0, rotate, exifRotation, null, false, false, 0, false)) {
                        AppLogger.error("DisortCorrectBigPhotoMe", "adjustImage FAILED")
                        break
                    }
                }
            }

            var isEffectReady = false

            //1.设置旋转畸变,拉伸
            // 向左向上为负
            var distortLeft = 0f
            var distortUp = 0f

            // 向左向上为负
            var tractionLP = 0f // 正向拉伸幅度
            var tractionLN = 0f // 负向拉伸幅度

            pictureInfo?.let {

                // The stretch amount is stored, offset by one, in the field for its sign, with the
                // other field at zero. A value of 0.3 gives tractionLP 1.3 and tractionLN 0, -0.3
                // gives tractionLN 1.3 and tractionLP 0, and 0 leaves both at zero.
                if (it.distortionTraction != 0f) {
                    if (it.distortionTraction > 0) {
                        tractionLN = 0f // 负向拉伸幅度
                        tractionLP = 1 + it.distortionTraction
                    } else {
                        tractionLP = 0f
                        tractionLN = 1 - it.distortionTraction
                    }
                } else {
                    tractionLN = 0f
                    tractionLP = 0f
                }

                if (it.distortionLeft != 0f) {
                    distortLeft = it.distortionLeft
                } else {
                    distortLeft = 0f
                }

                if (it.distortionUp != 0f) {
                    distortUp = it.distortionUp
                } else {
                    distortUp = 0f
                }
            }

            // Near-zero checks, not exact equality, decide whether the correction pass is skipped.
            val isDistortNearZero = FloatMath.isNearZero(distortLeft) && FloatMath.isNearZero(distortUp)

            val isTractionNearZero = FloatMath.isNearZero(tractionLN) && FloatMath.isNearZero(tractionLP)

            val correctionFilter: String
            if (isDistortNearZero && isTractionNearZero) {
                correctionFilter = "Effect=Normal"
            } else {
                // tractionLN goes to the left-right stretch argument and tractionLP to the up-down
                // one; the 2D rotation stays zero.
                val distortMatrix = genDistortMatrix(0f, distortLeft, distortUp, tractionLN, tractionLP)
                correctionFilter = ImageCorrection.getImageCorrectionString(distortMatrix)
                if (!setEffect(correctionFilter)) {
                    AppLogger.error("DisortCorrectBigPhotoMe", "setEffect FAILED 111: $correctionFilter")
                    break@loop
                }

                if (!make()) {
                    AppLogger.error("DisortCorrectBigPhotoMe", "make FAILED 111")
                    break@loop
                }

                isEffectReady = true
            }


            //2.桶形失真
            var effectString: String = correctionFilter

            val barrel = barrelDisort
            if (barrel != null) {

                if (barrel.changeValues != 0f) {

                    // When the correction pass already ran, its result becomes the input, so the
                    // barrel effect stacks on it instead of the original.
                    if (isEffectReady && !setResultImageToInput(0)) {
                        AppLogger.error("DisortCorrectBigPhotoMe", "setResultImageToInput FAILED")
                        break@loop
                    }

                    barrel.setEffectValues(getBarrelParam(0, barrel.changeValues))
                    effectString = barrel.barrelDisortString

                    if (!setEffect(effectString)) {
                        AppLogger.error("DisortCorrectBigPhotoMe", "setEffect FAILED 222: $effectString")
                        break@loop
                    }

                    if (!make()) {
                        AppLogger.error("DisortCorrectBigPhotoMe", "make FAILED 222")
                        break@loop
                    }

                    isEffectReady = true

                }
            }

            // With no pass run, effectString is still Effect=Normal; rendering it produces the
            // made buffer read below.
            if (!isEffectReady) {
                if (!setEffect(effectString)) {
                    AppLogger.error("DisortCorrectBigPhotoMe", "setEffect FAILED 333: $effectString")
                    break
                }

                if (!make()) {
                    AppLogger.error("DisortCorrectBigPhotoMe", "make FAILED 333")
                    break
                }
            }

            success = true
            break

        } while (false)

        // Only the made buffer of the last pass is returned; any break yields null.
        if (success) {
            val bitmap = getMakedImage2Buffer()?.createBitmap()
            resultCallback?.invoke(bitmap)
        } else {
            resultCallback?.invoke(null)
        }
    }
}
