/*
 * Lays a full-screen view over an Activity's content frame and takes it off again.
 */
package app.cover

import android.app.Activity
import android.view.View
import android.view.ViewGroup

fun Activity.addCover(
    view: View,
    onCoverClick: () -> Unit = {}
) {
    // A view that already has a parent is left as it is, so repeated calls add nothing.
    if (view.parent != null) return
    val content = findViewById<ViewGroup>(android.R.id.content)
    content.addView(view)
    val lp = view.layoutParams
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT
    lp.height = ViewGroup.LayoutParams.MATCH_PARENT
    view.layoutParams = lp
    view.setOnClickListener { onCoverClick() }
}

fun Activity.removeCover(view: View) {
    val content = findViewById<ViewGroup>(android.R.id.content)
    // Any exception from removeView is swallowed.
    content.runCatching {
        removeView(view)
    }
}
