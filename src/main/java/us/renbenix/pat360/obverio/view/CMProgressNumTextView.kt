/*
 * Shows a photo's upload progress as a white percentage, followed by a state label with an icon
 * and colour. Data binding adapters bind the photo, seed mProgress from the filter stage and draw
 * the first state. While the view is attached it listens to CMPhotoUploadManager. onUpload keeps
 * only events for its own photo and upload type, scales the upload fraction into the band above
 * the filter stage, and posts the text change to the UI thread. A second post then calls
 * setNewUploadIcon, which replaces the percentage with a label once the chosen stream's state is
 * OK, FAILED or NOPE.
 */
package us.renbenix.pat360.obverio.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import java.text.DecimalFormat

import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.CMUtils
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity
import us.renbenix.pat360.obverio.manager.CMPhotoUploadManager
import us.renbenix.pat360.obverio.manager.OnPhotoUploadListener

/**
 * 上传进度
 */
class CMProgressNumTextView : AppCompatTextView, OnPhotoUploadListener {
    private var isUploaded: Boolean = false
    /**
     * The photo this view follows. The binding adapters set it, and onUpload matches it by
     * photoId; while it is null, every upload event is ignored.
     */
    var photo: CMPhoto? = null
    /**
     * The upload stream this view follows. Only events of this type are handled. It is read from
     * the ptUploadType XML attribute, so it must name a CMPhoto.UploadType constant.
     */
    lateinit var uploadType: CMPhoto.UploadType
    private var progressColor: Int = COLOR_PINK
    /**
     * The last shown progress as a fraction from 0 to 1. The binding adapters seed it with 0, 0.15
     * or 0.3 from the filter stage; onUpload then raises it into 0.3..1 and compares new values
     * against it to throttle redraws.
     */
    var mProgress: Float = 0f
    /**
     * Chooses the stream whose state setNewUploadIcon shows: 0 is live JPG, 1 is back JPG and 2 is
     * RAW. It stays -1 unless it is read from XML, where the default is 0.
     */
    private var fixModel = -1

    constructor(context: Context) : super(context)

