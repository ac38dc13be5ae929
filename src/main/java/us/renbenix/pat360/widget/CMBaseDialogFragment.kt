/*
 * Base bottom-sheet dialog that runs full screen by default and clears the sheet container's
 * background. If a normal show throws, it adds itself with a state-loss commit. replaceAndShow
 * first removes an added fragment with the same tag.
 */
package us.renbenix.pat360.widget

import android.graphics.Color
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class CMBaseDialogFragment : BottomSheetDialogFragment() {

    override fun onStart() {
        super.onStart()
        if (isFullScreen()) {
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // The parent is the sheet container; making it transparent lets the fragment's own layout
        // set the visible background.
        val p = (view?.parent as View)
        p.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        }
    }

    /**
     * Subclasses return false to keep the window's normal status bar.
     */
    open fun isFullScreen() = true


    fun replaceAndShow(manager: FragmentManager, tag: String?) {
        manager.findFragmentByTag(tag)?.takeIf {
            it.isAdded
        }?.let {
            val ft = manager.beginTransaction()
            ft.remove(it)
            // Removal is committed immediately so the old fragment is gone before the new one is
            // added under the same tag.
            ft.commitNowAllowingStateLoss()
        }
        show(manager, tag)
    }
}
