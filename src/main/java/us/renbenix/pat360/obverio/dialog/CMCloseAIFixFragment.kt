/*
 * Shows a full-height overlay with two buttons and an empty area, and reports one choice through
 * OnConfirmListener. The listener arrives through the secondary constructor used by newInstance.
 * onViewCreated wires the touch and click handlers, and onStart sizes the window to the display
 * width and full height with a share_pic_bg background. Only ai_fix_btn_cancel calls goUse, while
 * both buttons and the empty area dismiss.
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

class CMCloseAIFixFragment() : CMDialogFragment() {
    /**
     * The listener is held only in memory, so a fragment rebuilt through the no-argument
     * constructor has none, and goUse is then skipped.
     */
    private var listener: OnConfirmListener? = null

    constructor(callBack: OnConfirmListener) : this() {
        listener = callBack
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_close_ai_fix_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returning true consumes the touch. dismiss runs on the first touch event that reaches
        // the empty area, without waiting for a click.
        requireView().findViewById<View>(R.id.share_empty).setOnTouchListener { _, _ ->
            dismiss()
            true
        }
        requireView().findViewById<TextView>(R.id.ai_fix_btn_cancel)
            .setOnClickListener {
                listener?.goUse()
                dismiss()
            }
        requireView().findViewById<TextView>(R.id.ai_fix_btn_ok)
            .setOnClickListener {
                dismiss()
            }
    }

    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        // Fills dm with the display size in pixels. Its width is used below so the dialog spans
        // the screen horizontally.
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        dialog?.window?.setLayout(dm.widthPixels, WindowManager.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(activity?.getDrawable(R.color.share_pic_bg))
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onStop() {
        super.onStop()
    }

    interface OnConfirmListener {
        fun goUse()
    }

    companion object {
        fun newInstance(callBack: OnConfirmListener): CMCloseAIFixFragment {
            return CMCloseAIFixFragment(callBack)
        }
    }
}
