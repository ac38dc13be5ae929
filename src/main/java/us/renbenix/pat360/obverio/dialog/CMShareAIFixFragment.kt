/*
 * Shows a dialog that fills the screen's width and height and has no callback to the caller. Its
 * empty area, its cancel button and taps outside the window all close it.
 */
package us.renbenix.pat360.obverio.dialog

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import us.renbenix.pat360.obverio.R
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

class CMShareAIFixFragment : CMDialogFragment() {
    companion object {
        fun newInstance() = CMShareAIFixFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_share_ai_fix_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Dismisses on the first touch event of any kind, including the initial down, and returns
        // true to consume it so no click follows.
        view.findViewById<View>(R.id.share_empty).setOnTouchListener { v, event ->
            dismiss()
            true
        }
        view.findViewById<TextView>(R.id.ai_fix_btn_cancel).setOnClickListener {
            dismiss()
        }

    }

    /**
     * Sizing runs in onStart because the dialog's window exists by then; the width comes from the
     * activity's display metrics and the height fills the parent.
     */
    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        dialog?.window?.setLayout(dm.widthPixels, WindowManager.LayoutParams.MATCH_PARENT)
        // The window background comes from a color resource rather than the default dialog frame.
        dialog?.window?.setBackgroundDrawable(activity?.getDrawable(R.color.share_pic_bg))
        dialog?.setCanceledOnTouchOutside(true)
    }
}
