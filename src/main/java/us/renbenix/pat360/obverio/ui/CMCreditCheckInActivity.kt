/*
 * Reuses the credit activity's shared ViewModel and CMWeiXin handling but shows the check-in
 * layout.
 */
package us.renbenix.pat360.obverio.ui

import android.os.Bundle

import us.renbenix.pat360.obverio.R

class CMCreditCheckInActivity : CMCreditActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(android.R.style.Theme_Light_NoTitleBar)
        // This runs after the superclass's setContentView, so the check-in layout replaces the
        // credit layout.
        setContentView(R.layout.cmcredit_checkin_activity)
        if (mWeiXin.isWeixinAvilible(this))
            mWeiXin.create(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mWeiXin.isWeixinAvilible(this)) {
            mWeiXin.release()
        }
    }
}
