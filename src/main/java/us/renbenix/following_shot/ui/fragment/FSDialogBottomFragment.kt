package us.renbenix.following_shot.ui.fragment

import android.app.DialogFragment
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager

/**
 * Base of the dialogs that rise from the bottom of the screen: full width, content height, transparent background,
 * closed by a touch outside.
 */
open class FSDialogBottomFragment : DialogFragment() {
    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
        window.setBackgroundDrawable(ColorDrawable(0x00000000))
        dialog.setCanceledOnTouchOutside(true)
    }
}
