/*
 * Crops a large picture in a render pass. The picture is first rotated by its user plus extra
 * rotation, with the sign flipped when mirrored, into its full bounding box. The crop rectangle
 * from the picture info is then mapped into that rotated frame, cut out, and written to the output
 * path as JPEG or PNG. The geometry getters work in units of the unrotated image width and height,
 * and computeCropRect scales them to pixels. setInputInfo or setPictureInfo must run before
 * rendererAction or any getter, since all of them read mPictureInfo; the outcome goes to the
 * optional listener.
 */
package us.renbenix.pat360.obverio.cmaidls

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF

import java.util.Locale

import kotlin.math.roundToInt

import b9.Logger

import pa.AngleUtil
import pa.BitmapUtil

import us.renbenix.androidsdk.PGRect
import us.renbenix.androidsdk.PGRendererMethod
import us.renbenix.mix.renderer.model.CropRendererMethodForPictureInfoEx

import y9.ImageSize
import y9.PictureInfo

class CropRendererMethodForBigUploadPictureInfo(mContext: Context) : PGRendererMethod() {
    var listener: CropRendererMethodForPictureInfoEx.ActionListener? = null
    lateinit var mPictureInfo: PictureInfo
    /**
     * Only tested for null at the end of rendererAction: while it is null, the output size is
     * copied from the made image after saving.
     */
    var buffer: kotlin.ByteArray? = null
    /**
     * Decides the output format only: a name ending in .png in any case gives PNG output, while
     * null or any other name gives JPEG.
     */
    var jpegPath: String? = null
    /**
     * When non-null, rotateJpeg renders this bitmap and uses its path argument only to pick that
     * branch instead of decoding the file.
     */
    var bitmap: Bitmap? = null
    var pgRect: PGRect? = null
    val context: Context = mContext
    /**
     * Returns the crop as fractions of the rotated bounding box; rotatedWidth and rotatedHeight
     * are only logged. Example with no rotation, a 1000x800 image and crop (0.1,0.2)-(0.5,0.6):
     * the box is 1000x800, the offset is (-0.2,-0.1), so the center is (300,320), the size is
     * 400x320, and the result is (0.1,0.2)-(0.5,0.6) again.
     */
    fun computeCropRect(rotatedWidth: Int, rotatedHeight: Int, rectf: RectF): Boolean {

        // 先将中点与 rect 的中点重合，再平移到中心
        val imageWidth = mPictureInfo.imageSize.width
        val imageHeight = mPictureInfo.imageSize.height

        // 主图的坐标系
        val offsets = centerOffset
        val dx = imageWidth * offsets[0]
        val dy = imageHeight * offsets[1]

        // 主图旋转的包围框
        val size = this.boundingSize
        val rot_w2 = imageWidth * size[0]
        val rot_h2 = imageHeight * size[1]
        Logger.debug("CropRendererMethodForBi", String.format(
                Locale.US,
                "rot_w = %d, rot_h = %d\n",
                rotatedWidth,
                rotatedHeight))
        Logger.debug("CropRendererMethodForBi", String.format(
                Locale.US,
                "rot_w2 = %d, rot_h2 = %d\n",
                rot_w2.roundToInt(),
                rot_h2.roundToInt()))
        // The rotated image center sits at the middle of its bounding box, so adding the crop
        // center's offset from it gives the crop center in box pixels.
        val centerX = (dx + rot_w2 / 2f)
        val centerY = (dy + rot_h2 / 2f)
        val r = mPictureInfo.cropRect
        val srcWidth = Math.round(r.width() * imageWidth)
        val srcHeight = Math.round(r.height() * imageHeight)
        val mRect = Rect()
        mRect.left = Math.round(centerX - srcWidth / 2f)
        mRect.top = Math.round(centerY - srcHeight / 2f)
        // Only left and top are clamped; right and bottom are then rebuilt from them, so a clamped
        // crop keeps its pixel size and shifts inward.
        mRect.left = kotlin.math.max(0, mRect.left)
        mRect.top = kotlin.math.max(0, mRect.top)
        mRect.right = mRect.left + srcWidth
        mRect.bottom = mRect.top + srcHeight
        // Dividing by the bounding box size turns pixels back into the 0-1 fractions that
        // adjustImage receives in cropFromPath.
        rectf.left = mRect.left / rot_w2
        rectf.top = mRect.top / rot_h2
        rectf.right = mRect.right / rot_w2
        rectf.bottom = mRect.bottom / rot_h2
        return true
    }

