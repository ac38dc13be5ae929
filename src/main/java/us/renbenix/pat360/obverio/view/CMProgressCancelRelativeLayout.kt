/*
 * A layout whose visibility follows one photo's upload state for one upload type. Its visibility
 * is first set by the binding adapter and then updated by upload events received while it is
 * attached to a window. Events for other photo ids or other upload types are ignored. For a
 * matching event, the new state is copied onto the bound photo and the visibility is recomputed on
 * the UI thread.
 */
package us.renbenix.pat360.obverio.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhoto.UploadState
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity
import us.renbenix.pat360.obverio.manager.CMPhotoUploadManager
import us.renbenix.pat360.obverio.manager.OnPhotoUploadListener

class CMProgressCancelRelativeLayout : RelativeLayout, OnPhotoUploadListener {
    var photo: CMPhoto? = null
    /**
     * This must be set before a photo is bound. Otherwise a matching event throws when it reads
     * this property. The binding adapter sets it before the photo.
     */
    lateinit var uploadType: CMPhoto.UploadType
    var fixModel = -1

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        CMPhotoUploadManager.instance.addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        CMPhotoUploadManager.instance.removeListener(this)
    }

    override fun onUpload(process: Float, photo: CMPhoto, uploadType: CMPhoto.UploadType, uploadEntity: UploadEntity) {
        this.photo ?: return
        if (this.photo!!.photoId != photo.photoId) return
        if (uploadType != this.uploadType) return
        BSLog.i("11111111111 = onUpload" + photo.name + "\n" + photo.uploadStateJpgBack + "\n" + uploadType)
        // For status 10054 only, the entity's message is replaced with a fixed text; other non-200
        // statuses keep their message.
        if (200 != uploadEntity.status) {
            if (10054 == uploadEntity.status) {
                uploadEntity.message = "登录过期，请重新登录"
            }
        }
        // Only the state for the matching type is copied onto the bound photo. If another type
        // arrived, fixModel would keep its earlier value.
        when (uploadType) {
            CMPhoto.UploadType.JPG_LIVE -> {
                fixModel = 0
                this.photo?.uploadStateJpgLive = photo.uploadStateJpgLive
            }
            CMPhoto.UploadType.JPG_BACK -> {
                fixModel = 1
                this.photo?.uploadStateJpgBack = photo.uploadStateJpgBack
            }
            else -> {
            }
        }
        // The posted call uses the event's photo, not the bound one.
        post {
            setNewUploadCancelIcon(fixModel, photo)
        }
    }

    /**
     * @param fixModel 0 对应 JPG_LIVE，1 对应 JPG_BACK
     */
    fun setNewUploadCancelIcon(fixModel: Int, photo: CMPhoto) {
        // Example: UPLOADING or WAITING makes the view VISIBLE, and any other state makes it GONE.
        // A fixModel other than 0 or 1 leaves visibility as it was.
        when (fixModel) {
            0 -> {
                if (photo.uploadStateJpgLive != UploadState.WAITING && photo.uploadStateJpgLive != UploadState.UPLOADING) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                }
            }
            1 -> {
                if (photo.uploadStateJpgBack != UploadState.WAITING && photo.uploadStateJpgBack != UploadState.UPLOADING) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                }
            }
            else -> {
            }
        }
    }
}
