/*
 * Points the photo managers at one order and checks network availability for an activity.
 */
package us.renbenix.pat360.obverio.helper

import android.content.Context
import android.net.ConnectivityManager
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.manager.CMPhotoCompressManager
import us.renbenix.pat360.obverio.manager.CMPhotoFilterManager
import us.renbenix.pat360.obverio.manager.CMPhotoSyncManager
import us.renbenix.pat360.obverio.manager.CMPhotoUploadManager
import us.renbenix.pat360.obverio.ui.CMBaseActivity

object CMHelper {

    fun initWorkingOrder(orderId: String) {
        // Both filter instances, preview and photo, get the same order as the sync, upload and
        // compress managers.
        CMPhotoSyncManager.instance.workWith(orderId)
        CMPhotoFilterManager.instancePreview.workWith(orderId)
        CMPhotoFilterManager.instancePhoto.workWith(orderId)
        CMPhotoUploadManager.instance.workWith(orderId)
        CMPhotoCompressManager.instance.workWith(orderId)
    }

    fun isNetworkConnected(context: CMBaseActivity?): Boolean {
        // A null activity counts as offline and shows no message.
        context ?: return false
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // get the network info
        val ni = cm.activeNetworkInfo
        // With an active network, isAvailable is returned as is and no message is shown. With no
        // active network, the no_network string is shown and false is returned.
        return if (ni != null)
            ni.isAvailable
        else {
            context.showMsg(context.resources.getString(R.string.no_network))
            false
        }
    }
}
