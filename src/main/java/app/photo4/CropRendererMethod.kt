/*
 * Rotates a picture by its orientation plus the user's crop rotation, then cuts the crop region
 * out of the rotated result and hands the bitmap to a callback. setSource must be called before
 * rendering, because rendererAction reads the lateinit picture info throughout. rendererAction
 * runs two renderer passes on image slot 0. First, rotateJpeg loads the bitmap, records its size
 * in picSize and renders the rotation. Then computeCropRect maps the normalised cutRect into the
 * rotated frame, and cropImage feeds the rotated result back as input and renders the crop.
 * Cancellation is checked between passes, and any failure or cancellation delivers null.
 */
package app.photo4

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF

import java.util.Locale

import app.bitmap.BitmapUtils
import app.bitmap.FloatMath
import app.logging.AppLogger
import app.picture.IntSize
import app.picture.PictureInfo

import us.renbenix.androidsdk.PGRect
import us.renbenix.androidsdk.PGRendererMethod

import kotlin.math.roundToInt

/**
 * 旋转截取
 */
class CropRendererMethod : PGRendererMethod() {

    /**
     * Must be set by setSource before rendererAction, or the first access throws. Its picSize is
     * overwritten during rendering with the size of the bitmap actually rendered.
     */
    private lateinit var mPictureInfo: PictureInfo
    private var inputBitmap: Bitmap? = null
    private var jpegPath: String? = null
    private var jpegData: ByteArray? = null
    private var resultCallback: ((Bitmap?) -> Unit)? = null
    private var pictureRect: PGRect? = null

    /**
     * Takes the bitmap from pictureInfo itself; if that bitmap is null, rotateJpeg loads
     * orgFilePath instead.
     */
    fun setSource(pictureInfo: PictureInfo, jpegPath: String) {
        storeSource(pictureInfo, pictureInfo.bitmap, jpegPath)
    }

    private fun storeSource(pictureInfo: PictureInfo, bitmap: Bitmap?, jpegPath: String) {
        this.mPictureInfo = pictureInfo
        val rect = pictureInfo.cutRect
        pictureRect = PGRect(rect.left, rect.top, rect.right, rect.bottom)
        rect.toString()
        this.inputBitmap = bitmap
        this.jpegPath = jpegPath
    }

    /**
     * Passing null means the render result is dropped without notice.
     */
    fun setResultCallback(callback: ((Bitmap?) -> Unit)?) {
        this.resultCallback = callback
    }

    /**
     * Each stage runs only if the previous one succeeded and needCancel is false. Failure and
     * cancellation both end in a null callback.
     */
    override fun rendererAction() {
        val rendererMethodStartMS = System.currentTimeMillis()

        renderType(PGRendererMethod.EM_MAKE_TYPE.RENDER_NORMAL)

        var success = false
        var cancelled = false
        clearImage(0)

        if (jpegData == null) {
            // Seeds picSize from the made-image buffer; rotateJpeg replaces it with the loaded
            // bitmap's size before computeCropRect reads it.
            mPictureInfo.picSize = IntSize(getMakedImage2BufferWidth(), getMakedImage2BufferHeight())
        }

        val relLeftTheta = mPictureInfo.cutRotation
        val isOriginalPNG = jpegPath?.lowercase()?.endsWith(".png") == true

        AppLogger.info("CropRendererMethodForBi",
                String.format(Locale.US, "1) check if it's jpeg file, time used = %d\n",
                        (System.currentTimeMillis() - rendererMethodStartMS)))

        if (!needCancel())
        {
            // Mirroring negates the whole angle, the same sign flip applied to cutRotation in
            // rotatedCorners. For example, orientation 90 plus cutRotation 10 with mirroring gives
            // -100 before normalisation.
            val finalAngle = mPictureInfo.rotateOrientation + relLeftTheta
            val mirror = if (mPictureInfo.isMirrorH) -finalAngle else finalAngle

            AppLogger.info("CropRendererMethodForBi", "before rotate, width = ${mPictureInfo.picSize.width},height = ${mPictureInfo.picSize.height}")

            val angle = FloatMath.normalizeDegrees(mirror)
            AppLogger.info("CropRendererMethodForBi",
                    String.format(Locale.US, "rotate jpeg file, angle = %.2f\n", angle))

            val startTick = System.currentTimeMillis()
            val sizeArray = rotateJpeg(mPictureInfo.orgFilePath, angle)
            if (sizeArray != null) {
                AppLogger.info("CropRendererMethodForBi", "after rotate, width = ${sizeArray[0]}, height = ${sizeArray[1]}")
                AppLogger.info("CropRendererMethodForBi",
                        String.format(Locale.US, "2) Rotate jpg time used = %d\n", (System.currentTimeMillis() - startTick)))

                val startTick2 = System.currentTimeMillis()

                if (!needCancel()) {
                    val cropRect = RectF()
                    if (!computeCropRect(sizeArray[0], sizeArray[1], cropRect)) {
                        success = false
                    } else if (cropFromInput(cropRect)) {
                        AppLogger.info("CropRendererMethodForBi",
                                String.format(Locale.US, "3) Crop from jpg time used = %d\n",
                                        (System.currentTimeMillis() - startTick2)))

                        val startTick3 = System.currentTimeMillis()

                        if (!needCancel()) {
                            success = true
                        } else {
                            success = false
                            cancelled = true
                            AppLogger.error("CropRendererMethodForBi", "cancelled...")
                        }
                    } else {
                        success = false
                    }
                } else {
                    success = false
                    cancelled = true
                    AppLogger.error("CropRendererMethodForBi", "cancelled...")
                }
            } else {
                AppLogger.error("CropRendererMethodForBi",
                        String.format(Locale.US, "rotatingJpegAndSave failed, angle = %.2f\n", angle))
                success = false
            }
        }
        else
        {
            success = false
            cancelled = true
            AppLogger.error("CropRendererMethodForBi", "cancelled...")
        }

        // The made buffer is read only on success; the safe call still yields null if no buffer is
        // returned.
        resultCallback?.let {

            if (success) {
                it.invoke(getMakedImage2Buffer()?.createBitmap())
            } else if (cancelled) {
                it.invoke(null)
            } else {
                it.invoke(null)
            }
        }

        AppLogger.info("CropRendererMethodForBi", String.format(Locale.US, "Time used = %d\n", (System.currentTimeMillis() - rendererMethodStartMS)))
    }

