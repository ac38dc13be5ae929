/*
 * Runs one WeChat SDK payment. onCreate reads the goods id, type, face goods id, balance and pay
 * type from the intent, asks the server for a prepay order that matches the goods type, and hands
 * the returned signing fields to the SDK as a PayReq. The prepay's payId is kept in payId, saved
 * across recreation, and returned with the result. The outcome comes back as an intent carrying
 * KEY_PAY_STATE, either at creation or through onNewIntent, and checkIntent turns it into the
 * activity result and finishes. Server errors are shown in a shared toast and end the activity two
 * seconds later.
 */
package us.renbenix.pat360.obverio.ui

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle

import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.PrePayWx
import us.renbenix.pat360.obverio.manager.CMUserManager

@Suppress("SameParameterValue")
class CMPurchaseActionActivity : AppCompatActivity() {


    /**
     * Created and registered in onCreate and unregistered in onDestroy; every PayReq built below
     * is sent through it.
     */
    lateinit var wxApi : IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The SDK handle must be created and registered before any sendReq, which happens only
        // after a network round trip started later in this method.
        wxApi = WXAPIFactory.createWXAPI(this,null)
        wxApi.registerApp("YOUR_WX_APP_ID")
        setContentView(R.layout.activity_cmpurchase_action)
        // checkIntent runs first so that an intent which already carries a pay state sets the
        // result and finishes the activity.
        intent?.let { intent ->
            checkIntent(intent)
            // data
            val goodUid = intent.getStringExtra(KEY_GOODS_ID)
            val goodType = intent.getStringExtra(KEY_GOODS_TYPE)
            val goodFaceId = intent.getStringExtra(KEY_FACE_GOODS_ID)
            // A missing or empty balance extra becomes "0", so the API always receives a number
            // string: "" gives "0" and "12" gives "12".
            val goodBalance = intent.getStringExtra(KEY_GOODS_BALANCE)?.let {
                if (it.isEmpty()) {
                    "0"
                } else it
            }?:"0"
            val payType = intent.getStringExtra(KEY_PAY_TYPE)
            // Only PAY_TYPE_WX starts a request; any other pay type, or a goods type other than
            // the three below, leaves the activity open with nothing running.
            if (payType == PAY_TYPE_WX) {
                when(goodType) {
                    "card" -> {
                        // For "card" the meal pay call needs the goods id, the face goods id and
                        // the balance. A missing id extra makes the !! throw inside the rxSingle
                        // block. No observeOn is applied, so the observer callbacks are not moved
                        // to the main thread.
                        rxSingle { CMApi.api.mealPayWx(CMUserManager.instance.getUser().token, goodUid!!, goodFaceId!!, goodBalance) as CMBaseResponse<PrePayWx> }.toObservable()
                                .subscribeOn(Schedulers.io())
                                .subscribe(object : CMBObserver<CMBaseResponse<PrePayWx>, PrePayWx>() {
                                    override fun onSuccess(response: CMBaseResponse<PrePayWx>) {
                                        // payId is stored before the SDK is called so that
                                        // checkIntent can return it with the result once the SDK
                                        // reports back.
                                        payId = response.datas.payId
                                        val req = PayReq()
                                        req.appId = response.datas.sdk.appId
                                        req.partnerId = response.datas.sdk.partnerId
                                        req.prepayId = response.datas.sdk.prepayId
                                        req.packageValue = response.datas.sdk.packageName
                                        req.nonceStr = response.datas.sdk.nonceStr
                                        // PayReq takes the timestamp as a string, so the numeric
                                        // server value is converted here.
                                        req.timeStamp = response.datas.sdk.timestamp.toString()
                                        req.sign = response.datas.sdk.sign
                                        // Hands the signed prepay order to the SDK. The result is
                                        // not returned here but arrives later as an intent with
                                        // KEY_PAY_STATE.
                                        wxApi.sendReq(req)
                                    }

                                    override fun onError(msg: String, status: Int) {
                                        // showMsg posts to the UI thread when it is called off the
                                        // main looper, because this callback may run on a
                                        // background thread.
                                        this@CMPurchaseActionActivity.showMsg("$msg : $status")
                                        // Blocks the callback thread for two seconds so the toast
                                        // stays readable before the screen closes.
                                        SystemClock.sleep(2000L)
                                        // finish must run on the UI thread. The isFinishing check
                                        // skips a second finish when checkIntent has already ended
                                        // the activity.
                                        this@CMPurchaseActionActivity.runOnUiThread {
                                            if (!this@CMPurchaseActionActivity.isFinishing) {
                                                this@CMPurchaseActionActivity.finish()
                                            }
                                        }
                                    }
                                })
                    }
                    "faceorder" -> {
                        // For "faceorder" only the goods id is sent. There is no face goods id and
                        // no balance.
                        rxSingle { CMApi.api.orderFacePayWx(CMUserManager.instance.getUser().token, goodUid!!) as CMBaseResponse<PrePayWx> }.toObservable()
                                .subscribeOn(Schedulers.io())
                                .subscribe(object : CMBObserver<CMBaseResponse<PrePayWx>, PrePayWx>() {
                                    override fun onSuccess(response: CMBaseResponse<PrePayWx>) {
                                        payId = response.datas.payId
                                        val req = PayReq()
                                        req.appId = response.datas.sdk.appId
                                        req.partnerId = response.datas.sdk.partnerId
                                        req.prepayId = response.datas.sdk.prepayId
                                        req.packageValue = response.datas.sdk.packageName
                                        req.nonceStr = response.datas.sdk.nonceStr
                                        req.timeStamp = response.datas.sdk.timestamp.toString()
                                        req.sign = response.datas.sdk.sign
                                        wxApi.sendReq(req)
                                    }

                                    override fun onError(msg: String, status: Int) {
                                        this@CMPurchaseActionActivity.showMsg("$msg : $status")
                                        SystemClock.sleep(2000L)
                                        this@CMPurchaseActionActivity.runOnUiThread {
                                            if (!this@CMPurchaseActionActivity.isFinishing) {
                                                this@CMPurchaseActionActivity.finish()
                                            }
                                        }
                                    }
                                })
                    }
                    "face" -> {
                        // For "face" the goods id and the normalised balance are sent. The success
                        // and error handling are the same as in the other two branches.
                        rxSingle { CMApi.api.facePayWx(CMUserManager.instance.getUser().token, goodUid!!,goodBalance) as CMBaseResponse<PrePayWx> }.toObservable()
                                .subscribeOn(Schedulers.io())
                                .subscribe(object : CMBObserver<CMBaseResponse<PrePayWx>, PrePayWx>() {
                                    override fun onSuccess(response: CMBaseResponse<PrePayWx>) {
                                        payId = response.datas.payId
                                        val req = PayReq()
                                        req.appId = response.datas.sdk.appId
                                        req.partnerId = response.datas.sdk.partnerId
                                        req.prepayId = response.datas.sdk.prepayId
                                        req.packageValue = response.datas.sdk.packageName
                                        req.nonceStr = response.datas.sdk.nonceStr
                                        req.timeStamp = response.datas.sdk.timestamp.toString()
                                        req.sign = response.datas.sdk.sign
                                        wxApi.sendReq(req)
                                    }

                                    override fun onError(msg: String, status: Int) {
                                        this@CMPurchaseActionActivity.showMsg("$msg : $status")
                                        SystemClock.sleep(2000L)
                                        this@CMPurchaseActionActivity.runOnUiThread {
                                            if (!this@CMPurchaseActionActivity.isFinishing) {
                                                this@CMPurchaseActionActivity.finish()
                                            }
                                        }
                                    }
                                })
                    }
                }
            }

        } ?:let {
            // Runs only when the activity has no intent. The toast says that no purchase
            // parameters were given, and the activity stays open.
            Toast.makeText(this, "无购买商品参数", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Saves payId so that a recreated activity can still return the pay id when the result intent
     * arrives.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(SI_PAY_ID, payId)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Falls back to "" when nothing was saved, which matches the initial value of payId.
        savedInstanceState.getString(SI_PAY_ID, "").let {
            payId = it
        }
    }

    /**
     * Pairs with the registerApp call in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        wxApi.unregisterApp()
    }


    /**
     * Reuses the single lazily created toast, so a new message replaces the old text instead of
     * stacking another toast.
     */
    fun showMsg(msg : String) {
        // When called on the main thread the toast is shown directly; otherwise the same work is
        // posted with runOnUiThread. Either way the lazy toast is first built on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.setText(msg)
            toast.show()
        } else {
            runOnUiThread {
                toast.setText(msg)
                toast.show()
            }
        }
    }



