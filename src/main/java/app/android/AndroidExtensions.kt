/*
 * Stateless extension helpers for activities, views, contexts and view bindings: window snapshots,
 * grayscale rendering, app relaunch, back-stack popping, visibility and selection styling, and
 * clipboard copy. Each acts only on its receiver or the passed fragment.
 */
package app.android

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Process
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

object AndroidExtensions {
    fun Activity.captureWindowBitmap(): Result<Bitmap?> {
        // Any exception during capture is caught into a failed Result; a successful null means the
        // drawing cache was missing or recycled.
        return runCatching {
            window.decorView.isDrawingCacheEnabled = true
            val bitmap = window.decorView.drawingCache
            if (bitmap != null && !bitmap.isRecycled) {
                Bitmap.createBitmap(bitmap)
            } else null
        }.also {
            // Runs after success and failure alike, so the cache is always switched off and
            // released.
            window.decorView.isDrawingCacheEnabled = false
            window.decorView.destroyDrawingCache()
        }
    }

    fun View.setGrayscale() {
        val paint = Paint()
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        val f = ColorMatrixColorFilter(matrix)
        paint.colorFilter = f
        // A hardware layer whose paint has a zero-saturation color filter makes the view and
        // everything it draws render in grayscale.
        setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }

    fun Context.restartApp() {
        val packageName = packageName
        // Without a launch intent for this package nothing happens and the process keeps running.
        val intent = packageManager.getLaunchIntentForPackage(packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        // Killing comes after startActivity so the launch is issued before the process dies.
        Process.killProcess(Process.myPid())
    }

    fun View.setBackClickListener(fragment: Fragment) = setOnClickListener {
        fragment.parentFragmentManager.popBackStack()
    }

    fun View.setSelectedState(selected: Boolean) {
        isSelected = selected
        // Selected views are fully opaque and unselected ones at 60% alpha; toggleSelected keeps
        // the same mapping.
        alpha = if (selected) 1f else 0.6f
    }

    fun View.toggleSelected() {
        isSelected = !isSelected
        alpha = if (isSelected) 1f else 0.6f
    }

    fun View.setVisibleOrGone(show: Boolean) = run { visibility = if (show) View.VISIBLE else View.GONE }

    fun View.setVisibleOrInvisible(show: Boolean) =
        run { visibility = if (show) View.VISIBLE else View.INVISIBLE }

    fun ViewBinding.setRootVisibleOrInvisible(show: Boolean) =
        run { root.visibility = if (show) View.VISIBLE else View.INVISIBLE }


    fun View.popBackStack(fragment: Fragment) {
        // Pops at once when called, unlike setBackClickListener, which pops only on click.
        fragment.parentFragmentManager.popBackStack()
    }

    fun Context.copyToClipboard(text: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("simple_text", text)
        clipboard.setPrimaryClip(clip)
    }
}
