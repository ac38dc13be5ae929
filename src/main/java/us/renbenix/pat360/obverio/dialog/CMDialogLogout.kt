/*
 * Asks the user to confirm logout with a dialog built on the platform android.app.DialogFragment.
 * Each of the two buttons reports to the OnLogCloseClick listener and then dismisses the dialog. A
 * listener must be set through setOnLogoutListener before either button is tapped, because both
 * handlers dereference it with !!.
 */
package us.renbenix.pat360.obverio.dialog

import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import us.renbenix.pat360.obverio.R

class CMDialogLogout : DialogFragment() {

    private var mOnLogCloseClick: OnLogCloseClick? = null

    fun setOnLogoutListener(onLogCloseClick: OnLogCloseClick) {
        this.mOnLogCloseClick = onLogCloseClick
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater!!.inflate(R.layout.fragment_logout_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.logout_logout_bt).setOnClickListener {
            // The listener is told about logout before the dialog is dismissed.
            mOnLogCloseClick!!.logoutClick()
            this@CMDialogLogout.dismiss()
        }

        view.findViewById<Button>(R.id.logout_cancel_bt).setOnClickListener {
            mOnLogCloseClick!!.logoutCloseClick()
            this@CMDialogLogout.dismiss()
        }
    }

    /**
     * This callback has one method for the logout button and one for the cancel button.
     */
    interface OnLogCloseClick {
        fun logoutClick()

        fun logoutCloseClick()

    }
}
