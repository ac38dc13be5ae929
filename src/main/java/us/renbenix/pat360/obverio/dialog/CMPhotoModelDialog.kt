/*
 * Lets the user pick an automatic or a manual photo mode from a full-width sheet, or tap an empty
 * area to close without choosing. The listener comes through the secondary constructor or
 * newInstance. onViewCreated wires each mode entry to one listener call followed by dismiss, and
 * onStart makes the window as wide as the display, fills the height, sets the background and
 * enables cancelling on an outside touch.
 */
package us.renbenix.pat360.obverio.dialog

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import us.renbenix.pat360.obverio.R
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

class CMPhotoModelDialog() : CMDialogFragment() {

    /**
     * Null when the no-argument constructor is used; every call on it is a safe call, so taps then
     * only dismiss.
     */
    private var listener: OnConfirmListener? = null

    constructor(callBack: OnConfirmListener) : this() {
        listener = callBack
    }

    companion object {
        fun newInstance(callBack: OnConfirmListener): CMPhotoModelDialog {
            return CMPhotoModelDialog(callBack)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_photo_model_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val modelTargetAuto = requireView().findViewById<TextView>(R.id.photo_model_auto)
        modelTargetAuto.setOnClickListener {
            listener?.clickModelAuto()
            dismiss()
        }

        val modelTargetManual = requireView().findViewById<TextView>(R.id.photo_model_manual)
        modelTargetManual.setOnClickListener {
            listener?.clickModelManual()
            dismiss()
        }

        // Dismisses without notifying the listener, so no mode is chosen.
        val modelEmpty = requireView().findViewById<View>(R.id.thumb_model_empty)
        modelEmpty.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        this.activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        this.dialog?.window?.setLayout(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT)
        this.dialog?.window?.setBackgroundDrawable(activity?.getDrawable(R.color.thumb_bg))
        this.dialog?.setCanceledOnTouchOutside(true)
    }

    interface OnConfirmListener {
        fun clickModelAuto()
        fun clickModelManual()
    }
}
