// Stand-in for the native special-effect (FX) SDK's edit manager (us.renbenix.rego.FXEditManager, a JNI
// renderer that can't run on the JVM). It does the image work in plain Android Bitmap code: the workstation
// holds the source image, `execute` keeps the workflow's parameters, and `renderToImage` draws the effect
// (motion/background-shadow, lens, radial and rotation blurs, double-exposure blend, saturation) through the
// layer masks (radial geometry mask; subject protection needs the AI matting model and masks nothing here).
package us.renbenix.rego

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.TextureView
import us.renbenix.aisdk.components.data.AIData
import us.renbenix.aisdk.components.data.AIImage
import us.renbenix.aisdk.components.data.AIPoint
import us.renbenix.aisdk.components.data.AIRect
import us.renbenix.rego.params.FXParamBGShadow
import us.renbenix.rego.params.FXParamBase
import us.renbenix.rego.params.FXParamBokehBlur
import us.renbenix.rego.params.FXParamDoubleBlend
import us.renbenix.rego.params.FXParamMask
import us.renbenix.rego.params.FXParamMaskGeometry
import us.renbenix.rego.params.FXParamMotionBlur
import us.renbenix.rego.params.FXParamRadialBlur
import us.renbenix.rego.params.FXParamRotateBlur
import us.renbenix.rego.params.FXParamSaturation
import us.renbenix.rego.params.FXParamWorkStation
import us.renbenix.rego.params.FXParamWorkflow
import java.nio.ByteBuffer
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

class FXEditManager(private val context: Context) {
    private var sdkReady = false
    private var source: Bitmap? = null
    private var blendImage: Bitmap? = null
    private var workflow: FXEditDefine.WorkflowType? = null
    private var param: FXParamBase? = null
    private var layerMask = FXParamMask().apply { maskOpt = FXEditDefine.LayerMaskOperation.INVALID }
    private var geometry: FXParamMaskGeometry? = null
    private var outputSize: AIPoint? = null

    fun initSDK(view: TextureView?, size: AIPoint? = null): Boolean {
        sdkReady = view != null || (size != null && size.x > 0 && size.y > 0)
        return sdkReady
    }

    fun releaseSDK() {
        releaseWorkstation()
        sdkReady = false
    }

    fun initWorkstation(config: FXParamWorkStation): Boolean {
        if (!sdkReady) return false
        source = toBitmap(config.image) ?: return false
        return true
    }

    fun releaseWorkstation() {
        source = null
        blendImage = null
        workflow = null
        param = null
    }

    fun adaptFitZone(zone: AIRect, animated: Boolean): Boolean = source != null

    fun enterWorkflow(type: FXEditDefine.WorkflowType, params: FXParamWorkflow): Boolean {
        if (source == null) return false
        workflow = type
        return true
    }

    fun leaveWorkflow(type: FXEditDefine.WorkflowType, save: Boolean = false): Boolean {
        if (workflow != type) return false
        if (save) source = renderBitmap(source!!.width, source!!.height)
        workflow = null
        param = null
        return true
    }

    fun execute(param: FXParamBase, display: Boolean): Boolean {
        if (workflow == null || param.workflow != workflow) return false
        this.param = param
        return true
    }

    fun render(display: Boolean) {}

    fun renderToImage(size: AIPoint): AIImage? {
        outputSize = size
        return renderToImage()
    }

    fun renderToImage(): AIImage? {
        val src = source ?: return null
        val size = outputSize
        val w = size?.x?.roundToInt() ?: src.width
        val h = size?.y?.roundToInt() ?: src.height
        if (w <= 0 || h <= 0) return null
        val out = renderBitmap(w, h)
        val buffer = ByteBuffer.allocate(out.byteCount)
        out.copyPixelsToBuffer(buffer)
        // The engine hands its frames out in ARGB byte order (alpha first); callers convert with AIToolMat.
        val rgba = buffer.array()
        val argb = ByteArray(rgba.size) { rgba[it - it % 4 + (it % 4 + 3) % 4] }
        return AIImage(AIData(argb, w, h, us.renbenix.aisdk.AISDKDefine.AIColorFormat.COL_ARGB))
    }

    fun configDoubleBlendImage(image: AIImage): Boolean {
        blendImage = toBitmap(image) ?: return false
        return true
    }

    fun switchDoubleBlendImage(): Boolean {
        val src = source ?: return false
        val other = blendImage ?: return false
        source = other
        blendImage = src
        return true
    }

