/*
 * Shows a tips dialog on androidx DialogFragment that neither the back key nor an outside touch
 * can cancel. Each of its two buttons calls the matching OnBtnClickListener method and then
 * dismisses the dialog. If no listener has been set, taps do nothing and the dialog stays open.
 */
package us.renbenix.pat360.obverio.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.DialogFragment

import us.renbenix.pat360.obverio.R

class CMDialogOTG : DialogFragment(){

    private var listener: OnBtnClickListener? = null

    fun setOnBtnClickListener(listener: OnBtnClickListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // DialogFragment creates its dialog before onCreateView, so these settings apply to the
        // dialog that is shown.
        dialog?.setTitle(R.string.tips_title)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        return inflater.inflate(R.layout.fragment_otg, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        view.findViewById<Button>(R.id.btn_know).setOnClickListener {
            // The dismiss call is inside the let block, so it runs only when a listener exists.
            listener?.let {
                it.onBtnKnowClick()
                dismiss()
            }
        }

        view.findViewById<Button>(R.id.btn_support_phone).setOnClickListener {
            listener?.let {
                // Inside let, the listener is non-null, so the !! holds at this call.
                listener!!.onBtnSupportTable()
                dismiss()
            }
        }

    }

    interface OnBtnClickListener {

        fun onBtnKnowClick()

        fun onBtnSupportTable()
    }
}
