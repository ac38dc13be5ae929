/*
 * Decodes a magnified square crop of a photo around a touch point and publishes it through
 * bitmapState. init watches the photo path and, on the IO dispatcher, swaps in a new
 * BitmapRegionDecoder; setPhoto and updateTouchPosition feed the path, geometry and touch point
 * that bitmapState combines. Each emission maps the touch from the displayed rectangle into image
 * pixels, clamps a square around it, maps it into the decoder's unrotated space for rotated
 * photos, decodes it and turns the result back upright. A shared lock keeps recycle from freeing
 * the decoder while a region is being decoded.
 */
package us.renbenix.pat360.obverio.view

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF

import androidx.lifecycle.LifecycleCoroutineScope

import app.util.FileTimeUtils

import app.android.DeviceUtils

import kotlin.math.max

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import coroutine.CoroutineDispatchers

import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.redux.state.CMState

private const val TAG = "CMPhotoRegionDecoder"

class CMPhotoRegionDecoder {
    /**
     * Held both while recycling the decoder and during the whole region computation in
     * bitmapState, so a decode never runs on a decoder being recycled.
     */
    private val lock = Any()
    /**
     * The timestamp makes each setPhoto call a distinct value, even when the same path is set
     * again.
     */
    private val pathState = CMState<Pair<Long, String?>>()
    private val rect = CMState<Pair<Rect, RectF>>()
    private val positionState = CMState<PointF>()

    private val regionOption = BitmapFactory.Options().apply {
        inPreferredConfig = Bitmap.Config.ARGB_8888
        inSampleSize = 2
    }
    private var sampleSize = 2
    /**
     * Side of the output crop in pixels; it is zero until setDecodeParam runs.
     */
    var size = 0

    private val regionRect = Rect()
    private val regionRectF = RectF()
    private val rotateMatrix = Matrix()

    private val regionDecoderState = CMState<BitmapRegionDecoder>()

    /**
     * Must be called before the decoder state can hold a decoder; collection runs on the IO
     * dispatcher and ends with the scope.
     */
    fun init(scope: LifecycleCoroutineScope) {
        pathState.flow.onEach {
            val path = it.getOrNull()?.second
            val regionDecoder = if (path != null) {
                // Frees the previous decoder before opening the next; a path that fails to open
                // leaves the state null rather than the old decoder.
                recycle()
                runCatching {
                    FileTimeUtils.checkPath(path)
                    BitmapRegionDecoder.newInstance(path, false)
                }.onFailure {
                    CMRouter.showToast("不支持本照片:" + (it.message ?: ""))
                }.getOrNull()
            } else {
                null
            }
            regionDecoderState.update(regionDecoder)
        }.catch {
            CMRouter.showToast("不支持本照片:" + (it.message ?: ""))
        }.flowOn(CoroutineDispatchers.io()).launchIn(scope)
    }

    /**
     * Also called from init on every path change, which then stores the new decoder.
     */
    fun recycle() {
        regionDecoderState.bo?.also { decoder ->
            synchronized(lock) {
                if (!decoder.isRecycled) {
                    decoder.recycle()
                }
                DeviceUtils.runGc()
            }
        }
        regionDecoderState.update(null)
    }

