/*
 * Interpolates floats between a start and an end value that the two providers compute on the first
 * evaluation and that are then reused. The cache only holds a non-null result: if a provider
 * returns null, evaluate returns null and that provider is called again on the next frame.
 */
package animation

import android.animation.FloatEvaluator

/**
 * 延时初始化值的 [FloatEvaluator] 类型。
 * 初始值和结束值将在动画第一次执行时被赋值，此后不再改变。
 */
internal class LazyFloatEvaluator(
    private val startValueProvider: (Number?) -> Float?,
    private val endValueProvider: (Number?) -> Float?,
) : FloatEvaluator() {

    private var cachedStart: Number? = null
    private var cachedEnd: Number? = null

    override fun evaluate(
        fraction: Float,
        startValue: Number?,
        endValue: Number?,
    ): Float? {
        val start = resolveStart(startValue)
        val end = resolveEnd(endValue)
        // Interpolation needs both ends, so a missing one skips it.
        if (start == null || end == null) return null
        return super.evaluate(fraction, start, end)
    }

    private fun resolveStart(startValue: Number?) =
        cachedStart ?: startValueProvider(startValue).also { cachedStart = it }

    private fun resolveEnd(endValue: Number?) =
        cachedEnd ?: endValueProvider(endValue).also { cachedEnd = it }

}