    /**
     * Axis-aligned extent of the four rotated corners, in image-width and image-height units.
     * Example: aspect ratio 2 rotated 90 degrees gives a 2-by-1 box turned to 1-by-2, and dividing
     * x by 2 yields [0.5, 2], which is 1000x2000 pixels for a 2000x1000 image.
     */
    val boundingSize: FloatArray
        get() {
            val corners = rotatedCorners
            var left = corners[0]
            var right = left
            var top = corners[1]
            var bottom = top
            for (i in 1..3) {
                left = kotlin.math.min(corners[i * 2], left)
                right = kotlin.math.max(corners[i * 2], right)
                top = kotlin.math.min(corners[i * 2 + 1], top)
                bottom = kotlin.math.max(corners[i * 2 + 1], bottom)
            }
            return floatArrayOf(right - left, bottom - top)
        }

    /**
     * A null path feeds the last made result back in as input, which is how the rotated image from
     * rotateJpeg gets cropped; any failing step returns false at once.
     */
    fun cropFromPath(path: String?, cropRect: RectF): Boolean {
        if (path == null) { // 使用传递进去的 bitmap
            if (!setResultImageToInput(0)) {
                return false
            }
        } else { // 使用 path 来合成
            if (!setImageFromPath(0, path)) {
                return false
            }
        }
        if (!setEffectNormal()) {
            Logger.warn("CropRendererMethodForBi", "set effect fail")
            return false
        }

        // 裁切
        if (!adjustImage(
                        0, false, 0,
                        PGRect(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom),
                        mPictureInfo.isMirrored,
                        false, 0, true)) {
            Logger.warn("CropRendererMethodForBi", "cropRect, adjustImage failed...")
            return false
        }

        // 合成图片
        if (!make()) {
            Logger.warn("CropRendererMethodForBi", "cropRect, make failed...")
            return false
        }
        return true
    }

    fun cropFromInput(cropRect: RectF): Boolean {
        return cropFromPath(null, cropRect)
    }

    // 获取 rect.center 到原点的偏移, 结果需要乘上宽度和高度
    val centerOffset: FloatArray
        get() {
            val rotatedCorners = rotatedCorners
            // Corners 0 and 3 are diagonal opposites, so their midpoint is the center of the
            // rotated image.
            val offsetX = (rotatedCorners[0] + rotatedCorners[6]) / 2 // 图片的中点
            val offsetY = (rotatedCorners[1] + rotatedCorners[7]) / 2 // 图片的中点
            val r = mPictureInfo.cropRect
            val cx2 = r.centerX() - offsetX // 求 rect 中点到图片中点的offset
            val cy2 = r.centerY() - offsetY // 求 rect 中点到图片中点的offset
            return floatArrayOf(cx2, cy2)
        }

    fun saveMadeImageAsJpeg(): Boolean {
        if (!getMakedImage2JpegFile(mPictureInfo.outputPath, 99)) {
            Logger.error("CropRendererMethodForBi", "裁剪大图失败 fail:" + mPictureInfo.outputPath)
            return false
        }
        return true
    }

    /**
     * corner x and y, which is between 0-1
     *    0 -- 1
     *    |    |
     *    2 -- 3
     * @return [x0, y0, x1, y1, x2, y2, x3, y3]
     */
    val rotatedCorners: FloatArray
        get() {
            // The x values are scaled by the aspect ratio so the rotation keeps right angles. The
            // pivot is the crop center, so the crop rectangle stays fixed while the image turns
            // around it.
            val r = mPictureInfo.aspectRatio

            // 原来的顶点
            val corners = floatArrayOf(
                    0f, 0f,
                    r, 0f,
                    0f, 1f,
                    r, 1f)
            val ret = FloatArray(8)
            val r2 = mPictureInfo.cropRect
            val m = Matrix()
            var angle = mPictureInfo.userRotation + mPictureInfo.extraRotation
            if (mPictureInfo.isMirrored) {
                angle = -angle
            }
            m.setRotate(angle, r2.centerX() * r, r2.centerY())
            m.mapPoints(ret, 0, corners, 0, 4)
            for (i in 0..3) {
                // Dividing x by the aspect ratio brings the corners back to fractions of the image
                // width, matching the units of cropRect.
                ret[i * 2] = ret[i * 2] / mPictureInfo.aspectRatio
            }
            return ret
        }

