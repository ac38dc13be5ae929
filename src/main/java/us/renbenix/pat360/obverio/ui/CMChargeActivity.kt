package us.renbenix.pat360.obverio.ui

import android.os.Bundle
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.fragment.CMChargeFragment

/**
 * The charge screen: it shows CMChargeFragment, handing it the extras it was started with.
 */
class CMChargeActivity:CMBaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charge)
        // The fragment reads its prices and pictures from the bundle CMLaunchManager.chargeActivity puts on the intent.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.charge_fragment, CMChargeFragment().apply { arguments = intent.extras }).commitNow()
        }
    }
}
