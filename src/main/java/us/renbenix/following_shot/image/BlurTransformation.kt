package us.renbenix.following_shot.image

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import com.squareup.picasso.Transformation

/**
 * All instances share one RenderScript context, although ImagePool creates a new instance for
 * every blurred load.
 */
class BlurTransformation(context: Context) : Transformation {

    private val rs: RenderScript

    init {
        rs = sharedRenderScript(context)
    }

    private companion object {
        private var shared: RenderScript? = null

        @Synchronized
        private fun sharedRenderScript(context: Context): RenderScript =
                shared ?: RenderScript.create(context.applicationContext).also { shared = it }
    }


    override fun transform(bitmap: Bitmap): Bitmap {
        // Create another bitmap that will hold the results of the filter.
        val out = bitmap.copy(Bitmap.Config.ARGB_8888, true)

        // Allocate memory for Renderscript to work with
        val input = Allocation.createFromBitmap(
                rs,
                out,
                Allocation.MipmapControl.MIPMAP_FULL,
                Allocation.USAGE_SHARED
        )
        val output = Allocation.createTyped(rs, input.type)

        // Load up an instance of the specific script that we want to use.
        val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        script.setInput(input)

        // Set the blur radius
        script.setRadius(25f)

        // Start the ScriptIntrinisicBlur
        script.forEach(output)

        // Copy the output to the blurred bitmap
        output.copyTo(out)
        script.destroy()
        input.destroy()
        output.destroy()

        // Picasso requires the source to be recycled when a different bitmap is returned. The copy
        // is always a separate bitmap, so the source is released here.
        if (bitmap != out) {
            bitmap.recycle()
        }
        return out
    }

    /**
     * Every instance returns the same cache key. This holds because the radius is fixed at 25, the
     * largest ScriptIntrinsicBlur accepts.
     */
    override fun key(): String {
        return "blur"
    }

}
