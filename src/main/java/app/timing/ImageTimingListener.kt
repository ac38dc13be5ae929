/*
 * Measures wall-clock time from onSubmit to onFinalImageSet and passes the difference in
 * milliseconds to the optional ImageTimeListener.
 */
package app.timing

import android.graphics.drawable.Animatable
import pb.a_2

public class ImageTimingListener(private val listener: ImageTimeListener?) :
    a_2<Any>() {
    /**
     * Stays -1 until onSubmit runs, so a final image that arrives first reports the current time
     * plus one.
     */
    private var submitTimeMs: Long = -1
    private var finalImageTimeMs: Long = -1
    public override fun onFinalImageSet(id: String, imageInfo: Any?, animatable: Animatable?) {
        finalImageTimeMs = System.currentTimeMillis()
        listener?.onFinalImageTime(finalImageTimeMs - submitTimeMs)
    }

    override fun onSubmit(id: String, callerContext: Any?) {
        submitTimeMs = System.currentTimeMillis()
    }
}
