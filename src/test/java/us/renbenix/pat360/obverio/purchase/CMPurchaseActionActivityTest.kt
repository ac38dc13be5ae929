package us.renbenix.pat360.obverio.purchase

import android.app.Application
import android.content.Intent
import android.os.Looper
import app.model.CMUserBo
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.purchase.uescase.CMPurchaseV2Request
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * The purchase page's WeChat payment: the pay page opens a pay record for the chosen goods and coupon, which
 * stays unpaid (WeChat is not reached); a request the server refuses is told and the page closes.
 */
@RunWith(RobolectricTestRunner::class)
// The WeChat SDK's classes carry no stack map frames: instrumenting them has Robolectric write the frames.
@Config(application = Application::class, instrumentedPackages = ["com.tencent.mm.opensdk"])
class CMPurchaseActionActivityTest {
    private val server = CMApiServer().start()
    private val mobile = "13800000003"

    @Before fun setUp() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMApi.changeHost(server.baseUrl)
        server.coupons.add(mapOf("couponId" to "c1", "name" to "新人券", "desc" to "满20减5", "amount" to 500))
        runBlocking {
            CMApi.api.sendCode(mobile, 1, "sms")
            val token = CMApi.api.login(mobile, server.codeFor(mobile)!!).datas!!.token
            CMStore.userState.login.update(CMUserBo("", token, "", "", "0", "0", mobile))
        }
    }

    @After fun tearDown() {
        CMStore.userState.login.update(CMUserBo("", "", "", "", "0", "0", ""))
        server.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun launch(request: CMPurchaseV2Request) = Robolectric.buildActivity(
        CMPurchaseActionActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), CMPurchaseActionActivity::class.java).putExtra("KEY_V2_REQUEST_BODY", request),
    ).setup().get()

    @Test fun payingOpensAnUnpaidRecordAndARefusalClosesThePage() {
        launch(CMPurchaseV2Request("g2", "ai1", 0, "c1", "card"))
        idleUntil { server.payments.isNotEmpty() }
        val record = server.payments.values.single()
        assertEquals(listOf("g2", "ai1", "c1", "unpaid"), listOf(record["goods"], record["faceGoods"], record["coupon"], record["payResult"]))

        val refused = launch(CMPurchaseV2Request("g2", "", 1, "", "card"))
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("balance not enough", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertTrue(refused.isFinishing)
        assertEquals(1, server.payments.size)
    }
}
