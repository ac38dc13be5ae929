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
 * I2: WeChat's pay result, sent to the app's pay entry as the WeChat SDK sends it, is handed to the waiting payment
 * as "paid" (2002) and the entry closes. The SDK's classes carry no stack map frames; instrumenting them lets
 * Robolectric rewrite them with frames the JVM verifies.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.tencent.mm.opensdk"])
class WXPayEntryActivityTest {
    @Test fun aPaidResultReachesTheWaitingPayment() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        FwApp.sApp = app
        val result = Bundle().also { PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK }.toBundle(it) }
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
        assertEquals(2002, withTimeout(60_000) { paid.await() })
    }
}
