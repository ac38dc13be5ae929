/*
 * Shows a full-width dialog that loops a bundled tutorial video and offers a confirm button and a
 * close button. Confirm calls goUse and then dismisses, while close only dismisses. The callback
 * is set only through the secondary constructor used by newInstance; with the no-arg constructor
 * it stays null, and confirm then just dismisses. onViewCreated wires the views, and onStart sizes
 * and styles the dialog window once it exists.
 */
package us.renbenix.pat360.obverio.dialog

import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView

import us.renbenix.pat360.obverio.CMApp
import us.renbenix.pat360.obverio.R
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

class CMAIFixMainTipsFragment() : CMDialogFragment() {

    /**
     * Kept only in this field, not in the fragment arguments.
     */
    private var listener: OnConfirmListener? = null

    constructor(callBack: OnConfirmListener) : this() {
        listener = callBack
    }

    interface OnConfirmListener {
        fun goUse()
    }

    companion object {
        fun newInstance(callBack: OnConfirmListener): CMAIFixMainTipsFragment {
            return CMAIFixMainTipsFragment(callBack)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.layout_ai_fix_main_tip_dialog, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<VideoView>(R.id.ai_fix_main_tips_video).setVideoURI(Uri.parse("android.resource://" + CMApp.getInstance().packageName + "/raw/video_ai_fix"))
        // Places the video surface above the window, so the dialog background does not cover it.
        requireView().findViewById<VideoView>(R.id.ai_fix_main_tips_video).setZOrderOnTop(true)

        requireView().findViewById<VideoView>(R.id.ai_fix_main_tips_video).start()
        // Restarting on completion makes the video loop until the dialog closes.
        requireView().findViewById<VideoView>(R.id.ai_fix_main_tips_video).setOnCompletionListener {
            requireView().findViewById<VideoView>(R.id.ai_fix_main_tips_video).start()

        }
        requireView().findViewById<View>(R.id.ai_tips_main_fragment_empty).setOnTouchListener { _: View, _: MotionEvent ->
            // 消费触摸事件，不向下层view传递
            true
        }
        requireView().findViewById<TextView>(R.id.ai_fix_main_btn_ok).setOnClickListener {
            // The callback runs before dismissal, so it executes while the dialog is still
            // attached.
            listener?.goUse()
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.ai_fix_main_btn_cancel).setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        // The width comes from the display's pixel width and the height matches the parent, so the
        // dialog covers the screen.
        dialog?.window?.setLayout(metrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(activity?.getDrawable(R.color.share_pic_bg))
        // Touches outside the content do not close the dialog; the buttons do.
        dialog?.setCanceledOnTouchOutside(false)
    }
}
