/*
 * These data binding adapters bind a CMPhoto to CMProgressNumTextView. They seed mProgress from
 * the photo's filter stage, set visibility and the percent text according to the display mode, and
 * draw the first state before any upload event arrives. The JvmName fixes the static class that
 * generated binding code calls these functions on.
 */
@file:JvmName("CMProgressNumTextViewKt")

package us.renbenix.pat360.obverio.view

import android.view.View

import androidx.databinding.BindingAdapter

import us.renbenix.pat360.basemodule.bean.CMPhoto

/**
 * Sets progress from the filter stage of the view's stream: PROCESSING gives 0.15, OK gives 0.3,
 * and FAILED or WAITING gives 0. Other stages, and RAW views, keep the old value. Only the
 * right-side icon is refreshed; the text is not.
 */
@BindingAdapter("uploadingPhoto")
fun uploadingPhoto(textView: CMProgressNumTextView, photo: CMPhoto?) {
    // A null photo leaves the view untouched, including the photo it had before.
    photo ?: return
    when (textView.uploadType) {
        CMPhoto.UploadType.JPG_BACK -> {
            when (photo.filterStateJpbBack) {
                CMPhoto.FilterState.PROCESSING -> textView.mProgress = 0.15f
                CMPhoto.FilterState.OK -> textView.mProgress = 0.3f
                CMPhoto.FilterState.FAILED -> textView.mProgress = 0f
                CMPhoto.FilterState.WAITING -> textView.mProgress = 0f
                else -> {}
            }
        }

        CMPhoto.UploadType.JPG_LIVE -> {
            when (photo.filterStateJpgLive) {
                CMPhoto.FilterState.PROCESSING -> textView.mProgress = 0.15f
                CMPhoto.FilterState.OK -> textView.mProgress = 0.3f
                CMPhoto.FilterState.FAILED -> textView.mProgress = 0f
                CMPhoto.FilterState.WAITING -> textView.mProgress = 0f
                else -> {}
            }
        }
        CMPhoto.UploadType.RAW -> {
        }
    }
    textView.photo = photo

    // This reads uploadType, so the view must have been built with the XML attribute.
    textView.setUploadIcon(photo, textView.uploadType)
}

/**
 * requireAll means binding calls this only when all three attributes are set. Mode 1 shows the
 * view with the back-JPG filter stage as text, for example OK gives "30%". Mode 0 hides the view.
 * Any other mode leaves visibility and text as they were.
 */
@BindingAdapter(value = ["uploadingPhotoBack", "showProgress", "isUploaded"], requireAll = true)
fun uploadingPhotoBack(textView: CMProgressNumTextView, photo: CMPhoto?, fixModel: Int, isUploaded: Boolean) {
    photo ?: return
    when (fixModel) {
        0 -> {
            textView.visibility = View.GONE
        }

        1 -> {
            textView.visibility = View.VISIBLE
            when (photo.filterStateJpbBack) {
                CMPhoto.FilterState.PROCESSING -> {
                    textView.mProgress = 0.15f
                    textView.text = "15%"
                }
                CMPhoto.FilterState.OK -> {
                    textView.mProgress = 0.3f
                    textView.text = "30%"
                }
                CMPhoto.FilterState.FAILED -> {
                    textView.mProgress = 0f
                    textView.text = "0%"
                }
                CMPhoto.FilterState.WAITING -> {
                    textView.mProgress = 0f
                    textView.text = "0%"
                }
                else -> {}
            }
        }
    }
    textView.photo = photo

    // This runs after the percent text is set, so a back-stream state of OK, FAILED or NOPE
    // replaces that text with a label.
    textView.setNewUploadIcon(photo, fixModel, false)
}

/**
 * Mirrors uploadingPhotoBack for the live stream. Mode 0 shows live-JPG filter progress as text,
 * and mode 1 hides the view.
 */
@BindingAdapter(value = ["uploadingPhotoLive", "showProgressLive", "isUploaded"], requireAll = true)
fun uploadingPhotoLive(textView: CMProgressNumTextView, photo: CMPhoto?, fixModel: Int, isUploaded: Boolean) {
    photo ?: return
    when (fixModel) {
        0 -> {
            textView.visibility = View.VISIBLE
            when (photo.filterStateJpgLive) {
                CMPhoto.FilterState.PROCESSING -> {
                    textView.mProgress = 0.15f
                    textView.text = "15%"
                }
                CMPhoto.FilterState.OK -> {
                    textView.mProgress = 0.3f
                    textView.text = "30%"
                }
                CMPhoto.FilterState.FAILED -> {
                    textView.mProgress = 0f
                    textView.text = "0%"
                }
                CMPhoto.FilterState.WAITING -> {
                    textView.mProgress = 0f
                    textView.text = "0%"
                }
                else -> {}
            }
        }

        1 -> {
            textView.visibility = View.GONE
        }

    }
    textView.photo = photo
    // In mode 1 the view is hidden, but this still writes the back-JPG label onto it.
    textView.setNewUploadIcon(photo, fixModel, isUploaded)
}
