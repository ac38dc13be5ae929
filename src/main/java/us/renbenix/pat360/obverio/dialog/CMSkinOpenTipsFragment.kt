/*
 * Shows a full-width tip dialog with cancel and OK buttons, where OK calls OnConfirmListener.goUse
 * and then closes. The listener arrives only through newInstance, so an instance rebuilt through
 * the no-argument constructor has none, and the safe call leaves OK just closing. Touching
 * share_empty or tapping cancel closes without calling the listener.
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

class CMSkinOpenTipsFragment() : CMDialogFragment() {
    companion object {
        fun newInstance(callBack: OnConfirmListener): CMSkinOpenTipsFragment {
            return CMSkinOpenTipsFragment(callBack)
        }
    }

    private var listener: OnConfirmListener? = null

    constructor(callBack: OnConfirmListener) : this() {
        listener = callBack
    }

    public interface OnConfirmListener {
        fun goUse()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_skin_open_tip_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every touch here is consumed, so the first one already dismisses.
        requireView().findViewById<View>(R.id.share_empty).setOnTouchListener { _, _ ->
            dismiss()
            true
        }
        requireView().findViewById<TextView>(R.id.ai_fix_btn_cancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.ai_fix_btn_ok).setOnClickListener {
            // goUse runs before dismiss, while the dialog is still shown.
            listener?.goUse()
            dismiss()
        }
    }

    override fun onStart() {
        // Once super.onStart() has shown the dialog, the window is sized to the display width and
        // full height with the share_pic_bg background.
        super.onStart()
        val dw = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dw)
        dialog?.window?.setLayout(dw.widthPixels, WindowManager.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(activity?.getDrawable(R.color.share_pic_bg))
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onStop() {
        super.onStop()
    }

}
