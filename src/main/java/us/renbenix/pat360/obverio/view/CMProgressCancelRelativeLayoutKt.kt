/*
 * Binding adapter that maps fixModel 0 to JPG_LIVE and any other value to JPG_BACK. It sets the
 * upload type before the photo, so a later event never reads an unset type. It then applies
 * visibility immediately.
 */
@file:JvmName("CMProgressCancelRelativeLayoutKt")

package us.renbenix.pat360.obverio.view

import androidx.databinding.BindingAdapter

import us.renbenix.pat360.basemodule.bean.CMPhoto

@BindingAdapter(value = ["viewShowPhotoCancel","viewCancelPhoto"])
fun viewShowPhotoCancel(relativeLayout: CMProgressCancelRelativeLayout,fixModel:Int,photo: CMPhoto) {
    relativeLayout.fixModel = fixModel
    if (fixModel == 0) {
        relativeLayout.uploadType = CMPhoto.UploadType.JPG_LIVE
    } else {
        relativeLayout.uploadType = CMPhoto.UploadType.JPG_BACK
    }
    relativeLayout.photo = photo
    relativeLayout.setNewUploadCancelIcon(fixModel,photo)
}
