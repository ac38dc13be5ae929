/*
 * Dialog asking whether to connect by wire or by Wi-Fi, with the answer reported through
 * OnTranslateTypeListener. The listener supplied to newInstance is held in a field. Either option
 * notifies it, if present, before dismissing, and touching translate_type_empty closes the dialog
 * with no callback.
 */
package us.renbenix.pat360.obverio.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import us.renbenix.pat360.obverio.R
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

class CMTranslateTypeDialog() : CMDialogFragment() {

    private var listener: OnTranslateTypeListener? = null

    constructor(callBack: OnTranslateTypeListener) : this() {
        listener = callBack
    }

    companion object {
        fun newInstance(callBack: OnTranslateTypeListener): CMTranslateTypeDialog {
            return CMTranslateTypeDialog(callBack)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_translate_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.translate_type_empty).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.translate_type_wire_tv).setOnClickListener {
            // The callback runs before dismiss, so the listener acts while the dialog is still
            // attached; with no listener the tap just closes it.
            listener?.onWireClick()
            dismiss()
        }
        view.findViewById<TextView>(R.id.translate_type_wifi_tv).setOnClickListener {
            listener?.onWifiClick()
            dismiss()
        }
    }

    interface OnTranslateTypeListener {
        fun onWireClick()
        fun onWifiClick()
    }

}
