/*
 * Adapts an SVG to RenderSource by forwarding calls to it. applyOptions keeps a style map built
 * from the options, and render hands that map, the SVG and the size to a new SvgImage.
 */
package svg

import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.d_2

import coil3.l_2

import coil3.request.Options
import svgrender.SvgImage
import svgrender.cssOf

internal class SvgRenderer(private val svg: SVG) : RenderSource {

    /**
     * Stays null until applyOptions finds a style, and a later call without one keeps the previous
     * value.
     */
    private var renderOptions: d_2? = null

    override val width: Float
        get() = svg.h()

    override val height: Float
        get() = svg.f()

    override fun setCss(value: String) {
        svg.B(value)
    }

    override fun applyOptions(options: Options) {
        cssOf(options)?.let { styleMap ->
            val opts = d_2()
            opts.a(styleMap)
            renderOptions = opts
        }
    }

    override fun setViewId(value: String) {
        svg.y(value)
    }

    /**
     * For example, bounds 10, 20, 110, 70 reach the SVG as 10, 20, 100, 50.
     */
    override fun setViewBox(value: FloatArray) {
        // value holds left, top, right and bottom; the SVG takes x, y, width and height
        svg.z(value[0], value[1], value[2] - value[0], value[3] - value[1])
    }

    override fun getContentBounds(): FloatArray? {
        val rectF = svg.g()
        // Returns null when the SVG gives no rectangle.
        return rectF?.let { floatArrayOf(rectF.left, rectF.top, rectF.right, rectF.bottom) }
    }

    override fun render(width: Int, height: Int): l_2 {
        return SvgImage(svg, renderOptions, width, height)
    }
}
