package us.renbenix.pat360.obverio.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity
import us.renbenix.pat360.obverio.manager.CMPhotoUploadManager
import us.renbenix.pat360.obverio.manager.OnPhotoUploadListener

/**
 * 上传中列表的"取消"/"重试"按钮：只在绑定照片的上传状态（fixModel 0 实时图，其余后期图）属于 showStates 时显示。
 */
class CMTryTxt : AppCompatTextView, OnPhotoUploadListener {
    var photo: CMPhoto? = null
    var fixModel = -1
    var showStates: Set<CMPhoto.UploadState> = emptySet()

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
        val bound = this.photo ?: return
        if (bound.photoId != photo.photoId) return
        when (uploadType) {
            CMPhoto.UploadType.JPG_LIVE -> bound.uploadStateJpgLive = photo.uploadStateJpgLive
            CMPhoto.UploadType.JPG_BACK -> bound.uploadStateJpgBack = photo.uploadStateJpgBack
            else -> return
        }
        post { updateState(bound) }
    }

    fun updateState(photo: CMPhoto) {
        val state = if (fixModel == 0) photo.uploadStateJpgLive else photo.uploadStateJpgBack
        visibility = if (state in showStates) View.VISIBLE else View.GONE
    }
}