    private val toast : Toast by lazy {  Toast.makeText(this, "", Toast.LENGTH_LONG) }

    /**
     * Turns a pay-state intent into the activity result. It is called from onCreate and from
     * onNewIntent; an intent without KEY_PAY_STATE is ignored.
     */
    private fun checkIntent(intent: Intent) {
        if (intent.hasExtra(KEY_PAY_STATE)) {
            // RESULT_KNOWN is used only when the extra exists but cannot be read as an int.
            val newState = intent.getIntExtra(KEY_PAY_STATE, RESULT_KNOWN)
            BSLog.`is`("ppppppp CMPurchase : get new intent, : $newState ")
            val intentResult = Intent()
            // Carries whatever payId holds at this moment, which is "" when no prepay response has
            // arrived.
            intentResult.putExtra("key_pay_id", payId)
            // The pay state itself becomes the result code, for example RESULT_SUCCESS, so the
            // caller reads it from resultCode rather than from an extra.
            setResult(newState, intentResult)
            finish()
        }
    }

    /**
     * Empty until a prepay response arrives. It is set on a background callback and read by
     * checkIntent and onSaveInstanceState.
     */
    var payId = ""

    /**
     * The pay outcome can reach the running activity as a new intent; checkIntent handles it in
     * the same way as at creation.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let {
            checkIntent(it)
        }
    }

    /**
     * Extra keys for starting this activity, plus result codes that share their values with
     * CMPurchaseActivity's.
     */
    companion object {
        val PAY_TYPE_WX = "pay_type_wx"
        val PAY_TYPE_ALI = "pay_type_ali"

        val KEY_GOODS_ID = "key_goods_id"
        val KEY_GOODS_TYPE = "key_goods_type"
        val KEY_FACE_GOODS_ID = "key_face_goods_id"
        val KEY_GOODS_BALANCE = "key_goods_balance"
        const val KEY_PAY_TYPE = "KEY_PAY_TYPE"


        val SI_PAY_ID = "si_pay_id"


        const val KEY_REQUEST_CODE = 1001
        const val KEY_PAY_STATE = "KEY_PAY_STATE"
        /**
         * KEY_PAY_SDK has the same string value as KEY_PAY_STATE, so an extra put under either
         * name is the same entry.
         */
        const val KEY_PAY_SDK = "KEY_PAY_STATE"
        /**
         * These are used as activity result codes, not as extras.
         */
        const val RESULT_KNOWN = 2000
        const val RESULT_SUCCESS = 2002
        const val RESULT_CANCEL = 2003
        const val RESULT_FAILED = 2004


        }

    }
