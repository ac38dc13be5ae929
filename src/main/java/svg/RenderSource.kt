package svg

import coil3.l_2

import imagerequest.RequestOptions

interface RenderSource {
    val width: Float
    val height: Float
    fun setCss(value: String)
    fun applyOptions(options: RequestOptions)
    fun setViewId(value: String)
    /**
     * The array is read as left, top, right, bottom; it needs four entries.
     */
    fun setViewBox(value: FloatArray)
    fun getContentBounds(): FloatArray?
    fun render(width: Int, height: Int): l_2
}
