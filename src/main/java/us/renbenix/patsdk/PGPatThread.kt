/*
 * Handler thread that creates a native EGL display before its looper runs and destroys it once the
 * looper quits.
 */
package us.renbenix.patsdk

import android.os.HandlerThread
import us.renbenix.androidsdk.PGNativeMethod

class PGPatThread : HandlerThread("PGPatThread") {

    override fun run() {
        val eglDislpay = PGNativeMethod.createEGLDisplay()
        super.run()
        PGNativeMethod.destroyEGLDisplay(eglDislpay)
    }
}