    /**
     * Only this constructor reads XML attributes. When either other constructor is used,
     * uploadType must be assigned before anything reads it.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        //读取XMl中的 自定义属性并保存
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CMProgressTextView)
        // index 1: progress colour
        progressColor = ta.getColor(1, progressColor)
        // The !! makes a missing ptUploadType throw, and valueOf throws on any name that is not an
        // UploadType constant.
        uploadType = CMPhoto.UploadType.valueOf(ta.getString(R.styleable.CMProgressTextView_ptUploadType)!!)
        // index 0: show mode
        fixModel = ta.getInteger(0, 0)
        // Returns the TypedArray for reuse, so it must not be read after this line.
        ta.recycle()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering on attach and removing on detach limits events to views that are in a
        // window, and stops the manager from holding a detached view.
        CMPhotoUploadManager.instance.addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        CMPhotoUploadManager.instance.removeListener(this)
    }

    override fun onUpload(process: Float, photo: CMPhoto, uploadType: CMPhoto.UploadType, uploadEntity: UploadEntity) {
        // Drops events for other photos or other streams, and every event that arrives before a
        // photo is bound.
        if (this.photo == null || this.photo?.photoId != photo.photoId || uploadType != this.uploadType) {
            return
        }
        if (200 != uploadEntity.status) {
            // For status 10054 the message is rewritten into a prompt asking the user to log in
            // again.
            if (10054 == uploadEntity.status) {
                uploadEntity.message = "登录过期，请重新登录"
            }
        }
        // Copies the stream's state from the event's photo into the bound photo, which can be a
        // different instance with the same photoId. RAW copies nothing.
        when (uploadType) {
            CMPhoto.UploadType.JPG_LIVE -> if (this.photo != null) {
                this.photo?.uploadStateJpgLive = photo.uploadStateJpgLive
            }
            CMPhoto.UploadType.RAW -> {
            }
            CMPhoto.UploadType.JPG_BACK -> if (this.photo != null) {
                this.photo?.uploadStateJpgBack = photo.uploadStateJpgBack
            }
        }

        // Filtering fills 0..0.3, so the upload fraction is scaled into 0.3..1. For example,
        // process 0 gives 0.3, 0.5 gives 0.65 and 1 gives 1.0.
        val progress: Float = 0.3f + process * 0.7f
        // Redraws only for a change above 2 points. Starting from 0.3, process 0.02 gives 0.314
        // and is dropped, while 0.05 gives 0.335 and is shown.
        if (Math.abs(progress - mProgress) > 0.02f) {
            mProgress = progress
            // Formats a whole-number percent, so 0.65 becomes "65".
            val percent = CMUtils.formatDecimal1(progress * 100, DecimalFormat("0"))
            post {
                // mProgress is read when the post runs, so a later event may already have raised
                // it. Both photo objects receive that value.
                photo.progress = mProgress
                this.photo?.progress = mProgress
                setUploadIcon(photo, uploadType)
                text = "" + percent + "%"
                setTextColor(Color.parseColor("#FFFFFF"))
            }
        }
        // This block is posted after the percentage block, so it runs after it. It may replace the
        // percent text with a state label; in the fallback state the text is kept and only the
        // colour and icon change.
        post {
            if (Math.abs(process - mProgress) >= 0) {
                setNewUploadIcon(photo, fixModel, isUploaded)
            }
        }
    }

    /**
     * Picks the state for fixModel, then sets the label, left icon and colour. OK shows a withdraw
     * label in mode 0 and an uploaded label in any other mode. FAILED shows a red failure label.
     * NOPE shows a retry label when the stream's cancel flag is 1; otherwise it shows upload or
     * replace-upload.
     */
    fun setNewUploadIcon(photo: CMPhoto, fixModel: Int, isUploaded: Boolean) {
        // A fixModel outside 0–2 gives no UploadState, so it falls to the last branch.
        val uploadState = when {
            fixModel == 0 -> photo.uploadStateJpgLive
            fixModel == 1 -> photo.uploadStateJpgBack
            fixModel == 2 -> photo.uploadStateRaw
            else -> {
            }
        }
        when {
            uploadState == CMPhoto.UploadState.OK -> {
                if (fixModel == 0) {
                    text = "撤回"
                    setTextColor(Color.parseColor("#38F075"))
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_thumb_cancel_from_line_green, 0, 0, 0)
                } else {
                    text = "已上传"
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_progress_text_success, 0, 0, 0)
                    setTextColor(Color.parseColor("#38F075"))
                }
            }
            uploadState == CMPhoto.UploadState.FAILED -> {
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_progress_text_fail_red, 0, 0, 0)
                text = "上传失败"
                setTextColor(Color.parseColor("#ff0000"))
            }
            uploadState == CMPhoto.UploadState.NOPE -> {
                // Mode 1 checks uploadBackCancel, and every other mode checks uploadCancel. The
                // early returns keep the upload label below from overwriting the retry label.
                if (fixModel == 1) {
                    if (photo.uploadBackCancel == 1L) {
                        text = "重新上传"
                        setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_thumb_photo_anew_update, 0, 0, 0)
                        setTextColor(Color.parseColor("#00fff6"))
                        return
                    }
                } else {
                    if (photo.uploadCancel == 1L) {
                        text = "重新上传"
                        setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_thumb_photo_anew_update, 0, 0, 0)
                        setTextColor(Color.parseColor("#00fff6"))
                        return
                    }
                }
                // A non-zero extensions value selects the yellow replace-upload label and icon
                // instead of the plain upload one.
                if (photo.extensions == 0L) {
                    text = "上传"
                    setTextColor(Color.parseColor("#FFFFFF"))
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_thumb_upload, 0, 0, 0)
                } else {
                    text = "替换上传"
                    setTextColor(Color.parseColor("#ffde00"))
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_thumb_upload_replace, 0, 0, 0)
                }
            }
            else -> {
                // Any other state keeps the current text, such as a percentage, and only resets
                // the colour and removes all drawables.
                setTextColor(Color.parseColor("#FFFFFF"))
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }

    /**
     * Puts a success or failure icon on the right for the given stream's state and clears all
     * compound drawables otherwise. The text is never touched.
     */
    fun setUploadIcon(photo: CMPhoto, uploadType: CMPhoto.UploadType) {
        val uploadState: CMPhoto.UploadState? = when (uploadType) {
            CMPhoto.UploadType.JPG_LIVE -> {
                photo.uploadStateJpgLive

            }
            CMPhoto.UploadType.RAW -> {
                photo.uploadStateRaw
            }

            CMPhoto.UploadType.JPG_BACK -> {
                photo.uploadStateJpgBack

            }
        }

        when (uploadState) {
            CMPhoto.UploadState.OK -> {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.progress_text_success, 0)
            }
            CMPhoto.UploadState.FAILED -> {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.progress_text_failed, 0)
            }
            else -> {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }


    companion object {
        /**
         * The default progressColor when XML gives no colour.
         */
        val COLOR_PINK = Color.parseColor("#f81e61")
    }
}
