/*
 * Shows a dialog that cannot be cancelled and passes taps on its two buttons to one
 * OnBtnClickListener; neither handler dismisses the dialog.
 */
package us.renbenix.following_shot.ui.fragment

import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import us.renbenix.following_shot.R

class FSRawDialogFragment : DialogFragment() {
    private var mListener: OnBtnClickListener? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The dialog already exists in onCreateView, and these two settings together block the
        // back key and taps outside.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        return inflater!!.inflate(R.layout.fragment_custom_dialog, container, false)

    }


    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        view!!.findViewById<Button>(R.id.btn_position).setOnClickListener {
            // The listener is read at tap time, so it can be set before or after the dialog is
            // shown; with none set, taps do nothing.
            mListener?.onBtnPosition()
        }
        view.findViewById<Button>(R.id.btn_navigation).setOnClickListener {
            mListener?.onBtnNavigation()
        }
    }

    interface OnBtnClickListener {
        fun onBtnPosition()

        fun onBtnNavigation()
    }

    fun setOnBtnClickListener(listener: OnBtnClickListener) {
        mListener = listener
    }
}
