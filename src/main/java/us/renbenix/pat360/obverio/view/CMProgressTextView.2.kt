@file:JvmName("CMProgressTextViewKt")

package us.renbenix.pat360.obverio.view

import androidx.databinding.BindingAdapter
import us.renbenix.pat360.basemodule.bean.CMPhoto

/**
 * Runs for the uploadingPhoto binding. A null photo returns early and leaves the progress, photo
 * and icon as they were.
 */
@BindingAdapter(value = ["uploadingPhoto"])
fun uploadingPhoto(textView: CMProgressTextView, photo: CMPhoto?) {
    if (photo == null) {
        return
    }

    // The view's upload type picks which filter state drives progress. PROCESSING shows 0.15 and
    // OK shows 0.3, while FAILED and WAITING both reset to 0.
    when (textView.uploadType) {
        CMPhoto.UploadType.JPG_BACK -> {
            when (photo.filterStateJpbBack) {
                CMPhoto.FilterState.PROCESSING -> {
                    textView.mProgress = 0.15f
                }
                CMPhoto.FilterState.OK -> {
                    textView.mProgress = 0.3f
                }
                CMPhoto.FilterState.FAILED -> {
                    textView.mProgress = 0f
                }
                CMPhoto.FilterState.WAITING -> {
                    textView.mProgress = 0f
                }
                else -> {}
            }
        }

        CMPhoto.UploadType.JPG_LIVE -> {
            when (photo.filterStateJpgLive) {
                CMPhoto.FilterState.PROCESSING -> {
                    textView.mProgress = 0.15f
                }
                CMPhoto.FilterState.OK -> {
                    textView.mProgress = 0.3f
                }
                CMPhoto.FilterState.FAILED -> {
                    textView.mProgress = 0f
                }
                CMPhoto.FilterState.WAITING -> {
                    textView.mProgress = 0f
                }
                else -> {}
            }
        }
        CMPhoto.UploadType.RAW -> {}
    }

    textView.photo = photo
    textView.setUploadIcon(photo, textView.uploadType)
}