    /**
     * Jpeg图片旋转
     *
     * @param angle 旋转角度, degree
     * @return [0] = rotated width, [1] = rotated height
     */
    fun rotateJpeg(path: String?, angle: Float): IntArray? {
        // Returns the rotated, uncropped size in pixels, or null if any step fails, leaving the
        // rotated image as the made result.
        if (path == null) { // 使用传递进去的 bitmap
            if (!setResultImageToInput(0)) {
                return null
            }
        } else { // 使用 path 来合成
            var bitmap = this.bitmap
            if (bitmap == null) {
                bitmap = BitmapUtil.decodeBitmap(path, 5000, true)
            }
            if (bitmap == null) {
                return null
            }
            // The image size is updated to the decoded pixels so that computeCropRect scales by
            // the real image; with a null path it keeps its earlier value.
            mPictureInfo.imageSize.width = bitmap.width
            mPictureInfo.imageSize.height = bitmap.height
            if (!setImageFromBitmap(0, bitmap)) {
                return null
            }
        }
        if (!setEffectNormal()) {
            Logger.warn("CropRendererMethodForBi", "set effect fail")
            return null
        }

        // 旋转不裁切
        val rotatedSize = adjustImageMIX(0, angle, false)
        // A size with a zero side counts as a failure, just like a null result.
        if (rotatedSize == null || rotatedSize[0] == 0 || rotatedSize[1] == 0) {
            Logger.warn("CropRendererMethodForBi", "cropRect, adjustImage failed...")
            return null
        }
        // 合成图片
        if (!make()) {
            Logger.warn("CropRendererMethodForBi", "cropRect, make failed...")
            return null
        }
        return rotatedSize
    }

    /**
     * Uses the bitmap held by the picture info as the rendered input.
     */
    fun setPictureInfo(pictureInfo: PictureInfo, jpegPath: String) {
        setInputInfo(pictureInfo, pictureInfo.bitmap, jpegPath)
    }

    /**
     * Must be called before rendererAction, since every later step reads mPictureInfo through the
     * lateinit field.
     */
    fun setInputInfo(pictureInfo: PictureInfo, bitmap: Bitmap, jpegPath: String?) {
        this.mPictureInfo = pictureInfo
        val rectF = pictureInfo.cropRect
        pgRect = PGRect(rectF.left, rectF.top, rectF.right, rectF.bottom)
        this.bitmap = bitmap
        this.jpegPath = jpegPath
    }

    fun setActionListener(rendererActionListener: CropRendererMethodForPictureInfoEx.ActionListener) {
        listener = rendererActionListener
    }

