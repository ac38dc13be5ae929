package util

import android.view.View

/** Shows or hides a view for the H5 display bridges. */
object ViewUtil {
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
