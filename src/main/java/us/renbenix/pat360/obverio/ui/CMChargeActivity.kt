package us.renbenix.pat360.obverio.ui

import android.os.Bundle
import us.renbenix.pat360.obverio.R

/**
 * Static screen: only the charge layout, no view model or presenter.
 */
class CMChargeActivity:CMBaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charge)
    }
}
