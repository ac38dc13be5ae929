/*
 * Tracks one upload stream of a photo without writing any progress text. It keeps mProgress up to
 * date and clears the compound drawables once that stream is OK. It listens to
 * CMPhotoUploadManager only while the view itself is visible, and stops when hidden or detached.
 * onUpload keeps only events for its photo and type, throttles at 5 points, and posts
 * setUploadIcon to the UI thread. The uploadingPhoto binding adapter at the end binds the photo,
 * seeds progress from the filter stage and applies the icon once.
 */
package us.renbenix.pat360.obverio.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.BindingAdapter

import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity
import us.renbenix.pat360.obverio.manager.CMPhotoUploadManager
import us.renbenix.pat360.obverio.manager.OnPhotoUploadListener

/**
 * 上传进度
 */
class CMProgressTextView : AppCompatTextView, OnPhotoUploadListener {
    /**
     * The photo matched by photoId in onUpload. While it is null, events are ignored and onDraw
     * draws nothing.
     */
    var photo: CMPhoto? = null
    /**
     * The progress fraction. The binding adapter seeds it with 0, 0.15 or 0.3, and onUpload raises
     * it into 0.3..1.
     */
    var mProgress: Float = 0f
    /**
     * Read from the ptUploadType XML attribute. The other constructors do not set it, so it must
     * be assigned before use.
     */
    lateinit var uploadType: CMPhoto.UploadType
    private val mPaint = Paint()
    private val mRectF = RectF()
    private val mRectFBg = RectF()
    private var progressColor: Int = COLOR_PINK
    /**
     * Black for a live-JPG view and white for other types when built from XML. The other
     * constructors leave it at COLOR_BG.
     */
    private var bgColor: Int = COLOR_BG

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        //读取XMl中的 自定义属性并保存
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CMProgressTextView)
        // index 1: progress colour
        progressColor = ta.getColor(1, progressColor)
        // A missing or unknown ptUploadType name makes this throw.
        uploadType = CMPhoto.UploadType.valueOf(ta.getString(R.styleable.CMProgressTextView_ptUploadType))
        ta.recycle()
        bgColor = when {
            uploadType == CMPhoto.UploadType.JPG_LIVE -> COLOR_BG
            else -> COLOR_BG_W
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas) {
        // Returning before super.onDraw means that, without a bound photo, not even the text is
        // drawn.
        val photo = photo ?: return
        when (uploadType) {
            CMPhoto.UploadType.RAW -> {
                photo.uploadStateRaw
            }
            CMPhoto.UploadType.JPG_LIVE -> {
                photo.uploadStateJpgLive
            }
            CMPhoto.UploadType.JPG_BACK -> {
                photo.uploadStateJpgBack
            }
        }
        super.onDraw(canvas)
    }

    override fun onVisibilityChanged(changedView: View?, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Only the view's own visibility counts. When an ancestor's visibility changes, this
        // callback receives that ancestor as changedView, so the change is ignored.
        if (this == changedView) {
            when (visibility) {
                View.VISIBLE -> {
                    // Because registration happens here rather than on attach, a view that starts
                    // invisible or gone gets no events until it is made visible.
                    CMPhotoUploadManager.instance.addListener(this)
                }
                View.INVISIBLE -> {
                    CMPhotoUploadManager.instance.removeListener(this)
                }
                View.GONE -> {
                    CMPhotoUploadManager.instance.removeListener(this)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Removes the listener before super, so the manager drops the view as it leaves the window
        // even if it is still VISIBLE.
        CMPhotoUploadManager.instance.removeListener(this)
        super.onDetachedFromWindow()
    }

    override fun onUpload(process: Float, photo: CMPhoto, uploadType: CMPhoto.UploadType, uploadEntity: UploadEntity) {
        // Drops events for other photos or streams, and every event that arrives before a photo is
        // bound.
        if (this.photo == null || this.photo?.photoId != photo.photoId || uploadType != this.uploadType) {
            return
        }
        if (200 != uploadEntity.status) {
            if (10054 == uploadEntity.status) {
                uploadEntity.message = "登录过期，请重新登录"
            }
            // Logs every non-200 status except -2. The log runs after the 10054 rewrite, so it
            // shows the re-login message.
            if (!(200 == uploadEntity.status ||
                            -2 == uploadEntity.status)) {
                BSLog.`is`("upload " + "错误码：" + uploadEntity.status + " " + uploadEntity.message)
            }
        }
        // Uses the same 0.3..1 scaling as the other view, so process 0.4 gives 0.58.
        val newProgress = 0.3f + process * 0.7f
        // Redraws when the change exceeds 5 points or the upload reports completion, so completion
        // always gets through. From 0.97, process 1 gives 1.0, a change of only 0.03, yet it still
        // posts.
        if (Math.abs(newProgress - mProgress) > 0.05f || process >= 1f) {
            mProgress = newProgress
            // The post moves the icon update onto the UI thread.
            post {
                setUploadIcon(photo, uploadType)
            }
        }
    }

    /**
     * Clears all four compound drawables when the chosen stream is OK; any other state leaves them
     * unchanged.
     */
    fun setUploadIcon(photo: CMPhoto, uploadType: CMPhoto.UploadType) {
        var uploadState: CMPhoto.UploadState = when (uploadType) {
            CMPhoto.UploadType.RAW -> {
                photo.uploadStateRaw
            }
            CMPhoto.UploadType.JPG_LIVE -> {
                photo.uploadStateJpgLive
            }
            CMPhoto.UploadType.JPG_BACK -> {
                photo.uploadStateJpgBack
            }
        }
        when (uploadState) {
            CMPhoto.UploadState.OK -> {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            else -> {
            }
        }
    }


    companion object {
        /**
         * The default for progressColor when XML gives no colour.
         */
        val COLOR_PINK = Color.parseColor("#40000000")
        const val COLOR_BG = Color.BLACK
        const val COLOR_BG_W = Color.WHITE
        val COLOR_BG_FAILED = Color.parseColor("#40000000")
    }

}

/**
 * Seeds mProgress the same way as the CMProgressNumTextView adapter, but for this view type:
 * PROCESSING gives 0.15, OK gives 0.3, and FAILED or WAITING gives 0. RAW views and other stages
 * keep the value they had. A null photo leaves the view untouched.
 */
@BindingAdapter(value = ["uploadingPhoto"])
fun uploadingPhoto(textView: CMProgressTextView, photo: CMPhoto?) {
    if (photo == null) {
        return
    }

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
    // Applies the OK-state clearing once at bind time, before any upload event arrives.
    textView.setUploadIcon(photo, textView.uploadType)
}
