/*
 * Shows one photo's upload progress as text. A photo is bound through setPhotoBeans, and
 * PhotoUploadEvent objects arrive through an Otto @Subscribe method. Events whose photo has a
 * different objectId are ignored. A matching event's progress is shown through a task posted to
 * the view's message queue.
 */
package us.renbenix.following_shot.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.squareup.otto.Subscribe
import com.tencent.bugly.crashreport.CrashReport

import us.renbenix.following_shot.event.PhotoUploadEvent
import us.renbenix.following_shot.model.bean.FSPhotoBean
import us.renbenix.pat360.basemodule.utils.BSLog

open class ProgressView : TextView {

    private var photoBean: FSPhotoBean? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    fun setPhotoBeans(photo: FSPhotoBean) {
        photoBean = photo
    }

    fun showProgress(photo: FSPhotoBean) {
        // This sets the text to the given bean's progress and does not touch the bound bean.
        text = photo.progress
    }


    @Subscribe
    fun PhotoUploadProgressChangeEvent(event: PhotoUploadEvent) {
        // If an event arrives before any photo is bound, a non-fatal exception is reported to
        // Bugly and the event is dropped.
        if(photoBean == null){
            CrashReport.postCatchedException(Throwable(" photoBean should not be null"))
            return
        }

        if (photoBean!!.objectId == event.photo.objectId) {
            // Posting defers the text change to the view's message queue, whichever thread
            // delivered the event.
            post(object : Runnable {
                override fun run() {
                    BSLog.`is`(" set progress " + event.photo.progress)
                    showProgress(event.photo)
                }
            })
        }
    }

}