    /**
     * Steps run in a fixed order: rotate, compute the crop, crop, then save. A cancel check comes
     * before each stage, and any failure or cancel skips the rest.
     */
    override fun rendererAction() {
        val start = System.currentTimeMillis()
        var success = false
        var canceled = false
        renderType(EM_MAKE_TYPE.RENDER_NORMAL)

        // 1. 初始化渲染
        clearImage(0)
        val userRotate = mPictureInfo.userRotation
        /**
         * 检查输入是否为 jpeg 文件
         */
        var isJpegFile = true
        // isJpegFile stays true unless jpegPath is set and ends in .png.
        if (jpegPath != null) {
            isJpegFile = !jpegPath!!.lowercase(Locale.getDefault())
                .endsWith(".png")
        }
        Logger.debug(TAG, String.format(
                Locale.US,
                "1) check if it's jpeg file, time used = %d\n", System.currentTimeMillis() - start))

        /**
         * 2. 图片处理流程
         */
        do {
            // The enclosing do-while(false) runs once, so each break jumps straight to the
            // listener callbacks below.
            var ret: IntArray? = null
            if (needCancel()) {
                canceled = true
                Logger.error(TAG, "cancelled...")
                break
            }

            /**
             * 2.2 旋转图片和文件
             */
            var angle = userRotate + mPictureInfo.extraRotation
            if (mPictureInfo.isMirrored) {
                angle = -angle
            }
            Logger.debug(TAG, "before rotate, width = " + mPictureInfo.imageSize.width + ",height = " + mPictureInfo.imageSize.height)
            // The angle is normalized before rotating the file, while rotatedCorners uses the raw
            // sum, which gives the same rotation.
            angle = AngleUtil.normalizeAngle(angle)
            Logger.debug(TAG, String.format(
                    Locale.US, "rotate jpeg file, angle = %.2f\n", angle))
            var time = System.currentTimeMillis()
            // The source path decides only whether the stored bitmap, or the file when no bitmap
            // is set, is used; a null path reuses the previous render result.
            ret = rotateJpeg(mPictureInfo.sourcePath, angle)
            if (ret == null) {
                Logger.error(TAG, String.format(Locale.US,
                        "rotatingJpegAndSave failed, angle = %.2f\n", angle))
                success = false
                break
            } else {
                Logger.debug(TAG, "after rotate, width = " + ret[0] + ", height = " + ret[1])
            }
            Logger.debug(TAG, String.format(
                    Locale.US, "2) Rotate jpg time used = %d\n", System.currentTimeMillis() - time))
            time = System.currentTimeMillis()


            /**
             * 2.3 裁切图片
             */
            if (needCancel()) {
                canceled = true
                Logger.error(TAG, "cancelled...")
                break
            }
            val cropRect = RectF()
            // computeCropRect must follow rotateJpeg, because it reads the image size that
            // rotateJpeg may have updated.
            if (computeCropRect(ret[0], ret[1], cropRect) == false) {
                success = false
                break
            }
            // The crop uses the rotated result as its input, so cropRect must be in fractions of
            // the rotated bounding box.
            if (cropFromInput(cropRect) == false) {
                success = false
                break
            }
            Logger.debug(TAG, String.format(
                    Locale.US,
                    "3) Crop from jpg time used = %d\n", System.currentTimeMillis() - time))
            time = System.currentTimeMillis()

            /**
             * 2.4 保存文件
             */
            if (needCancel()) {
                canceled = true
                Logger.error(TAG, "cancelled...")
                break
            }
            if (isJpegFile) {
                /**
                 * 2.4.1 输入是 Jpeg 图
                 */
                if (!saveMadeImageAsJpeg()) {
                    Logger.warn(TAG, "getMakedImage2JpegFile fail:" + mPictureInfo.outputPath)
                    success = false
                    break
                }
            } else {
                /**
                 * 2.4.2 输入是 Png 图
                 */
                if (!getMakedImage2PngFile(mPictureInfo.outputPath, true)) {
                    Logger.warn(TAG, "getMakedImage2PngFile fail:" + mPictureInfo.outputPath)
                    success = false
                    break
                }
            }
            Logger.debug(TAG, String.format(
                    Locale.US,
                    "4) get maked image to file time used = %d\n", System.currentTimeMillis() - time))
            // Without a buffer, outputSize is taken from makedImage2BufferWidth and
            // makedImage2BufferHeight at this point, after the passes run.
            if (buffer == null) {
                mPictureInfo.outputSize =
                        ImageSize(
                                makedImage2BufferWidth, makedImage2BufferHeight)
            }
            success = true
        } while (false)
        // With no listener, nothing is notified. A cancel is reported only when success is false
        // and canceled was set; every other failure calls fail.
        if (listener != null) {
            if (success) {
                listener!!.success(mPictureInfo.outputPath, mPictureInfo)
            } else if (canceled) {
                listener!!.cancel()
            } else {
                listener!!.fail()
            }
        }
        Logger.debug(TAG, String.format(
                Locale.US, "Time used = %d\n", System.currentTimeMillis() - start))
    }

    companion object {
        private const val TAG = "CropRendererMethodForBi"
    }
}
