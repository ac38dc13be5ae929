/*
 * Abstracts a source whose CSS, options, view id and view box are set before render produces an
 * image of a chosen pixel size.
 */
package svg

import coil3.Image

import coil3.request.Options

interface RenderSource {
    val width: Float
    val height: Float
    fun setCss(value: String)
    fun applyOptions(options: Options)
    fun setViewId(value: String)
    fun setViewBox(value: FloatArray)
    fun getContentBounds(): FloatArray?
    fun render(width: Int, height: Int): Image
}
