/*
 * Acts as a pass-through entry point. If it is the root of its task, it starts CMMainActivity, and
 * in every case it finishes itself straight away.
 */
package us.renbenix.pat360.obverio.ui

import android.content.Intent
import android.os.Bundle

class FSUsbActivity : CMBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if(isTaskRoot){
            var intent:Intent = Intent(this, CMMainActivity::class.java)
            startActivity(intent)
        }

        finish()
    }
}
