/*
 * Receives WeChat SDK callbacks for payment results. Both onCreate and onNewIntent hand the
 * incoming intent to the SDK, which calls onReq or onResp on this activity. A pay response becomes
 * a status code, is sent to PayEvents.events from a new coroutine, and the activity finishes.
 */
package us.renbenix.pat360.obverio.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.annotation.Keep
import app.pay.wechat.PayEvents
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.Objects
import coroutine.CoroutineDispatchers
import coroutine.CoroutineLauncher
import coroutine.ScopeFactory
import us.renbenix.pat360.obverio.base.CMBaseActivity
import us.renbenix.pat360.obverio.purchase.R

/**
 * Keeps the class and its name through code shrinking.
 */
@Keep
class WXPayEntryActivity : CMBaseActivity(), IWXAPIEventHandler {

    private lateinit var wxApi: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wxpay_entry)

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        wxApi.handleIntent(intent, this)
        Objects.toString(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so getIntent returns the latest launch.
        setIntent(intent)
        wxApi.handleIntent(intent, this)
        Objects.toString(intent)
    }

    override fun onReq(req: BaseReq?) {
        Objects.toString(req)
    }

    override fun onResp(resp: BaseResp) {
        // Other response types are ignored and the activity stays open.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            val rstCode = resp.errCode
            // 2002 success, 2003 canceled, 2004 failed
            val state = when (rstCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    2002
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    2003
                }
                else -> {
                    2004
                }
            }

            // The channel send may suspend, so it runs in its own coroutine; finish() below does
            // not wait for it.
            CoroutineLauncher.launch(ScopeFactory.create(CoroutineDispatchers.dispatcher())) {
                PayEvents.events.send(state)
            }

            finish()
        }
    }
}
