/*
 * Starts a WeChat payment for a pay id passed in the launching intent and reports the outcome to
 * the caller as an activity result. onCreate registers the WeChat API, asks the backend for prepay
 * data and hands it to the SDK as a PayReq. A failed response or a refused request ends the
 * activity through finishWithResult. A pay state arriving as an intent extra, at creation or
 * through onNewIntent, goes to handlePayState, which finishes with that state as the result code,
 * while payId and orderId survive recreation through the instance state bundle.
 */
package us.renbenix.pat360.obverio.domainpurchase.pay.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.didi.drouter.annotation.Router
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.obverio.domainpurchase.R
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMStore
import app.keyboard2.ActivityUiHelper

@Router(path = "v7/pay/wx/purchase")
class CMWXPurchaseActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any early return, so onDestroy finds it set when it unregisters.
     */
    lateinit var wxApi: IWXAPI
    /**
     * Readable outside but set only here, from the key_v2_pay_id extra or the SI_PAY_ID saved
     * entry; every result intent carries it as key_pay_id.
     */
    var payId: String = ""
        private set
    /**
     * In the code shown it is written only by onRestoreInstanceState and sent back as key_order_id
     * by handlePayState.
     */
    private var orderId: String = ""

    companion object {
        //type
        val PAY_TYPE_WX = "pay_type_wx"
        val PAY_TYPE_ALI = "pay_type_ali"

        val KEY_GOODS_ID = "key_goods_id"
        val KEY_GOODS_TYPE = "key_goods_type"
        val KEY_FACE_GOODS_ID = "key_face_goods_id"
        val KEY_GOODS_BALANCE = "key_goods_balance"

        /**
         * Bundle keys for the two ids kept across recreation.
         */
        val SI_PAY_ID = "si_pay_id"
        val SI_ORDER_ID = "si_order_id"

    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(this, null)
        wxApi.registerApp("YOUR_WECHAT_APP_ID")

        setContentView(R.layout.activity_cmpurchase_action);

        val intent = getIntent()
        // This return leaves the activity open after the toast.
        if (intent == null) {
            Toast.makeText(this, "无购买商品参数", Toast.LENGTH_LONG).show()
            return
        }
        // Runs before payId is read from the intent, so a result set here carries the payId held
        // at this moment.
        handlePayState(intent)

        // Without key_v2_pay_id onCreate stops here and no order is requested.
        payId = intent.getStringExtra("key_v2_pay_id") ?: return
        val activity = this
        // Create the WeChat order, then hand the prepay data to the WeChat SDK
        CoroutineScope(Dispatchers.Main).launch {
            // The API call is evaluated as flowOf's argument inside the Main-dispatched coroutine;
            // flowOn moves only the map block to IO, and collect just drives the flow.
            flowOf(CMApi.api.v2PayGoPayWx(CMStore.userState.login.token, payId))
                .map { response ->
                    if (response.isSuccess) {
                        val datas = response.datas
                        val req = PayReq()
                        req.appId = datas.sdk.appId
                        req.partnerId = datas.sdk.partnerId
                        req.prepayId = datas.sdk.prepayId
                        req.packageValue = datas.sdk.packageName
                        req.nonceStr = datas.sdk.nonceStr
                        req.timeStamp = datas.sdk.timestamp.toString()
                        req.sign = datas.sdk.sign
                        // A false return finishes with result code -1; on true the activity stays
                        // open until a pay state arrives.
                        if (!wxApi.sendReq(req)) {
                            finishWithResult(-1)
                        }
                    } else {
                        // Sleeps on an IO thread because of flowOn; the finish, with the backend
                        // status as the result code, goes through
                        // ActivityUiHelper.runWithActivity.
                        SystemClock.sleep(1000)
                        FWToast.show(response.message, true)
                        ActivityUiHelper.runWithActivity(activity) {
                            activity.finishWithResult(response.status)
                        }
                    }
                }
                .flowOn(Dispatchers.IO)
                .collect()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        wxApi.unregisterApp()
    }

    private fun finishWithResult(resultCode: Int) {
        val intent = Intent()
        intent.putExtra("key_pay_id", payId)
        setResult(resultCode, intent)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handlePayState(intent)
    }

    private fun handlePayState(intent: Intent) {
        if (!intent.hasExtra("KEY_PAY_STATE")) return
        // Since hasExtra already confirmed presence, 2000 is returned only when the extra is not
        // an int.
        val state = intent.getIntExtra("KEY_PAY_STATE",
            2000)
        val data = Intent()
        data.putExtra("key_pay_id", payId)
        data.putExtra("key_order_id", orderId)
        setResult(state, data)
        finish()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs after onCreate, so these saved values replace whatever onCreate assigned.
        payId = savedInstanceState.getString(SI_PAY_ID, "")
        orderId = savedInstanceState.getString(SI_ORDER_ID, "")
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(SI_PAY_ID, payId)
        outState.putString(SI_ORDER_ID, orderId)
    }
}
