/*
 * Finishes at once, first opening the flash route through CMRouter only when it is its task's root
 * activity.
 */
package us.renbenix.pat360.obverio.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import us.renbenix.pat360.applib.router.CMRouter

class CMUsbActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isTaskRoot) {
            CMRouter.openFlash()
        }
        finish()
    }
}
