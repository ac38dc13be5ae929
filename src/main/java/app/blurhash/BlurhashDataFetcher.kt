package app.blurhash

import android.graphics.Bitmap
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.withSign

/**
 * Decodes a Blurhash string into a [width] x [height] Bitmap for [BlurhashModelLoader].
 * A null or malformed hash fails the load.
 */
class BlurhashDataFetcher(
    private val blurhash: String?,
    private val width: Int,
    private val height: Int,
    private val punch: Float
) : DataFetcher<Bitmap> {

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
        try {
            callback.onDataReady(decode(requireNotNull(blurhash) { "no blurhash" }))
        } catch (e: Exception) {
            callback.onLoadFailed(e)
        }
    }

    private fun decode(hash: String): Bitmap {
        require(hash.length >= 6) { "blurhash too short: $hash" }
        val sizeFlag = decode83(hash, 0, 1)
        val numX = sizeFlag % 9 + 1
        val numY = sizeFlag / 9 + 1
        require(hash.length == 4 + 2 * numX * numY) { "blurhash length mismatch: $hash" }
        val maxAc = (decode83(hash, 1, 2) + 1) / 166f
        val colors = Array(numX * numY) { i ->
            if (i == 0) {
                val value = decode83(hash, 2, 6)
                floatArrayOf(toLinear(value shr 16), toLinear((value shr 8) and 255), toLinear(value and 255))
            } else {
                val value = decode83(hash, 4 + i * 2, 6 + i * 2)
                floatArrayOf(
                    signedPow2((value / (19 * 19) - 9) / 9f) * maxAc * punch,
                    signedPow2(((value / 19) % 19 - 9) / 9f) * maxAc * punch,
                    signedPow2((value % 19 - 9) / 9f) * maxAc * punch
                )
            }
        }
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                var r = 0f
                var g = 0f
                var b = 0f
                for (j in 0 until numY) {
                    for (i in 0 until numX) {
                        val basis = (cos(Math.PI * x * i / width) * cos(Math.PI * y * j / height)).toFloat()
                        val color = colors[i + j * numX]
                        r += color[0] * basis
                        g += color[1] * basis
                        b += color[2] * basis
                    }
                }
                pixels[x + width * y] = (0xFF shl 24) or (toSrgb(r) shl 16) or (toSrgb(g) shl 8) or toSrgb(b)
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    private fun decode83(str: String, from: Int, to: Int): Int {
        var result = 0
        for (i in from until to) {
            val index = CHARS.indexOf(str[i])
            require(index >= 0) { "invalid blurhash character: ${str[i]}" }
            result = result * 83 + index
        }
        return result
    }

    private fun signedPow2(value: Float) = value.pow(2f).withSign(value)

    private fun toLinear(value: Int): Float {
        val v = value / 255f
        return if (v <= 0.04045f) v / 12.92f else ((v + 0.055f) / 1.055f).pow(2.4f)
    }

    private fun toSrgb(value: Float): Int {
        val v = value.coerceIn(0f, 1f)
        return if (v <= 0.0031308f) (v * 12.92f * 255 + 0.5f).toInt() else ((1.055f * v.pow(1 / 2.4f) - 0.055f) * 255 + 0.5f).toInt()
    }

    override fun cleanup() = Unit

    override fun cancel() = Unit

    override fun getDataClass(): Class<Bitmap> = Bitmap::class.java

    override fun getDataSource(): DataSource = DataSource.LOCAL

    private companion object {
        const val CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz#\$%*+,-.:;=?@[]^_{|}~"
    }
}
