/*
 * Starts a pay request from the parcelable request in the launching intent, hands the returned
 * prepay fields to the WX API, and later passes the pay state back to the caller. onCreate fetches
 * the order through requestPurchaseV2, keeps payId and orderId, and sends a PayReq. An intent
 * carrying KEY_PAY_STATE, whether at launch or through onNewIntent, goes to finishWithPayState.
 * The two ids are saved and restored when the activity is recreated, so the result intent can
 * still carry them.
 */
package us.renbenix.pat360.obverio.purchase

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import purchaseapi.requestPurchaseV2
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.purchase.uescase.CMPurchaseV2Request
import app.keyboard2.ActivityUiHelper.showToast
import io.reactivex.android.schedulers.AndroidSchedulers

class CMPurchaseActionActivity : AppCompatActivity() {
    /**
     * Created on first access; onCreate touches it first through registerApp.
     */
    private val wxApi by lazy {
        WXAPIFactory.createWXAPI(this, null)
    }

    /**
     * Stays empty until a successful response, and finishWithPayState sends whatever value it
     * holds then.
     */
    private var payId = ""
    private var orderId = ""

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        wxApi.registerApp("WECHAT_APP_ID")
        setContentView(R.layout.activity_cmpurchase_action)

        val intent = intent
        if (intent == null) {
            showToast(this, "无购买商品参数")
            return
        }
        // Handles a launch whose intent already carries KEY_PAY_STATE; without that extra it
        // returns at once.
        finishWithPayState(intent)

        // Without the request extra nothing is fetched and the activity stays open.
        val request =
            intent.getParcelableExtra<CMPurchaseV2Request>(
                "KEY_V2_REQUEST_BODY"
            ) ?: return

        // Results are observed on the main thread, so the toast, lifecycleScope and the id fields
        // are all touched there.
        requestPurchaseV2(CMApi.api, request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { it ->
                if (it.isSuccess) {
                    // The ids are kept before the pay request is sent, so a later pay-state intent
                    // can report them.
                    payId = requireNotNull(it.getOrNull()).payId
                    orderId = requireNotNull(it.getOrNull()).orderId

                    val req = PayReq()
                    req.appId = it.getOrNull()!!.sdk.appId
                    req.partnerId = it.getOrNull()!!.sdk.partnerId
                    req.prepayId = it.getOrNull()!!.sdk.prepayId
                    req.packageValue = it.getOrNull()!!.sdk.packageName
                    req.nonceStr = it.getOrNull()!!.sdk.nonceStr
                    // The numeric timestamp becomes text because the request field is assigned a
                    // String.
                    req.timeStamp = it.getOrNull()!!.sdk.timestamp.toString()
                    req.sign = it.getOrNull()!!.sdk.sign
                    wxApi.sendReq(req)
                } else {
                    // On failure the error message is shown, or empty text if there is none, and
                    // the one-second delay leaves the toast on screen before finish.
                    showToast(this, it.exceptionOrNull()?.message ?: "")
                    lifecycleScope.launch {
                        delay(1000L)
                        finish()
                    }
                }
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the registration made in onCreate.
        wxApi.unregisterApp()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let { finishWithPayState(it) }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Falls back to empty strings when the keys are absent.
        payId = savedInstanceState.getString("si_pay_id", "")
        orderId = savedInstanceState.getString("si_order_id", "")
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("si_pay_id", payId)
        outState.putString("si_order_id", orderId)
    }

    // Passes the pay state from the intent back to the caller together with the pay and order ids, then finishes.
    private fun finishWithPayState(intent: Intent) {
        // Intents without a pay state are ignored, so the activity keeps running.
        if (!intent.hasExtra("KEY_PAY_STATE")) return

        // The default applies only if the extra is present but is not an int.
        val payState = intent.getIntExtra("KEY_PAY_STATE", 2000)
        val resultIntent = Intent()
        resultIntent.putExtra("key_pay_id", payId)
        resultIntent.putExtra("key_order_id", orderId)
        // The pay state is used directly as the result code.
        setResult(payState, resultIntent)
        finish()
    }

    companion object
}
