package us.renbenix.pat360.obverio.ui

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.waitFor
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.bean.CMUser
import us.renbenix.pat360.obverio.CMApp
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.manager.CMUserManager

/** The credit pages, opened by CMLaunchManager against the local API server: the points shop lists the server's goods
 * and leads to the task list; the check-in page claims a finished check-in's points. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CMCreditActivityTest.App::class)
class CMCreditActivityTest {
    /** The check-in page reaches the application as CMApp. */
    class App : CMApp()

    private val server = CMApiServer().start()
    private val mobile = "13944445555"

    @After fun tearDown() {
        runCatching { server.stop() }
    }

    @Test fun creditPageListsTheShopAndCheckInClaimsThePoints() {
        CMApi.changeHost(server.baseUrl)
        val token = runBlocking {
            CMApi.api.sendCode(mobile, 1, "sms")
            CMApi.api.login(mobile, server.codeFor(mobile)!!).datas!!.token
        }
        CMUserManager.instance.userLogin(CMUser("1", mobile, "n", "", "0", false, token, "", 0, true, 0, "0", "0", "0", 0, 0))
        synchronized(server) {
            server.creditGoods.add(mapOf("id" to "g1", "name" to "Album", "points" to "10"))
            server.creditGoods.add(mapOf("id" to "g2", "name" to "Face", "points" to "20"))
            server.taskPoints[1] = 5
        }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        CMLaunchManager.toCredit(host)
        val credit = Robolectric.buildActivity(CMCreditActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val goods = credit.findViewById<RecyclerView>(R.id.cm_credit_goods_list)
        waitFor { (goods.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, goods.adapter!!.itemCount) // the first tab: the goods of 10 points
        credit.findViewById<View>(R.id.credit_center_enter).performClick()
        waitFor { credit.findViewById<View>(R.id.credit_pyq_btn) != null }
        credit.findViewById<View>(R.id.credit_pyq_btn).performClick() // the task list opens the check-in task

        // No share reaches WeChat here: the task is finished with the call the page makes after a share.
        CMApi.api.finishTask(token, 1).blockingFirst()
        CMLaunchManager.toCreditCheckIn(host)
        val checkIn = Robolectric.buildActivity(CMCreditCheckInActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val claim = checkIn.findViewById<TextView>(R.id.credit_daka_points_btn)
        waitFor { claim.currentTextColor == android.graphics.Color.WHITE } // finished, points to claim
        claim.performClick()
        waitFor { claim.text == "已领取" }
        assertEquals(5, synchronized(server) { server.users.getValue(mobile).points })
    }
}
