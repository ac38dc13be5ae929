package us.renbenix.pat360.obverio.domainpurchase.pay.ui

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.model.CMUserBo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * The H5 pages' payment dialog: paying an open pay record with Alipay asks the API server's
 * gotoPay for the Alipay order and hands it to Alipay, which is not reached here, so the order
 * stays unpaid and the listener gets the failed-payment code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMPurchaseDialogTest {
    private val server = CMApiServer().start()
    private val mobile = "13800000001"

    @Before fun setUp() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMApi.changeHost(server.baseUrl)
    }

    @After fun tearDown() {
        CMStore.userState.login.update(CMUserBo("", "", "", "", "0", "0", ""))
        server.stop()
    }

    private fun openPayRecord(): String = runBlocking {
        CMApi.api.sendCode(mobile, 1, "sms")
        val token = CMApi.api.login(mobile, server.codeFor(mobile)!!).datas!!.token
        CMStore.userState.login.update(CMUserBo("", token, "", "", "0", "0", mobile))
        CMApi.api.mealPayWx(token, "plan-1").datas!!.payId
    }

    @Test fun payingWithAlipayLeavesTheOrderUnpaid() {
        val payId = openPayRecord()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: Pair<String?, Int>? = null
        val dialog = CMPurchaseDialog.build(payId).setListener { id, code -> result = id to code }
        dialog.show(activity.supportFragmentManager, "purchase_dialog")
        shadowOf(Looper.getMainLooper()).idle()

        // Alipay is the preset choice; cancel is not pressed, so nothing is reported yet.
        assertNull(result)
        dialog.viewBinding.payButton.performClick()
        val end = System.currentTimeMillis() + 60_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(payId to 2004, result)
        assertEquals("101", server.payments[payId]!!["payWay"])
        assertEquals("unpaid", server.payments[payId]!!["payResult"])
    }
}
