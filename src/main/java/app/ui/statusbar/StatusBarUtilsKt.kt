/*
 * Keeps content clear of the status bar when the window draws edge to edge. One helper turns that
 * drawing on, one pads the root content once from the current insets, and others pad a view each
 * time insets are applied.
 */
package app.ui.statusbar

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

fun View.addStatusBarTopPadding() {
    // Replaces all four paddings, so left, right and bottom become zero.
    observeStatusBarInsets { statusBarHeight ->
        setTopPadding(
            statusBarHeight
        )
    }
}

private fun View.setTopPadding(statusBarHeight: Int) {
    setPadding(0, statusBarHeight, 0, 0)
}

fun Activity.applyStatusBarPadding() {
    val topPadding = getStatusBarHeight()
    findViewById<ViewGroup>(android.R.id.content).setPadding(0, topPadding, 0, 0)
}

fun Activity.makeStatusBarTransparent() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = Color.TRANSPARENT
}

fun Activity.getStatusBarHeight(): Int {
    var result = 0
    // Insets are null before the decor view is attached, which leaves the result at 0.
    val windowInsets = ViewCompat.getRootWindowInsets(window.decorView)
    val insetsCompat = windowInsets?.getInsets(WindowInsetsCompat.Type.statusBars())
    result = insetsCompat?.top ?: result
    return result
}

fun View.observeStatusBarInsets(onGetStatusBarHeight: (statusBarHeight: Int) -> Unit) {
    // This listener replaces any earlier one on the view, and the insets are returned unconsumed.
    setOnApplyWindowInsetsListener { view, windowInsets ->
        windowInsets.dispatchInsets(onGetStatusBarHeight)
    }
}

private fun WindowInsets.dispatchInsets(onGetStatusBarHeight: (statusBarHeight: Int) -> Unit) = run {
    //上部系统UI遮挡区域高度
    onGetStatusBarHeight(systemWindowInsetTop)
    this
}
