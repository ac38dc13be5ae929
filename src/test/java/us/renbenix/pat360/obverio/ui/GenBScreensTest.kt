package us.renbenix.pat360.obverio.ui

import android.app.Application
import android.content.ComponentName
import android.provider.Settings
import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import android.view.View
import androidx.viewpager.widget.ViewPager
import android.widget.EditText
import android.widget.TextView
import com.renbenix.pat360.obverio.cmaidls.CMAIDLService
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.aiclient.ShadowAIClient
import us.renbenix.pat360.obverio.CMApp
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.basemodule.bean.CMUser
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.manager.CMUserManager
import testutil.waitFor

/**
 * The Gen-B screens CMLaunchManager opens, against the local API server: the legacy main screen sends a
 * logged-out user to login and lists a logged-in user's orders, the first-run guide ends in login and is not
 * shown again, the news list shows the server's news, the VIP page its pictures, the login screen refuses an empty mobile and a wrong code, logs in with the sent code and hands its caller the success, and its register form opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GenBScreensTest {
    private val server = CMApiServer().start()
    private val mobile = "13933335555"

    @Before fun setUp() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMApi.changeHost(server.baseUrl)
    }

    @After fun tearDown() {
        runCatching { server.stop() }
        // A logged-in start installs the app's crash handler, which ends the process; it must not outlive the test.
        Thread.setDefaultUncaughtExceptionHandler(null)
    }

    @Test fun mainScreenSendsALoggedOutUserToLogin() {
        CMUserManager.instance.userLogin(CMUser("", "", "", "", "0", false, "", "", 0, true, 0, "0", "0", "0", 0, 0))
        val main = Robolectric.buildActivity(CMMainActivity::class.java).setup().get()
        assertFalse(main.isFinishing)
        val login = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(CMLoginActivity::class.java.name, login.component?.className)
        // In a new task the login's result would come back cancelled at once, and a cancelled login closes the main screen.
        assertEquals(0, login.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    private fun logIn() = runBlocking {
        CMApi.api.sendCode(mobile, 1, "sms")
        CMApi.api.login(mobile, server.codeFor(mobile)!!).datas!!.token
    }.also { CMUserManager.instance.userLogin(CMUser("1", mobile, "n", "", "0", false, it, "", 0, true, 0, "0", "0", "0", 0, 0)) }

    /** A logged-in start also starts the SDKs: a device has an Android id and binds the app's render service. */
    @Config(application = App::class, shadows = [ShadowAIClient::class], instrumentedPackages = ["us.renbenix.aiclient"])
    @Test fun mainScreenListsALoggedInUsersOrders() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CMAIDLService::class.java),
            Robolectric.buildService(CMAIDLService::class.java).create().get().onBind(Intent()))
        runBlocking { CMApi.api.createOrder(logIn(), 1, "Wedding") }
        val main = Robolectric.buildActivity(CMMainActivity::class.java).setup().get()
        // The local server can answer the first load before onCreate sets the tab position it classifies by; a refresh lists them.
        main.presenter.updateAll()
        val list = main.findViewById<RecyclerView>(R.id.main_recycler)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, list.adapter!!.itemCount) // the order, then the closing row
    }

    @Test fun guidesLastPageOpensLoginAndTheGuideIsNotShownAgain() {
        val guide = Robolectric.buildActivity(CMNewGuidePageActivity::class.java).setup().get()
        val pager = guide.findViewById<ViewPager>(R.id.cm_guide_view_pager)
        pager.currentItem = 2
        ShadowLooper.idleMainLooper()
        assertEquals(View.INVISIBLE, guide.findViewById<View>(R.id.cm_new_guide_recycler_view).visibility)
        pager.findViewById<View>(R.id.new_guide_bottom_rl).performClick()
        assertEquals(CMLoginActivity::class.java.name, shadowOf(guide).nextStartedActivity.component?.className)
        assertFalse(CMPref.getNewGuide())
        assertTrue(guide.isFinishing)
    }

    @Test fun newsScreenListsTheServersNewsForTheUser() {
        server.news.add(mapOf("newsId" to "n1", "title" to "Album ready", "content" to "c", "createtime" to "1767225600"))
        logIn()
        val news = Robolectric.buildActivity(CMNewsActivity::class.java).setup().get()
        val list = news.findViewById<PullLoadMoreRecyclerView>(R.id.pull_load_more_recycler_view).getRecyclerView()
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(synchronized(server) { server.users[mobile]!!.newsRead.contains("n1") })
    }

    @Test fun vipPageShowsTheServersPictures() {
        server.vipImages.add(mapOf("id" to 1, "imageUrl" to "http://localhost/vip1.png"))
        val vip = Robolectric.buildActivity(CMVipActivity::class.java).setup().get()
        val list = vip.findViewById<RecyclerView>(R.id.vip_center_rv)
        waitFor { (list.adapter?.itemCount ?: 0) > 1 }
        assertEquals(2, list.adapter!!.itemCount) // the picture, then the closing row
    }

    /** A login reaches the application as CMApp. */
    class App : CMApp()

    @Config(application = App::class)
    @Test fun loginScreenRefusesAnEmptyMobileOrAWrongCodeAndLogsInWithTheSentCode() {
        val login = Robolectric.buildActivity(CMLoginActivity::class.java).setup().get()
        login.presenter.clickSendCode()
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        login.findViewById<EditText>(R.id.user_login_mobile).setText(mobile)
        login.viewModel.mobile.value = mobile
        login.presenter.clickSendCode()
        waitFor { login.findViewById<TextView>(R.id.user_login_send_code).text.toString() == "59s" }
        assertEquals("59s", login.findViewById<TextView>(R.id.user_login_send_code).text.toString())
        assertTrue(synchronized(server) { server.codeFor(mobile) } != null)

        login.presenter.clickCodeLogin()
        login.viewModel.code.value = "0000"
        login.presenter.clickLogin()
        waitFor { ShadowToast.getTextOfLatestToast() == "wrong code" }
        assertFalse(login.isFinishing)
        login.viewModel.code.value = synchronized(server) { server.codeFor(mobile) }
        login.presenter.clickLogin()
        waitFor { login.isFinishing }
        assertEquals(mobile, CMUserManager.instance.getUser().mobile)
        // The caller gets the login's success as the result the finish hands back.
        assertEquals(CMLaunchManager.RESULT_LOGIN_SUCCESS, shadowOf(login).resultCode)

        // The register form it leads to opens on the same mobile.
        val register = Robolectric.buildActivity(CMRegisterActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CMRegisterActivity::class.java).putExtra("key_mobile", mobile)).setup().get()
        assertFalse(register.isFinishing)
    }
}
