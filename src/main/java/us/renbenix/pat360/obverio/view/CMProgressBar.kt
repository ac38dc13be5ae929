/*
 * Shows upload progress for one bound photo. The bar registers with CMPhotoUploadManager while
 * attached to a window and ignores events when no photo is set or the event's photo id differs.
 * Matching progress is rescaled, written to the event photo and applied on the UI thread.
 */
package us.renbenix.pat360.obverio.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity
import us.renbenix.pat360.obverio.manager.CMPhotoUploadManager
import us.renbenix.pat360.obverio.manager.OnPhotoUploadListener

class CMProgressBar : ProgressBar, OnPhotoUploadListener {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    var photo:CMPhoto? = null

    var mProgress = 0f
    override fun onUpload(process: Float, photo: CMPhoto, uploadType: CMPhoto.UploadType, uploadEntity: UploadEntity) {
        if (this.photo == null) return
        if (this.photo!!.photoId == photo.photoId) {
            // The 0.02 gate compares the raw value with the stored, already rescaled mProgress.
            // Example: process 0.5 becomes 0.5 × 0.7 + 0.3 = 0.65, shown as 65.
            if (Math.abs(process - mProgress) > 0.02f) {
                mProgress = process * 0.7f + 0.3f
                post {
                    photo.progress = mProgress
                    setProgress((photo.progress * 100).toInt())
                }
            }
            // This runs on the calling thread, outside the posted block, whether or not the
            // progress step above ran.
            if (process >= 1f) {
                visibility = View.INVISIBLE
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        CMPhotoUploadManager.instance.addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        CMPhotoUploadManager.instance.removeListener(this)
    }
}
