/*
 * Forwards a routed activity's result code and data to an optional lambda; when the lambda is
 * null, the result is dropped.
 */
package us.renbenix.pat360.applib.router

import android.content.Intent
import com.didi.drouter.router.RouterCallback

class NullSafeResultCallback(
    val onActivityResult: ((Int, Intent?) -> Unit)?,
) : RouterCallback.ActivityCallback() {
    override fun onActivityResult(
        resultCode: Int,
        data: Intent?,
    ) {
        onActivityResult?.invoke(resultCode, data)
    }
}
