package us.renbenix.pat360.obverio.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import us.renbenix.pat360.obverio.R
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

/**
 * The listener is held by this instance only and is never saved in the arguments bundle, so a
 * dialog the fragment manager recreates closes.
 */
class CMUploadTypeDialog():CMDialogFragment() {

    private var listener:OnUploadTypeListener?=null

    constructor(callBack:OnUploadTypeListener):this() {
        listener=callBack
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_upload_type, container, false)
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        // A recreated dialog has lost its listener; it closes.
        if (listener == null) {
            dismissAllowingStateLoss()
            return
        }
        // Tapping the empty area closes the dialog without calling the listener.
        requireView().findViewById<View>(R.id.upload_type_empty).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.upload_type_manual_tv).setOnClickListener {
            // The listener runs before dismiss. If the listener is null, the tap only closes the
            // dialog.
            listener?.clickManual()
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.upload_type_auto_tv).setOnClickListener {
            listener?.clickAuto()
            dismiss()
        }
    }

    companion object {

        fun newInstance(callBack:OnUploadTypeListener): CMUploadTypeDialog {
            return CMUploadTypeDialog(callBack)
        }
    }

    interface OnUploadTypeListener{

        fun clickManual()

        fun clickAuto()

    }

}
