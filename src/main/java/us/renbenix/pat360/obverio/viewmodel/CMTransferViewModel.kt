package us.renbenix.pat360.obverio.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.base.CMBaseViewModel

/**
 * State shared by the transfer screens (camera photos, album thumbnails, photo viewer): the order
 * they work on, the selected tag and upload-state filter (saved and restored by the transfer
 * presenter), and the photos whose files were deleted outside the app.
 */
open class CMTransferViewModel(application: Application) : CMBaseViewModel(application) {

    var mOrderId: String = ""

    val tagId = MutableLiveData<String>()

    val uploadState = MutableLiveData<CMPhoto.UploadState?>()

    val deletedPhoto = MutableLiveData<List<CMPhoto>>()
}
