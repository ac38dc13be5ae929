/*
 * Passes once count clicks arrive with each gap under inMillis, and resets after a pass.
 */
package app.util

/**
 * 连击限制器，一段时间内，到达一定点击次数，通过，否则拒绝
 */
class ClickRateLimiter(
    // 窗口时间
    private val inMillis: Long,
    // 窗口时间内，至少要点击多少次，才可以通过
    private val count: Int,
    // 可以通过时的事件
    private val onApply: (() -> Unit)?,
    // 无法通过时的事件
    private val onRefuse: (() -> Unit)?
) {

    private var lastClickTime: Long? = null
    private var clickCount: Int = 0

    fun tryPass(): Boolean {
        val nowTime = System.currentTimeMillis()
        val basedTime = lastClickTime ?: nowTime
        val elapsed = nowTime - basedTime
        val apply = elapsed < inMillis
        // elapsed is measured from the previous refused click, so the window slides: with inMillis
        // 500 and count 3, clicks at 0, 300 and 600 ms pass on the third click, because each gap
        // is 300.
        if (elapsed > inMillis) {
            // 过了窗口时间
            clickCount = 0
        }
        clickCount++

        if (apply && clickCount >= count) {
            // Clearing both fields makes the next click start a new series with elapsed 0.
            lastClickTime = null
            clickCount = 0
            onApply?.invoke()
            return true
        } else {
            lastClickTime = System.currentTimeMillis()
            onRefuse?.invoke()
            return false
        }
    }

}
