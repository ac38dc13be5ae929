/*
 * Sizes the dialog in onStart, when its window already exists, and blocks dismissal by tapping
 * outside it.
 */
package us.renbenix.following_shot.ui.fragment

import android.app.DialogFragment
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * Base dialog that spans the full screen width with a transparent background.
 */
open class FSDialogBoxFragment : DialogFragment() {
    override fun onStart() {
        super.onStart()
        val metrics = DisplayMetrics();
        val wm = activity.windowManager
        wm.defaultDisplay.getMetrics(metrics)
        // Uses the display's pixel width for width and lets the height follow the content.
        dialog.window!!.setLayout((metrics.widthPixels), WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        dialog.setCanceledOnTouchOutside(false)
    }
}
