package us.renbenix.pat360.obverio.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import us.renbenix.pat360.obverio.R
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

/**
 * Start calls renewStart before dismissing, while cancel only dismisses and never calls the
 * listener.
 */
class CMRenewFragment(renewListener: RenewListener) : CMDialogFragment() {
    var renewListener = renewListener

    companion object {
        fun newInstance(renewBack: RenewListener) = CMRenewFragment(renewBack)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_cm_renew, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.renew_cancel_button).setOnClickListener {
            dismiss()
        }

        view.findViewById<Button>(R.id.renew_start_button).setOnClickListener {
            renewListener.renewStart()
            dismiss()
        }
    }

    interface RenewListener {
        fun renewStart()
    }
}
