/*
 * Shows the VIP layout and has no logic of its own beyond the base activity setup.
 */
package us.renbenix.pat360.obverio.ui

import android.os.Bundle
import us.renbenix.pat360.obverio.R

class CMVipActivity : CMBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acticity_vip)
    }
}
