@file:JvmName("CMTryTxtKt")

package us.renbenix.pat360.obverio.view

import androidx.databinding.BindingAdapter

import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.presenter.CMPhotoThumbPresenter

/**
 * 取消上传：等待或上传中时显示，点击交给 handler.clickCancel。
 */
@BindingAdapter(value = ["showCancel", "showProgress", "handler"])
fun showCancel(textView: CMTryTxt, photo: CMPhoto?, fixModel: Int, handler: CMPhotoThumbPresenter?) {
    bindTry(textView, photo, fixModel, setOf(CMPhoto.UploadState.WAITING, CMPhoto.UploadState.UPLOADING)) {
        handler?.clickCancel(it)
    }
}

/**
 * 重试上传：上传失败时显示，点击交给 handler.clickTry。
 */
@BindingAdapter(value = ["showTry", "showProgress", "handler"])
fun showTry(textView: CMTryTxt, photo: CMPhoto?, fixModel: Int, handler: CMPhotoThumbPresenter?) {
    bindTry(textView, photo, fixModel, setOf(CMPhoto.UploadState.FAILED)) {
        handler?.clickTry(it)
    }
}

private fun bindTry(textView: CMTryTxt, photo: CMPhoto?, fixModel: Int, showStates: Set<CMPhoto.UploadState>, click: (CMPhoto) -> Unit) {
    photo ?: return
    textView.fixModel = fixModel
    textView.showStates = showStates
    textView.photo = photo
    textView.updateState(photo)
    textView.setOnClickListener { click(photo) }
}
