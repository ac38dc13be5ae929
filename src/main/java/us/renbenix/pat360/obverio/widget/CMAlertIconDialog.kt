/*
 * Dialog inflated from a fixed layout with two text buttons: the left one only dismisses, and the
 * right one dismisses and then calls rightClick on the listener from newInstance. No arguments are
 * set and the listener is held only in a field. A recreated dialog therefore shows the layout as
 * it is, and its right button just dismisses.
 */
package us.renbenix.pat360.obverio.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import us.renbenix.pat360.widget.CMBaseDialogFragment
import us.renbenix.pat360.widget.R

class CMAlertIconDialog : CMBaseDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(callback: RightClickListener): CMAlertIconDialog {
            val dialog = CMAlertIconDialog()
            dialog.let {
                setCallback(it, callback)
            }
            return dialog
        }

        private fun setCallback(dialog: CMAlertIconDialog, callback: RightClickListener) {
            dialog.callback = callback
        }

        /**
         * Dismissal is requested first; the callback runs afterwards in the same click and may be
         * null.
         */
        private fun onRightButtonClick(dialog: CMAlertIconDialog, v: View) {
            dialog.dismissAllowingStateLoss()
            dialog.callback?.rightClick()
        }

        private fun onLeftButtonClick(dialog: CMAlertIconDialog, v: View) {
            dialog.dismissAllowingStateLoss()
        }
    }

    private var callback: RightClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_alert_icon_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<AppCompatTextView>(R.id.cm_dlg_icon_btn_right).setOnClickListener {
            onRightButtonClick(this, it)
        }
        view.findViewById<AppCompatTextView>(R.id.cm_dlg_icon_btn_left).setOnClickListener {
            onLeftButtonClick(this, it)
        }
    }

    /**
     * Implemented by callers that need to act on the right button only.
     */
    interface RightClickListener {
        fun rightClick()
    }

}