    val bitmapState: Flow<CMReginBitmapBo?> = combine(
        regionDecoderState.mapBoOrDefault(),
        rect.mapBoOrDefault(), positionState.mapBoOrDefault()
    ) { decoder, photoInfo, touchPoint ->
        synchronized(lock) {
            if (photoInfo == null || decoder == null || touchPoint == null || decoder.isRecycled) {
                null
            } else {
                val (canvasRect, showRect) = photoInfo
                // Rotation is re-read from the current path on each emission; no path gives 0.
                val degree = pathState.bo?.second?.let { FileTimeUtils.readDegree(it) } ?: 0
                val decodeWidth: Int
                val decodeHeight: Int
                // For 90 or 270 degrees the displayed image is the decoder's image on its side, so
                // width and height swap.
                if (degree == 0 || degree == 180) {
                    decodeWidth = decoder.width
                    decodeHeight = decoder.height
                } else {
                    decodeWidth = decoder.height
                    decodeHeight = decoder.width
                }
                val srcSize = max(decodeWidth, decodeHeight)
                // Photos under 3000 px on their long side switch to full-resolution decoding with
                // a larger crop.
                if (srcSize < 3000) {
                    setDecodeParam(true)
                }
                // Display-to-image scale, e.g. 4000 px wide shown in 1000 px gives 4, so a touch
                // 250 px from showRect.left lands at offsetX 1000.
                val factor = decodeWidth / showRect.width()
                val offsetX = (touchPoint.x - showRect.left) * factor
                val offsetY = (touchPoint.y - showRect.top) * factor
                // Half of the crop's side in source pixels, e.g. size 320 with sampleSize 2 gives
                // 320, a 640 px square that decodes to 320 px.
                val scaleOffset = size / 2 * sampleSize
                regionRect.set((offsetX - scaleOffset).toInt(), (offsetY - scaleOffset).toInt(), (offsetX + scaleOffset).toInt(), (offsetY + scaleOffset).toInt())
                // Out-of-bounds edges shift the square rather than shrink it, horizontally first,
                // then vertically.
                if (regionRect.left < 0) {
                    regionRect.offset(-regionRect.left, 0)
                }
                if (regionRect.right > decodeWidth) {
                    regionRect.offset(decodeWidth - regionRect.right, 0)
                }
                if (regionRect.top < 0) {
                    regionRect.offset(0, -regionRect.top)
                }
                if (regionRect.bottom > decodeHeight) {
                    regionRect.offset(0, decodeHeight - regionRect.bottom)
                }
                // Upright photos skip the mapping step because a null region stops the also block.
                val region = if (degree == 0) {
                    null
                } else {
                    regionRectF
                }
                // Map the region from the rotated view space back into the decoder's unrotated space
                region?.also {
                    rotateMatrix.reset()
                    it.set(regionRect)
                    when (degree) {
                        // Rotating 90 and translating by the decoder's width maps (x, y) to (width
                        // - y, x).
                        270 -> {
                            rotateMatrix.preRotate(90f)
                            rotateMatrix.postTranslate(decoder.width.toFloat(), 0f)
                        }
                        90 -> {
                            rotateMatrix.preRotate(-90f)
                            rotateMatrix.postTranslate(0f, decoder.height.toFloat())
                        }
                        180 -> {
                            rotateMatrix.preRotate(180f)
                            rotateMatrix.postTranslate(decoder.width.toFloat(), decoder.height.toFloat())
                        }
                    }
                    rotateMatrix.mapRect(it)
                    regionRect.set(it.left.toInt(), it.top.toInt(), it.right.toInt(), it.bottom.toInt())
                }
                // Any decode failure yields null, so nothing is shown for that emission.
                val bo = runCatching {
                    regionOption.inSampleSize = sampleSize
                    val bitmap = decoder.decodeRegion(regionRect, regionOption)
                    // False only when the touch is within size of the top and within size of the
                    // canvas's right edge.
                    val notMidPoint = touchPoint.y > size || touchPoint.x < canvasRect.right - size
                    CMReginBitmapBo(bitmap, degree, notMidPoint)
                }.getOrNull()
                if (bo?.bitmap == null) {
                    null
                } else {
                    // Turns a 90, 180 or 270 degree region back to display orientation.
                    if (degree == 0) {
                        bo
                    } else {
                        // Rotating by the photo's degree turns the crop, decoded in stored
                        // orientation, back to how it is shown.
                        val bitmap = bo.bitmap;
                        val bitmapWidth = bo.bitmap.width
                        val bitmapHeight = bo.bitmap.height
                        val matrix = Matrix()
                        matrix.setRotate(degree.toFloat())
                        val retBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false)
                        bo.copy(retBitmap)
                    }
                }
            }
        }
    }.flowOn(CoroutineDispatchers.io())

    /**
     * Sizes are in dp scaled by screen density and rounded, e.g. 200 dp at density 2 gives 400 px.
     */
    fun setDecodeParam(orgSize: Boolean) {
        if (orgSize) {
            size = (200 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            sampleSize = 1
        } else {
            size = (160 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            sampleSize = 2
        }
    }

    /**
     * checkPath runs before any state changes; path goes first so the decoder swap starts before
     * the geometry and touch arrive.
     */
    fun setPhoto(path: String?, position: PointF, showRect: RectF, canvasRect: Rect) {
        if (path != null) {
            FileTimeUtils.checkPath(path)
        }
        pathState.update(System.currentTimeMillis() to path)
        rect.update(canvasRect to showRect)
        positionState.update(position)
    }

    fun updateTouchPosition(position: PointF) {
        positionState.update(position)
    }
}