    fun updateCacheMask(feather: Int, refresh: Boolean) {}

    fun updateLayerMask(mask: FXParamMask) {
        layerMask = mask
    }

    fun updateLayerGeometryMask(mask: FXParamMaskGeometry) {
        geometry = mask
    }

    private fun toBitmap(image: AIImage?): Bitmap? {
        val data = image?.data ?: return null
        if (!data.isValid) return null
        val bitmap = Bitmap.createBitmap(data.width, data.height, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data.bytes))
        return bitmap
    }

    /** Draws the current effect over the source, scaled to w x h, through the layer masks. */
    private fun renderBitmap(w: Int, h: Int): Bitmap {
        val src = Bitmap.createScaledBitmap(source!!, w, h, true)
        val org = IntArray(w * h)
        src.getPixels(org, 0, w, 0, 0, w, h)
        val fx = when (val p = param) {
            is FXParamBGShadow -> directionalBlur(org, w, h, p.angle, p.strength + p.distance, p.opacity)
            is FXParamMotionBlur -> directionalBlur(org, w, h, p.angle, p.strength, p.opacity)
            is FXParamBokehBlur -> mix(org, boxBlur(org, w, h, max(1, p.strength * min(w, h) / 400)), 100)
            is FXParamRadialBlur -> centeredBlur(org, w, h, p.center, p.strength, p.radius, p.opacity, false)
            is FXParamRotateBlur -> centeredBlur(org, w, h, p.center, p.strength, p.radius, p.opacity, true)
            is FXParamDoubleBlend -> doubleBlend(org, w, h, p)
            is FXParamSaturation -> IntArray(org.size) { saturate(org[it], 1f + p.strength / 100f) }
            else -> org
        }
        val out = IntArray(w * h)
        val geo = geometry?.takeIf {
            layerMask.maskType == FXEditDefine.LayerMaskType.GEOMETRY && it.radiusX > 0 && it.radiusY > 0
        }
        for (y in 0 until h) for (x in 0 until w) {
            val i = y * w + x
            var a = 1f
            if (geo != null) {
                val dx = (x.toFloat() / w - geo.center.x) / geo.radiusX
                val dy = (y.toFloat() / h - geo.center.y) / geo.radiusY
                val d = sqrt(dx * dx + dy * dy)
                val inner = 1f - geo.featherR.coerceIn(0, 100) / 100f
                a = if (d <= inner) 1f else if (d >= 1f) 0f else (1f - d) / (1f - inner)
                if (layerMask.maskOpt == FXEditDefine.LayerMaskOperation.REVERT) a = 1f - a
            }
            out[i] = lerp(org[i], fx[i], a)
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888)
    }

    private fun directionalBlur(px: IntArray, w: Int, h: Int, angle: Int, strength: Int, opacity: Int): IntArray {
        val len = max(1, strength * max(w, h) / 200)
        val dx = cos(Math.toRadians(angle.toDouble())).toFloat()
        val dy = -sin(Math.toRadians(angle.toDouble())).toFloat()
        val out = IntArray(px.size) { i ->
            val x = i % w
            val y = i / w
            average(px, w, h, len * 2 + 1) { k ->
                val t = (k - len).toFloat()
                Pair((x + dx * t).roundToInt(), (y + dy * t).roundToInt())
            }
        }
        return mix(px, out, opacity)
    }

    private fun centeredBlur(
        px: IntArray, w: Int, h: Int, center: AIPoint, strength: Int, radius: Float, opacity: Int, rotate: Boolean
    ): IntArray {
        val cx = center.x * w
        val cy = center.y * h
        val clear = radius * min(w, h)
        val steps = 8
        val out = IntArray(px.size) { i ->
            val x = i % w - cx
            val y = i / w - cy
            val r = sqrt(x * x + y * y)
            if (r <= clear) px[i] else {
                val k = strength / 100f * (r - clear) / max(r, 1f)
                average(px, w, h, steps) { s ->
                    val t = k * s / steps
                    if (rotate) {
                        val a = t * 0.5f
                        Pair((cx + x * cos(a) - y * sin(a)).roundToInt(), (cy + x * sin(a) + y * cos(a)).roundToInt())
                    } else {
                        Pair((cx + x * (1f - t * 0.3f)).roundToInt(), (cy + y * (1f - t * 0.3f)).roundToInt())
                    }
                }
            }
        }
        return mix(px, out, opacity)
    }

    private fun boxBlur(px: IntArray, w: Int, h: Int, r: Int): IntArray {
        val tmp = IntArray(px.size) { i -> average(px, w, h, r * 2 + 1) { k -> Pair(i % w + k - r, i / w) } }
        return IntArray(px.size) { i -> average(tmp, w, h, r * 2 + 1) { k -> Pair(i % w, i / w + k - r) } }
    }

    private fun doubleBlend(px: IntArray, w: Int, h: Int, p: FXParamDoubleBlend): IntArray {
        val upper = blendImage ?: return px
        val scaled = Bitmap.createScaledBitmap(upper, max(1, (w * p.scale).roundToInt()), max(1, (h * p.scale).roundToInt()), true)
        val sw = scaled.width
        val sh = scaled.height
        val top = IntArray(sw * sh)
        scaled.getPixels(top, 0, sw, 0, 0, sw, sh)
        val ox = (p.offset.x * w).roundToInt() + (w - sw) / 2
        val oy = (p.offset.y * h).roundToInt() + (h - sh) / 2
        return IntArray(px.size) { i ->
            var x = i % w - ox
            var y = i / w - oy
            if (p.horizontalMirror) x = sw - 1 - x
            if (p.verticalMirror) y = sh - 1 - y
            if (x !in 0 until sw || y !in 0 until sh) px[i] else {
                val b = px[i]
                val u = top[y * sw + x]
                val (lower, over) = if (p.isUpperLayer) Pair(b, u) else Pair(u, b)
                lerp(lower, blendPixel(lower, over, p.blendMode), p.opacity / 100f)
            }
        }
    }

    private fun blendPixel(b: Int, s: Int, mode: FXEditDefine.PGBlendMode): Int {
        fun ch(cb: Int, cs: Int): Int {
            val x = cb / 255f
            val y = cs / 255f
            val r = when (mode) {
                FXEditDefine.PGBlendMode.Multiply -> x * y
                FXEditDefine.PGBlendMode.Screen -> 1 - (1 - x) * (1 - y)
                FXEditDefine.PGBlendMode.Overlay -> if (x < 0.5f) 2 * x * y else 1 - 2 * (1 - x) * (1 - y)
                FXEditDefine.PGBlendMode.HardLight -> if (y < 0.5f) 2 * x * y else 1 - 2 * (1 - x) * (1 - y)
                FXEditDefine.PGBlendMode.SoftLight -> (1 - 2 * y) * x * x + 2 * y * x
                FXEditDefine.PGBlendMode.Lighten -> max(x, y)
                FXEditDefine.PGBlendMode.Darken -> min(x, y)
                else -> y
            }
            return (r * 255).roundToInt().coerceIn(0, 255)
        }
        return Color.argb(255, ch(Color.red(b), Color.red(s)), ch(Color.green(b), Color.green(s)), ch(Color.blue(b), Color.blue(s)))
    }

    private fun saturate(c: Int, k: Float): Int {
        val l = 0.299f * Color.red(c) + 0.587f * Color.green(c) + 0.114f * Color.blue(c)
        fun ch(v: Int) = (l + (v - l) * k).roundToInt().coerceIn(0, 255)
        return Color.argb(Color.alpha(c), ch(Color.red(c)), ch(Color.green(c)), ch(Color.blue(c)))
    }

    private inline fun average(px: IntArray, w: Int, h: Int, n: Int, at: (Int) -> Pair<Int, Int>): Int {
        var r = 0
        var g = 0
        var b = 0
        for (k in 0 until n) {
            val (x, y) = at(k)
            val c = px[y.coerceIn(0, h - 1) * w + x.coerceIn(0, w - 1)]
            r += Color.red(c)
            g += Color.green(c)
            b += Color.blue(c)
        }
        return Color.argb(255, r / n, g / n, b / n)
    }

    private fun mix(org: IntArray, fx: IntArray, opacity: Int): IntArray =
        IntArray(org.size) { lerp(org[it], fx[it], opacity.coerceIn(0, 100) / 100f) }

    private fun lerp(a: Int, b: Int, t: Float): Int {
        if (t >= 1f) return b
        if (t <= 0f) return a
        fun ch(x: Int, y: Int) = (x + (y - x) * t).roundToInt()
        return Color.argb(
            ch(Color.alpha(a), Color.alpha(b)), ch(Color.red(a), Color.red(b)),
            ch(Color.green(a), Color.green(b)), ch(Color.blue(a), Color.blue(b))
        )
    }
}
