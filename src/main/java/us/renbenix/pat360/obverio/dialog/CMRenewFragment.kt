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
 * listener. The listener lives only in a field, so a dialog the fragment manager recreates closes.
 */
class CMRenewFragment() : CMDialogFragment() {
    private var renewListener: RenewListener? = null

    constructor(renewListener: RenewListener) : this() {
        this.renewListener = renewListener
    }

    companion object {
        fun newInstance(renewBack: RenewListener) = CMRenewFragment(renewBack)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_cm_renew, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A recreated dialog has lost its listener; it closes instead of offering a start that does
        // nothing.
        if (renewListener == null) {
            dismissAllowingStateLoss()
            return
        }
        view.findViewById<Button>(R.id.renew_cancel_button).setOnClickListener {
            dismiss()
        }

        view.findViewById<Button>(R.id.renew_start_button).setOnClickListener {
            renewListener?.renewStart()
            dismiss()
        }
    }

    interface RenewListener {
        fun renewStart()
    }
}
