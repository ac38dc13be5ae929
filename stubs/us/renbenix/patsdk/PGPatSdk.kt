/*
 * Stand-in for the native photo SDK's PGPatSdk (a render engine, not rebuilt). It draws through the render SDK
 * stand-in (us.renbenix.androidsdk), which hands back the input pixels.
 */

package us.renbenix.patsdk

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import us.renbenix.androidsdk.PGRendererMethod
import us.renbenix.patsdk.bean.BaseEffect
import java.util.concurrent.CountDownLatch

/**
 * The follow-shoot screens' photo maker: it holds a list of effects (filter, adjustment, beauty) and renders a photo
 * with them through the render SDK on its own render thread (PGPatThread, which holds the EGL display). Each
 * makePhoto blocks until its render is done. The effects' commands are joined with '|' into one effect group; their
 * textures are loaded as the group's extra images.
 */
class PGPatSdk {
    private var thread: PGPatThread? = null
    private var handler: Handler? = null
    private val effects = ArrayList<BaseEffect>()

    fun initSdk(context: Context) {
        if (thread == null) {
            thread = PGPatThread().apply { start() }
            handler = Handler(thread!!.looper)
        }
    }

    fun destroySdk() {
        thread?.quitSafely()
        thread = null
        handler = null
    }

    @Synchronized
    fun resetEffect() {
        effects.clear()
    }

    @Synchronized
    fun addEffect(effect: BaseEffect) {
        effects.add(effect)
    }

    /** Renders the photo at inputPath into a JPEG at outputPath. */
    fun makePhoto(context: Context, inputPath: String, outputPath: String): Boolean =
        render({ it.setImageFromPath(0, inputPath) }, { it.getMakedImage2JpegFile(outputPath, 95) })

    /** Renders input into a JPEG at outputPath. */
    fun makePhoto(context: Context, input: Bitmap, outputPath: String): Boolean =
        render({ it.setImageFromBitmap(0, input) }, { it.getMakedImage2JpegFile(outputPath, 95) })

    /** Renders input into output (of the same size). */
    fun makePhoto(context: Context, input: Bitmap, output: Bitmap): Boolean =
        render({ it.setImageFromBitmap(0, input) }, { renderer ->
            val buffer = renderer.getMakedImage2Buffer(output.width, output.height)
            if (buffer == null) {
                false
            } else {
                output.setPixels(buffer.colorIntBuffer, 0, output.width, 0, 0, output.width, output.height)
                true
            }
        })

    private fun render(input: (PGRendererMethod) -> Boolean, result: (PGRendererMethod) -> Boolean): Boolean {
        val cmd: String
        val textures = ArrayList<us.renbenix.patsdk.bean.EffectTexture>()
        synchronized(this) {
            cmd = if (effects.isEmpty()) "Effect=Normal" else effects.mapNotNull { it.prepareCmd() }.joinToString("|")
            effects.forEach { effect -> effect.prepareTextures()?.let { textures.addAll(it) } }
        }
        var ok = false
        val method = object : PGRendererMethod() {
            override fun rendererAction() {
                ok = input(this) &&
                    textures.all { setSupportImageFromPNGPath(it.index, it.path) } &&
                    setEffect(cmd) && make() && result(this)
            }
        }
        val h = handler
        if (h == null || Looper.myLooper() == h.looper) {
            method.rendererAction()
        } else {
            val done = CountDownLatch(1)
            if (!h.post { try { method.rendererAction() } finally { done.countDown() } }) {
                return false
            }
            done.await()
        }
        return ok
    }
}
