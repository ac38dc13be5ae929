/*
 * Runs a payment started from H5. The handler opens CMPurchaseDialog for the requested pay id.
 * When the dialog's listener fires, resultPay serializes the pay id and state to JSON and sends it
 * to the page's result_pay handler. The immediate reply only confirms that the request was
 * handled.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.google.gson.Gson

import kotlin.jvm.functions.Function3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import us.renbenix.pat360.obverio.jsbridgecore.CallBackFunction
import us.renbenix.pat360.obverio.domainpurchase.pay.ui.CMPurchaseDialog
import us.renbenix.pat360.obverio.hybrid.ui.CMPay
import us.renbenix.pat360.obverio.hybrid.ui.view.CMX5WebViewV2

class PurchaseBridge(private val x5WebViewV2: CMX5WebViewV2) :
    BridgeBus<String, Boolean>() {

    override val handlerImp: ((Context, String, CallBackFunction) -> CMJSResponse<Boolean>?)?
        get() {
        return { context, payId, callback ->
            val supportFragmentManager =
                (context as? FragmentActivity)?.supportFragmentManager

            // With a context that is not a FragmentActivity, no dialog is shown, yet the reply
            // below is still true.
            supportFragmentManager?.also {
                CMPurchaseDialog.build(payId)
                    .setListener { payId, payState ->
                        resultPay(payId, payState)
                    }
                    .show(it, "purchase_dialog")
            }

            CMJSResponse(data = true)
        }
    }

    private fun resultPay(payId: String?, payState: Int) {
        val cmPay = CMPay()
        cmPay.payId = payId
        cmPay.payState = payState

        val jsonStr = Gson().toJson(cmPay)

        // Launching on Dispatchers.Main keeps the web view call on the Android main thread.
        CoroutineScope(Dispatchers.Main).launch {
            x5WebViewV2.callHandler("result_pay", jsonStr!!) { value ->
            }
        }
    }
}
