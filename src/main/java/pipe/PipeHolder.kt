/*
 * Holds one process-wide optional callback taking a photo and its bitmap. Setting a new callback
 * replaces the old one, and setting null clears it.
 */
package pipe

import android.graphics.Bitmap
import us.renbenix.pat360.basemodule.bean.CMPhoto

object PipeHolder {

    private var pipe: (((CMPhoto, Bitmap) -> Unit)?) = null

    fun getPipe(): (((CMPhoto, Bitmap) -> Unit)?) {
        return pipe
    }

    fun setPipe(pipe: (((CMPhoto, Bitmap) -> Unit)?)) {
        this.pipe = pipe
    }
}
