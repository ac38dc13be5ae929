package com.prisavia.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.pay.wechat.WechatPayLauncher
import di.PayRepository
import pay.data.PaymentRepository
import payment.AlipayPayer
import testutil.loginThroughThePage
import testutil.waitFor
import us.renbenix.obverio.page.module.anative.CMRNPayModule
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.obverio.lib.api.CMApi

// The payment sheet that the main page's PayModule opens. A user logged in through the login page opens a
// pay record (the purchase call); the sheet's order call (gotoPay) reaches the API stand-in with the user's token.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LibPaymentDialogTest {
    private val server = CMApiServer().start()

    @Before
    fun logIn() = loginThroughThePage(server, "13977778888")

    @After
    fun stopServer() {
        runCatching { server.stop() }
    }

    /** A pay record of the logged-in user, opened as the purchase page does. */
    private fun payRecord(): String = runBlocking { CMApi.api.purchaseV2("plan-1", "", 0, "", "live") }.datas.payId

    private fun payWay(payId: String) = synchronized(server) { server.payments.getValue(payId)["payWay"] }

    private fun activity(): FragmentActivity {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        return controller.setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)

    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun SemanticsNode.find(text: String): SemanticsNode? {
        val texts = config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()
        if (text in texts && config.getOrNull(SemanticsActions.OnClick) != null) return this
        return children.firstNotNullOfOrNull { it.find(text) }
    }

    private fun click(dialog: LibPaymentDialog, text: String) {
        val root = composeRoot(dialog.requireView())!!.semanticsOwner.rootSemanticsNode
        root.find(text)!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun alipayChosenInTheSheetCreatesTheOrderAndReportsTheUnpaidResult() {
        val payId = payRecord()
        val activity = activity()
        val context = ReactApplicationContext(activity).apply { onHostResume(activity) }
        var reported: ReadableMap? = null
        CMRNPayModule(context).pay(payId, object : Promise {
            override fun resolve(value: Any?) { reported = value as ReadableMap }
            override fun reject(code: String?, message: String?) = Unit
            override fun reject(code: String?, throwable: Throwable?) = Unit
            override fun reject(code: String?, message: String?, throwable: Throwable?) = Unit
        })
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("LibPaymentDialog") as LibPaymentDialog
        assertFalse(dialog.isCancelable)

        click(dialog, "支付宝")
        click(dialog, "立即支付")
        waitFor { reported != null }

        // The server took the order call as this user's: the record now names its pay way.
        assertEquals("101", payWay(payId))
        // The Alipay stand-in answers unpaid, which the payer reports as failed.
        assertEquals(payId to 2004, reported?.let { it.getString("payId") to it.getInt("payState") })
        assertNull(activity.supportFragmentManager.findFragmentByTag("LibPaymentDialog"))
    }

    @Test
    fun closingTheSheetReportsCancelWithoutCallingTheServer() {
        val payId = payRecord()
        val activity = activity()
        var reported: Pair<String, Int>? = null
        val dialog = LibPaymentDialog.newInstance(payId) { id, result -> reported = id to result }
        dialog.show(activity.supportFragmentManager, "pay")
        idle()

        click(dialog, "关闭")
        assertEquals(payId to 2003, reported)
        assertNull(payWay(payId))
    }

    @Test
    fun alipayPayerFailsWithoutOrderIdRepositoryOrSuccessfulServerAnswer() = runBlocking {
        val payId = payRecord()
        val activity = activity()
        val payer = AlipayPayer()
        assertEquals(2004, payer.payOrder(payId, activity))
        payer.rep = PaymentRepository()
        assertEquals(2004, payer.payOrder(null, activity))
        assertNull(payWay(payId))
        // The server refuses a pay id that is no record of this user's.
        assertEquals(2004, payer.payOrder("no-such-record", activity))
    }

    // The served WeChat SDK's classes fail the JVM's bytecode verifier (WXAPIFactory, PayReq), so
    // the WeChat launcher is checked up to the point where it calls the SDK.
    @Test
    fun wechatPayDoesNotStartWithoutRepositoryOrPayId() = runBlocking {
        val activity = activity()
        val payId = payRecord()
        val launcher = WechatPayLauncher()
        assertEquals(2004, launcher.startPay(payId, activity))
        launcher.rep = PayRepository()
        assertEquals(2004, launcher.startPay(null, activity))
        assertNull(payWay(payId))
    }
}
