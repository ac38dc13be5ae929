/*
 * Dialog for choosing a transfer mode among FTP, USB and a USB star variant, with the choice
 * reported through OnModeClickListener. The callback is passed to newInstance and stored in a
 * field. Each mode view forwards its choice when a listener is present and then dismisses, and the
 * empty backdrop dismisses without a callback.
 */
package us.renbenix.pat360.obverio.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import us.renbenix.pat360.obverio.R
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

class CMTransferModeSelectorDialog() : CMDialogFragment() {

    private var listener: OnModeClickListener? = null

    constructor(callBack: OnModeClickListener) : this() {
        listener = callBack
    }

    companion object {
        fun newInstance(callBack: OnModeClickListener): CMTransferModeSelectorDialog {
            return CMTransferModeSelectorDialog(callBack)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_transfer_mode_selector, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The backdrop is looked up by the state_fix_type_empty id, so
        // dialog_transfer_mode_selector must contain a view with that id; otherwise findViewById
        // yields null and the call on it throws.
        view.findViewById<View>(R.id.state_fix_type_empty).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.mode_ftp).setOnClickListener {
            listener?.clickFtp()
            dismiss()
        }
        view.findViewById<TextView>(R.id.mode_usb).setOnClickListener {
            listener?.clickUsb()
            dismiss()
        }
        view.findViewById<TextView>(R.id.mode_star).setOnClickListener {
            listener?.clickUsbStar()
            dismiss()
        }
    }

    interface OnModeClickListener {
        fun clickFtp()
        fun clickUsb()
        fun clickUsbStar()
    }
}
