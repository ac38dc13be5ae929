/*
 * Shows a fixed tips dialog with two buttons and hands each tap to an optional OnBtnClickListener.
 * The user cannot dismiss it with back or an outside tap, so it closes only when the listener
 * acts.
 */
package us.renbenix.following_shot.ui.fragment

import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import us.renbenix.following_shot.R

class FSDialogOTGFragment : DialogFragment() {

    interface OnBtnClickListener {
        fun onBtnKnowClick()
        fun onBtnSupportTable()
    }

    private var listener: OnBtnClickListener? = null

    fun setOnBtnClickListener(listener: OnBtnClickListener) {
        this.listener = listener
    }


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The dialog is set up here because DialogFragment has already built it by the time
        // onCreateView runs.
        dialog.setTitle(R.string.tips_title)
        // Blocks dismissal by the back key, so the buttons are the only way forward.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val root = inflater!!.inflate(R.layout.fragment_otg, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view.findViewById(R.id.btn_know) as Button).setOnClickListener {
            // Taps are ignored when no listener has been set, and the dialog stays open either
            // way.
            if (listener != null)
                listener!!.onBtnKnowClick()
        }
        (view.findViewById(R.id.btn_support_phone) as Button).setOnClickListener {
            if (listener != null)
                listener!!.onBtnSupportTable()
        }
    }
}
