/*
 * Holds the photo sync, filter, compress and upload manager instances in a set for as long as this
 * service object exists. Binding is not supported, because onBind returns null.
 */
package us.renbenix.pat360.obverio.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import us.renbenix.pat360.obverio.manager.CMPhotoCompressManager
import us.renbenix.pat360.obverio.manager.CMPhotoFilterManager
import us.renbenix.pat360.obverio.manager.CMPhotoSyncManager
import us.renbenix.pat360.obverio.manager.CMPhotoUploadManager

class CMMainService : Service() {
    /**
     * Being a HashSet, the collection stores one entry if two of these properties return the same
     * object.
     */
    val taskSet: HashSet<Any> =
            HashSet<Any>().apply {
                add(CMPhotoSyncManager.instance)
                add(CMPhotoFilterManager.instancePreview)
                add(CMPhotoFilterManager.instancePhoto)
                add(CMPhotoCompressManager.instance)
                add(CMPhotoUploadManager.instance)
            }



    override fun onBind(intent: Intent): IBinder? {
        return null
    }


}
