/*
 * Shows a full-width payment prompt that loops a bundled video and offers cancel and confirm
 * buttons. Confirm calls goPay and then dismisses, while cancel only dismisses. The flag and the
 * callback are set only through the secondary constructor behind newInstance, so they live in
 * fields. onViewCreated leaves early when the listener is missing; otherwise it starts the video,
 * installs the touch blocker and wires both buttons. onStart then sizes and styles the window.
 */
package us.renbenix.pat360.obverio.dialog

import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView

import us.renbenix.pat360.obverio.CMApp
import us.renbenix.pat360.obverio.R
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

class CMAIFixTipsFragment() : CMDialogFragment() {

    private var hasPermission = false
    private var listener: OnConfirmListener? = null

    constructor(hasPermission: Boolean, callBack: OnConfirmListener) : this() {
        this.hasPermission = hasPermission
        listener = callBack
    }

    interface OnConfirmListener {
        fun goPay()
    }

    companion object {
        fun newInstance(hasPermission : Boolean,callBack : OnConfirmListener) : CMAIFixTipsFragment{
            return CMAIFixTipsFragment(hasPermission,callBack)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.layout_ai_fix_tip_dialog, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A dialog the fragment manager recreates has lost its listener; it closes instead of
        // showing a pay button that does nothing.
        if (listener == null) {
            // Used instead of dismiss because this can run during restoration after state is
            // saved, where a plain dismiss commit would throw IllegalStateException.
            dismissAllowingStateLoss()
            // Returning here skips all view wiring below, so the video never starts and no button
            // listeners are registered.
            return
        }
        // Loads raw resource video_ai_fix of this app's package through an android.resource URI.
        requireView().findViewById<VideoView>(R.id.ai_fix_tips_video).setVideoURI(Uri.parse("android.resource://" + CMApp.getInstance().packageName + "/raw/video_ai_fix"))
        requireView().findViewById<VideoView>(R.id.ai_fix_tips_video).setZOrderOnTop(true)

        requireView().findViewById<VideoView>(R.id.ai_fix_tips_video).start()
        // Restarting on completion loops playback for as long as the dialog is shown.
        requireView().findViewById<VideoView>(R.id.ai_fix_tips_video).setOnCompletionListener {
            requireView().findViewById<VideoView>(R.id.ai_fix_tips_video).start()

        }
        requireView().findViewById<View>(R.id.share_empty).setOnTouchListener { _: View, _: MotionEvent ->
            // 消费触摸事件，不向下层view传递
            true
        }
        requireView().findViewById<TextView>(R.id.ai_fix_btn_cancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.ai_fix_btn_ok).setOnClickListener {
            // Safe-call on the listener; at this point it is non-null because of the early return
            // above.
            listener?.goPay()
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        // Width is the display's pixel width and height matches the parent, so the prompt fills
        // the screen.
        dialog?.window?.setLayout(metrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(activity?.getDrawable(R.color.share_pic_bg))
        // Outside touches never dismiss the prompt, which leaves the decision to the two buttons.
        dialog?.setCanceledOnTouchOutside(false)
    }
}
