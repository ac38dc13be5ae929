package us.renbenix.pat360.obverio.ui

import us.renbenix.pat360.obverio.redux.CMStore
import android.app.Application
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.didi.drouter.api.DRouter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testutil.logInThroughTheApp
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.CMApi

// The order-fix screen lists the retouchers the order is shared with, from the server.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMOrderFixActivityTest {
    private val server = CMApiServer().start()

    @After fun tearDown() {
        runCatching { server.stop() }
    }

    private fun login(mobile: String) = runBlocking {
        CMApi.api.sendCode(mobile, 1, "sms")
        CMApi.api.login(mobile, server.codeFor(mobile)!!).datas!!.token
    }

    @Test fun listsTheOrdersRetouchers() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        DRouter.init(FwApp.sApp)
        CMApi.changeHost(server.baseUrl)
        login("13966667777")
        logInThroughTheApp(server, "13966668888")
        val token = CMStore.userState.login.token
        val orderId = runBlocking { CMApi.api.createOrder(token, 1, "Wedding").datas!!.orderId }
        CMApi.api.addFix(orderId, synchronized(server) { server.users["13966667777"]!!.uid }, token).blockingFirst()

        val intent = Intent(FwApp.sApp, CMOrderFixActivity::class.java).putExtra("orderId", orderId)
        val activity = Robolectric.buildActivity(CMOrderFixActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.order_fix_list)
        val deadline = System.currentTimeMillis() + 60_000
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(1, list.adapter!!.itemCount)
    }
}
