package us.renbenix.pat360.obverio.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.github.chrisbanes.photoview.CMPhotoView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.photo.R

/**
 * The photo page's photo: a CMPhotoView that marks a photo whose anomaly detection found an
 * abnormal expression (表情异常) with the emotion-error icon in its top-right corner, while the
 * tip is enabled (the page turns it off while its bars are hidden).
 */
class CMPhotoViewWithEmotionTip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CMPhotoView(context, attrs) {

    private val scope = MainScope()
    private var lookup: Job? = null
    private var photoId = 0L
    private var expressionAbnormal = false
    private var emotionEnabled = true
    private val icon by lazy { ContextCompat.getDrawable(context, R.drawable.svg_emotion_error) }

    fun setPhotoId(photoId: Long) {
        if (this.photoId == photoId) return
        this.photoId = photoId
        expressionAbnormal = false
        lookup?.cancel()
        lookup = scope.launch {
            val abnormal = withContext(Dispatchers.IO) {
                runCatching {
                    CMDataBase.getInstance().photoDao().select(photoId)
                        .photoAnomalyDetectionField?.isExpressionAbnormal == true
                }.getOrDefault(false)
            }
            if (this@CMPhotoViewWithEmotionTip.photoId == photoId && abnormal != expressionAbnormal) {
                expressionAbnormal = abnormal
                invalidate()
            }
        }
    }

    fun showOrHideEmotion(show: Boolean) {
        if (emotionEnabled == show) return
        emotionEnabled = show
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!emotionEnabled || !expressionAbnormal) return
        val d = icon ?: return
        val size = (24 * resources.displayMetrics.density).toInt()
        val margin = (12 * resources.displayMetrics.density).toInt()
        d.setBounds(width - margin - size, margin, width - margin, margin + size)
        d.draw(canvas)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (lookup?.isActive == true) photoId = 0L
        lookup?.cancel()
    }
}
