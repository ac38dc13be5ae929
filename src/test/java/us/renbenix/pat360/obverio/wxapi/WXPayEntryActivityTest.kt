package us.renbenix.pat360.obverio.wxapi

import android.app.Application
import android.os.Bundle
import app.pay.wechat.PayEvents
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.renbenix.pat360.basemodule.FwApp

/**
 * WeChat's pay result, sent to the app's pay entry as the WeChat SDK sends it, is handed to the waiting payment
 * as "paid" (2002), "cancelled" (2003) or "failed" (2004, any other error) and the entry closes. The SDK's classes carry no stack map frames; instrumenting them lets
 * Robolectric rewrite them with frames the JVM verifies.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.tencent.mm.opensdk"])
class WXPayEntryActivityTest {
    @Test fun aPaidCancelledOrFailedResultReachesTheWaitingPayment() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        FwApp.sApp = app
        val codes = mapOf(BaseResp.ErrCode.ERR_OK to 2002, BaseResp.ErrCode.ERR_USER_CANCEL to 2003, BaseResp.ErrCode.ERR_COMM to 2004)
        for ((errCode, state) in codes) {
            val result = Bundle().also { PayResp().apply { this.errCode = errCode }.toBundle(it) }
            result.putString("wx_token_key", "com.tencent.mm.openapi.token")
            MMessageActV2.send(app, MMessageActV2.Args().apply {
                targetPkgName = app.packageName
                targetClassName = WXPayEntryActivity::class.java.name
                content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
                bundle = result
                launchMode = 1
            })
            val paid = async(Dispatchers.IO) { PayEvents.events.receive() }

            val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            assertTrue(entry.isFinishing)
            assertEquals(state, withTimeout(60_000) { paid.await() })
        }
    }
}
