/*
 * A width/height parameter that is valid only when both sides are positive, with factories for
 * whole-pixel sizes and for fitting a size within a longest-edge limit.
 */
package us.renbenix.sdk.image.params

data class PGSize(
    override var key: String = "param_size",
    val width: Float,
    val height: Float,
): IPGImageParam() {
    override fun isValid(): Boolean {
        return width > 0 && height > 0
    }

    // 最长边maxLength
    companion object {
        fun default_(): PGSize {
            return of(1, 1)
        }

        fun of(w: Int, h: Int): PGSize {
            return PGSize(width = w.toFloat(), height = h.toFloat())
        }

        /**
         * Shrinks the longer side to maxLength and keeps the aspect ratio: 4000x3000 with limit
         * 1000 gives 1000x750, 1000x2000 with limit 500 gives 250x500, and 800x600 with limit 1000
         * stays unchanged.
         */
        fun ofMaxLength(w: Int, h: Int, maxLength: Int): PGSize {
            if (w >= h) {
                if (w >= maxLength) {
                    val scaleW = maxLength.toFloat()
                    // Int times Float promotes to Float, so the ratio is not truncated.
                    val scaleH = h * scaleW / w
                    return PGSize(width = scaleW, height = scaleH)
                } else {
                    return PGSize(width = w.toFloat(), height = h.toFloat())
                }
            } else {
                if (h >= maxLength) {
                    val scaleH = maxLength.toFloat()
                    val scaleW = w * scaleH / h
                    return PGSize(width = scaleW, height = scaleH)
                } else {
                    return PGSize(width = w.toFloat(), height = h.toFloat())
                }
            }
        }
    }
}
