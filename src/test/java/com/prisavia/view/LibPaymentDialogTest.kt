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
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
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

// I3: the payment sheet used by the RN and H5 pages. The server is a loopback stand-in for the
// app's gotoPay endpoint (the cm.api.host setting points at it).
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LibPaymentDialogTest {
    private lateinit var server: HttpServer
    private val forms = mutableListOf<Map<String, String>>()
    private var answer = ""

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/applet/v2/pay/gotoPay") { ex ->
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            forms += body.split("&").associate {
                val (k, v) = it.split("=", limit = 2)
                k to URLDecoder.decode(v, "UTF-8")
            }
            val bytes = answer.toByteArray()
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty("cm.api.host", "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun stopServer() {
        server.stop(0)
        System.clearProperty("cm.api.host")
    }

    private fun order(status: Int) = """{"status":$status,"code":$status,"message":"m","serverTime":"t","data":
        {"payId":"p1","id":"o1","payMoney":"9.9","payResult":"","receipt_info":[],
        "sdk":{"order_info":"app_id=1","sign":"s","sign_type":"RSA2","wakeup":""},"trade":{"total_fee":990}}}"""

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
        answer = order(200)
        val activity = activity()
        var reported: Pair<String, Int>? = null
        val dialog = LibPaymentDialog.newInstance("p1") { id, result -> reported = id to result }
        dialog.show(activity.supportFragmentManager, "pay")
        idle()
        assertFalse(dialog.isCancelable)

        click(dialog, "支付宝")
        click(dialog, "立即支付")
        val deadline = System.currentTimeMillis() + 60_000
        while (reported == null && System.currentTimeMillis() < deadline) idle()

        assertEquals(mapOf("payId" to "p1", "payChannel" to "app", "payWay" to "101"), forms.single())
        // The Alipay stand-in answers unpaid, which the payer reports as failed.
        assertEquals("p1" to 2004, reported)
        assertNull(activity.supportFragmentManager.findFragmentByTag("pay"))
    }

    @Test
    fun closingTheSheetReportsCancelWithoutCallingTheServer() {
        val activity = activity()
        var reported: Pair<String, Int>? = null
        val dialog = LibPaymentDialog.newInstance("p2") { id, result -> reported = id to result }
        dialog.show(activity.supportFragmentManager, "pay")
        idle()

        click(dialog, "关闭")
        assertEquals("p2" to 2003, reported)
        assertEquals(0, forms.size)
    }

    @Test
    fun alipayPayerFailsWithoutOrderIdRepositoryOrSuccessfulServerAnswer() = runBlocking {
        val activity = activity()
        val payer = AlipayPayer()
        assertEquals(2004, payer.payOrder("p3", activity))
        payer.rep = PaymentRepository()
        assertEquals(2004, payer.payOrder(null, activity))
        assertEquals(0, forms.size)

        answer = order(500)
        assertEquals(2004, payer.payOrder("p3", activity))
        assertEquals("101", forms.single()["payWay"])
        answer = "not json"
        assertEquals(2004, payer.payOrder("p3", activity))
    }

    // The served WeChat SDK's classes fail the JVM's bytecode verifier (WXAPIFactory, PayReq), so
    // the WeChat launcher is checked up to the point where it calls the SDK.
    @Test
    fun wechatPayDoesNotStartWithoutRepositoryOrPayId() = runBlocking {
        val activity = activity()
        val launcher = WechatPayLauncher()
        assertEquals(2004, launcher.startPay("p5", activity))
        launcher.rep = PayRepository()
        assertEquals(2004, launcher.startPay(null, activity))
        assertEquals(0, forms.size)
    }
}
