/*
 * Lets JavaScript open a payment dialog for a pay id and receive the outcome through a promise.
 * The dialog is shown only when the current activity exists and is a FragmentActivity; otherwise
 * pay returns without settling the promise.
 */
package us.renbenix.obverio.page.module.anative

import androidx.fragment.app.FragmentActivity

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.prisavia.view.LibPaymentDialog

class CMRNPayModule(val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName() = "PayModule"

    @ReactMethod
    fun pay(payId: String, promise: Promise) {
        reactContext.currentActivity?.apply {
            if (this !is FragmentActivity) return@apply
            // The callback's payId shadows the method parameter, so the map sent back holds the id
            // the dialog reports.
            LibPaymentDialog.newInstance(payId) { payId, payState ->
                Arguments.createMap().apply {
                    putString("payId", payId)
                    putInt("payState", payState)
                    promise.resolve(this)
                }
            }.show(supportFragmentManager, LibPaymentDialog::class.simpleName)
        }
    }
}
