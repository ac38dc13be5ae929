/*
 * An offset plus zoom factor parameter; default() gives a zero offset and scale 1.
 */
package us.renbenix.sdk.image.params

data class PGTransform(
    override var key: String = "param_transform",
    var x: Float,
    var y: Float,
    var scale: Float = 1F
): IPGImageParam() {
    override fun isValid(): Boolean {
        return x != 0F && y != 0F
    }

    // 缩放到 0.1 - 5 倍之间
    fun checkScale() {
        // Clamps into [0.1, 5]: 7 becomes 5, 0.05 becomes 0.1, and 2 stays 2.
        scale = 0.1F.coerceAtLeast(scale.coerceAtMost(5F))
    }

    companion object {
        // 返回没有移动的参数
        fun default(): PGTransform {
            return of(0, 0)
        }

        fun of(x: Int, y: Int): PGTransform {
            return PGTransform(x = x.toFloat(), y = y.toFloat())
        }
    }
}