    /**
     * Places a crop of the cutRect's pixel size inside the rotated image and writes it into rectf
     * as fractions of the rotated bounding box. rotatedWidth and rotatedHeight appear only in the
     * log; the normalisation uses the box derived from picSize. Example: picSize 1000x800, no
     * rotation and cutRect 0.1..0.9 give centre (500,400), target 800x640, pixel crop
     * (100,80,900,720) and rectf 0.1..0.9. Always returns true.
     */
    protected fun computeCropRect(rotatedWidth: Int, rotatedHeight: Int, rectf: RectF): Boolean {
        val offset = cropOffset
        val picWidth = mPictureInfo.picSize.width.toFloat()
        val picHeight = mPictureInfo.picSize.height.toFloat()
        // cropOffset is in picture-width and picture-height units, so multiplying converts it to
        // pixels.
        val rawLeft = offset[0] * picWidth
        val rawTop = offset[1] * picHeight
        val size = rotatedSize
        val rawWidth = size[0] * picWidth
        val rawHeight = size[1] * picHeight

        AppLogger.info("CropRendererMethodForBi",
                String.format(Locale.US, "rot_w = %d, rot_h = %d\n", rotatedWidth, rotatedHeight))
        val rotatedWidth2 = rawWidth.roundToInt()
        val rotatedHeight2 = rawHeight.roundToInt()
        AppLogger.info("CropRendererMethodForBi",
                String.format(Locale.US, "rot_w2 = %d, rot_h2 = %d\n", rotatedWidth2, rotatedHeight2))

        // Crop centre measured from the bounding box's top-left corner: half the box plus the
        // offset.
        val centerX = rawLeft + rawWidth / 2.0f
        val centerY = rawTop + rawHeight / 2.0f
        val targetRect = mPictureInfo.cutRect

        val targetWidth = Math.round(picWidth * targetRect.width())
        val targetHeight = Math.round(picHeight * targetRect.height())

        val cropRect = Rect()
        cropRect.left = Math.round(centerX - targetWidth / 2.0f)
        cropRect.top = Math.round(centerY - targetHeight / 2.0f)
        // Only left and top are clamped at zero. Right and bottom are then taken from the target
        // size, so the crop keeps its exact pixel dimensions.
        cropRect.left = Math.max(0, cropRect.left)
        cropRect.top = Math.max(0, cropRect.top)
        cropRect.right = cropRect.left + targetWidth
        cropRect.bottom = cropRect.top + targetHeight

        rectf.left = cropRect.left / rawWidth
        rectf.top = cropRect.top / rawHeight
        rectf.right = cropRect.right / rawWidth
        rectf.bottom = cropRect.bottom / rawHeight

        return true
    }

