/*
 * Handles a CMAlertDialog's confirm button by opening the CMDynamicConfig service address in any
 * app that can view it.
 */
package us.renbenix.pat360.obverio.ui

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import us.renbenix.pat360.obverio.domain.dynamiconfig.CMDynamicConfig
import us.renbenix.pat360.obverio.widget.CMAlertDialog

class ServiceDialogListener(private val activity: FragmentActivity) :
    CMAlertDialog.CMDialogClickListener {
    /**
     * The tag is not checked, so every dialog using this listener opens the same address.
     */
    override fun clickCMDialogPost(tag: String?) {
        val intent = Intent()
        intent.data = Uri.parse(CMDynamicConfig.serviceUrl)
        intent.action = Intent.ACTION_VIEW
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }
}
