/*
 * Like NullSafeResultCallback, but the lambda is required, so every result code and its data are
 * passed on.
 */
package us.renbenix.pat360.applib.router

import android.content.Intent
import com.didi.drouter.router.RouterCallback

class ResultCallback(
    val onActivityResult: (Int, Intent?) -> Unit,
) : RouterCallback.ActivityCallback() {
    override fun onActivityResult(
        resultCode: Int,
        data: Intent?,
    ) {
        onActivityResult.invoke(resultCode, data)
    }
}