    /**
     * Width and height of the axis-aligned box around the four rotated corners, in units of the
     * picture's width and height. With ratio 1.25 and a 90-degree rotation the box is 0.8 wide and
     * 1.25 tall, which for 1000x800 pixels is 800x1000.
     */
    private val rotatedSize: FloatArray
        private get() {
            val floats = rotatedCorners
            var maxX = floats[0]
            var maxY = floats[1]
            var minX = maxX
            var minY = maxY

            for (i in 1..3) {
                val xIndex = i * 2
                val yIndex = xIndex + 1
                minX = Math.min(floats[xIndex], minX)
                maxX = Math.max(floats[xIndex], maxX)
                minY = Math.min(floats[yIndex], minY)
                maxY = Math.max(floats[yIndex], maxY)
            }

            return floatArrayOf(maxX - minX, maxY - minY)
        }

    private fun cropFromInput(cropRect: RectF): Boolean {
        return cropImage(null, cropRect)
    }

    /**
     * A null path chains the previous pass's result into slot 0 instead of reading a file; the
     * crop pass always takes this branch.
     */
    private fun cropImage(jpegFilePath: String?, cropRect: RectF): Boolean {

        if (jpegFilePath == null) {
            if (!setResultImageToInput(0)) return false
        } else {
            if (!setImageFromPath(0, jpegFilePath)) return false
        }

        if (!setEffectNormal()) {
            AppLogger.warn("CropRendererMethodForBi", "set effect fail")
            return false
        }

        val dstRect = PGRect(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom)

        // dstRect holds the normalised crop from computeCropRect, and the mirror flag is applied
        // in this same pass.
        if (!adjustImage(0, false, 0, dstRect, mPictureInfo.isMirrorH, false, 0, true)) {
            AppLogger.warn("CropRendererMethodForBi", "cropRect, adjustImage failed...")
            return false
        }

        if (!make()) {
            AppLogger.warn("CropRendererMethodForBi", "cropRect, make failed...")
            return false
        }

        return true
    }

    /**
     * Renders the source rotated by angle and returns the output width and height reported by
     * adjustImageMIX. Returns null if loading, effect setup, the adjustment or make fails, and a
     * zero dimension also counts as failure.
     */
    private fun rotateJpeg(jpegFilePath: String?, angle: Float): IntArray? {

        if (inputBitmap == null && jpegFilePath == null) {
            AppLogger.error("CropRendererMethodForBi", "无法")
        }
        val uppieBitmap = inputBitmap ?: BitmapUtils.loadScaledBitmap(jpegFilePath, 5000, true)

        // 处理bitmap空值的情况
        if (uppieBitmap == null) {
            return null
        }

        // computeCropRect measures in these pixels, so picSize must match the bitmap actually
        // rendered, including any downscaling by loadScaledBitmap.
        mPictureInfo.picSize.width = uppieBitmap.width
        mPictureInfo.picSize.height = uppieBitmap.height

        if (!setImageFromBitmap(0, uppieBitmap)) return null

        if (!setEffectNormal()) {
            AppLogger.warn("CropRendererMethodForBi", "set effect fail")
            return null
        }

        val sizeArray = adjustImageMIX(0, angle, false)
        if (sizeArray == null || sizeArray[0] == 0 || sizeArray[1] == 0) {
            AppLogger.warn("CropRendererMethodForBi", "cropRect, adjustImage failed...")
            return null
        }

        if (!make()) {
            AppLogger.warn("CropRendererMethodForBi", "cropRect, make failed...")
            return null
        }

        return sizeArray
    }

    /**
     * Offset from the rotated image's centre to the cutRect's centre. Corners 0 and 3 are
     * diagonally opposite, so their midpoint is the rotated image's centre. With no rotation that
     * midpoint is (0.5,0.5), and a centred cutRect gives (0,0).
     */
    private val cropOffset: FloatArray
        private get() {
            val rc = rotatedCorners
            val l = (rc[0] + rc[6]) / 2f
            val t = (rc[1] + rc[7]) / 2f
            val rect = mPictureInfo.cutRect
            return floatArrayOf(rect.centerX() - l, rect.centerY() - t)
        }

    /**
     * Image corners after rotating about the cutRect centre, as x,y pairs ordered top-left,
     * top-right, bottom-left, bottom-right. X is first scaled by whAspectRatio so both axes share
     * units during rotation, then divided back so x is a fraction of the picture width.
     */
    private val rotatedCorners:FloatArray
        private get() {
            val ratio = mPictureInfo.whAspectRatio
            val originals = floatArrayOf(0f, 0f, ratio, 0f, 0f, 1f, ratio, 1f)
            val corners = FloatArray(8)
            val rect = mPictureInfo.cutRect
            val matrix = Matrix()
            val rotation = mPictureInfo.cutRotation
            matrix.setRotate(if (mPictureInfo.isMirrorH) -rotation else rotation, rect.centerX() * ratio, rect.centerY())
            matrix.mapPoints(corners, 0, originals, 0, 4)

            for (i in 0..3) {
                val cur = i * 2
                corners[cur] = corners[cur] / mPictureInfo.whAspectRatio
            }
            return corners
        }
}
