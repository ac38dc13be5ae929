package us.renbenix.pat360.obverio.purchase

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.model.CMUserBo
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
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.purchase.component.CMCouponListDialog
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * The purchase page's live body lists the server's goods with the default one chosen and its price; choosing
 * a coupon from the coupon list takes the coupon off the price, and unticking it puts the price back. A WeChat payment
 * that comes back cancelled (2003) or failed (any other code) is told as such.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMPurchaseBodyFragmentTest {
    private val server = CMApiServer().start()
    private val mobile = "13800000002"

    @Before fun setUp() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMApi.changeHost(server.baseUrl)
        server.cartGoods["live"] = mutableListOf(
            mapOf("id" to "g1", "name" to "月卡", "price" to 1000, "goodsType" to "card"),
            mapOf("id" to "g2", "name" to "年卡", "price" to 3000, "goodsType" to "card", "isDefault" to true),
        )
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

    private fun openBody(): CMPurchaseBodyFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val parent = Fragment()
        activity.supportFragmentManager.beginTransaction().add(parent, "purchase").commitNow()
        val body = CMPurchaseBodyFragment()
        // The body's tag tells its kind of goods; its parent holds the loading state the bodies share.
        parent.childFragmentManager.beginTransaction().add(body, "live").commitNow()
        return body
    }

    @Test fun aCancelledOrFailedWechatPaymentIsTold() {
        val body = openBody()
        body.onActivityResult(1001, 2003, Intent().putExtra("key_order_id", "o1"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast())
        body.onActivityResult(1001, 2004, Intent())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("支付失败：未知错误", ShadowToast.getTextOfLatestToast())
    }

    @Test fun choosingACouponTakesItOffThePrice() {
        val body = openBody()
        val goods = body.requireView().findViewById<RecyclerView>(R.id.rv_goods)
        val price = body.requireView().findViewById<TextView>(R.id.tv_price)
        idleUntil { goods.adapter?.itemCount == 2 }

        assertEquals(2, goods.adapter!!.itemCount)
        assertEquals("30", price.text.toString())

        body.requireView().findViewById<TextView>(R.id.btn_coupon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = body.childFragmentManager.findFragmentByTag("CMCouponListDialog") as CMCouponListDialog
        val coupons = dialog.requireView().findViewById<RecyclerView>(R.id.rv_coupons)
        coupons.measure(0, 0)
        coupons.layout(0, 0, 1000, 1000)
        coupons.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val couponBox = body.requireView().findViewById<CheckBox>(R.id.ct_coupon)
        assertEquals("25", price.text.toString())
        assertTrue(couponBox.isChecked)
        assertEquals("新人券｜满20减5｜已优惠：5元", couponBox.text.toString())

        couponBox.performClick()
        assertEquals("30", price.text.toString())
    }
}
