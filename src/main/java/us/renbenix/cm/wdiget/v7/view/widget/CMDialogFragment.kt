package us.renbenix.cm.wdiget.v7.view.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Base of the kit's dialogs: a title-less dialog whose window is see-through, so the layout
 * that a subclass returns from onCreateView draws its own card. The window wraps its content
 * and sits in the centre; subclasses change [windowWidth], [windowGravity] and the side padding.
 */
open class CMDialogFragment : DialogFragment() {

    protected open val windowWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    protected open val windowGravity: Int = Gravity.CENTER
    protected open val horizontalPaddingDp: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val padding = (horizontalPaddingDp * resources.displayMetrics.density + 0.5f).toInt()
        window.decorView.setPadding(padding, 0, padding, 0)
        window.setLayout(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(windowGravity)
    }

    /** Subclasses that keep looked-up views drop them here when their view goes. */
    open fun clearViewCache() = Unit

    fun dismissDialog() = dismiss()
}
